/*
 * Gathers the views of the notify layout into one object with final, typed fields, so callers
 * reach them without their own id lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind finds nine required children by id and wraps the toolbar child in its own
 * ItemToolbarBinding. It calls the private constructor only when every lookup succeeds, so none of
 * the looked-up views is null in a built binding. When a child is absent, bind throws a
 * NullPointerException naming the first missing id, and getRoot later returns the root that bind
 * was given.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class FragmentNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final ConstraintLayout clInviteDuet;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgLettersIcon;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvHasInviteDuet;

  @NonNull
  public final AppCompatTextView tvInviteDuetLabel;

  private FragmentNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull ConstraintLayout clInviteDuet,
      @NonNull FrameLayout flContainer, @NonNull AppCompatImageView imgAvatar,
      @NonNull AppCompatImageView imgLettersIcon, @NonNull RecyclerView rvContent,
      @NonNull ItemToolbarBinding toolbar, @NonNull AppCompatTextView tvHasInviteDuet,
      @NonNull AppCompatTextView tvInviteDuetLabel) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.clInviteDuet = clInviteDuet;
    this.flContainer = flContainer;
    this.imgAvatar = imgAvatar;
    this.imgLettersIcon = imgLettersIcon;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
    this.tvHasInviteDuet = tvHasInviteDuet;
    this.tvInviteDuetLabel = tvInviteDuetLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is never attached
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent only shapes the root's layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_notify, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this throws NullPointerException; the view
      // is also added before bind has checked its children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotifyBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported below.
    int id;
    // A failed lookup breaks out of this block to the throw after it, so id then holds the first
    // missing id in this order, and later ids are never checked; the return is the block's only
    // normal exit.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.cl_inviteDuet;
      ConstraintLayout clInviteDuet = ViewBindings.findChildViewById(rootView, id);
      if (clInviteDuet == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_letters_icon;
      AppCompatImageView imgLettersIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgLettersIcon == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Taken as a plain View because ItemToolbarBinding.bind, not this class, looks up the
      // toolbar's contents.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.tv_has_inviteDuet;
      AppCompatTextView tvHasInviteDuet = ViewBindings.findChildViewById(rootView, id);
      if (tvHasInviteDuet == null) {
        break missingId;
      }

      id = R.id.tv_inviteDuet_label;
      AppCompatTextView tvInviteDuetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDuetLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after every child
      // was found.
      return new FragmentNotifyBinding((ConstraintLayout) rootView, appCompatImageView,
          clInviteDuet, flContainer, imgAvatar, imgLettersIcon, rvContent, binding_toolbar,
          tvHasInviteDuet, tvInviteDuetLabel);
    }
    // getResourceName turns the int id into its resource name, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
