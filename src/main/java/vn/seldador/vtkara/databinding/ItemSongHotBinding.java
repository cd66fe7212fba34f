/*
 * Gives typed access to the rank, image and text views of the item_song_hot layout. inflate builds
 * the layout and hands its root to bind, and bind resolves every required child by ID before it
 * calls the private constructor. A missing child makes bind throw a NullPointerException that
 * names that child, so an instance never holds a null field.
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

public final class ItemSongHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgCameraIcon;

  @NonNull
  public final AppCompatImageView imgSinger;

  @NonNull
  public final AppCompatTextView tvNumberRank;

  @NonNull
  public final MaterialTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final MaterialTextView tvViewCount;

  /**
   * Reachable only from bind, which has already checked every argument for null.
   */
  private ItemSongHotBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgCameraIcon, @NonNull AppCompatImageView imgSinger,
      @NonNull AppCompatTextView tvNumberRank, @NonNull MaterialTextView tvSingerName,
      @NonNull AppCompatTextView tvSongName, @NonNull MaterialTextView tvViewCount) {
    this.rootView = rootView;
    this.imgCameraIcon = imgCameraIcon;
    this.imgSinger = imgSinger;
    this.tvNumberRank = tvNumberRank;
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
  public static ItemSongHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static ItemSongHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the returned view is the layout root that bind expects, even
    // when the caller asked for attachment.
    View root = inflater.inflate(R.layout.item_song_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongHotBinding bind(@NonNull View rootView) {
    // Always holds the ID whose lookup ran last, so the error path reports exactly the view that
    // failed.
    int id;
    missingId: {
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

      id = R.id.tv_numberRank;
      AppCompatTextView tvNumberRank = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberRank == null) {
        break missingId;
      }

      id = R.id.tv_singerName;
      // The declared type is MaterialTextView, so a plain TextView under this ID in the layout
      // fails with ClassCastException rather than a null check.
      MaterialTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      MaterialTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout.
      return new ItemSongHotBinding((ConstraintLayout) rootView, imgCameraIcon, imgSinger,
          tvNumberRank, tvSingerName, tvSongName, tvViewCount);
    }
    // Builds the message from the resource name of the last attempted ID, such as the name for
    // tv_numberRank if only the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
