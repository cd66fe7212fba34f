/*
 * Wraps the item_wait_duet_new layout and exposes seven child views plus the ConstraintLayout
 * root. Both inflate overloads finish through bind, which resolves the children by id in sequence
 * and builds the object only when each one is found. Its text fields mix types: singer and song
 * names are MaterialTextView while the view count is AppCompatTextView, so the widget declared in
 * the layout under each id must be assignable to the field's class.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

@SuppressWarnings("all")
public final class ItemWaitDuetNewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clViewCount;

    @NonNull
    public final AppCompatImageView imgAvatar;

    @NonNull
    public final AppCompatImageView imgCameraIcon;

    @NonNull
    public final AppCompatImageView imgSing;

    @NonNull
    public final MaterialTextView tvSingerName;

    @NonNull
    public final MaterialTextView tvSongName;

    @NonNull
    public final AppCompatTextView tvViewCount;

    private ItemWaitDuetNewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clViewCount, @NonNull AppCompatImageView imgAvatar,
            @NonNull AppCompatImageView imgCameraIcon, @NonNull AppCompatImageView imgSing,
            @NonNull MaterialTextView tvSingerName, @NonNull MaterialTextView tvSongName,
            @NonNull AppCompatTextView tvViewCount) {
        this.rootView = rootView;
        this.clViewCount = clViewCount;
        this.imgAvatar = imgAvatar;
        this.imgCameraIcon = imgCameraIcon;
        this.imgSing = imgSing;
        this.tvSingerName = tvSingerName;
        this.tvSongName = tvSongName;
        this.tvViewCount = tvViewCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWaitDuetNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach; the result is a detached tree the caller
        // must add itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWaitDuetNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns this layout's root; with true, the inflater
        // would return parent and bind would search the wrong view.
        View root = inflater.inflate(R.layout.item_wait_duet_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWaitDuetNewBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the constructor and falls through to the throw,
        // carrying the id of the first lookup that came back null.
        missingId: {
            id = R.id.cl_viewCount;
            ConstraintLayout clViewCount = ViewBindings.findChildViewById(rootView, id);
            if (clViewCount == null) {
                break missingId;
            }

            id = R.id.img_avatar;
            AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.img_camera_icon;
            AppCompatImageView imgCameraIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgCameraIcon == null) {
                break missingId;
            }

            id = R.id.img_sing;
            AppCompatImageView imgSing = ViewBindings.findChildViewById(rootView, id);
            if (imgSing == null) {
                break missingId;
            }

            id = R.id.tv_singerName;
            // The found view is assigned to MaterialTextView, so a different widget under
            // tv_singerName would fail with ClassCastException at this line rather than with the
            // missing-view message.
            MaterialTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
            if (tvSingerName == null) {
                break missingId;
            }

            id = R.id.tv_songName;
            MaterialTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
            if (tvSongName == null) {
                break missingId;
            }

            id = R.id.tv_view_count;
            AppCompatTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
            if (tvViewCount == null) {
                break missingId;
            }

            // Each constructor argument is one of the non-null lookups above, which is what lets
            // the fields be marked @NonNull.
            return new ItemWaitDuetNewBinding((ConstraintLayout) rootView, clViewCount, imgAvatar,
                    imgCameraIcon, imgSing, tvSingerName, tvSongName, tvViewCount);
        }
        // For a missing tv_view_count the message is the fixed prefix followed by that id's
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
