/*
 * Inflates or wraps the fragment_recording_hot layout into a holder of its root ConstraintLayout
 * and two nested bindings. One wraps the included layout at item_content and the other wraps the
 * toolbar. bind looks up item_content before toolbar and wraps each found view before moving on.
 * As a result, the first nested bind has already run even if the later toolbar lookup then fails.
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

public final class FragmentRecordingHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same ItemRvContentBinding type as the saved-profile screen, but found under a
   * different id, item_content.
   */
  @NonNull
  public final ItemRvContentBinding itemContent;

  @NonNull
  public final ItemToolbarBinding toolbar;

  private FragmentRecordingHotBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentRecordingHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordingHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root reaches bind. A true attachToParent requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_recording_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordingHotBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block and reports the id that was missing.
    int id;
    missingId: {
      id = R.id.item_content;
      View itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }
      ItemRvContentBinding binding_itemContent = ItemRvContentBinding.bind(itemContent);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      // Reached only after both lookups succeed. The cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentRecordingHotBinding((ConstraintLayout) rootView, binding_itemContent,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
