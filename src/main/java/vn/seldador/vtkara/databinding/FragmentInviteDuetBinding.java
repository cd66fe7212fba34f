/*
 * Binds the invite-duet fragment layout. `inflate` builds the tree from
 * `R.layout.fragment_invite_duet` and `bind` fetches six views. One of them, the toolbar, is an
 * included layout that is wrapped in its own `ItemToolbarBinding` rather than stored as a plain
 * view. The constructor only stores what `bind` found, and `getRoot` returns the outer
 * `ConstraintLayout`.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class FragmentInviteDuetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoneInvite;

  @NonNull
  public final AppCompatImageView imgNoneInvite;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Holds a nested binding built from the included toolbar view. The toolbar's child views are
   * reached through this object's fields rather than being looked up in this class.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvNoneInvite;

  @NonNull
  public final AppCompatTextView tvNoneInviteDescript;

  private FragmentInviteDuetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoneInvite, @NonNull AppCompatImageView imgNoneInvite,
      @NonNull RecyclerView rvContent, @NonNull ItemToolbarBinding toolbar,
      @NonNull AppCompatTextView tvNoneInvite, @NonNull AppCompatTextView tvNoneInviteDescript) {
    this.rootView = rootView;
    this.clNoneInvite = clNoneInvite;
    this.imgNoneInvite = imgNoneInvite;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
    this.tvNoneInvite = tvNoneInvite;
    this.tvNoneInviteDescript = tvNoneInviteDescript;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteDuetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteDuetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because `attachToRoot` is false. With
    // `attachToParent` true the parent must be non-null, since `addView` is then called on it.
    View root = inflater.inflate(R.layout.fragment_invite_duet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteDuetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.cl_noneInvite;
      ConstraintLayout clNoneInvite = ViewBindings.findChildViewById(rootView, id);
      if (clNoneInvite == null) {
        break missingId;
      }

      id = R.id.img_noneInvite;
      AppCompatImageView imgNoneInvite = ViewBindings.findChildViewById(rootView, id);
      if (imgNoneInvite == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain `View` because only its ID is known at this level. Its children are
      // resolved by `ItemToolbarBinding.bind` on the next line, before the remaining lookups run.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.tv_noneInvite;
      AppCompatTextView tvNoneInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneInvite == null) {
        break missingId;
      }

      id = R.id.tv_noneInviteDescript;
      AppCompatTextView tvNoneInviteDescript = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneInviteDescript == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a `ConstraintLayout`. Any other root class makes
      // this line throw `ClassCastException` instead of the missing-view error.
      return new FragmentInviteDuetBinding((ConstraintLayout) rootView, clNoneInvite, imgNoneInvite,
          rvContent, binding_toolbar, tvNoneInvite, tvNoneInviteDescript);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
