/*
 * Binds `R.layout.fragment_kara_edit_audio` to twenty-six typed fields: buttons, image buttons,
 * seek bars, Material sliders, constraint groups, a guideline, a `RecyclerView`, a `LyricView` and
 * text views. `inflate` creates the tree and passes its root to `bind`. `bind` looks up
 * twenty-five child views one at a time and, only when all are present, calls the private
 * constructor with them and the root. Nothing is cached or shared between instances; each `bind`
 * call produces a new binding for the tree it was given.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.LyricView.LyricView;

public final class FragmentKaraEditAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btNext;

  @NonNull
  public final AppCompatImageButton btPlayPause;

  @NonNull
  public final MaterialButton btRemake;

  @NonNull
  public final AppCompatImageButton btRhythmAdd;

  @NonNull
  public final AppCompatImageButton btRhythmSub;

  @NonNull
  public final ConstraintLayout clControlAudio;

  @NonNull
  public final ConstraintLayout clController;

  @NonNull
  public final ConstraintLayout clPlayerController;

  @NonNull
  public final ConstraintLayout clRhythm;

  /**
   * A `Guideline` is a `View` subclass, so it is found and stored like the other views even though
   * it only serves as a layout anchor and draws nothing.
   */
  @NonNull
  public final Guideline gl;

  @NonNull
  public final AppCompatImageView imgCover;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Custom view from the app's widget package. The layout must declare this exact class at
   * `R.id.lyric`, or the assignment in `bind` fails with `ClassCastException`.
   */
  @NonNull
  public final LyricView lyric;

  @NonNull
  public final AppCompatSeekBar progress;

  @NonNull
  public final RecyclerView rvVoiceEffect;

  /**
   * The sb_ views are not one class: `sb_beat` and `sb_vocal` are Material `Slider`s with float
   * values, while `sb_rhythm` is an `AppCompatSeekBar` with an int range. Their values and
   * listeners are therefore handled through different APIs.
   */
  @NonNull
  public final Slider sbBeat;

  @NonNull
  public final AppCompatSeekBar sbRhythm;

  @NonNull
  public final Slider sbVocal;

  @NonNull
  public final AppCompatTextView tvBeat;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final MaterialTextView tvRhythm;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVocal;

  @NonNull
  public final MaterialTextView tvVoiceEffectTitle;

  @NonNull
  public final AppCompatTextView tvVolumeTitle;

  /**
   * `bind` passes the arguments positionally, and many share a type: six `AppCompatTextView`s,
   * three `AppCompatImageButton`s and four `ConstraintLayout` children. Swapping two of the same
   * type would still compile but would wire the wrong views to the fields.
   */
  private FragmentKaraEditAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btNext, @NonNull AppCompatImageButton btPlayPause,
      @NonNull MaterialButton btRemake, @NonNull AppCompatImageButton btRhythmAdd,
      @NonNull AppCompatImageButton btRhythmSub, @NonNull ConstraintLayout clControlAudio,
      @NonNull ConstraintLayout clController, @NonNull ConstraintLayout clPlayerController,
      @NonNull ConstraintLayout clRhythm, @NonNull Guideline gl,
      @NonNull AppCompatImageView imgCover, @NonNull AppCompatImageView ivBack, @NonNull LyricView lyric,
      @NonNull AppCompatSeekBar progress, @NonNull RecyclerView rvVoiceEffect, @NonNull Slider sbBeat,
      @NonNull AppCompatSeekBar sbRhythm, @NonNull Slider sbVocal, @NonNull AppCompatTextView tvBeat,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvProgress,
      @NonNull MaterialTextView tvRhythm, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvVocal, @NonNull MaterialTextView tvVoiceEffectTitle,
      @NonNull AppCompatTextView tvVolumeTitle) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btPlayPause = btPlayPause;
    this.btRemake = btRemake;
    this.btRhythmAdd = btRhythmAdd;
    this.btRhythmSub = btRhythmSub;
    this.clControlAudio = clControlAudio;
    this.clController = clController;
    this.clPlayerController = clPlayerController;
    this.clRhythm = clRhythm;
    this.gl = gl;
    this.imgCover = imgCover;
    this.ivBack = ivBack;
    this.lyric = lyric;
    this.progress = progress;
    this.rvVoiceEffect = rvVoiceEffect;
    this.sbBeat = sbBeat;
    this.sbRhythm = sbRhythm;
    this.sbVocal = sbVocal;
    this.tvBeat = tvBeat;
    this.tvDuration = tvDuration;
    this.tvProgress = tvProgress;
    this.tvRhythm = tvRhythm;
    this.tvTitle = tvTitle;
    this.tvVocal = tvVocal;
    this.tvVoiceEffectTitle = tvVoiceEffectTitle;
    this.tvVolumeTitle = tvVolumeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKaraEditAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKaraEditAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, `attachToRoot` stays false and attaching is done manually. Passing
    // `attachToParent` true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kara_edit_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKaraEditAudioBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.bt_next;
      // `findChildViewById` takes its result type from the assignment, so each local's declared
      // class must match the view class in the layout. A mismatch surfaces as a
      // `ClassCastException` on that line, not as the missing-ID error. A null result only means
      // no view with that ID exists below `rootView`.
      MaterialButton btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_play_pause;
      AppCompatImageButton btPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btPlayPause == null) {
        break missingId;
      }

      id = R.id.bt_remake;
      MaterialButton btRemake = ViewBindings.findChildViewById(rootView, id);
      if (btRemake == null) {
        break missingId;
      }

      id = R.id.bt_rhythm_add;
      AppCompatImageButton btRhythmAdd = ViewBindings.findChildViewById(rootView, id);
      if (btRhythmAdd == null) {
        break missingId;
      }

      id = R.id.bt_rhythm_sub;
      AppCompatImageButton btRhythmSub = ViewBindings.findChildViewById(rootView, id);
      if (btRhythmSub == null) {
        break missingId;
      }

      id = R.id.cl_control_audio;
      ConstraintLayout clControlAudio = ViewBindings.findChildViewById(rootView, id);
      if (clControlAudio == null) {
        break missingId;
      }

      id = R.id.cl_controller;
      ConstraintLayout clController = ViewBindings.findChildViewById(rootView, id);
      if (clController == null) {
        break missingId;
      }

      id = R.id.cl_player_controller;
      ConstraintLayout clPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (clPlayerController == null) {
        break missingId;
      }

      id = R.id.cl_rhythm;
      ConstraintLayout clRhythm = ViewBindings.findChildViewById(rootView, id);
      if (clRhythm == null) {
        break missingId;
      }

      id = R.id.gl;
      Guideline gl = ViewBindings.findChildViewById(rootView, id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.img_cover;
      AppCompatImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lyric;
      LyricView lyric = ViewBindings.findChildViewById(rootView, id);
      if (lyric == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatSeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_voice_effect;
      RecyclerView rvVoiceEffect = ViewBindings.findChildViewById(rootView, id);
      if (rvVoiceEffect == null) {
        break missingId;
      }

      id = R.id.sb_beat;
      Slider sbBeat = ViewBindings.findChildViewById(rootView, id);
      if (sbBeat == null) {
        break missingId;
      }

      id = R.id.sb_rhythm;
      AppCompatSeekBar sbRhythm = ViewBindings.findChildViewById(rootView, id);
      if (sbRhythm == null) {
        break missingId;
      }

      id = R.id.sb_vocal;
      Slider sbVocal = ViewBindings.findChildViewById(rootView, id);
      if (sbVocal == null) {
        break missingId;
      }

      id = R.id.tv_beat;
      AppCompatTextView tvBeat = ViewBindings.findChildViewById(rootView, id);
      if (tvBeat == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_rhythm;
      MaterialTextView tvRhythm = ViewBindings.findChildViewById(rootView, id);
      if (tvRhythm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vocal;
      AppCompatTextView tvVocal = ViewBindings.findChildViewById(rootView, id);
      if (tvVocal == null) {
        break missingId;
      }

      id = R.id.tv_voice_effect_title;
      MaterialTextView tvVoiceEffectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceEffectTitle == null) {
        break missingId;
      }

      id = R.id.tv_volume_title;
      AppCompatTextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups succeed. The root cast assumes the layout's top
      // element is a `ConstraintLayout`.
      return new FragmentKaraEditAudioBinding((ConstraintLayout) rootView, btNext, btPlayPause,
          btRemake, btRhythmAdd, btRhythmSub, clControlAudio, clController, clPlayerController,
          clRhythm, gl, imgCover, ivBack, lyric, progress, rvVoiceEffect, sbBeat, sbRhythm, sbVocal,
          tvBeat, tvDuration, tvProgress, tvRhythm, tvTitle, tvVocal, tvVoiceEffectTitle,
          tvVolumeTitle);
    }
    // Lookups run in alphabetical ID order from `bt_next` to `tv_volume_title`, so when several
    // views are missing only the first in that order is named. For example, with both `iv_back`
    // and `tv_title` absent, the message ends in id/iv_back and `tv_title` is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
