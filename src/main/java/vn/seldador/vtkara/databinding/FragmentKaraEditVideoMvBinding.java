/*
 * Binds layout fragment_kara_edit_video_mv and exposes six required children, paired as new-video
 * and recorded-video: two ConstraintLayout containers, two image views and two MaterialTextView
 * labels. inflate passes the root to bind, which looks up the six ids in order and, at the first
 * absent one, throws NullPointerException carrying its resource name. Only bind reaches the
 * private constructor, so every public field of a built binding is non-null.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class FragmentKaraEditVideoMvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNewVideo;

  @NonNull
  public final ConstraintLayout clRecordedVideo;

  @NonNull
  public final AppCompatImageView ivNewVideo;

  @NonNull
  public final AppCompatImageView ivRecordedVideo;

  @NonNull
  public final MaterialTextView tvNewVideo;

  @NonNull
  public final MaterialTextView tvRecordedVideo;

  /**
   * Parameters come in same-type pairs, such as clNewVideo and clRecordedVideo, and bind passes
   * them by position, so swapping two in either place would silently bind the wrong view.
   */
  private FragmentKaraEditVideoMvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNewVideo, @NonNull ConstraintLayout clRecordedVideo,
      @NonNull AppCompatImageView ivNewVideo, @NonNull AppCompatImageView ivRecordedVideo,
      @NonNull MaterialTextView tvNewVideo, @NonNull MaterialTextView tvRecordedVideo) {
    this.rootView = rootView;
    this.clNewVideo = clNewVideo;
    this.clRecordedVideo = clRecordedVideo;
    this.ivNewVideo = ivNewVideo;
    this.ivRecordedVideo = ivRecordedVideo;
    this.tvNewVideo = tvNewVideo;
    this.tvRecordedVideo = tvRecordedVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKaraEditVideoMvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKaraEditVideoMvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the layout root; with attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_kara_edit_video_mv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKaraEditVideoMvBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // Lookup order decides which id is reported: if both cl_new_video and tv_recorded_video are
      // absent, the message names cl_new_video because the block is left at the first failed
      // check.
      id = R.id.cl_new_video;
      ConstraintLayout clNewVideo = ViewBindings.findChildViewById(rootView, id);
      if (clNewVideo == null) {
        break missingId;
      }

      id = R.id.cl_recorded_video;
      ConstraintLayout clRecordedVideo = ViewBindings.findChildViewById(rootView, id);
      if (clRecordedVideo == null) {
        break missingId;
      }

      id = R.id.iv_new_video;
      AppCompatImageView ivNewVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivNewVideo == null) {
        break missingId;
      }

      id = R.id.iv_recorded_video;
      AppCompatImageView ivRecordedVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordedVideo == null) {
        break missingId;
      }

      id = R.id.tv_new_video;
      MaterialTextView tvNewVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVideo == null) {
        break missingId;
      }

      id = R.id.tv_recorded_video;
      MaterialTextView tvRecordedVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordedVideo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout,
      // after all six lookups have succeeded.
      return new FragmentKaraEditVideoMvBinding((ConstraintLayout) rootView, clNewVideo,
          clRecordedVideo, ivNewVideo, ivRecordedVideo, tvNewVideo, tvRecordedVideo);
    }
    // Converts the failing id to its full resource name so the exception message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
