/*
 * Wraps the item_user_top_star layout and gives typed access to its follow container, avatar and
 * follow images, rank number and singer name. inflate creates the tree and delegates to bind,
 * which resolves each view by id in a fixed order and stops at the first one absent. The resulting
 * object holds the root and the five child views for the life of that tree.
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

import vn.seldador.vtkara.R;

@SuppressWarnings("all")
public final class ItemUserTopStarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFollow;

    @NonNull
    public final AppCompatImageView imgAvatar;

    @NonNull
    public final AppCompatImageView imgFollow;

    @NonNull
    public final AppCompatTextView tvNumberRank;

    @NonNull
    public final AppCompatTextView tvSingerName;

    private ItemUserTopStarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFollow, @NonNull AppCompatImageView imgAvatar,
            @NonNull AppCompatImageView imgFollow, @NonNull AppCompatTextView tvNumberRank,
            @NonNull AppCompatTextView tvSingerName) {
        this.rootView = rootView;
        this.clFollow = clFollow;
        this.imgAvatar = imgAvatar;
        this.imgFollow = imgFollow;
        this.tvNumberRank = tvNumberRank;
        this.tvSingerName = tvSingerName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserTopStarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserTopStarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so bind receives this layout's root; parent only informs its
        // layout params, and addView below does the attaching when attachToParent is set.
        View root = inflater.inflate(R.layout.item_user_top_star, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserTopStarBinding bind(@NonNull View rootView) {
        // Holds the id most recently looked up, so after a break it names the view that was
        // missing.
        int id;
        missingId: {
            // Lookups run in this order, so if both cl_follow and tv_singerName are absent, the
            // error reports cl_follow and the later ones are never searched.
            id = R.id.cl_follow;
            ConstraintLayout clFollow = ViewBindings.findChildViewById(rootView, id);
            if (clFollow == null) {
                break missingId;
            }

            id = R.id.img_avatar;
            AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.img_follow;
            AppCompatImageView imgFollow = ViewBindings.findChildViewById(rootView, id);
            if (imgFollow == null) {
                break missingId;
            }

            id = R.id.tv_numberRank;
            AppCompatTextView tvNumberRank = ViewBindings.findChildViewById(rootView, id);
            if (tvNumberRank == null) {
                break missingId;
            }

            id = R.id.tv_singerName;
            AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
            if (tvSingerName == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a view of another type ends in
            // ClassCastException rather than the missing-view error.
            return new ItemUserTopStarBinding((ConstraintLayout) rootView, clFollow, imgAvatar,
                    imgFollow, tvNumberRank, tvSingerName);
        }
        // getResourceName yields the package:type/entry form of the id, which becomes the tail of
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
