/*
 * Binds the fragment_wait_duet_of_user layout to a RecyclerView and a nested toolbar binding, with
 * the root held as a ConstraintLayout. The inflate overloads create the views and then call bind.
 * bind resolves the two children in order and throws a NullPointerException naming the first one
 * it cannot find, so a returned binding always has both fields filled.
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

public final class FragmentWaitDuetOfUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ItemToolbarBinding toolbar;

  private FragmentWaitDuetOfUserBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentWaitDuetOfUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaitDuetOfUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then adding by hand keeps the parent's layout params
    // while letting bind run on the new root. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_wait_duet_of_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaitDuetOfUserBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and goes to the error path, with id
    // still holding the resource that was looked up last.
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
      // A child missing inside the toolbar layout makes this call throw its own exception, so the
      // message below is never built for it.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      // Only this line produces an instance, because the constructor is private; a root that is
      // not a ConstraintLayout fails the cast here.
      return new FragmentWaitDuetOfUserBinding((ConstraintLayout) rootView, rvContent,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
