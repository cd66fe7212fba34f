/*
 * Binds the dialog_parody_choose_music layout, whose root holds buttons, text labels and a
 * selected-music block. It also holds three included sub-layouts, which are exposed as nested
 * binding objects rather than raw views. Every path goes through bind. bind finds each child by id
 * in a fixed order and wraps the included sub-layouts with their own binding classes' bind. It
 * builds this object only when all thirteen lookups succeed, and otherwise throws naming the first
 * id not found.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class DialogParodyChooseMusicBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; every public field refers to a view or nested binding below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btClose;

  @NonNull
  public final AppCompatButton btRemoveMusic;

  @NonNull
  public final ConstraintLayout clMusicSelected;

  @NonNull
  public final AppCompatImageView ivMusicSelected;

  /**
   * layoutGenres and layoutMusics share the type ItemRvContentBinding, so each gives the same set
   * of fields over a different instance of that included layout.
   */
  @NonNull
  public final ItemRvContentBinding layoutGenres;

  @NonNull
  public final ItemRvContentBinding layoutMusics;

  @NonNull
  public final View line;

  /**
   * A nested binding over the search_view subtree, not the view itself; its members are reached
   * through this object.
   */
  @NonNull
  public final ItemToolbarSearchBinding searchView;

  @NonNull
  public final AppCompatTextView tvLabelGenre;

  @NonNull
  public final AppCompatTextView tvLabelSuggest;

  @NonNull
  public final MaterialTextView tvMusicCurrentLabel;

  @NonNull
  public final MaterialTextView tvMusicSelected;

  @NonNull
  public final AppCompatTextView tvMusiclabel;

  private DialogParodyChooseMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btClose, @NonNull AppCompatButton btRemoveMusic,
      @NonNull ConstraintLayout clMusicSelected, @NonNull AppCompatImageView ivMusicSelected,
      @NonNull ItemRvContentBinding layoutGenres, @NonNull ItemRvContentBinding layoutMusics,
      @NonNull View line, @NonNull ItemToolbarSearchBinding searchView,
      @NonNull AppCompatTextView tvLabelGenre, @NonNull AppCompatTextView tvLabelSuggest,
      @NonNull MaterialTextView tvMusicCurrentLabel, @NonNull MaterialTextView tvMusicSelected,
      @NonNull AppCompatTextView tvMusiclabel) {
    this.rootView = rootView;
    this.btClose = btClose;
    this.btRemoveMusic = btRemoveMusic;
    this.clMusicSelected = clMusicSelected;
    this.ivMusicSelected = ivMusicSelected;
    this.layoutGenres = layoutGenres;
    this.layoutMusics = layoutMusics;
    this.line = line;
    this.searchView = searchView;
    this.tvLabelGenre = tvLabelGenre;
    this.tvLabelSuggest = tvLabelSuggest;
    this.tvMusicCurrentLabel = tvMusicCurrentLabel;
    this.tvMusicSelected = tvMusicSelected;
    this.tvMusiclabel = tvMusiclabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogParodyChooseMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller handles attaching the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogParodyChooseMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate hands back the layout's root for bind. When attachToParent
    // is true the root is added afterward with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_parody_choose_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogParodyChooseMusicBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block skips construction and leaves id set to the lookup that
    // failed. For example, a missing bt_close ends the search at once, even if later ids are
    // missing too.
    missingId: {
      id = R.id.bt_close;
      AppCompatImageButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_remove_music;
      AppCompatButton btRemoveMusic = ViewBindings.findChildViewById(rootView, id);
      if (btRemoveMusic == null) {
        break missingId;
      }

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

      id = R.id.layout_genres;
      // Found as a plain View because the value stored is not this view but the binding built from
      // it on the next step.
      View layoutGenres = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenres == null) {
        break missingId;
      }
      // Wraps the included view with ItemRvContentBinding.bind. The null check above runs first,
      // so bind is never given null for this id.
      ItemRvContentBinding binding_layoutGenres = ItemRvContentBinding.bind(layoutGenres);

      id = R.id.layout_musics;
      View layoutMusics = ViewBindings.findChildViewById(rootView, id);
      if (layoutMusics == null) {
        break missingId;
      }
      // A second ItemRvContentBinding, built from a different view, so the two nested bindings
      // refer to separate subtrees.
      ItemRvContentBinding binding_layoutMusics = ItemRvContentBinding.bind(layoutMusics);

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      // Same pattern as the two layouts above, using ItemToolbarSearchBinding to wrap the
      // search_view subtree.
      ItemToolbarSearchBinding binding_searchView = ItemToolbarSearchBinding.bind(searchView);

      id = R.id.tv_label_genre;
      AppCompatTextView tvLabelGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelGenre == null) {
        break missingId;
      }

      id = R.id.tv_label_suggest;
      AppCompatTextView tvLabelSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelSuggest == null) {
        break missingId;
      }

      id = R.id.tv_music_current_label;
      MaterialTextView tvMusicCurrentLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicCurrentLabel == null) {
        break missingId;
      }

      id = R.id.tv_music_selected;
      MaterialTextView tvMusicSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicSelected == null) {
        break missingId;
      }

      id = R.id.tv_musiclabel;
      AppCompatTextView tvMusiclabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMusiclabel == null) {
        break missingId;
      }

      // The three nested bindings are passed in place of their raw views. The cast requires the
      // bound root to be a ConstraintLayout.
      return new DialogParodyChooseMusicBinding((ConstraintLayout) rootView, btClose,
          btRemoveMusic, clMusicSelected, ivMusicSelected, binding_layoutGenres,
          binding_layoutMusics, line, binding_searchView, tvLabelGenre, tvLabelSuggest,
          tvMusicCurrentLabel, tvMusicSelected, tvMusiclabel);
    }
    // getResourceName yields the id's full package:type/entry name, giving the exception a
    // readable target.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
