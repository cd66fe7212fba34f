/*
 * Binds the item_categories layout, holding an image view and a text view under a ConstraintLayout
 * root. inflate creates the views and calls bind. bind resolves both children and either returns a
 * complete holder or throws a NullPointerException that names the missing id.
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

public final class ItemCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every view field here, this is public and final and is never null once construction has
   * succeeded.
   */
  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatTextView tvCategoryName;

  private ItemCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatTextView tvCategoryName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; when it is true, the root is added by hand and
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // The label gives one shared failure path; id always names the last lookup tried, so if only
    // tv_categoryName is absent, the message ends in id/tv_categoryName.
    missingId: {
      id = R.id.img_avatar;
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tv_categoryName;
      AppCompatTextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; any other root type throws
      // ClassCastException.
      return new ItemCategoriesBinding((ConstraintLayout) rootView, imgAvatar, tvCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is resolved only on failure, so a successful bind never touches Resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
