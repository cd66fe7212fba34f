/*
 * Wraps the inflated rv_lyric_item_center layout and exposes its lyric text view, the female and
 * male mark groups and their images as typed fields. Both inflate overloads end in bind. bind
 * looks up each required child in a fixed order and either builds the binding or throws, naming
 * the first child it could not find. The fields are final and set once in the private constructor,
 * so a binding keeps the views that were found at bind time.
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
import vn.seldador.vtkara.widget.LyricView.RangedTextView;

/**
 * Binding for rv_lyric_item_center: a centered lyric line with the male and female singer marks.
 * clRoot and the root are the same ConstraintLayout object.
 */
public final class RvLyricItemCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFemale;

  @NonNull
  public final ConstraintLayout clMale;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivAvatarFemale;

  @NonNull
  public final AppCompatImageView ivAvatarMale;

  @NonNull
  public final AppCompatImageView ivFgFemale;

  @NonNull
  public final AppCompatImageView ivFgMale;

  @NonNull
  public final RangedTextView tv;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null before calling it.
   */
  private RvLyricItemCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFemale, @NonNull ConstraintLayout clMale,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivAvatarFemale,
      @NonNull AppCompatImageView ivAvatarMale, @NonNull AppCompatImageView ivFgFemale,
      @NonNull AppCompatImageView ivFgMale, @NonNull RangedTextView tv) {
    this.rootView = rootView;
    this.clFemale = clFemale;
    this.clMale = clMale;
    this.clRoot = clRoot;
    this.ivAvatarFemale = ivAvatarFemale;
    this.ivAvatarMale = ivAvatarMale;
    this.ivFgFemale = ivFgFemale;
    this.ivFgMale = ivFgMale;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvLyricItemCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvLyricItemCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so inflate returns the item root rather than the parent.
    // When a parent is given it only supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.rv_lyric_item_center, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout that is missing a child throws only after its root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static RvLyricItemCenterBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    // The labelled block lets each failed lookup break to the throw below with id still holding
    // the id that failed. Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.cl_female;
      // Looks for the id below rootView and gives null when it is absent. A view of another class
      // fails the assignment cast with ClassCastException instead.
      ConstraintLayout clFemale = ViewBindings.findChildViewById(rootView, id);
      if (clFemale == null) {
        break missingId;
      }

      id = R.id.cl_male;
      ConstraintLayout clMale = ViewBindings.findChildViewById(rootView, id);
      if (clMale == null) {
        break missingId;
      }

      // The root itself, so it needs no lookup.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_avatar_female;
      AppCompatImageView ivAvatarFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFemale == null) {
        break missingId;
      }

      id = R.id.iv_avatar_male;
      AppCompatImageView ivAvatarMale = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarMale == null) {
        break missingId;
      }

      id = R.id.iv_fg_female;
      AppCompatImageView ivFgFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFgFemale == null) {
        break missingId;
      }

      id = R.id.iv_fg_male;
      AppCompatImageView ivFgMale = ViewBindings.findChildViewById(rootView, id);
      if (ivFgMale == null) {
        break missingId;
      }

      id = R.id.tv;
      RangedTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // clRoot was already cast from the same root, so a root that is not a ConstraintLayout has
      // thrown ClassCastException before this point.
      return new RvLyricItemCenterBinding((ConstraintLayout) rootView, clFemale, clMale, clRoot,
          ivAvatarFemale, ivAvatarMale, ivFgFemale, ivFgMale, tv);
    }
    // Example: if cl_female and cl_male are found but iv_avatar_female is not, id still holds
    // R.id.iv_avatar_female and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
