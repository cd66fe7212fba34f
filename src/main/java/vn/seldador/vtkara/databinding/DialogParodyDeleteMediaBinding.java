/*
 * Binds the dialog_parody_delete_media layout: two MaterialButtons, a divider and a
 * MaterialTextView. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves the four ids in order and throws naming the first one missing.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class DialogParodyDeleteMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btCancel;

  @NonNull
  public final MaterialButton btDelete;

  /**
   * Typed as plain View, so the line lookup accepts any widget class carrying that id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final MaterialTextView tvExit;

  private DialogParodyDeleteMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btCancel, @NonNull MaterialButton btDelete, @NonNull View line,
      @NonNull MaterialTextView tvExit) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btDelete = btDelete;
    this.line = line;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParodyDeleteMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params; the caller attaches it if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParodyDeleteMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself. A true attachToParent then
    // relies on addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_parody_delete_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParodyDeleteMediaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so after a break id holds the first absent view.
    // With bt_delete and tv_exit both missing, the message names bt_delete.
    missingId: {
      id = R.id.bt_cancel;
      MaterialButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      MaterialButton btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      MaterialTextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast requires the root to be a
      // ConstraintLayout.
      return new DialogParodyDeleteMediaBinding((ConstraintLayout) rootView, btCancel, btDelete,
          line, tvExit);
    }
    // The message is built from the resource name of the failing id, not its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
