/*
 * Binds the parody profile recording layout: a ConstraintLayout root holding a
 * NestedScrollableHost, a NestedScrollView and a RecyclerView, all required. inflate builds the
 * tree and hands the root to bind. bind looks the three children up by id and builds the binding
 * only if all are present, and otherwise throws a NullPointerException naming the first one
 * missing. getRoot returns the root given to bind.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.NestedScrollableHost;

public final class FragmentParodyProfileRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollableHost nsHost;

  @NonNull
  public final NestedScrollView nvsParo;

  @NonNull
  public final RecyclerView rvContent;

  private FragmentParodyProfileRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableHost nsHost, @NonNull NestedScrollView nvsParo,
      @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.nsHost = nsHost;
    this.nvsParo = nvsParo;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParodyProfileRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; the caller places getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParodyProfileRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a non-null parent only supplies layout params,
    // and attaching happens below when asked.
    View root = inflater.inflate(R.layout.fragment_parody_profile_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParodyProfileRecordingBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported below.
    int id;
    // A missing child breaks out to the throw after this block, so id holds the first missing id
    // in the order ns_host, nvs_paro, rv_content, and later lookups are skipped.
    missingId: {
      id = R.id.ns_host;
      // The lookup covers all descendants of the root, so these three views may be nested inside
      // one another rather than being direct children.
      NestedScrollableHost nsHost = ViewBindings.findChildViewById(rootView, id);
      if (nsHost == null) {
        break missingId;
      }

      id = R.id.nvs_paro;
      NestedScrollView nvsParo = ViewBindings.findChildViewById(rootView, id);
      if (nvsParo == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the root cast throws ClassCastException if
      // the top view is not a ConstraintLayout.
      return new FragmentParodyProfileRecordingBinding((ConstraintLayout) rootView, nsHost, nvsParo,
          rvContent);
    }
    // Runs only after a break; getResourceName gives the readable name of the id recorded at that
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
