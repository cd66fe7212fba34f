/*
 * Binds fragment_feed_container_tab, whose root is itself a RecyclerView, so no child lookup is
 * needed and the list is reachable both as rvContent and through getRoot.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import vn.seldador.vtkara.R;

public final class FragmentFeedContainerTabBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvContent;

  private FragmentFeedContainerTabBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedContainerTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedContainerTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed_container_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedContainerTabBinding bind(@NonNull View rootView) {
    // Rejects a null root up front with a NullPointerException labelled "rootView", before any
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rvContent is the root itself, so rvContent and getRoot return the same object. A root that
    // is not a RecyclerView throws ClassCastException here.
    RecyclerView rvContent = (RecyclerView) rootView;

    return new FragmentFeedContainerTabBinding((RecyclerView) rootView, rvContent);
  }
}
