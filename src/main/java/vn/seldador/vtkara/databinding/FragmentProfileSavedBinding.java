/*
 * Inflates the fragment_profile_saved layout, or wraps a view tree already inflated from it, into
 * an immutable holder. The holder keeps the root ConstraintLayout and the nested binding for the
 * child with id content. Both inflate overloads end in bind, which does the lookup and is the only
 * caller of the private constructor.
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

public final class FragmentProfileSavedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the included layout found at R.id.content wrapped by ItemRvContentBinding, not the raw
   * view.
   */
  @NonNull
  public final ItemRvContentBinding content;

  private FragmentProfileSavedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemRvContentBinding content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile_saved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSavedBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block and reports the id that was missing.
    int id;
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ItemRvContentBinding binding_content = ItemRvContentBinding.bind(content);

      return new FragmentProfileSavedBinding((ConstraintLayout) rootView, binding_content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
