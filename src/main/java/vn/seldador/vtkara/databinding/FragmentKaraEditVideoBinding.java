/*
 * Holds typed references to the views of layout fragment_kara_edit_video, among them two ExoPlayer
 * PlayerView instances, a seek bar, a TabLayout and a ViewPager2. Both inflate overloads build the
 * view tree and hand its root to bind. bind looks up each of the twenty-two child ids in a fixed
 * order and then passes every view it found to the private constructor. Only bind calls that
 * constructor, so an instance exists only when every id was found and the root is a
 * ConstraintLayout. The fields are final, so one binding stays tied to one view tree, and
 * inflating again yields a new binding over new views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class FragmentKaraEditVideoBinding implements ViewBinding {
  /**
   * The layout's root, reachable only through getRoot; bind fills it by casting the view it was
   * given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once from the matching lookup in bind and is never null in a
   * built binding, because bind throws before construction when any lookup fails.
   */
  @NonNull
  public final MaterialButton btNext;

  @NonNull
  public final AppCompatImageButton btPlayPause;

  @NonNull
  public final MaterialButton btRemake;

  @NonNull
  public final ConstraintLayout clChangeImage;

  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ConstraintLayout clOption;

  @NonNull
  public final ConstraintLayout clViewpager;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivChangeImage;

  @NonNull
  public final AppCompatImageView ivDuetAvatar1;

  @NonNull
  public final AppCompatImageView ivDuetAvatar2;

  /**
   * Typed as plain View, so a view of any class under id line is accepted, and callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final PlayerView playerViewDuet;

  @NonNull
  public final AppCompatSeekBar progress;

  @NonNull
  public final TabLayout tlOption;

  @NonNull
  public final MaterialTextView tvChangeImage;

  @NonNull
  public final MaterialTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ViewPager2 vpOption;

  /**
   * Takes the views in field order, and bind passes them by position, so reordering parameters
   * without changing that call would silently swap views of the same type, such as btNext and
   * btRemake, which are both MaterialButton.
   */
  private FragmentKaraEditVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btNext, @NonNull AppCompatImageButton btPlayPause,
      @NonNull MaterialButton btRemake, @NonNull ConstraintLayout clChangeImage,
      @NonNull ConstraintLayout clControl, @NonNull ConstraintLayout clOption,
      @NonNull ConstraintLayout clViewpager, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivChangeImage,
      @NonNull AppCompatImageView ivDuetAvatar1, @NonNull AppCompatImageView ivDuetAvatar2,
      @NonNull View line, @NonNull PlayerView playerView, @NonNull PlayerView playerViewDuet,
      @NonNull AppCompatSeekBar progress, @NonNull TabLayout tlOption,
      @NonNull MaterialTextView tvChangeImage, @NonNull MaterialTextView tvDuration,
      @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvTitle,
      @NonNull ViewPager2 vpOption) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btPlayPause = btPlayPause;
    this.btRemake = btRemake;
    this.clChangeImage = clChangeImage;
    this.clControl = clControl;
    this.clOption = clOption;
    this.clViewpager = clViewpager;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivChangeImage = ivChangeImage;
    this.ivDuetAvatar1 = ivDuetAvatar1;
    this.ivDuetAvatar2 = ivDuetAvatar2;
    this.line = line;
    this.playerView = playerView;
    this.playerViewDuet = playerViewDuet;
    this.progress = progress;
    this.tlOption = tlOption;
    this.tvChangeImage = tvChangeImage;
    this.tvDuration = tvDuration;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.vpOption = vpOption;
  }

  /**
   * Returns the same root instance that bind received, so attaching it or returning it from a
   * fragment uses the inflated tree itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false; with no parent, the inflater
   * cannot build layout params for the root from its XML layout attributes.
   */
  @NonNull
  public static FragmentKaraEditVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so the inflater returns the layout root rather than
   * parent, while parent still supplies layout params; the root is then added by hand when asked.
   * With attachToParent true and a null parent, parent.addView throws NullPointerException before
   * bind runs.
   */
  @NonNull
  public static FragmentKaraEditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kara_edit_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in declaration order, bt_next first and vp_option last, so only the first absent
   * one is reported: if bt_next is found but bt_play_pause is not, id still holds
   * R.id.bt_play_pause at the break and the message names it. A view found under an id but of
   * another class fails the typed assignment with ClassCastException, since findChildViewById's
   * generic result is cast on assignment.
   */
  @NonNull
  public static FragmentKaraEditVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // The label and the String named missingId below do not clash because Java keeps labels in a
    // separate namespace; the block never ends normally, since its last statement returns.
    missingId: {
      id = R.id.bt_next;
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

      id = R.id.cl_change_image;
      ConstraintLayout clChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (clChangeImage == null) {
        break missingId;
      }

      id = R.id.cl_control;
      ConstraintLayout clControl = ViewBindings.findChildViewById(rootView, id);
      if (clControl == null) {
        break missingId;
      }

      id = R.id.cl_option;
      ConstraintLayout clOption = ViewBindings.findChildViewById(rootView, id);
      if (clOption == null) {
        break missingId;
      }

      id = R.id.cl_viewpager;
      ConstraintLayout clViewpager = ViewBindings.findChildViewById(rootView, id);
      if (clViewpager == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_change_image;
      AppCompatImageView ivChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeImage == null) {
        break missingId;
      }

      id = R.id.iv_duet_avatar1;
      AppCompatImageView ivDuetAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDuetAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_duet_avatar2;
      AppCompatImageView ivDuetAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDuetAvatar2 == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.player_view_duet;
      PlayerView playerViewDuet = ViewBindings.findChildViewById(rootView, id);
      if (playerViewDuet == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatSeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tl_option;
      TabLayout tlOption = ViewBindings.findChildViewById(rootView, id);
      if (tlOption == null) {
        break missingId;
      }

      id = R.id.tv_change_image;
      MaterialTextView tvChangeImage = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeImage == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      MaterialTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_option;
      ViewPager2 vpOption = ViewBindings.findChildViewById(rootView, id);
      if (vpOption == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; if rootView is not a ConstraintLayout,
      // this cast throws ClassCastException even then.
      return new FragmentKaraEditVideoBinding((ConstraintLayout) rootView, btNext, btPlayPause,
          btRemake, clChangeImage, clControl, clOption, clViewpager, ivBack, ivBackground,
          ivChangeImage, ivDuetAvatar1, ivDuetAvatar2, line, playerView, playerViewDuet, progress,
          tlOption, tvChangeImage, tvDuration, tvProgress, tvTitle, vpOption);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the error shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as NullPointerException, not a checked exception, so callers that want to
    // handle a broken layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
