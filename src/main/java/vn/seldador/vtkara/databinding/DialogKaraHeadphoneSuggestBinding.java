/*
 * Binds dialog_kara_headphone_suggest to its root and a single MaterialButton with id bt_Accept.
 * bind throws, naming that id, when the button is not below the root, so btAccept is never null in
 * a returned binding.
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
 * Binding for dialog_kara_headphone_suggest: its one accept button.
 */
public final class DialogKaraHeadphoneSuggestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by R.id.bt_Accept; a layout that spells the id differently would not match, and bind
   * would throw.
   */
  @NonNull
  public final MaterialButton btAccept;

  private DialogKaraHeadphoneSuggestBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btAccept) {
    this.rootView = rootView;
    this.btAccept = btAccept;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKaraHeadphoneSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKaraHeadphoneSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; the addView below adds the root only when attachToParent is true,
    // keeping the layout params the parent produced.
    View root = inflater.inflate(R.layout.dialog_kara_headphone_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKaraHeadphoneSuggestBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      // With only one lookup, the error message can only ever name bt_Accept.
      id = R.id.bt_Accept;
      MaterialButton btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      // The root's type is not checked first; a root that is not a ConstraintLayout throws
      // ClassCastException here, after the button was found.
      return new DialogKaraHeadphoneSuggestBinding((ConstraintLayout) rootView, btAccept);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
