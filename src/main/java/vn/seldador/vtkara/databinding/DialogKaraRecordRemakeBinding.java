/*
 * Binds dialog_kara_record_remake to its root and two MaterialButtons, bt_continue and bt_remake.
 * bind finds them below the root in that order and throws a NullPointerException naming the first
 * one missing; a returned binding holds both.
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

import vn.seldador.vtkara.R;

/**
 * Binding for dialog_kara_record_remake: the continue and remake buttons.
 */
public final class DialogKaraRecordRemakeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btContinue;

  @NonNull
  public final MaterialButton btRemake;

  /**
   * Private, so instances come only from bind, which passes non-null buttons.
   */
  private DialogKaraRecordRemakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btContinue, @NonNull MaterialButton btRemake) {
    this.rootView = rootView;
    this.btContinue = btContinue;
    this.btRemake = btRemake;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKaraRecordRemakeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKaraRecordRemakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_kara_record_remake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKaraRecordRemakeBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.bt_continue;
      // findChildViewById returns null rather than throwing when the id is absent; the null test
      // turns that into a jump out of the block.
      MaterialButton btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      id = R.id.bt_remake;
      MaterialButton btRemake = ViewBindings.findChildViewById(rootView, id);
      if (btRemake == null) {
        break missingId;
      }

      // Reached only when both buttons were found.
      return new DialogKaraRecordRemakeBinding((ConstraintLayout) rootView, btContinue, btRemake);
    }
    // If bt_continue is missing, bt_remake is never searched, so the message names bt_continue
    // alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
