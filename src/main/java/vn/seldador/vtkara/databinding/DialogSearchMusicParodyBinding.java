/*
 * Binds the dialog_search_music_parody layout: a close button, a ConstraintLayout with an image
 * and a text view, a RecyclerView, and a search_view child held through its own holder. inflate
 * builds the tree and passes it to bind. bind resolves the six ids in order and wraps search_view
 * with ItemToolbarSearchBinding.bind. Everything is then stored in final fields through the
 * private constructor. The first id not found stops binding and is named in a
 * NullPointerException.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class DialogSearchMusicParodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btClose;

  @NonNull
  public final ConstraintLayout clMusicSelected;

  @NonNull
  public final AppCompatImageView ivMusicSelected;

  @NonNull
  public final RecyclerView rvMusics;

  @NonNull
  public final ItemToolbarSearchBinding searchView;

  @NonNull
  public final MaterialTextView tvMusicSelected;

  private DialogSearchMusicParodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btClose, @NonNull ConstraintLayout clMusicSelected,
      @NonNull AppCompatImageView ivMusicSelected, @NonNull RecyclerView rvMusics,
      @NonNull ItemToolbarSearchBinding searchView, @NonNull MaterialTextView tvMusicSelected) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.clMusicSelected = clMusicSelected;
    this.ivMusicSelected = ivMusicSelected;
    this.rvMusics = rvMusics;
    this.searchView = searchView;
    this.tvMusicSelected = tvMusicSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchMusicParodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchMusicParodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, and attachment happens below. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_search_music_parody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchMusicParodyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labelled block with id naming the absent view. Full
    // success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.bt_close;
      AppCompatImageButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      // clMusicSelected, ivMusicSelected and tvMusicSelected are bound as three independent
      // fields. bind checks only that each id exists somewhere under the root, not that the image
      // and text sit inside the panel.
      id = R.id.cl_music_selected;
      ConstraintLayout clMusicSelected = ViewBindings.findChildViewById(rootView, id);
      if (clMusicSelected == null) {
        break missingId;
      }

      id = R.id.iv_music_selected;
      AppCompatImageView ivMusicSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicSelected == null) {
        break missingId;
      }

      id = R.id.rv_musics;
      RecyclerView rvMusics = ViewBindings.findChildViewById(rootView, id);
      if (rvMusics == null) {
        break missingId;
      }

      id = R.id.search_view;
      // search_view is located as a plain View and converted with ItemToolbarSearchBinding.bind.
      // An exception from that call escapes as is and skips the missing-id message.
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      ItemToolbarSearchBinding binding_searchView = ItemToolbarSearchBinding.bind(searchView);

      // This is the last lookup. The lookups follow the fields' alphabetical order, so if both
      // rv_musics and tv_music_selected are absent, the error names rv_musics.
      id = R.id.tv_music_selected;
      MaterialTextView tvMusicSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicSelected == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. clMusicSelected is a
      // different ConstraintLayout found among the descendants.
      return new DialogSearchMusicParodyBinding((ConstraintLayout) rootView, btClose,
          clMusicSelected, ivMusicSelected, rvMusics, binding_searchView, tvMusicSelected);
    }
    // The failure path turns the recorded id into a readable resource name, such as
    // package:id/bt_close, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
