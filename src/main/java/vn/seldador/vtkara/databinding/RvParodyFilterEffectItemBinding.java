/*
 * Binds the rv_parody_filter_effect_item layout: a bg_selected view, a cover image and a name text
 * under a ConstraintLayout root. Both inflate overloads build the tree and call bind. bind checks
 * the three children in a set order and either returns the binding or throws, naming the first one
 * it did not find.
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

/**
 * Binding for rv_parody_filter_effect_item: a filter cover, its name and its selection mark.
 */
public final class RvParodyFilterEffectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so bind accepts a view of any class with this id.
   */
  @NonNull
  public final View bgSelected;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvName;

  private RvParodyFilterEffectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgSelected, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.bgSelected = bgSelected;
    this.ivCover = ivCover;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvParodyFilterEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvParodyFilterEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root rather than a parent because attachToRoot is false. addView below
    // handles attaching.
    View root = inflater.inflate(R.layout.rv_parody_filter_effect_item, parent, false);
    // parent must not be null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvParodyFilterEffectItemBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    // The order is bg_selected, iv_cover, tv_name. Each assignment to id comes before its lookup,
    // so a break leaves id on the view that failed.
    missingId: {
      id = R.id.bg_selected;
      View bgSelected = ViewBindings.findChildViewById(rootView, id);
      if (bgSelected == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new RvParodyFilterEffectItemBinding((ConstraintLayout) rootView, bgSelected, ivCover,
          tvName);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
