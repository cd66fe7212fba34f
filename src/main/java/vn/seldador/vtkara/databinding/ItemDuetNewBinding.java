/*
 * Binds the item_duet_new layout to typed fields. inflate builds the layout and passes its root to
 * bind, which resolves seven required children by ID: a nested ConstraintLayout, three image views
 * and three text views. bind builds the binding only when every lookup succeeds and throws a
 * NullPointerException naming the first missing view otherwise. Because the root is cast to
 * ConstraintLayout, a layout whose root is another type fails with a ClassCastException even when
 * all children exist.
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

public final class ItemDuetNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout bound to R.id.cl_viewCount; it is looked up like the other children
   * and is separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clViewCount;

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
   * Private; bind is the only caller and passes only non-null views.
   */
  private ItemDuetNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clViewCount, @NonNull AppCompatImageView imgAvatar,
      @NonNull AppCompatImageView imgCameraIcon, @NonNull AppCompatImageView imgSing,
      @NonNull MaterialTextView tvSingerName, @NonNull MaterialTextView tvSongName,
      @NonNull AppCompatTextView tvViewCount) {
    this.rootView = rootView;
    this.clViewCount = clViewCount;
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
    return rootView;
  }

  @NonNull
  public static ItemDuetNewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuetNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root. The attach flag is
    // kept false so that inflate returns the layout root, not the parent, before bind runs on it.
    View root = inflater.inflate(R.layout.item_duet_new, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuetNewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // cl_viewCount is checked first, so a layout missing it and other views reports
      // cl_viewCount.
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

      // All seven lookups have succeeded by this point; the cast is the last way bind can fail.
      return new ItemDuetNewBinding((ConstraintLayout) rootView, clViewCount, imgAvatar,
          imgCameraIcon, imgSing, tvSingerName, tvSongName, tvViewCount);
    }
    // id still holds the ID of the lookup that broke out of the block; its resource name is put in
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
