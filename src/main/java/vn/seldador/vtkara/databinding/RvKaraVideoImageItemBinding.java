/*
 * Binds rv_kara_video_image_item to its root and two image views, iv_bg and iv_bg_selected. bind
 * looks for iv_bg first, then iv_bg_selected, below the root and throws a NullPointerException
 * naming the first one missing; on success both fields are non-null.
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
 * Binding for rv_kara_video_image_item: one background image and its selection mark.
 */
public final class RvKaraVideoImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  /**
   * Set once by the private constructor, and instances come only from bind, so it never changes
   * after binding.
   */
  @NonNull
  public final AppCompatImageView ivBgSelected;

  private RvKaraVideoImageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivBgSelected) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivBgSelected = ivBgSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvKaraVideoImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvKaraVideoImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching happens in the check below.
    View root = inflater.inflate(R.layout.rv_kara_video_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvKaraVideoImageItemBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.iv_bg;
      // The view is typed as AppCompatImageView by this assignment; a view with this id but
      // another type throws ClassCastException here.
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_selected;
      AppCompatImageView ivBgSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivBgSelected == null) {
        break missingId;
      }

      return new RvKaraVideoImageItemBinding((ConstraintLayout) rootView, ivBg, ivBgSelected);
    }
    // Example: with iv_bg missing the message names the id ending in id/iv_bg, and iv_bg_selected
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
