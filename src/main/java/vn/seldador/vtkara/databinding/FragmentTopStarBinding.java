/*
 * Binds the fragment_top_star layout. Apart from a plain spacer view, its children are three
 * included layouts, each wrapped in its own binding class. inflate builds the view tree and passes
 * the root to bind. bind finds each id under the root and nests the matching binding. The first
 * missing id ends the lookup with a NullPointerException that names it.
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

public final class FragmentTopStarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * itemContent, toolbar and topStarItem hold nested bindings, so their inner views are reached
   * through those objects' fields rather than by further id lookups.
   */
  @NonNull
  public final ItemRvContentBinding itemContent;

  @NonNull
  public final View spacer;

  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final TopStarItemBinding topStarItem;

  private FragmentTopStarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemRvContentBinding itemContent, @NonNull View spacer, @NonNull ItemToolbarBinding toolbar,
      @NonNull TopStarItemBinding topStarItem) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.spacer = spacer;
    this.toolbar = toolbar;
    this.topStarItem = topStarItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches separately, so bind always gets the layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_top_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopStarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Each included view is wrapped right after its null check, so a nested bind is only called
    // with a found view. A missing id stops the block before any later view is looked up or bound.
    missingId: {
      id = R.id.item_content;
      View itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }
      ItemRvContentBinding binditemContent = ItemRvContentBinding.bind(itemContent);

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding bindtoolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.top_star_item;
      View topStarItem = ViewBindings.findChildViewById(rootView, id);
      if (topStarItem == null) {
        break missingId;
      }
      TopStarItemBinding bindtopStarItem = TopStarItemBinding.bind(topStarItem);

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new FragmentTopStarBinding((ConstraintLayout) rootView, binditemContent, spacer,
          bindtoolbar, bindtopStarItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
