/*
 * Wraps the item_user_search layout: inflate builds the view tree and hands it to bind, which
 * looks up the avatar image and the user-name text by id and keeps them in final fields beside the
 * root. Callers either inflate a fresh tree or bind one that already exists, then read the public
 * fields directly instead of searching the tree themselves.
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
public final class ItemUserSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imgAvatar;

    @NonNull
    public final AppCompatTextView tvUserName;

    private ItemUserSearchBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatTextView tvUserName) {
        this.rootView = rootView;
        this.imgAvatar = imgAvatar;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUserSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns this layout's own root rather than parent;
        // parent still supplies layout params, and attaching happens below only when asked.
        View root = inflater.inflate(R.layout.item_user_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserSearchBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the throw below with id still
        // set to the view that was not found; e.g. a layout that has img_avatar but lacks
        // tv_userName ends with a message naming tv_userName.
        missingId: {
            id = R.id.img_avatar;
            AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.tv_userName;
            AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            return new ItemUserSearchBinding((ConstraintLayout) rootView, imgAvatar, tvUserName
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
