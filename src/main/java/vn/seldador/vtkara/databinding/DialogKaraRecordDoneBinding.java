/*
 * Binds dialog_kara_record_done to its root and three children: the buttons bt_continue and
 * bt_done and the text view tv_question. bind searches for them below the root in that order and
 * stops at the first absent one, whose resource name goes into the NullPointerException; otherwise
 * it builds the binding with all three. The two inflate methods only produce the view tree and
 * pass it to bind.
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
 * Binding for dialog_kara_record_done: the question and the continue and done buttons.
 */
public final class DialogKaraRecordDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bt_continue is an id constant shared with other dialog bindings in this package; here it is
   * looked up only within this root.
   */
  @NonNull
  public final MaterialButton btContinue;

  @NonNull
  public final MaterialButton btDone;

  @NonNull
  public final AppCompatTextView tvQuestion;

  private DialogKaraRecordDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btContinue, @NonNull MaterialButton btDone,
      @NonNull AppCompatTextView tvQuestion) {
    this.rootView = rootView;
    this.btContinue = btContinue;
    this.btDone = btDone;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKaraRecordDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKaraRecordDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only supplies layout params; attaching is left to the check below.
    View root = inflater.inflate(R.layout.dialog_kara_record_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKaraRecordDoneBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.bt_continue;
      MaterialButton btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      // Overwriting id before each lookup is what lets the shared error path name the right view.
      id = R.id.bt_done;
      MaterialButton btDone = ViewBindings.findChildViewById(rootView, id);
      if (btDone == null) {
        break missingId;
      }

      id = R.id.tv_question;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      return new DialogKaraRecordDoneBinding((ConstraintLayout) rootView, btContinue, btDone,
          tvQuestion);
    }
    // Example: a layout with bt_continue but no bt_done fails with a name ending in id/bt_done,
    // and tv_question is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
