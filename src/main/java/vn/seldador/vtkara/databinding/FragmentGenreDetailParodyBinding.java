/*
 * Binds fragment_genre_detail_parody, exposing a cover image, a content list and a toolbar that is
 * wrapped in its own ItemToolbarBinding. inflate creates the layout and delegates to bind, which
 * finds each child under the root in order and returns the holder only if all are present.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class FragmentGenreDetailParodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ItemToolbarBinding toolbar;

  private FragmentGenreDetailParodyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCover, @NonNull RecyclerView rvContent,
      @NonNull ItemToolbarBinding toolbar) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenreDetailParodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenreDetailParodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_genre_detail_parody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenreDetailParodyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is iv_cover, rv_content, toolbar. A missing rv_content exits with id equal to
    // R.id.rv_content, and the toolbar is then neither looked up nor bound.
    missingId: {
      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is taken as a plain View because it is stored as a nested binding, not as a
      // widget field.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs only after the lookup succeeded. An exception it throws escapes
      // directly rather than through the missing-id message.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      // The cast requires a ConstraintLayout root; another root type fails here with
      // ClassCastException.
      return new FragmentGenreDetailParodyBinding((ConstraintLayout) rootView, ivCover, rvContent,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
