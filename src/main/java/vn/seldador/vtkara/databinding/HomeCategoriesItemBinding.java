/*
 * Binds the home_categories_item layout to seven typed child views under a ConstraintLayout root,
 * among them a header layout, two images, a NestedScrollableHost, a RecyclerView and two text
 * views. The inflate overloads create the tree and delegate to bind. bind looks up each child in
 * declaration order and builds the object only when every lookup succeeds. The first missing id
 * ends the search and is reported by resource name.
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

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.NestedScrollableHost;

public final class HomeCategoriesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeaderItem;

  @NonNull
  public final AppCompatImageView imgTitle;

  @NonNull
  public final AppCompatImageView ivRightRow;

  @NonNull
  public final NestedScrollableHost nshContent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvViewall;

  /**
   * Private so that bind is the only way to get an instance, which keeps every public field
   * non-null. The fields are final and are set exactly once here.
   */
  private HomeCategoriesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHeaderItem, @NonNull AppCompatImageView imgTitle,
      @NonNull AppCompatImageView ivRightRow, @NonNull NestedScrollableHost nshContent,
      @NonNull RecyclerView rvContent, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvViewall) {
    this.rootView = rootView;
    this.clHeaderItem = clHeaderItem;
    this.imgTitle = imgTitle;
    this.ivRightRow = ivRightRow;
    this.nshContent = nshContent;
    this.rvContent = rvContent;
    this.tvTitle = tvTitle;
    this.tvViewall = tvViewall;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCategoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToParent is honoured by the addView call
    // below, which requires a non-null parent when it is true.
    View root = inflater.inflate(R.layout.home_categories_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCategoriesItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource id in id before searching. For example, if img_title is
    // missing, the block exits at the second check with id equal to R.id.img_title, and the later
    // five lookups never run.
    missingId: {
      id = R.id.cl_header_item;
      ConstraintLayout clHeaderItem = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderItem == null) {
        break missingId;
      }

      id = R.id.img_title;
      // findChildViewById is generic, so the type is cast on assignment; a view of another class
      // under this id throws ClassCastException here rather than returning null.
      AppCompatImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.iv_right_row;
      AppCompatImageView ivRightRow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightRow == null) {
        break missingId;
      }

      id = R.id.nsh_content;
      // NestedScrollableHost is a project class, so the layout must declare exactly that class
      // under nsh_content for this assignment to succeed.
      NestedScrollableHost nshContent = ViewBindings.findChildViewById(rootView, id);
      if (nshContent == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_viewall;
      AppCompatTextView tvViewall = ViewBindings.findChildViewById(rootView, id);
      if (tvViewall == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view that is not a ConstraintLayout throws
      // ClassCastException.
      return new HomeCategoriesItemBinding((ConstraintLayout) rootView, clHeaderItem, imgTitle,
          ivRightRow, nshContent, rvContent, tvTitle, tvViewall);
    }
    // getResourceName yields package:type/entry, for example "vn.seldador.vtkara:id/tv_viewall".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for every missing view, so callers cannot tell from the
    // exception type which child failed; only the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
