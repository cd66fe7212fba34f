/*
 * Binds the item_genre layout, whose root is a ConstraintLayout, to one required image view,
 * img_genre_avatar. inflate builds the layout and hands its root to bind. bind throws a
 * NullPointerException naming the view if it is missing, and a ClassCastException if the root is
 * not a ConstraintLayout.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class ItemGenreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgGenreAvatar;

  private ItemGenreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgGenreAvatar) {
    this.rootView = rootView;
    this.imgGenreAvatar = imgGenreAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attaching left false, inflate returns the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.item_genre, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, because addView is called unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGenreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_genre_avatar;
      AppCompatImageView imgGenreAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgGenreAvatar == null) {
        break missingId;
      }

      return new ItemGenreBinding((ConstraintLayout) rootView, imgGenreAvatar);
    }
    // Only a missing img_genre_avatar leads here; its resource name is used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
