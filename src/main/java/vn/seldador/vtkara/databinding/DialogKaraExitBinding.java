/*
 * Binds dialog_kara_exit to its root and three children: the buttons bt_continue and bt_exit and
 * the text view tv_exit. bind looks them up below the root in that order, so the first missing one
 * is the one named in the thrown NullPointerException. R.id.bt_continue is the same constant other
 * bindings in this package use, but each lookup runs only within this root, so sharing the id
 * causes no clash.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import vn.seldador.vtkara.R;

/**
 * Binding for dialog_kara_exit: the question and the continue and exit buttons.
 */
public final class DialogKaraExitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Final and set once, so the binding keeps the same button instance and never looks it up again.
   */
  @NonNull
  public final MaterialButton btContinue;

  @NonNull
  public final MaterialButton btExit;

  @NonNull
  public final AppCompatTextView tvExit;

  private DialogKaraExitBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btContinue, @NonNull MaterialButton btExit,
      @NonNull AppCompatTextView tvExit) {
    this.rootView = rootView;
    this.btContinue = btContinue;
    this.btExit = btExit;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKaraExitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_width and layout_height are not turned into layout
    // params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKaraExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_kara_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKaraExitBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.bt_continue;
      MaterialButton btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.bt_exit;
      MaterialButton btExit = ViewBindings.findChildViewById(rootView, id);
      if (btExit == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      AppCompatTextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new DialogKaraExitBinding((ConstraintLayout) rootView, btContinue, btExit, tvExit);
    }
    // The label and this local are both called missingId; Java keeps labels in their own
    // namespace, so both are allowed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
