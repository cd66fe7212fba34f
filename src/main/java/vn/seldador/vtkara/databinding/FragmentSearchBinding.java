/*
 * Inflates or wraps the fragment_search layout into an immutable holder of typed references to its
 * root and 17 child views. These include an edit field, image views, containers, a scroll view,
 * four RecyclerViews and text views. Both inflate overloads end in bind, which checks each id in a
 * fixed order. At the first absent id it leaves the labeled block and throws a
 * NullPointerException naming that id. The private constructor runs only after every lookup has
 * succeeded.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Exposed through getRoot and typed ConstraintLayout because bind casts the root view to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final ConstraintLayout clEdtSearch;

  @NonNull
  public final ConstraintLayout clNotFound;

  @NonNull
  public final ConstraintLayout clSongs;

  @NonNull
  public final ConstraintLayout clUsers;

  /**
   * Typed AppCompatEditText, so the view at R.id.edt_search must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final AppCompatImageView imgIconNotFound;

  @NonNull
  public final NestedScrollView nsHistory;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSearchTrending;

  @NonNull
  public final RecyclerView rvSongs;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final AppCompatTextView tvHistoryHeader;

  @NonNull
  public final AppCompatTextView tvNotFound;

  @NonNull
  public final AppCompatTextView tvSongHeader;

  @NonNull
  public final AppCompatTextView tvTrendingHeader;

  @NonNull
  public final AppCompatTextView tvUserHeader;

  /**
   * Private, and its parameters follow the field order. Several share a type, such as the four
   * RecyclerViews, so swapping arguments in the call in bind would compile yet bind the wrong
   * views.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnBack, @NonNull ConstraintLayout clEdtSearch,
      @NonNull ConstraintLayout clNotFound, @NonNull ConstraintLayout clSongs,
      @NonNull ConstraintLayout clUsers, @NonNull AppCompatEditText edtSearch,
      @NonNull AppCompatImageView imgIconNotFound, @NonNull NestedScrollView nsHistory,
      @NonNull RecyclerView rvHistory, @NonNull RecyclerView rvSearchTrending,
      @NonNull RecyclerView rvSongs, @NonNull RecyclerView rvUsers,
      @NonNull AppCompatTextView tvHistoryHeader, @NonNull AppCompatTextView tvNotFound,
      @NonNull AppCompatTextView tvSongHeader, @NonNull AppCompatTextView tvTrendingHeader,
      @NonNull AppCompatTextView tvUserHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.clEdtSearch = clEdtSearch;
    this.clNotFound = clNotFound;
    this.clSongs = clSongs;
    this.clUsers = clUsers;
    this.edtSearch = edtSearch;
    this.imgIconNotFound = imgIconNotFound;
    this.nsHistory = nsHistory;
    this.rvHistory = rvHistory;
    this.rvSearchTrending = rvSearchTrending;
    this.rvSongs = rvSongs;
    this.rvUsers = rvUsers;
    this.tvHistoryHeader = tvHistoryHeader;
    this.tvNotFound = tvNotFound;
    this.tvSongHeader = tvSongHeader;
    this.tvTrendingHeader = tvTrendingHeader;
    this.tvUserHeader = tvUserHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Attach false makes
    // inflate return the root itself, which bind needs, and the view is added afterwards only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block and reports the id that was missing.
    int id;
    missingId: {
      // The order of these lookups decides the reported id. With both btn_back and tv_user_header
      // absent, the block exits at btn_back and tv_user_header is never checked.
      id = R.id.btn_back;
      AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cl_edt_search;
      ConstraintLayout clEdtSearch = ViewBindings.findChildViewById(rootView, id);
      if (clEdtSearch == null) {
        break missingId;
      }

      id = R.id.cl_not_found;
      ConstraintLayout clNotFound = ViewBindings.findChildViewById(rootView, id);
      if (clNotFound == null) {
        break missingId;
      }

      // R.id.cl_Songs follows the casing of the id in the layout, as do ns_History and cl_Users.
      // Changing that spelling in the XML changes the constant this line needs.
      id = R.id.cl_Songs;
      ConstraintLayout clSongs = ViewBindings.findChildViewById(rootView, id);
      if (clSongs == null) {
        break missingId;
      }

      id = R.id.cl_Users;
      ConstraintLayout clUsers = ViewBindings.findChildViewById(rootView, id);
      if (clUsers == null) {
        break missingId;
      }

      id = R.id.edt_search;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_icon_not_found;
      AppCompatImageView imgIconNotFound = ViewBindings.findChildViewById(rootView, id);
      if (imgIconNotFound == null) {
        break missingId;
      }

      id = R.id.ns_History;
      NestedScrollView nsHistory = ViewBindings.findChildViewById(rootView, id);
      if (nsHistory == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_searchTrending;
      RecyclerView rvSearchTrending = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchTrending == null) {
        break missingId;
      }

      id = R.id.rv_songs;
      RecyclerView rvSongs = ViewBindings.findChildViewById(rootView, id);
      if (rvSongs == null) {
        break missingId;
      }

      id = R.id.rv_users;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.tv_history_header;
      AppCompatTextView tvHistoryHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryHeader == null) {
        break missingId;
      }

      id = R.id.tv_not_found;
      AppCompatTextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      id = R.id.tv_song_header;
      AppCompatTextView tvSongHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSongHeader == null) {
        break missingId;
      }

      id = R.id.tv_trending_header;
      AppCompatTextView tvTrendingHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTrendingHeader == null) {
        break missingId;
      }

      id = R.id.tv_user_header;
      AppCompatTextView tvUserHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvUserHeader == null) {
        break missingId;
      }

      // Reached only when all 17 lookups returned non-null. The cast of rootView happens here, so
      // a wrong root class is detected only after every child was found.
      return new FragmentSearchBinding((ConstraintLayout) rootView, btnBack, clEdtSearch, clNotFound,
          clSongs, clUsers, edtSearch, imgIconNotFound, nsHistory, rvHistory, rvSearchTrending,
          rvSongs, rvUsers, tvHistoryHeader, tvNotFound, tvSongHeader, tvTrendingHeader,
          tvUserHeader);
    }
    // id holds the failed lookup's id. getResourceName turns it into package:type/entry form, for
    // example vn.seldador.vtkara:id/edt_search when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
