/*
 * Gives typed access to the search button and edit field of the item_toolbar_search layout.
 * inflate builds the layout and passes its root to bind, which looks up both children and
 * constructs the binding only if both exist. Otherwise bind throws with the missing view's
 * resource name.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import vn.seldador.vtkara.R;

public final class ItemToolbarSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btSearch;

  @NonNull
  public final AppCompatEditText etSearch;

  /**
   * Private, so both fields are set only by bind after each has been checked for null.
   */
  private ItemToolbarSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btSearch, @NonNull AppCompatEditText etSearch) {
    this.rootView = rootView;
    this.btSearch = btSearch;
    this.etSearch = etSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToolbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true throws NullPointerException at addView.
   */
  @NonNull
  public static ItemToolbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToolbarSearchBinding bind(@NonNull View rootView) {
    // Set to bt_search and then et_search, so after a break it holds whichever lookup failed.
    int id;
    missingId: {
      id = R.id.bt_search;
      MaterialButton btSearch = ViewBindings.findChildViewById(rootView, id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // Runs only when both lookups succeed, and the cast requires the root to be a
      // ConstraintLayout.
      return new ItemToolbarSearchBinding((ConstraintLayout) rootView, btSearch, etSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
