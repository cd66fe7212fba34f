/*
 * Holds the views of the dialog_progress layout: an inner ConstraintLayout, a SpinKitView and a
 * message text view. inflate builds the tree and passes it to bind. bind resolves the three ids in
 * turn, and the private constructor stores the results in final fields that never change
 * afterwards.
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

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.SpinKitView.SpinKitView;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final SpinKitView skvLoading;

  @NonNull
  public final MaterialTextView tvMessage;

  private DialogProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull SpinKitView skvLoading,
      @NonNull MaterialTextView tvMessage) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.skvLoading = skvLoading;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent contributes only layout parameters. A true
    // attachToParent therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // clRoot is searched for among the root's descendants, so it is a separate object from
      // rootView. getRoot() and clRoot cannot stand in for each other.
      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.skv_loading;
      SpinKitView skvLoading = ViewBindings.findChildViewById(rootView, id);
      if (skvLoading == null) {
        break missingId;
      }

      id = R.id.tv_message;
      MaterialTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // rootView and clRoot share the ConstraintLayout type, so swapping them here would still
      // compile and bind the wrong views. The cast fails if the root is some other class.
      return new DialogProgressBinding((ConstraintLayout) rootView, clRoot, skvLoading, tvMessage);
    }
    // This line is reached only through a break. getResourceName turns the saved id into a name of
    // the form package:id/skv_loading, and the exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
