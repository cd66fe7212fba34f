/*
 * Wraps the dialog_invite_other_sing_duet layout, exposing a search field, a close image, a
 * content list and three text views through typed final fields. Either inflate overload creates
 * the layout and passes the root to bind. bind finds the six child views in a fixed order and
 * throws with the first missing id. The binding is created only when all six exist.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class DialogInviteOtherSingDuetBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the inflated root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edtSearchUser;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AppCompatTextView tvInviteDuetLabel;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  /**
   * Only bind calls this, after all six lookups succeed, so no public field is ever null.
   */
  private DialogInviteOtherSingDuetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edtSearchUser, @NonNull AppCompatImageView imgClose,
      @NonNull RecyclerView rvContent, @NonNull AppCompatTextView tvInviteDuetLabel,
      @NonNull AppCompatTextView tvSingerName, @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.edtSearchUser = edtSearchUser;
    this.imgClose = imgClose;
    this.rvContent = rvContent;
    this.tvInviteDuetLabel = tvInviteDuetLabel;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInviteOtherSingDuetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInviteOtherSingDuetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand means bind receives the layout root, not the
    // parent, while the parent still supplies layout params. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_invite_other_sing_duet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInviteOtherSingDuetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.edt_search_user;
      // findChildViewById searches only below the root. A null leaves the labeled block at once
      // and skips every later lookup.
      AppCompatEditText edtSearchUser = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchUser == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_inviteDuet_label;
      AppCompatTextView tvInviteDuetLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteDuetLabel == null) {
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

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogInviteOtherSingDuetBinding((ConstraintLayout) rootView, edtSearchUser,
          imgClose, rvContent, tvInviteDuetLabel, tvSingerName, tvSongName);
    }
    // Example: if edt_search_user and img_close are found but rv_content is not, id is
    // R.id.rv_content, the three text views are never searched, and the message carries
    // rv_content's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
