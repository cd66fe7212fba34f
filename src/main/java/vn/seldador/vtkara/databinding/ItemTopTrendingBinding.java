/*
 * Gives typed access to the views of the item_top_trending layout, whose root ConstraintLayout is
 * also exposed as clTopTrending. inflate builds the layout and hands its root to bind. bind looks
 * up the four remaining children in order and constructs the binding only if all are found,
 * otherwise it throws with the missing ID's resource name.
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
import vn.seldador.vtkara.widget.OutlineTextView;

public final class ItemTopTrendingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the cast root rather than
   * from a lookup.
   */
  @NonNull
  public final ConstraintLayout clTopTrending;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgCameraIcon;

  /**
   * Typed as the app's OutlineTextView, so the view under tv_numberRank must be that class or a
   * subclass, or the lookup throws ClassCastException.
   */
  @NonNull
  public final OutlineTextView tvNumberRank;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvViewCount;

  private ItemTopTrendingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTopTrending, @NonNull AppCompatImageView imgAvatar,
      @NonNull AppCompatImageView imgCameraIcon, @NonNull OutlineTextView tvNumberRank,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvViewCount) {
    this.rootView = rootView;
    this.clTopTrending = clTopTrending;
    this.imgAvatar = imgAvatar;
    this.imgCameraIcon = imgCameraIcon;
    this.tvNumberRank = tvNumberRank;
    this.tvSongName = tvSongName;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopTrendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopTrendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root, and then added to parent manually if
    // requested.
    View root = inflater.inflate(R.layout.item_top_trending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopTrendingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root cannot break to the error path, so id is first assigned on the next
      // lookup before any break can read it.
      ConstraintLayout clTopTrending = (ConstraintLayout) rootView;

      id = R.id.img_avatar;
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_camera_icon;
      AppCompatImageView imgCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCameraIcon == null) {
        break missingId;
      }

      id = R.id.tv_numberRank;
      OutlineTextView tvNumberRank = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberRank == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      // The last lookup; if it fails, the message names tv_view_count.
      AppCompatTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // rootView and clTopTrending are passed the same reference.
      return new ItemTopTrendingBinding((ConstraintLayout) rootView, clTopTrending, imgAvatar,
          imgCameraIcon, tvNumberRank, tvSongName, tvViewCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
