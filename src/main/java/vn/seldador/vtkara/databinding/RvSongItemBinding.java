/*
 * Binds the rv_song_item layout: a song row with choose, sing and unsave buttons, avatar and duet
 * images, and name, rank, tone and view-count texts. inflate builds the view tree and passes its
 * root to bind. bind checks nine children in a fixed order and takes the root itself as clRoot. It
 * then either returns the binding or throws, naming the first missing child.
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

import com.google.android.material.button.MaterialButton;

import vn.seldador.vtkara.R;

/**
 * Binding for rv_song_item: one song row. clRoot and the root are the same ConstraintLayout object.
 */
public final class RvSongItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btChoose;

  @NonNull
  public final MaterialButton btSing;

  @NonNull
  public final MaterialButton btUnsave;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivDuet;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvNumberRank;

  @NonNull
  public final AppCompatTextView tvTone;

  @NonNull
  public final AppCompatTextView tvViewCount;

  /**
   * Private: instances come only from bind, after every lookup has returned a view.
   */
  private RvSongItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btChoose,
      @NonNull MaterialButton btSing, @NonNull MaterialButton btUnsave,
      @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivDuet, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvNumberRank, @NonNull AppCompatTextView tvTone,
      @NonNull AppCompatTextView tvViewCount) {
    this.rootView = rootView;
    this.btChoose = btChoose;
    this.btSing = btSing;
    this.btUnsave = btUnsave;
    this.clRoot = clRoot;
    this.ivAvatar = ivAvatar;
    this.ivDuet = ivDuet;
    this.tvName = tvName;
    this.tvNumberRank = tvNumberRank;
    this.tvTone = tvTone;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvSongItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvSongItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the row root is what gets returned and bound. addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.rv_song_item, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvSongItemBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    // Each id is set before its lookup, and the first null breaks out, so id always names the view
    // that failed. clRoot is taken between bt_unsave and iv_avatar and needs no check.
    missingId: {
      id = R.id.bt_choose;
      // A view with this id that is not a MaterialButton fails the assignment cast with
      // ClassCastException, not with the message below.
      MaterialButton btChoose = ViewBindings.findChildViewById(rootView, id);
      if (btChoose == null) {
        break missingId;
      }

      id = R.id.bt_sing;
      MaterialButton btSing = ViewBindings.findChildViewById(rootView, id);
      if (btSing == null) {
        break missingId;
      }

      id = R.id.bt_unsave;
      MaterialButton btUnsave = ViewBindings.findChildViewById(rootView, id);
      if (btUnsave == null) {
        break missingId;
      }

      // The root itself, so it needs no lookup.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_duet;
      AppCompatImageView ivDuet = ViewBindings.findChildViewById(rootView, id);
      if (ivDuet == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_numberRank;
      AppCompatTextView tvNumberRank = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberRank == null) {
        break missingId;
      }

      id = R.id.tv_tone;
      AppCompatTextView tvTone = ViewBindings.findChildViewById(rootView, id);
      if (tvTone == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      AppCompatTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // The root is cast again for getRoot. The clRoot cast earlier would already have thrown if
      // the root were another class.
      return new RvSongItemBinding((ConstraintLayout) rootView, btChoose, btSing, btUnsave, clRoot,
          ivAvatar, ivDuet, tvName, tvNumberRank, tvTone, tvViewCount);
    }
    // Example: if all three buttons and iv_avatar are found but iv_duet is absent, the block
    // breaks with id equal to R.id.iv_duet and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
