/*
 * Binds the rv_parody_effect_item layout, which holds the bg_selected view and the iv_thumbnail
 * image under a ConstraintLayout root. inflate passes the new root to bind, which looks up both
 * children and throws naming the first one that is missing.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

/**
 * Binding for rv_parody_effect_item: an effect thumbnail and its selection mark.
 */
public final class RvParodyEffectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class with the bg_selected id passes the lookup.
   */
  @NonNull
  public final View bgSelected;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  private RvParodyEffectItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bgSelected,
      @NonNull AppCompatImageView ivThumbnail) {
    this.rootView = rootView;
    this.bgSelected = bgSelected;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvParodyEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvParodyEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the item root that bind expects. addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_parody_effect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvParodyEffectItemBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    // bg_selected is checked before iv_thumbnail, so if both are missing the message names
    // bg_selected.
    missingId: {
      id = R.id.bg_selected;
      View bgSelected = ViewBindings.findChildViewById(rootView, id);
      if (bgSelected == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // If the root is another view class, this cast throws ClassCastException rather than the
      // NullPointerException below.
      return new RvParodyEffectItemBinding((ConstraintLayout) rootView, bgSelected, ivThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
