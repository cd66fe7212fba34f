/*
 * Gives typed access to the dialog_music_parody_genre layout: a back image, a RecyclerView, a
 * selected-item block with its image and text, and a MaterialTextView title. Instances come only
 * from bind, reached directly or through either inflate overload. bind searches below the given
 * root for six ids in a fixed order and stops at the first one that is absent. It throws with that
 * id's resource name rather than returning a partially filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class DialogMusicParodyGenreBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a descendant found under this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root; it holds its own children, which are also looked up
   * from the root.
   */
  @NonNull
  public final ConstraintLayout clMusicSelected;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView ivMusicSelected;

  @NonNull
  public final RecyclerView rvMusics;

  @NonNull
  public final AppCompatTextView tvMusicSelected;

  @NonNull
  public final MaterialTextView tvTitle;

  private DialogMusicParodyGenreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMusicSelected, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView ivMusicSelected, @NonNull RecyclerView rvMusics,
      @NonNull AppCompatTextView tvMusicSelected, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clMusicSelected = clMusicSelected;
    this.imgBack = imgBack;
    this.ivMusicSelected = ivMusicSelected;
    this.rvMusics = rvMusics;
    this.tvMusicSelected = tvMusicSelected;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicParodyGenreBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicParodyGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false always yields the layout's own root, which bind expects.
    // Attaching through addView afterwards gives the same result without changing what inflate
    // returns.
    View root = inflater.inflate(R.layout.dialog_music_parody_genre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicParodyGenreBinding bind(@NonNull View rootView) {
    int id;
    // The label marks the success path; any break skips the constructor and falls through to the
    // exception, with id still set to the lookup that failed.
    missingId: {
      id = R.id.cl_music_selected;
      ConstraintLayout clMusicSelected = ViewBindings.findChildViewById(rootView, id);
      if (clMusicSelected == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_music_selected;
      AppCompatImageView ivMusicSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicSelected == null) {
        break missingId;
      }

      id = R.id.rv_musics;
      // findChildViewById returns null when no descendant has the id. The assignment's type sets
      // the expected class, so a view of another type would fail at the assignment rather than
      // returning null.
      RecyclerView rvMusics = ViewBindings.findChildViewById(rootView, id);
      if (rvMusics == null) {
        break missingId;
      }

      id = R.id.tv_music_selected;
      AppCompatTextView tvMusicSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicSelected == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null, which is what lets every public field
      // be marked NonNull.
      return new DialogMusicParodyGenreBinding((ConstraintLayout) rootView, clMusicSelected,
          imgBack, ivMusicSelected, rvMusics, tvMusicSelected, tvTitle);
    }
    // getResourceName returns the full package:type/entry string, so the message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
