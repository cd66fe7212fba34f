/*
 * Binds dialog_kara_change_volume to its root and two Material Slider views, sb_beat and sb_vocal.
 * bind looks them up below the root in that order and stops at the first one missing, throwing a
 * NullPointerException with its resource name; otherwise both fields are non-null. The inflate
 * methods only create the view tree and pass it to bind.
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

import com.google.android.material.slider.Slider;

import vn.seldador.vtkara.R;

/**
 * Binding for dialog_kara_change_volume: the vocal and beat volume sliders.
 */
public final class DialogKaraChangeVolumeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both sliders are final and set only in the constructor, so a binding keeps the same two view
   * instances for its lifetime.
   */
  @NonNull
  public final Slider sbBeat;

  @NonNull
  public final Slider sbVocal;

  private DialogKaraChangeVolumeBinding(@NonNull ConstraintLayout rootView, @NonNull Slider sbBeat,
      @NonNull Slider sbVocal) {
    this.rootView = rootView;
    this.sbBeat = sbBeat;
    this.sbVocal = sbVocal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKaraChangeVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKaraChangeVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_kara_change_volume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKaraChangeVolumeBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.sb_beat;
      Slider sbBeat = ViewBindings.findChildViewById(rootView, id);
      if (sbBeat == null) {
        break missingId;
      }

      // Reached only once sb_beat was found; overwriting id makes a failure here report sb_vocal.
      id = R.id.sb_vocal;
      Slider sbVocal = ViewBindings.findChildViewById(rootView, id);
      if (sbVocal == null) {
        break missingId;
      }

      return new DialogKaraChangeVolumeBinding((ConstraintLayout) rootView, sbBeat, sbVocal);
    }
    // Example: if both sliders are missing, id still holds sb_beat, so the message names only the
    // id ending in id/sb_beat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
