/*
 * Binds the item_karaoke_with_idol layout to six required children: three image views and three
 * text views. inflate builds the layout and sends its root to bind. bind looks them up in field
 * order and throws a NullPointerException naming the first view it cannot find. Only when all six
 * are present and the root is a ConstraintLayout does it build the binding; another root type
 * makes the cast throw a ClassCastException. The fields are final and set once in the private
 * constructor.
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

public final class ItemKaraokeWithIdolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgCameraIcon;

  @NonNull
  public final AppCompatImageView imgSing;

  @NonNull
  public final MaterialTextView tvSingerName;

  @NonNull
  public final MaterialTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvViewCount;

  /**
   * Private; bind is the only caller and hands it views that all passed their null checks.
   */
  private ItemKaraokeWithIdolBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatImageView imgCameraIcon,
      @NonNull AppCompatImageView imgSing, @NonNull MaterialTextView tvSingerName,
      @NonNull MaterialTextView tvSongName, @NonNull AppCompatTextView tvViewCount) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgCameraIcon = imgCameraIcon;
    this.imgSing = imgSing;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which inflate also adds to the parent when attaching.
    return rootView;
  }

  @NonNull
  public static ItemKaraokeWithIdolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKaraokeWithIdolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching is
    // left false so inflate returns the layout root for bind, not the parent.
    View root = inflater.inflate(R.layout.item_karaoke_with_idol, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKaraokeWithIdolBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // img_avatar is checked first and tv_view_count last; when several views are missing, the
      // earliest in this order is reported.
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

      id = R.id.img_sing;
      AppCompatImageView imgSing = ViewBindings.findChildViewById(rootView, id);
      if (imgSing == null) {
        break missingId;
      }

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

      id = R.id.tv_view_count;
      AppCompatTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast still throws if the layout root is
      // not a ConstraintLayout.
      return new ItemKaraokeWithIdolBinding((ConstraintLayout) rootView, imgAvatar, imgCameraIcon,
          imgSing, tvSingerName, tvSongName, tvViewCount);
    }
    // id holds the ID of the lookup that broke out of the block; its full resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
