/*
 * Builds and holds the views of the item_parody_overlay_view layout: a head image, a middle view
 * and a tail image inside a LinearLayout root. The inflate overloads and external callers all
 * reach the private constructor only through bind, which checks each child in head, middle, tail
 * order. A missing child raises a NullPointerException naming the first id that was absent.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class ItemParodyOverlayViewBinding implements ViewBinding {
  /**
   * Root is a LinearLayout, not a ConstraintLayout, so bind casts to that type, and any other root
   * class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView headView;

  /**
   * Typed as plain View, so any view class carrying the middle_view id is accepted without a cast
   * error.
   */
  @NonNull
  public final View middleView;

  @NonNull
  public final AppCompatImageView tailView;

  private ItemParodyOverlayViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView headView, @NonNull View middleView,
      @NonNull AppCompatImageView tailView) {
    this.rootView = rootView;
    this.headView = headView;
    this.middleView = middleView;
    this.tailView = tailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParodyOverlayViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParodyOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens separately, and a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_parody_overlay_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParodyOverlayViewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.head_view;
      AppCompatImageView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = R.id.middle_view;
      View middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.tail_view;
      AppCompatImageView tailView = ViewBindings.findChildViewById(rootView, id);
      if (tailView == null) {
        break missingId;
      }

      // Reached only after all three views were found; the head and tail must be
      // AppCompatImageView or the assignments above fail.
      return new ItemParodyOverlayViewBinding((LinearLayout) rootView, headView, middleView,
          tailView);
    }
    // For example, a missing tail_view yields a message ending in id/tail_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
