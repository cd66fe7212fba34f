/*
 * Binds the item_duet_hot layout to typed fields. Either inflate overload builds the layout and
 * hands its root to bind. bind looks up the five required children by ID and builds a binding only
 * when all are found; otherwise it throws a NullPointerException naming the first missing view.
 * The root is cast to ConstraintLayout, so a layout with another root type fails with a
 * ClassCastException instead.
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

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class ItemDuetHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSing;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatTextView tvNumberRank;

  @NonNull
  public final MaterialTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  /**
   * Private, so instances come only from bind, which passes references it has already checked for
   * null.
   */
  private ItemDuetHotBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSing,
      @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatTextView tvNumberRank,
      @NonNull MaterialTextView tvSingerName, @NonNull AppCompatTextView tvSongName) {
    this.rootView = rootView;
    this.btnSing = btnSing;
    this.imgAvatar = imgAvatar;
    this.tvNumberRank = tvNumberRank;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind, which inflate also adds to the parent
    // when asked.
    return rootView;
  }

  @NonNull
  public static ItemDuetHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDuetHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root. Attaching
    // stays false here so the call returns the layout root rather than the parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.item_duet_hot, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDuetHotBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, starting with btn_sing; if several views are missing, only the
    // first one checked is reported.
    missingId: {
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

      id = R.id.tv_numberRank;
      AppCompatTextView tvNumberRank = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberRank == null) {
        break missingId;
      }

      id = R.id.tv_singerName;
      MaterialTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      return new ItemDuetHotBinding((ConstraintLayout) rootView, btnSing, imgAvatar, tvNumberRank,
          tvSingerName, tvSongName);
    }
    // Reached only through a break, so id is the ID whose lookup returned null; getResourceName
    // turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
