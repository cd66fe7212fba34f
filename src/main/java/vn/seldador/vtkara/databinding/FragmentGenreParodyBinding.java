/*
 * Binds fragment_genre_parody, which has no plain widget fields: its two children are both exposed
 * as nested bindings, one ItemRvContentBinding for the content block and one ItemToolbarBinding
 * for the toolbar. inflate produces the root and calls bind, which looks up and wraps each child
 * in turn.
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

public final class FragmentGenreParodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemRvContentBinding itemContent;

  @NonNull
  public final ItemToolbarBinding toolbar;

  private FragmentGenreParodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemRvContentBinding itemContent, @NonNull ItemToolbarBinding toolbar) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenreParodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenreParodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_genre_parody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenreParodyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_content;
      View itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }
      // The content binding is built before the toolbar is checked. If the toolbar is then
      // missing, this binding is discarded and the exception names R.id.toolbar.
      ItemRvContentBinding binding_itemContent = ItemRvContentBinding.bind(itemContent);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Exceptions thrown inside either nested bind pass straight through; the missing-id path
      // covers only failed lookups.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentGenreParodyBinding((ConstraintLayout) rootView, binding_itemContent,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
