/*
 * Binds the item_history_search layout to two required children: an image view and a text view.
 * inflate builds the layout and hands its root to bind. bind looks up img_remove_search, then
 * tv_searchTag, and throws a NullPointerException naming the first one missing. It builds a
 * binding only when both exist and the root is a ConstraintLayout; any other root type makes the
 * cast throw a ClassCastException.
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

public final class ItemHistorySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgRemoveSearch;

  @NonNull
  public final AppCompatTextView tvSearchTag;

  private ItemHistorySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgRemoveSearch, @NonNull AppCompatTextView tvSearchTag) {
    this.rootView = rootView;
    this.imgRemoveSearch = imgRemoveSearch;
    this.tvSearchTag = tvSearchTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistorySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistorySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root. Attaching is left false
    // so the returned view is the layout root that bind needs.
    View root = inflater.inflate(R.layout.item_history_search, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistorySearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // img_remove_search is checked before tv_searchTag, so if both are missing the message names
      // img_remove_search.
      id = R.id.img_remove_search;
      AppCompatImageView imgRemoveSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveSearch == null) {
        break missingId;
      }

      id = R.id.tv_searchTag;
      AppCompatTextView tvSearchTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTag == null) {
        break missingId;
      }

      return new ItemHistorySearchBinding((ConstraintLayout) rootView, imgRemoveSearch,
          tvSearchTag);
    }
    // id holds the ID whose lookup failed; getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
