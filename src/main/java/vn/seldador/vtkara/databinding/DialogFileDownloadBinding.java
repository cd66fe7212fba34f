/*
 * Wraps the dialog_file_download layout, exposing a container, a SpinKitView loading indicator and
 * a message text view through typed final fields. inflate creates the layout and passes its root
 * to bind. bind finds the three child views in order and throws with the first missing id, or
 * builds the binding once all three exist.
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

public final class DialogFileDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root, because findChildViewById never matches the root itself. It is
   * therefore a descendant and a different object from getRoot().
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final SpinKitView skvLoading;

  @NonNull
  public final MaterialTextView tvMessage;

  private DialogFileDownloadBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand means bind gets the layout root, not the
    // parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_file_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileDownloadBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the first view not found.
    int id;
    missingId: {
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

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogFileDownloadBinding((ConstraintLayout) rootView, clRoot, skvLoading,
          tvMessage);
    }
    // Example: if clRoot is found but skv_loading is not, id is R.id.skv_loading, and tv_message
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
