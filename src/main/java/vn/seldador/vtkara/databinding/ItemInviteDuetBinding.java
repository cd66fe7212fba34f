/*
 * Binds the item_invite_duet layout to three required children: two image views and a text view.
 * inflate builds the layout and passes its root to bind. bind checks img_avatar, img_songAvatar
 * and tv_content in that order and throws a NullPointerException naming the first one it cannot
 * find. It builds a binding only when all three are found and the root casts to ConstraintLayout;
 * another root type throws a ClassCastException.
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

public final class ItemInviteDuetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgSongAvatar;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * Private; bind is the only caller and passes only views it found.
   */
  private ItemInviteDuetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatImageView imgSongAvatar,
      @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgSongAvatar = imgSongAvatar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteDuetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteDuetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be built for the root. Attaching stays false
    // so inflate returns that root, not the parent, for bind.
    View root = inflater.inflate(R.layout.item_invite_duet, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, since addView is called directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteDuetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_avatar;
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_songAvatar;
      AppCompatImageView imgSongAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgSongAvatar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All three lookups succeeded; the root cast is the remaining way this can fail.
      return new ItemInviteDuetBinding((ConstraintLayout) rootView, imgAvatar, imgSongAvatar,
          tvContent);
    }
    // Only a break reaches this line, so id holds the failed lookup's ID, resolved to a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
