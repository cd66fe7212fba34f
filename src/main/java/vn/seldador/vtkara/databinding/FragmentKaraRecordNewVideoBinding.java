/*
 * Binds the views of the fragment_kara_record_new_video layout to typed, final fields so that
 * callers reach them without repeated lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind can also be called directly on a tree that was inflated elsewhere. It
 * resolves each required child by id in a fixed order and passes the results to the private
 * constructor. The root must be a ConstraintLayout and every listed child must be present, or bind
 * throws before any instance is built, so each field of a returned object refers to a view found
 * in that tree.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.LyricView.LyricView;

/**
 * Instances cannot change after creation: every field is final and is set only by the private
 * constructor, which is called only from bind.
 */
public final class FragmentKaraRecordNewVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btRecord;

  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ConstraintLayout clDone;

  @NonNull
  public final ConstraintLayout clEffect;

  @NonNull
  public final ConstraintLayout clPause;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final ConstraintLayout clRecord;

  @NonNull
  public final ConstraintLayout clRemake;

  /**
   * Refers to the same view as rootView, obtained by casting the root rather than by a lookup,
   * because the child search used in bind does not examine the root view itself.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout clVolume;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final AppCompatImageView ivEffect;

  @NonNull
  public final AppCompatImageView ivRemake;

  @NonNull
  public final AppCompatImageView ivSwitchCamera;

  @NonNull
  public final AppCompatImageView ivVolume;

  @NonNull
  public final LyricView lyric;

  @NonNull
  public final AppCompatSeekBar progress;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvEffect;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvRemake;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvVolume;

  /**
   * Receives the root and children that bind has already resolved, so it does no lookups or checks
   * of its own.
   */
  private FragmentKaraRecordNewVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btRecord, @NonNull ConstraintLayout clControl,
      @NonNull ConstraintLayout clDone, @NonNull ConstraintLayout clEffect,
      @NonNull ConstraintLayout clPause, @NonNull ConstraintLayout clProgress,
      @NonNull ConstraintLayout clRecord, @NonNull ConstraintLayout clRemake,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clToolbar,
      @NonNull ConstraintLayout clVolume, @NonNull FrameLayout flPreview,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDone,
      @NonNull AppCompatImageView ivEffect, @NonNull AppCompatImageView ivRemake,
      @NonNull AppCompatImageView ivSwitchCamera, @NonNull AppCompatImageView ivVolume,
      @NonNull LyricView lyric, @NonNull AppCompatSeekBar progress, @NonNull AppCompatTextView tvDone,
      @NonNull MaterialTextView tvDuration, @NonNull AppCompatTextView tvEffect,
      @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvRemake,
      @NonNull AppCompatTextView tvSingerName, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvVolume) {
    this.rootView = rootView;
    this.btRecord = btRecord;
    this.clControl = clControl;
    this.clDone = clDone;
    this.clEffect = clEffect;
    this.clPause = clPause;
    this.clProgress = clProgress;
    this.clRecord = clRecord;
    this.clRemake = clRemake;
    this.clRoot = clRoot;
    this.clToolbar = clToolbar;
    this.clVolume = clVolume;
    this.flPreview = flPreview;
    this.ivBack = ivBack;
    this.ivDone = ivDone;
    this.ivEffect = ivEffect;
    this.ivRemake = ivRemake;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivVolume = ivVolume;
    this.lyric = lyric;
    this.progress = progress;
    this.tvDone = tvDone;
    this.tvDuration = tvDuration;
    this.tvEffect = tvEffect;
    this.tvProgress = tvProgress;
    this.tvRemake = tvRemake;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKaraRecordNewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKaraRecordNewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params, and attaching is
    // always off here, so the returned view is the layout's own root and attaching happens at most
    // once, just below.
    View root = inflater.inflate(R.layout.fragment_kara_record_new_video, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentKaraRecordNewVideoBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is then reported.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code that follows it.
    // Reaching the end of the block returns a binding, so the code after the block runs only when
    // a lookup has missed.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that was
      // missing. For example, if cl_done is absent, bt_record and cl_control resolve, id is set to
      // R.id.cl_done, the lookup returns null, and the message names cl_done; the later views are
      // never searched.
      id = R.id.bt_record;
      AppCompatImageButton btRecord = ViewBindings.findChildViewById(rootView, id);
      if (btRecord == null) {
        break missingId;
      }

      id = R.id.cl_control;
      ConstraintLayout clControl = ViewBindings.findChildViewById(rootView, id);
      if (clControl == null) {
        break missingId;
      }

      id = R.id.cl_done;
      ConstraintLayout clDone = ViewBindings.findChildViewById(rootView, id);
      if (clDone == null) {
        break missingId;
      }

      id = R.id.cl_effect;
      ConstraintLayout clEffect = ViewBindings.findChildViewById(rootView, id);
      if (clEffect == null) {
        break missingId;
      }

      id = R.id.cl_pause;
      ConstraintLayout clPause = ViewBindings.findChildViewById(rootView, id);
      if (clPause == null) {
        break missingId;
      }

      id = R.id.cl_progress;
      ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.cl_record;
      ConstraintLayout clRecord = ViewBindings.findChildViewById(rootView, id);
      if (clRecord == null) {
        break missingId;
      }

      id = R.id.cl_remake;
      ConstraintLayout clRemake = ViewBindings.findChildViewById(rootView, id);
      if (clRemake == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // missing-view error, and only once the eight lookups above have succeeded.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.cl_volume;
      ConstraintLayout clVolume = ViewBindings.findChildViewById(rootView, id);
      if (clVolume == null) {
        break missingId;
      }

      id = R.id.fl_preview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_done;
      AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      AppCompatImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_remake;
      AppCompatImageView ivRemake = ViewBindings.findChildViewById(rootView, id);
      if (ivRemake == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      AppCompatImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      AppCompatImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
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

      id = R.id.tv_done;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      AppCompatTextView tvEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_remake;
      AppCompatTextView tvRemake = ViewBindings.findChildViewById(rootView, id);
      if (tvRemake == null) {
        break missingId;
      }

      id = R.id.tv_singerName;
      AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      AppCompatTextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // Reached only when all 27 lookups have returned a view; the root is cast again here for the
      // private rootView field.
      return new FragmentKaraRecordNewVideoBinding((ConstraintLayout) rootView, btRecord, clControl,
          clDone, clEffect, clPause, clProgress, clRecord, clRemake, clRoot, clToolbar, clVolume,
          flPreview, ivBack, ivDone, ivEffect, ivRemake, ivSwitchCamera, ivVolume, lyric, progress,
          tvDone, tvDuration, tvEffect, tvProgress, tvRemake, tvSingerName, tvSongName, tvVolume);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means a caller never receives a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
