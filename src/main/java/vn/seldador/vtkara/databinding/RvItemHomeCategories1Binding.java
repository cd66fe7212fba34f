/*
 * Binds a list item layout holding one top-star sub-layout and a plain spacer View under a
 * ConstraintLayout root. inflate creates the tree and calls bind, which resolves item_top_star
 * into a nested TopStarItemBinding, then finds space, and throws with the resource name of
 * whichever id it could not find first.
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

public final class RvItemHomeCategories1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopStarItemBinding itemTopStar;

  /**
   * Kept as a plain View; nothing here reads a subtype from it, so any view class with id space
   * satisfies bind.
   */
  @NonNull
  public final View space;

  private RvItemHomeCategories1Binding(@NonNull ConstraintLayout rootView,
      @NonNull TopStarItemBinding itemTopStar, @NonNull View space) {
    this.rootView = rootView;
    this.itemTopStar = itemTopStar;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemHomeCategories1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemHomeCategories1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned View is this layout's root; attachment, which needs a
    // non-null parent, happens only afterwards.
    View root = inflater.inflate(R.layout.rv_item_home_categories_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemHomeCategories1Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.item_top_star;
      View itemTopStar = ViewBindings.findChildViewById(rootView, id);
      if (itemTopStar == null) {
        break missingId;
      }
      // The nested binding wraps the found child and is created before space is checked, so a
      // missing space still throws and discards it.
      TopStarItemBinding binding_itemTopStar = TopStarItemBinding.bind(itemTopStar);

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new RvItemHomeCategories1Binding((ConstraintLayout) rootView, binding_itemTopStar,
          space);
    }
    // Example: item_top_star present and space absent leaves id at R.id.space, so the message
    // names the spacer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
