/*
 * Holds direct references to the views of the fragment_kara_record layout, built either by
 * inflating that layout or by binding a root view that is already inflated. inflate creates the
 * view tree and always hands it to bind. bind looks up each required child by id, in a fixed
 * order, inside a labeled block. The first lookup that comes back null breaks out of the block,
 * and the method throws a NullPointerException naming that id. When every lookup succeeds, the
 * private constructor stores the root and all the children in final fields, so callers reach views
 * without searching the tree again.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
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
 * Immutable holder: an instance exists only after bind has found every view it needs. Each public
 * field is therefore non-null for the binding's whole life and keeps pointing at the same view
 * object, even if the view is later detached or hidden.
 */
public final class FragmentKaraRecordBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the passed root to
   * ConstraintLayout, so binding any other root type fails with ClassCastException rather than the
   * missing-id error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatButton btDuetVoice1;

  @NonNull
  public final AppCompatButton btDuetVoice2;

  /**
   * Declared as an image button, unlike the plain AppCompatButton fields. The lookup in bind casts
   * to this type, so the layout must use this class, or a subclass of it, for bt_record.
   */
  @NonNull
  public final AppCompatImageButton btRecord;

  @NonNull
  public final AppCompatButton btStartSing;

  @NonNull
  public final ConstraintLayout clBgCountdown;

  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ConstraintLayout clCreateDuet;

  @NonNull
  public final ConstraintLayout clCreateDuetSolo;

  @NonNull
  public final ConstraintLayout clDone;

  @NonNull
  public final ConstraintLayout clDuetVoiceOnly;

  @NonNull
  public final ConstraintLayout clDuetWithOther;

  @NonNull
  public final ConstraintLayout clEffect;

  @NonNull
  public final ConstraintLayout clHeadphoneSuggest;

  @NonNull
  public final ConstraintLayout clOption;

  @NonNull
  public final ConstraintLayout clPause;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final ConstraintLayout clRemake;

  /**
   * Not a separate child: bind fills it by casting the root view itself. It is the same object as
   * rootView, and changes made through either reference affect the same view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clStart;

  @NonNull
  public final ConstraintLayout clStatus;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout clVolume;

  /**
   * The only FrameLayout in the binding. Changing the layout's element type for fl_preview means
   * changing this field, the constructor parameter and the local variable in bind together.
   */
  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final AppCompatImageView imgBgCountdown;

  @NonNull
  public final AppCompatImageView imgIcDuetMic;

  /**
   * Holds an AppCompatImageButton, not a flag, despite the is prefix. It is found under the id
   * is_video_audio like the other lookups.
   */
  @NonNull
  public final AppCompatImageButton isVideoAudio;

  @NonNull
  public final AppCompatImageView ivAvatarFemale;

  @NonNull
  public final AppCompatImageView ivAvatarMale;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivCreateDuet;

  @NonNull
  public final AppCompatImageView ivCreateDuetSolo;

  @NonNull
  public final AppCompatImageView ivDone;

  @NonNull
  public final AppCompatImageView ivDuetWithOther;

  @NonNull
  public final AppCompatImageView ivEffect;

  @NonNull
  public final AppCompatImageView ivFgAvatarFemale;

  @NonNull
  public final AppCompatImageView ivFgAvatarMale;

  @NonNull
  public final AppCompatImageView ivRemake;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final AppCompatImageView ivSwitchCamera;

  @NonNull
  public final AppCompatImageView ivVolume;

  /**
   * A view class from this app's widget package rather than a library widget. The layout must
   * inflate exactly this class (or a subclass) under the id lyric, or the cast in bind fails.
   */
  @NonNull
  public final LyricView lyric;

  /**
   * A seek bar, although its name matches plain progress fields elsewhere. Its id is
   * R.id.progress, distinct from the cl_progress and tv_progress ids bound to clProgress and
   * tvProgress.
   */
  @NonNull
  public final AppCompatSeekBar progress;

  @NonNull
  public final AppCompatTextView tvCountdownStartRecord;

  @NonNull
  public final AppCompatTextView tvCreateDuet;

  @NonNull
  public final AppCompatTextView tvCreateDuetSolo;

  @NonNull
  public final AppCompatTextView tvDone;

  @NonNull
  public final AppCompatTextView tvDuetWithOther;

  @NonNull
  public final AppCompatTextView tvDuration;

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
  public final AppCompatTextView tvStatus;

  /**
   * Typed as MaterialTextView while the other text fields use AppCompatTextView. bind's cast needs
   * the layout to declare this class for tv_user_female, and the same holds for tvUserMale.
   */
  @NonNull
  public final MaterialTextView tvUserFemale;

  @NonNull
  public final MaterialTextView tvUserMale;

  @NonNull
  public final AppCompatTextView tvVolume;

  /**
   * Typed as plain View, so any widget class under view_mask passes bind's cast. The same is true
   * for the two other mask fields.
   */
  @NonNull
  public final View viewMask;

  @NonNull
  public final View viewMaskBottom;

  @NonNull
  public final View viewMaskFull;

  /**
   * Private, so the only path to an instance is bind, which guarantees that no argument is null.
   * Parameters are positional and several share a type, so swapping two of the same type in bind's
   * call compiles silently and wires the wrong views.
   */
  private FragmentKaraRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView3, @NonNull AppCompatTextView appCompatTextView,
      @NonNull AppCompatButton btDuetVoice1, @NonNull AppCompatButton btDuetVoice2,
      @NonNull AppCompatImageButton btRecord, @NonNull AppCompatButton btStartSing,
      @NonNull ConstraintLayout clBgCountdown, @NonNull ConstraintLayout clControl,
      @NonNull ConstraintLayout clCreateDuet, @NonNull ConstraintLayout clCreateDuetSolo,
      @NonNull ConstraintLayout clDone, @NonNull ConstraintLayout clDuetVoiceOnly,
      @NonNull ConstraintLayout clDuetWithOther, @NonNull ConstraintLayout clEffect,
      @NonNull ConstraintLayout clHeadphoneSuggest, @NonNull ConstraintLayout clOption,
      @NonNull ConstraintLayout clPause, @NonNull ConstraintLayout clProgress,
      @NonNull ConstraintLayout clRemake, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clStart, @NonNull ConstraintLayout clStatus,
      @NonNull ConstraintLayout clToolbar, @NonNull ConstraintLayout clVolume,
      @NonNull FrameLayout flPreview, @NonNull AppCompatImageView imgBgCountdown,
      @NonNull AppCompatImageView imgIcDuetMic, @NonNull AppCompatImageButton isVideoAudio,
      @NonNull AppCompatImageView ivAvatarFemale, @NonNull AppCompatImageView ivAvatarMale,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivCreateDuet,
      @NonNull AppCompatImageView ivCreateDuetSolo, @NonNull AppCompatImageView ivDone,
      @NonNull AppCompatImageView ivDuetWithOther, @NonNull AppCompatImageView ivEffect,
      @NonNull AppCompatImageView ivFgAvatarFemale, @NonNull AppCompatImageView ivFgAvatarMale,
      @NonNull AppCompatImageView ivRemake, @NonNull AppCompatImageView ivStatus,
      @NonNull AppCompatImageView ivSwitchCamera, @NonNull AppCompatImageView ivVolume,
      @NonNull LyricView lyric, @NonNull AppCompatSeekBar progress,
      @NonNull AppCompatTextView tvCountdownStartRecord, @NonNull AppCompatTextView tvCreateDuet,
      @NonNull AppCompatTextView tvCreateDuetSolo, @NonNull AppCompatTextView tvDone,
      @NonNull AppCompatTextView tvDuetWithOther, @NonNull AppCompatTextView tvDuration,
      @NonNull AppCompatTextView tvEffect, @NonNull AppCompatTextView tvProgress,
      @NonNull AppCompatTextView tvRemake, @NonNull AppCompatTextView tvSingerName,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvStatus,
      @NonNull MaterialTextView tvUserFemale, @NonNull MaterialTextView tvUserMale,
      @NonNull AppCompatTextView tvVolume, @NonNull View viewMask, @NonNull View viewMaskBottom,
      @NonNull View viewMaskFull) {
    // Copies each argument straight into its field with no checks, because bind has already
    // checked every one.
    this.rootView = rootView;
    this.appCompatImageView3 = appCompatImageView3;
    this.appCompatTextView = appCompatTextView;
    this.btDuetVoice1 = btDuetVoice1;
    this.btDuetVoice2 = btDuetVoice2;
    this.btRecord = btRecord;
    this.btStartSing = btStartSing;
    this.clBgCountdown = clBgCountdown;
    this.clControl = clControl;
    this.clCreateDuet = clCreateDuet;
    this.clCreateDuetSolo = clCreateDuetSolo;
    this.clDone = clDone;
    this.clDuetVoiceOnly = clDuetVoiceOnly;
    this.clDuetWithOther = clDuetWithOther;
    this.clEffect = clEffect;
    this.clHeadphoneSuggest = clHeadphoneSuggest;
    this.clOption = clOption;
    this.clPause = clPause;
    this.clProgress = clProgress;
    this.clRemake = clRemake;
    this.clRoot = clRoot;
    this.clStart = clStart;
    this.clStatus = clStatus;
    this.clToolbar = clToolbar;
    this.clVolume = clVolume;
    this.flPreview = flPreview;
    this.imgBgCountdown = imgBgCountdown;
    this.imgIcDuetMic = imgIcDuetMic;
    this.isVideoAudio = isVideoAudio;
    this.ivAvatarFemale = ivAvatarFemale;
    this.ivAvatarMale = ivAvatarMale;
    this.ivBack = ivBack;
    this.ivCreateDuet = ivCreateDuet;
    this.ivCreateDuetSolo = ivCreateDuetSolo;
    this.ivDone = ivDone;
    this.ivDuetWithOther = ivDuetWithOther;
    this.ivEffect = ivEffect;
    this.ivFgAvatarFemale = ivFgAvatarFemale;
    this.ivFgAvatarMale = ivFgAvatarMale;
    this.ivRemake = ivRemake;
    this.ivStatus = ivStatus;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivVolume = ivVolume;
    this.lyric = lyric;
    this.progress = progress;
    this.tvCountdownStartRecord = tvCountdownStartRecord;
    this.tvCreateDuet = tvCreateDuet;
    this.tvCreateDuetSolo = tvCreateDuetSolo;
    this.tvDone = tvDone;
    this.tvDuetWithOther = tvDuetWithOther;
    this.tvDuration = tvDuration;
    this.tvEffect = tvEffect;
    this.tvProgress = tvProgress;
    this.tvRemake = tvRemake;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvStatus = tvStatus;
    this.tvUserFemale = tvUserFemale;
    this.tvUserMale = tvUserMale;
    this.tvVolume = tvVolume;
    this.viewMask = viewMask;
    this.viewMaskBottom = viewMaskBottom;
    this.viewMaskFull = viewMaskFull;
  }

  /**
   * Returns the same ConstraintLayout on every call. A fragment usually returns this from
   * onCreateView, and it is the view whose children were bound.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. Because no parent is given, LayoutInflater does
   * not build LayoutParams from the root's layout_ attributes; the container later supplies them
   * when it adds the view.
   */
  @NonNull
  public static FragmentKaraRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_kara_record and binds it. A non-null parent is used only to produce matching
   * LayoutParams for the root. attachToParent decides whether the root is also added to that
   * parent.
   */
  @NonNull
  public static FragmentKaraRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when the caller asked to attach. That keeps the
    // returned view as the layout's own root instead of the parent, which bind needs to cast to
    // ConstraintLayout and search from.
    View root = inflater.inflate(R.layout.fragment_kara_record, parent, false);
    // Attaching is done here by hand after inflation. A true attachToParent therefore requires a
    // non-null parent; with a null parent, addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing any required id fails at inflation time
    // rather than at first use of a field.
    return bind(root);
  }

  /**
   * Binds an already inflated tree, for example one created by the framework from a layout
   * resource. It returns a new binding each call, so calling it twice on the same root gives two
   * holders that point at the same views.
   */
  @NonNull
  public static FragmentKaraRecordBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early it still holds the id that
    // failed and the error message can name it.
    int id;
    // Labeled block used as a single exit for all failures. Any break jumps past the constructor
    // call to the throw at the end. Only falling through every check reaches the return.
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when nothing has the id. Its generic result is cast to the local variable's
      // type at this assignment, so a wrong class gives ClassCastException here.
      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      // Checks run in declaration order, so when several ids are missing only the first one in
      // this sequence is reported. For example, if both bt_record and cl_pause are absent, the
      // message names bt_record.
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.bt_duet_voice_1;
      AppCompatButton btDuetVoice1 = ViewBindings.findChildViewById(rootView, id);
      if (btDuetVoice1 == null) {
        break missingId;
      }

      id = R.id.bt_duet_voice_2;
      AppCompatButton btDuetVoice2 = ViewBindings.findChildViewById(rootView, id);
      if (btDuetVoice2 == null) {
        break missingId;
      }

      id = R.id.bt_record;
      AppCompatImageButton btRecord = ViewBindings.findChildViewById(rootView, id);
      if (btRecord == null) {
        break missingId;
      }

      id = R.id.bt_start_sing;
      AppCompatButton btStartSing = ViewBindings.findChildViewById(rootView, id);
      if (btStartSing == null) {
        break missingId;
      }

      id = R.id.cl_bg_countdown;
      ConstraintLayout clBgCountdown = ViewBindings.findChildViewById(rootView, id);
      if (clBgCountdown == null) {
        break missingId;
      }

      id = R.id.cl_control;
      ConstraintLayout clControl = ViewBindings.findChildViewById(rootView, id);
      if (clControl == null) {
        break missingId;
      }

      id = R.id.cl_create_duet;
      ConstraintLayout clCreateDuet = ViewBindings.findChildViewById(rootView, id);
      if (clCreateDuet == null) {
        break missingId;
      }

      id = R.id.cl_create_duet_solo;
      ConstraintLayout clCreateDuetSolo = ViewBindings.findChildViewById(rootView, id);
      if (clCreateDuetSolo == null) {
        break missingId;
      }

      id = R.id.cl_done;
      ConstraintLayout clDone = ViewBindings.findChildViewById(rootView, id);
      if (clDone == null) {
        break missingId;
      }

      id = R.id.cl_duet_voice_only;
      ConstraintLayout clDuetVoiceOnly = ViewBindings.findChildViewById(rootView, id);
      if (clDuetVoiceOnly == null) {
        break missingId;
      }

      id = R.id.cl_duet_with_other;
      ConstraintLayout clDuetWithOther = ViewBindings.findChildViewById(rootView, id);
      if (clDuetWithOther == null) {
        break missingId;
      }

      id = R.id.cl_effect;
      ConstraintLayout clEffect = ViewBindings.findChildViewById(rootView, id);
      if (clEffect == null) {
        break missingId;
      }

      id = R.id.cl_headphone_suggest;
      ConstraintLayout clHeadphoneSuggest = ViewBindings.findChildViewById(rootView, id);
      if (clHeadphoneSuggest == null) {
        break missingId;
      }

      id = R.id.cl_option;
      ConstraintLayout clOption = ViewBindings.findChildViewById(rootView, id);
      if (clOption == null) {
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

      id = R.id.cl_remake;
      ConstraintLayout clRemake = ViewBindings.findChildViewById(rootView, id);
      if (clRemake == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused as clRoot through a cast. id is not
      // updated, so a failure in the next lookup still reports its own id, which is set on the
      // following line.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_start;
      ConstraintLayout clStart = ViewBindings.findChildViewById(rootView, id);
      if (clStart == null) {
        break missingId;
      }

      id = R.id.cl_status;
      ConstraintLayout clStatus = ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      // Same pattern as the other lookups despite the deeper indentation of its check; a missing
      // cl_volume breaks out of the block like any other id.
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

      id = R.id.img_bg_countdown;
      AppCompatImageView imgBgCountdown = ViewBindings.findChildViewById(rootView, id);
      if (imgBgCountdown == null) {
        break missingId;
      }

      id = R.id.img_ic_duet_mic;
      AppCompatImageView imgIcDuetMic = ViewBindings.findChildViewById(rootView, id);
      if (imgIcDuetMic == null) {
        break missingId;
      }

      id = R.id.is_video_audio;
      AppCompatImageButton isVideoAudio = ViewBindings.findChildViewById(rootView, id);
      if (isVideoAudio == null) {
        break missingId;
      }

      id = R.id.iv_avatar_female;
      AppCompatImageView ivAvatarFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFemale == null) {
        break missingId;
      }

      id = R.id.iv_avatar_male;
      AppCompatImageView ivAvatarMale = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarMale == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_create_duet;
      AppCompatImageView ivCreateDuet = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateDuet == null) {
        break missingId;
      }

      id = R.id.iv_create_duet_solo;
      AppCompatImageView ivCreateDuetSolo = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateDuetSolo == null) {
        break missingId;
      }

      id = R.id.iv_done;
      AppCompatImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      id = R.id.iv_duet_with_other;
      AppCompatImageView ivDuetWithOther = ViewBindings.findChildViewById(rootView, id);
      if (ivDuetWithOther == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      AppCompatImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_fg_avatar_female;
      AppCompatImageView ivFgAvatarFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFgAvatarFemale == null) {
        break missingId;
      }

      id = R.id.iv_fg_avatar_male;
      AppCompatImageView ivFgAvatarMale = ViewBindings.findChildViewById(rootView, id);
      if (ivFgAvatarMale == null) {
        break missingId;
      }

      id = R.id.iv_remake;
      AppCompatImageView ivRemake = ViewBindings.findChildViewById(rootView, id);
      if (ivRemake == null) {
        break missingId;
      }

      id = R.id.iv_status;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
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

      // Looks up the custom lyric view. If another view class is inflated under this id, the cast
      // here throws ClassCastException instead of the missing-id NullPointerException.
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

      id = R.id.tv_countdown_start_record;
      AppCompatTextView tvCountdownStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownStartRecord == null) {
        break missingId;
      }

      id = R.id.tv_create_duet;
      AppCompatTextView tvCreateDuet = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDuet == null) {
        break missingId;
      }

      id = R.id.tv_create_duet_solo;
      AppCompatTextView tvCreateDuetSolo = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDuetSolo == null) {
        break missingId;
      }

      id = R.id.tv_done;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_duet_with_other;
      AppCompatTextView tvDuetWithOther = ViewBindings.findChildViewById(rootView, id);
      if (tvDuetWithOther == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_status;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Cast to MaterialTextView. An AppCompatTextView declared under this id in the layout would
      // fail here even though other text lookups accept that class.
      id = R.id.tv_user_female;
      MaterialTextView tvUserFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvUserFemale == null) {
        break missingId;
      }

      id = R.id.tv_user_male;
      MaterialTextView tvUserMale = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMale == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      AppCompatTextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.view_mask_bottom;
      View viewMaskBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskBottom == null) {
        break missingId;
      }

      // Last lookup. Adding a new required view means adding a field, a constructor parameter and
      // assignment, and a lookup with its null check before the return.
      id = R.id.view_mask_full;
      View viewMaskFull = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskFull == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is cast again for the first
      // argument; it is the same object already passed as clRoot, so rootView and clRoot end up
      // identical.
      return new FragmentKaraRecordBinding((ConstraintLayout) rootView, appCompatImageView3,
          appCompatTextView, btDuetVoice1, btDuetVoice2, btRecord, btStartSing, clBgCountdown,
          clControl, clCreateDuet, clCreateDuetSolo, clDone, clDuetVoiceOnly, clDuetWithOther,
          clEffect, clHeadphoneSuggest, clOption, clPause, clProgress, clRemake, clRoot, clStart,
          clStatus, clToolbar, clVolume, flPreview, imgBgCountdown, imgIcDuetMic, isVideoAudio,
          ivAvatarFemale, ivAvatarMale, ivBack, ivCreateDuet, ivCreateDuetSolo, ivDone,
          ivDuetWithOther, ivEffect, ivFgAvatarFemale, ivFgAvatarMale, ivRemake, ivStatus,
          ivSwitchCamera, ivVolume, lyric, progress, tvCountdownStartRecord, tvCreateDuet,
          tvCreateDuetSolo, tvDone, tvDuetWithOther, tvDuration, tvEffect, tvProgress, tvRemake,
          tvSingerName, tvSongName, tvStatus, tvUserFemale, tvUserMale, tvVolume, viewMask,
          viewMaskBottom, viewMaskFull);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package:type/entry form, for example a missing bt_record yields a name ending in
    // id/bt_record. It throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying the resource name rather than a null field
    // later, so a layout that lacks a required id fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
