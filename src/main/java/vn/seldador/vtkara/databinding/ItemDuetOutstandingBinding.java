/*
 * Binds the item_duet_outstanding layout to typed fields. inflate builds the layout and sends its
 * root to bind, which resolves seven required children by ID: a button, three image views and
 * three text views. If any lookup returns null, bind stops there and throws a NullPointerException
 * naming that view, so only the first missing one is reported. The root must be a
 * ConstraintLayout, or the cast in bind throws a ClassCastException. The fields are final and are
 * set once in the private constructor.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class ItemDuetOutstandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSing;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgCameraIcon;

  @NonNull
  public final AppCompatImageView imgIconMic;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvToneStyle;

  @NonNull
  public final AppCompatTextView tvViewCount;

  /**
   * Private; bind is the only caller and hands it views that have all passed their null checks.
   */
  private ItemDuetOutstandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSing, @NonNull AppCompatImageView imgAvatar,
      @NonNull AppCompatImageView imgCameraIcon, @NonNull AppCompatImageView imgIconMic,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvToneStyle,
      @NonNull AppCompatTextView tvViewCount) {
    this.rootView = rootView;
    this.btnSing = btnSing;
    this.imgAvatar = imgAvatar;
    this.imgCameraIcon = imgCameraIcon;
    this.imgIconMic = imgIconMic;
    this.tvSongName = tvSongName;
    this.tvToneStyle = tvToneStyle;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, which is the same view inflate added to the parent when
    // attaching.
    return rootView;
  }

  @NonNull
  public static ItemDuetOutstandingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuetOutstandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build the root's layout params. Attaching is kept false so
    // inflate returns the layout root itself; bind needs that root, and attaching here would
    // return the parent.
    View root = inflater.inflate(R.layout.item_duet_outstanding, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuetOutstandingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The order of checks fixes which view is reported: btn_sing first, tv_view_count last.
      id = R.id.btn_sing;
      AppCompatButton btnSing = ViewBindings.findChildViewById(rootView, id);
      if (btnSing == null) {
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

      id = R.id.img_icon_mic;
      AppCompatImageView imgIconMic = ViewBindings.findChildViewById(rootView, id);
      if (imgIconMic == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_tone_style;
      AppCompatTextView tvToneStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvToneStyle == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      AppCompatTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // Reached only when all seven lookups are non-null; the root cast can still throw if the
      // layout root is not a ConstraintLayout.
      return new ItemDuetOutstandingBinding((ConstraintLayout) rootView, btnSing, imgAvatar,
          imgCameraIcon, imgIconMic, tvSongName, tvToneStyle, tvViewCount);
    }
    // Only a break from the labelled block leads here, so id is the failed lookup's ID, turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
