/*
 * Binds the rv_parody_thumbnail_item layout, whose one required child is the iv_thumbnail image.
 * inflate creates the view tree and bind wraps it, throwing if iv_thumbnail is absent.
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
 * Binding for rv_parody_thumbnail_item: one video frame of the thumbnail bar.
 */
public final class RvParodyThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  private RvParodyThumbnailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivThumbnail) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvParodyThumbnailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvParodyThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root is returned and bound. addView below attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_parody_thumbnail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvParodyThumbnailItemBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      // A null here means no view with this id exists below the root. A view of another class
      // throws ClassCastException instead.
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new RvParodyThumbnailItemBinding((ConstraintLayout) rootView, ivThumbnail);
    }
    // Only one break exists, so the message always names iv_thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
