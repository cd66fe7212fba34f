/*
 * Wraps the item_wait_duet_other layout, giving typed access to its invite and join buttons,
 * avatar image, status text and user-name text. inflate builds the tree and hands its root to
 * bind; bind looks the five children up by id and either returns a binding holding all of them or
 * throws naming the first absent id.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

@SuppressWarnings("all")
public final class ItemWaitDuetOtherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both buttons are typed AppCompatButton, so the layout must declare widgets assignable to
     * that class under btn_invite and btn_join.
     */
    @NonNull
    public final AppCompatButton btnInvite;

    @NonNull
    public final AppCompatButton btnJoin;

    @NonNull
    public final AppCompatImageView imgAvatar;

    @NonNull
    public final AppCompatTextView tvStatus;

    @NonNull
    public final AppCompatTextView tvUserName;

    private ItemWaitDuetOtherBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnInvite, @NonNull AppCompatButton btnJoin,
            @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatTextView tvStatus,
            @NonNull AppCompatTextView tvUserName) {
        this.rootView = rootView;
        this.btnInvite = btnInvite;
        this.btnJoin = btnJoin;
        this.imgAvatar = imgAvatar;
        this.tvStatus = tvStatus;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWaitDuetOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWaitDuetOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets this layout's own root; passing parent still lets
        // its layout params apply, and addView attaches only on request.
        View root = inflater.inflate(R.layout.item_wait_duet_other, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWaitDuetOtherBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it identifies the view not found;
        // e.g. with btn_invite and btn_join present but tv_status missing, the exception names
        // tv_status and tv_userName is never searched.
        missingId: {
            id = R.id.btn_invite;
            AppCompatButton btnInvite = ViewBindings.findChildViewById(rootView, id);
            if (btnInvite == null) {
                break missingId;
            }

            id = R.id.btn_join;
            AppCompatButton btnJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnJoin == null) {
                break missingId;
            }

            id = R.id.img_avatar;
            AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.tv_status;
            AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_userName;
            AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views.
            return new ItemWaitDuetOtherBinding((ConstraintLayout) rootView, btnInvite, btnJoin,
                    imgAvatar, tvStatus, tvUserName);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
