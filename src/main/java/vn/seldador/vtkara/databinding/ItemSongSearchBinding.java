/*
 * Binds the item_song_search layout, whose root is the only view this class exposes, so bind does
 * no child lookups. inflate builds the layout and passes the root to bind.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import vn.seldador.vtkara.R;

public final class ItemSongSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemSongSearchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_song_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongSearchBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the parameter, and a non-ConstraintLayout root
    // fails at the cast on the next line.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemSongSearchBinding((ConstraintLayout) rootView);
  }
}
