/*
 * Binds the fragment_content_container layout, whose root is a SwipeRefreshLayout holding a
 * RecyclerView. bind looks up only one id. The refresh layout field is the root itself, so srl and
 * getRoot() return the same object.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class FragmentContentContainerBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final SwipeRefreshLayout srl;

  private FragmentContentContainerBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rvCategories, @NonNull SwipeRefreshLayout srl) {
    this.rootView = rootView;
    this.rvCategories = rvCategories;
    this.srl = srl;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the parent only shapes the layout parameters. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_content_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // rv_categories is the single lookup, so it is the only id the exception below can ever
      // name.
      id = R.id.rv_categories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      // srl needs no id lookup because the root is cast directly. This cast throws
      // ClassCastException if the layout root is not a SwipeRefreshLayout, and the cast on the
      // next line repeats the same check.
      SwipeRefreshLayout srl = (SwipeRefreshLayout) rootView;

      return new FragmentContentContainerBinding((SwipeRefreshLayout) rootView, rvCategories, srl);
    }
    // This line is reached only when rv_categories was not found under the root. The message then
    // carries a name such as package:id/rv_categories.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
