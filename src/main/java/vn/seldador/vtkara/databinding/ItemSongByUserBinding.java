/*
 * Gives typed access to the views of the item_song_by_user layout so callers avoid repeated ID
 * lookups. Callers get an instance from inflate, which inflates the layout and passes its root to
 * bind, or they call bind on a root that is already inflated. bind looks up each required child by
 * ID and calls the private constructor only after all of them are found. If any child is missing
 * it throws instead of returning a partly filled object, so every public field of an existing
 * instance is non-null.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class ItemSongByUserBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, so the root cannot be replaced after binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clViewCount;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgBgRecordRanking;

  @NonNull
  public final AppCompatImageView imgCameraIcon;

  @NonNull
  public final AppCompatImageView imgOptions;

  @NonNull
  public final AppCompatImageView imgSinger;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final AppCompatTextView tvRecordRanking;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvViewCount;

  @NonNull
  public final View viewMask;

  /**
   * Private so instances come only from bind, which passes a non-null view for every argument.
   */
  private ItemSongByUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clViewCount, @NonNull AppCompatImageView imgAvatar,
      @NonNull AppCompatImageView imgBgRecordRanking, @NonNull AppCompatImageView imgCameraIcon,
      @NonNull AppCompatImageView imgOptions, @NonNull AppCompatImageView imgSinger,
      @NonNull TextView tv1, @NonNull AppCompatTextView tvRecordRanking,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvViewCount,
      @NonNull View viewMask) {
    this.rootView = rootView;
    this.clViewCount = clViewCount;
    this.imgAvatar = imgAvatar;
    this.imgBgRecordRanking = imgBgRecordRanking;
    this.imgCameraIcon = imgCameraIcon;
    this.imgOptions = imgOptions;
    this.imgSinger = imgSinger;
    this.tv1 = tv1;
    this.tvRecordRanking = tvRecordRanking;
    this.tvSongName = tvSongName;
    this.tvViewCount = tvViewCount;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongByUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's XML layout attributes are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ItemSongByUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, and false makes inflate return
    // the layout's own root rather than the parent, which bind needs to cast and search.
    View root = inflater.inflate(R.layout.item_song_by_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongByUserBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so after a break it names the missing view; for example,
    // if img_avatar is absent, the cl_viewCount lookup has already passed and id equals
    // R.id.img_avatar at the throw.
    int id;
    missingId: {
      id = R.id.cl_viewCount;
      // Searches the descendants of rootView, and the assignment casts to the declared type, so a
      // view with the right ID but a different class throws ClassCastException.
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

      id = R.id.img_options;
      AppCompatImageView imgOptions = ViewBindings.findChildViewById(rootView, id);
      if (imgOptions == null) {
        break missingId;
      }

      id = R.id.img_singer;
      AppCompatImageView imgSinger = ViewBindings.findChildViewById(rootView, id);
      if (imgSinger == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_record_ranking;
      AppCompatTextView tvRecordRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordRanking == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      AppCompatTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ItemSongByUserBinding((ConstraintLayout) rootView, clViewCount, imgAvatar,
          imgBgRecordRanking, imgCameraIcon, imgOptions, imgSinger, tv1, tvRecordRanking,
          tvSongName, tvViewCount, viewMask);
    }
    // Turns the numeric ID into its full resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
