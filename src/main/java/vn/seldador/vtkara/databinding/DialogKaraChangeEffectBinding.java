/*
 * Wraps the dialog_kara_change_effect layout, exposing two image buttons, a seek bar, a voice
 * effect list, two text views, two containers and a plain divider view through typed final fields.
 * inflate creates the layout and passes its root to bind. bind finds the nine child views in a
 * fixed order and throws with the first missing id. The binding is built only when every view
 * exists, and no field changes afterwards.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class DialogKaraChangeEffectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btPitchShiftAdd;

  @NonNull
  public final AppCompatImageButton btPitchShiftSub;

  @NonNull
  public final ConstraintLayout clChangeEffect;

  @NonNull
  public final ConstraintLayout clTone;

  /**
   * Typed as plain View, so any widget class carrying the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvVoiceEffect;

  @NonNull
  public final AppCompatSeekBar sbTone;

  @NonNull
  public final AppCompatTextView tvPitchShift;

  @NonNull
  public final AppCompatTextView tvVoiceEffect;

  /**
   * Only bind calls this, after all nine lookups succeed, so every field is non-null.
   */
  private DialogKaraChangeEffectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btPitchShiftAdd,
      @NonNull AppCompatImageButton btPitchShiftSub, @NonNull ConstraintLayout clChangeEffect,
      @NonNull ConstraintLayout clTone, @NonNull View line, @NonNull RecyclerView rvVoiceEffect,
      @NonNull AppCompatSeekBar sbTone, @NonNull AppCompatTextView tvPitchShift,
      @NonNull AppCompatTextView tvVoiceEffect) {
    this.rootView = rootView;
    this.btPitchShiftAdd = btPitchShiftAdd;
    this.btPitchShiftSub = btPitchShiftSub;
    this.clChangeEffect = clChangeEffect;
    this.clTone = clTone;
    this.line = line;
    this.rvVoiceEffect = rvVoiceEffect;
    this.sbTone = sbTone;
    this.tvPitchShift = tvPitchShift;
    this.tvVoiceEffect = tvVoiceEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKaraChangeEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKaraChangeEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand means bind gets the layout root, not the
    // parent, while the parent still supplies layout params. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_kara_change_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKaraChangeEffectBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.bt_pitch_shift_add;
      AppCompatImageButton btPitchShiftAdd = ViewBindings.findChildViewById(rootView, id);
      if (btPitchShiftAdd == null) {
        break missingId;
      }

      id = R.id.bt_pitch_shift_sub;
      AppCompatImageButton btPitchShiftSub = ViewBindings.findChildViewById(rootView, id);
      if (btPitchShiftSub == null) {
        break missingId;
      }

      id = R.id.cl_change_effect;
      ConstraintLayout clChangeEffect = ViewBindings.findChildViewById(rootView, id);
      if (clChangeEffect == null) {
        break missingId;
      }

      id = R.id.cl_tone;
      ConstraintLayout clTone = ViewBindings.findChildViewById(rootView, id);
      if (clTone == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_voice_effect;
      RecyclerView rvVoiceEffect = ViewBindings.findChildViewById(rootView, id);
      if (rvVoiceEffect == null) {
        break missingId;
      }

      id = R.id.sb_tone;
      // findChildViewById is generic, so its result is cast to the declared type here. A view with
      // the sb_tone id but a different class throws ClassCastException rather than returning null.
      AppCompatSeekBar sbTone = ViewBindings.findChildViewById(rootView, id);
      if (sbTone == null) {
        break missingId;
      }

      id = R.id.tv_pitch_shift;
      AppCompatTextView tvPitchShift = ViewBindings.findChildViewById(rootView, id);
      if (tvPitchShift == null) {
        break missingId;
      }

      id = R.id.tv_voice_effect;
      AppCompatTextView tvVoiceEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceEffect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogKaraChangeEffectBinding((ConstraintLayout) rootView, btPitchShiftAdd,
          btPitchShiftSub, clChangeEffect, clTone, line, rvVoiceEffect, sbTone, tvPitchShift,
          tvVoiceEffect);
    }
    // Example: if the first four views are found but line is not, id is R.id.line, and
    // rv_voice_effect and the rest are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
