/*
 * Builds and holds the views of the item_option_control layout: one option image and one title
 * text under a ConstraintLayout root. Inflation goes through bind, which checks that both children
 * exist before the private constructor runs, so a built instance never holds a null view. A
 * missing child raises a NullPointerException naming its id.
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

public final class ItemOptionControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup assigns the found view to this type, so a view with this id but of another class
   * fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imgOption;

  @NonNull
  public final AppCompatTextView tvTitleOption;

  private ItemOptionControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgOption, @NonNull AppCompatTextView tvTitleOption) {
    this.rootView = rootView;
    this.imgOption = imgOption;
    this.tvTitleOption = tvTitleOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, which lets the optional addView below decide; a null parent with
    // a true flag throws at addView.
    View root = inflater.inflate(R.layout.item_option_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionControlBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run image first, then title, and the first null breaks out with id set to that view.
    missingId: {
      id = R.id.img_option;
      AppCompatImageView imgOption = ViewBindings.findChildViewById(rootView, id);
      if (imgOption == null) {
        break missingId;
      }

      id = R.id.tv_title_option;
      AppCompatTextView tvTitleOption = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOption == null) {
        break missingId;
      }

      // Runs only when both lookups succeeded; the root must be a ConstraintLayout for the cast to
      // work.
      return new ItemOptionControlBinding((ConstraintLayout) rootView, imgOption, tvTitleOption);
    }
    // For example, a missing tv_title_option gives a message ending in id/tv_title_option.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
