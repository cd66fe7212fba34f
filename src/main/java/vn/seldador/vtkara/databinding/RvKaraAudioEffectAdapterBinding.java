/*
 * Binds rv_kara_audio_effect_adapter to its root and three children: the image views iv_effect and
 * iv_selected and the text view tv_effect. bind looks them up below the root in that order and
 * throws a NullPointerException naming the first id not found; if all three exist it returns them
 * in one binding. bind also accepts a row root that is already inflated, in which case inflate is
 * not needed.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

/**
 * Binding for rv_kara_audio_effect_adapter: one voice effect with its image, name and selection
 * mark.
 */
public final class RvKaraAudioEffectAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three child fields are public and final and refer to the live views in the row, so changes
   * made through them show on screen.
   */
  @NonNull
  public final AppCompatImageView ivEffect;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatTextView tvEffect;

  private RvKaraAudioEffectAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEffect, @NonNull AppCompatImageView ivSelected,
      @NonNull AppCompatTextView tvEffect) {
    this.rootView = rootView;
    this.ivEffect = ivEffect;
    this.ivSelected = ivSelected;
    this.tvEffect = tvEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvKaraAudioEffectAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvKaraAudioEffectAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the row still gets its layout params from parent; with attachToParent true
    // the addView below adds the row at once.
    View root = inflater.inflate(R.layout.rv_kara_audio_effect_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvKaraAudioEffectAdapterBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.iv_effect;
      AppCompatImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      // id now holds iv_selected, so a failure from here on is reported under that name.
      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      AppCompatTextView tvEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect == null) {
        break missingId;
      }

      return new RvKaraAudioEffectAdapterBinding((ConstraintLayout) rootView, ivEffect, ivSelected,
          tvEffect);
    }
    // Example: with iv_effect present and iv_selected missing, the message ends in id/iv_selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
