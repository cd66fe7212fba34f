/*
 * Binds a layout whose ConstraintLayout root holds two genre sub-layouts, wrapping each child in
 * its own ItemGenreBinding instead of exposing raw views. inflate builds the tree and hands it to
 * bind, which finds item1, then item2, and either returns a complete binding or throws naming the
 * first missing id.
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

public final class RvGenreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemGenreBinding item1;

  @NonNull
  public final ItemGenreBinding item2;

  private RvGenreBinding(@NonNull ConstraintLayout rootView, @NonNull ItemGenreBinding item1,
      @NonNull ItemGenreBinding item2) {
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
  public static RvGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvGenreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so that the result is the layout root; attaching to parent, which must
    // then be non-null, is done separately.
    View root = inflater.inflate(R.layout.rv_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvGenreBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // The nested binding is built as soon as item1 is found, so it exists even when item2 then
      // turns out to be missing and the call throws.
      ItemGenreBinding binding_item1 = ItemGenreBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ItemGenreBinding binding_item2 = ItemGenreBinding.bind(item2);

      return new RvGenreBinding((ConstraintLayout) rootView, binding_item1, binding_item2);
    }
    // Example: if item1 exists but item2 does not, id is R.id.item2 here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
