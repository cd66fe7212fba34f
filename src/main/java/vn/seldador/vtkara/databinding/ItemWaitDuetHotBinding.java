/*
 * Wraps the item_wait_duet_hot layout, exposing eleven child views: the view-count container, five
 * images, two AppCompat and two Material text views, and a plain mask view. inflate builds the
 * tree and passes its root to bind, which resolves every child by id before constructing the
 * object, so a returned binding has all its fields set. A single missing id stops binding with a
 * NullPointerException that names it.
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
public final class ItemWaitDuetHotBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clViewCount;

    @NonNull
    public final AppCompatImageView imgAvatar;

    @NonNull
    public final AppCompatImageView imgCameraIcon;

    @NonNull
    public final AppCompatImageView imgIconDuet;

    @NonNull
    public final AppCompatImageView imgOptions;

    @NonNull
    public final AppCompatImageView imgSinger;

    @NonNull
    public final AppCompatTextView tvInviteDuet;

    @NonNull
    public final AppCompatTextView tvSingCount;

    @NonNull
    public final MaterialTextView tvSongName;

    @NonNull
    public final MaterialTextView tvViewCount;

    /**
     * Typed only as View, so callers get no widget-specific methods from it; any kind of view in
     * the layout under view_mask satisfies the lookup.
     */
    @NonNull
    public final View viewMask;

    private ItemWaitDuetHotBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clViewCount, @NonNull AppCompatImageView imgAvatar,
            @NonNull AppCompatImageView imgCameraIcon, @NonNull AppCompatImageView imgIconDuet,
            @NonNull AppCompatImageView imgOptions, @NonNull AppCompatImageView imgSinger,
            @NonNull AppCompatTextView tvInviteDuet, @NonNull AppCompatTextView tvSingCount,
            @NonNull MaterialTextView tvSongName, @NonNull MaterialTextView tvViewCount,
            @NonNull View viewMask) {
        this.rootView = rootView;
        this.clViewCount = clViewCount;
        this.imgAvatar = imgAvatar;
        this.imgCameraIcon = imgCameraIcon;
        this.imgIconDuet = imgIconDuet;
        this.imgOptions = imgOptions;
        this.imgSinger = imgSinger;
        this.tvInviteDuet = tvInviteDuet;
        this.tvSingCount = tvSingCount;
        this.tvSongName = tvSongName;
        this.tvViewCount = tvViewCount;
        this.viewMask = viewMask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWaitDuetHotBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the caller receives a detached tree and
        // must add it to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWaitDuetHotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root rather than parent;
        // attaching happens in the next step only when requested.
        View root = inflater.inflate(R.layout.item_wait_duet_hot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWaitDuetHotBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so breaking out of this block leaves id pointing
        // at the absent view; the eleven checks run in field order, and the first missing one is
        // the one reported.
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

            id = R.id.img_icon_duet;
            AppCompatImageView imgIconDuet = ViewBindings.findChildViewById(rootView, id);
            if (imgIconDuet == null) {
                break missingId;
            }

            id = R.id.img_options;
            AppCompatImageView imgOptions = ViewBindings.findChildViewById(rootView, id);
            if (imgOptions == null) {
                break missingId;
            }

            id = R.id.img_singer;
            AppCompatImageView imgSinger = ViewBindings.findChildViewById(rootView, id);
            if (imgSinger == null) {
                break missingId;
            }

            id = R.id.tv_invite_duet;
            AppCompatTextView tvInviteDuet = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteDuet == null) {
                break missingId;
            }

            id = R.id.tv_singCount;
            AppCompatTextView tvSingCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSingCount == null) {
                break missingId;
            }

            id = R.id.tv_songName;
            MaterialTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
            if (tvSongName == null) {
                break missingId;
            }

            id = R.id.tv_view_count;
            MaterialTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
            if (tvViewCount == null) {
                break missingId;
            }

            id = R.id.view_mask;
            // A null result means no view with this id was found under the root, which triggers
            // the break like every earlier check.
            View viewMask = ViewBindings.findChildViewById(rootView, id);
            if (viewMask == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded; the cast assumes the layout's root
            // is a ConstraintLayout.
            return new ItemWaitDuetHotBinding((ConstraintLayout) rootView, clViewCount, imgAvatar,
                    imgCameraIcon, imgIconDuet, imgOptions, imgSinger, tvInviteDuet, tvSingCount,
                    tvSongName, tvViewCount, viewMask);
        }
        // Example: if img_options is absent, id equals R.id.img_options here and the message ends
        // with that resource's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
