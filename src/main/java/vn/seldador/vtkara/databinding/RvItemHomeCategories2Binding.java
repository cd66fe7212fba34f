/*
 * Binds a row layout whose ConstraintLayout root carries two sub-layouts, each turned into an
 * ItemSoloLatestBinding. inflate builds the tree and calls bind, which checks item1 and then
 * item2, wraps each found child right away, and throws naming the first absent id. The fields are
 * final, so both nested bindings stay tied to this one tree.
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

public final class RvItemHomeCategories2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemSoloLatestBinding item1;

  @NonNull
  public final ItemSoloLatestBinding item2;

  private RvItemHomeCategories2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSoloLatestBinding item1, @NonNull ItemSoloLatestBinding item2) {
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
  public static RvItemHomeCategories2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeCategories2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned View is the layout root; parent, which must be
    // non-null when attachToParent is true, receives it only afterwards.
    View root = inflater.inflate(R.layout.rv_item_home_categories_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeCategories2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // Wrapped immediately, before item2 is searched, so the order of failure points is the item1
      // lookup, item1's own binding, then the item2 lookup.
      ItemSoloLatestBinding binding_item1 = ItemSoloLatestBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ItemSoloLatestBinding binding_item2 = ItemSoloLatestBinding.bind(item2);

      return new RvItemHomeCategories2Binding((ConstraintLayout) rootView, binding_item1,
          binding_item2);
    }
    // Example: item1 found but item2 null leaves id at R.id.item2, and its full resource name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
