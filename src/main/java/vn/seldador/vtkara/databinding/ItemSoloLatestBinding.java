/*
 * Builds and holds the item_solo_latest layout: a nested view-count ConstraintLayout, four images,
 * a ranking text and three material text views, all under a ConstraintLayout root. The inflate
 * overloads route the root into bind, which runs nine lookups in field order and stops at the
 * first one that returns null. Only after all nine succeed does the private constructor run, so
 * every instance holds every view.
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

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class ItemSoloLatestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root; it is found by id like the other children, and a
   * view of another class under cl_viewCount fails the assignment in bind.
   */
  @NonNull
  public final ConstraintLayout clViewCount;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgBgRecordRanking;

  @NonNull
  public final AppCompatImageView imgCameraIcon;

  @NonNull
  public final AppCompatImageView imgSinger;

  @NonNull
  public final AppCompatTextView tvRecordRanking;

  /**
   * MaterialTextView, unlike the AppCompatTextView ranking text, so the view under this id must be
   * a MaterialTextView or a subclass, or binding throws ClassCastException.
   */
  @NonNull
  public final MaterialTextView tvSingerName;

  @NonNull
  public final MaterialTextView tvSongName;

  @NonNull
  public final MaterialTextView tvViewCount;

  private ItemSoloLatestBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clViewCount, @NonNull AppCompatImageView imgAvatar,
      @NonNull AppCompatImageView imgBgRecordRanking, @NonNull AppCompatImageView imgCameraIcon,
      @NonNull AppCompatImageView imgSinger, @NonNull AppCompatTextView tvRecordRanking,
      @NonNull MaterialTextView tvSingerName, @NonNull MaterialTextView tvSongName,
      @NonNull MaterialTextView tvViewCount) {
    this.rootView = rootView;
    this.clViewCount = clViewCount;
    this.imgAvatar = imgAvatar;
    this.imgBgRecordRanking = imgBgRecordRanking;
    this.imgCameraIcon = imgCameraIcon;
    this.imgSinger = imgSinger;
    this.tvRecordRanking = tvRecordRanking;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoloLatestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoloLatestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching is a separate step, and a true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_solo_latest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoloLatestBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookup order matches the field order; any null breaks out with id set to the view that was
    // not found, skipping the rest.
    missingId: {
      // The id name mixes underscore and camel case (cl_viewCount), so the error text shows it in
      // that form.
      id = R.id.cl_viewCount;
      ConstraintLayout clViewCount = ViewBindings.findChildViewById(rootView, id);
      if (clViewCount == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_bg_record_ranking;
      AppCompatImageView imgBgRecordRanking = ViewBindings.findChildViewById(rootView, id);
      if (imgBgRecordRanking == null) {
        break missingId;
      }

      id = R.id.img_camera_icon;
      AppCompatImageView imgCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCameraIcon == null) {
        break missingId;
      }

      id = R.id.img_singer;
      AppCompatImageView imgSinger = ViewBindings.findChildViewById(rootView, id);
      if (imgSinger == null) {
        break missingId;
      }

      id = R.id.tv_record_ranking;
      AppCompatTextView tvRecordRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordRanking == null) {
        break missingId;
      }

      // Typed lookups take the type from the variable, so an ordinary text view under
      // tv_singerName would throw ClassCastException here rather than return null.
      id = R.id.tv_singerName;
      MaterialTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      MaterialTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      // Last lookup; if only tv_view_count is missing, the eight earlier views are found and then
      // discarded when binding throws.
      id = R.id.tv_view_count;
      MaterialTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeeded; the root itself must be a ConstraintLayout.
      return new ItemSoloLatestBinding((ConstraintLayout) rootView, clViewCount, imgAvatar,
          imgBgRecordRanking, imgCameraIcon, imgSinger, tvRecordRanking, tvSingerName, tvSongName,
          tvViewCount);
    }
    // For example, a missing img_camera_icon gives a message ending in id/img_camera_icon; later
    // missing views go unreported until that one exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
