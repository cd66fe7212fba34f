/*
 * Binds the rv_wait_duet_new layout, which holds two views with ids item1 and item2, each wrapped
 * in its own ItemWaitDuetNewBinding. bind finds item1 and binds it, then does the same for item2.
 * It throws naming the first of the two ids it cannot find.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

/**
 * Binding for rv_wait_duet_new: two included item_wait_duet_new cards, each wrapped in its own
 * binding.
 */
public final class RvWaitDuetNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemWaitDuetNewBinding item1;

  @NonNull
  public final ItemWaitDuetNewBinding item2;

  private RvWaitDuetNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemWaitDuetNewBinding item1, @NonNull ItemWaitDuetNewBinding item2) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvWaitDuetNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvWaitDuetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. Attaching is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_wait_duet_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvWaitDuetNewBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.item1;
      // Looked up as a plain View because it is passed on to ItemWaitDuetNewBinding.bind rather
      // than stored directly.
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // Runs before item2 is looked up, so anything this call throws surfaces before item2 is
      // checked.
      ItemWaitDuetNewBinding binding_item1 = ItemWaitDuetNewBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ItemWaitDuetNewBinding binding_item2 = ItemWaitDuetNewBinding.bind(item2);

      return new RvWaitDuetNewBinding((ConstraintLayout) rootView, binding_item1, binding_item2);
    }
    // Only the item1 and item2 lookups break to here. Anything thrown inside a nested bind call
    // does not pass through this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
