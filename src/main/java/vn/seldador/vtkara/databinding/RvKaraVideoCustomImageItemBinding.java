/*
 * Wraps the root ConstraintLayout of rv_kara_video_custom_image_item in a typed binding; no child
 * is looked up, so bind accepts any non-null ConstraintLayout.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.seldador.vtkara.R;

/**
 * Binding for rv_kara_video_custom_image_item. The whole row is the button that picks an own
 * image, so only the root is exposed.
 */
public final class RvKaraVideoCustomImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RvKaraVideoCustomImageItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvKaraVideoCustomImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvKaraVideoCustomImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches below only when asked; passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.rv_kara_video_custom_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvKaraVideoCustomImageItemBinding bind(@NonNull View rootView) {
    // Without this test a null would pass the cast and give a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new RvKaraVideoCustomImageItemBinding((ConstraintLayout) rootView);
  }
}
