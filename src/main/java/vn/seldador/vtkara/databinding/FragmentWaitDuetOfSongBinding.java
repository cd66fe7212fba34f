/*
 * Binds the fragment_wait_duet_of_song layout to typed references to a RecyclerView and a nested
 * toolbar binding under a ConstraintLayout root. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up each required child in a fixed order, stops at the first one that
 * is missing, and only then builds the holder.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class FragmentWaitDuetOfSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ItemToolbarBinding toolbar;

  private FragmentWaitDuetOfSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull ItemToolbarBinding toolbar) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaitDuetOfSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitDuetOfSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that match it; attaching
    // is left to the explicit addView below. Calling with attachToParent true and a null parent
    // therefore throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_wait_duet_of_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaitDuetOfSongBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found; if
    // both views are absent, rv_content is the one reported because it is checked first.
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // If the toolbar layout lacks one of its own required children, this call throws with that
      // child's name instead of reaching the message below.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      // The cast throws ClassCastException when the view passed to bind is not a ConstraintLayout.
      return new FragmentWaitDuetOfSongBinding((ConstraintLayout) rootView, rvContent,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
