/*
 * Binds the rv_parody_choose_music_item layout: a song row with a cover image, title, singer and
 * duration texts and a sing button. inflate creates the view tree and hands its root to bind. bind
 * finds the five required children in order and builds the binding, or throws naming the first
 * child that is missing. Callers reach the views through the final public fields and reach the
 * root through getRoot.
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
 * Binding for rv_parody_choose_music_item: one song with its cover, title, singer, duration and
 * sing button.
 */
public final class RvParodyChooseMusicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btSing;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvSongSinger;

  @NonNull
  public final AppCompatTextView tvSongTitle;

  /**
   * Private: bind is the only caller, and it passes only views it has already checked for null.
   */
  private RvParodyChooseMusicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btSing, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvSongSinger,
      @NonNull AppCompatTextView tvSongTitle) {
    this.rootView = rootView;
    this.btSing = btSing;
    this.ivCover = ivCover;
    this.tvDuration = tvDuration;
    this.tvSongSinger = tvSongSinger;
    this.tvSongTitle = tvSongTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvParodyChooseMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout_ attributes have no parent to build params
    // from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvParodyChooseMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item root itself. Attaching, when asked,
    // is done by addView below.
    View root = inflater.inflate(R.layout.rv_parody_choose_music_item, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvParodyChooseMusicItemBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    // Lookups run in a fixed order: bt_sing, iv_cover, tv_duration, tv_song_singer, tv_song_title.
    // The first null breaks out with id set to that view's id.
    missingId: {
      id = R.id.bt_sing;
      MaterialButton btSing = ViewBindings.findChildViewById(rootView, id);
      if (btSing == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_song_singer;
      AppCompatTextView tvSongSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSongSinger == null) {
        break missingId;
      }

      id = R.id.tv_song_title;
      AppCompatTextView tvSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongTitle == null) {
        break missingId;
      }

      return new RvParodyChooseMusicItemBinding((ConstraintLayout) rootView, btSing, ivCover,
          tvDuration, tvSongSinger, tvSongTitle);
    }
    // Example: a layout without tv_duration passes bt_sing and iv_cover, then breaks with id equal
    // to R.id.tv_duration, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
