/*
 * Builds and holds the item_song_access_modifier layout: two images and two texts under a
 * ConstraintLayout root, with img_option and tv_title_option sharing ids with the
 * item_option_control layout. The inflate overloads send the root to bind, which looks up
 * appCompatImageView2, the option image, the access text and the title text in that order. The
 * private constructor runs only after all four are found, and the first missing one raises a
 * NullPointerException naming its id.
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

public final class ItemSongAccessModifierBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Name matches the layout id appCompatImageView2 as written; bind finds it first, so it is the
   * one reported when several views are missing.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatImageView imgOption;

  /**
   * Text looked up under tv_option_access; it must be an AppCompatTextView or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView tvOptionAccess;

  @NonNull
  public final AppCompatTextView tvTitleOption;

  private ItemSongAccessModifierBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatImageView imgOption,
      @NonNull AppCompatTextView tvOptionAccess, @NonNull AppCompatTextView tvTitleOption) {
    this.rootView = rootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.imgOption = imgOption;
    this.tvOptionAccess = tvOptionAccess;
    this.tvTitleOption = tvTitleOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongAccessModifierBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongAccessModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the same root comes back whether or not it is attached; the parent
    // only shapes layout params.
    View root = inflater.inflate(R.layout.item_song_access_modifier, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongAccessModifierBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each lookup records its id first; a null result breaks out with id naming that view and
    // skips the return.
    missingId: {
      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.img_option;
      AppCompatImageView imgOption = ViewBindings.findChildViewById(rootView, id);
      if (imgOption == null) {
        break missingId;
      }

      id = R.id.tv_option_access;
      AppCompatTextView tvOptionAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionAccess == null) {
        break missingId;
      }

      id = R.id.tv_title_option;
      AppCompatTextView tvTitleOption = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOption == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root must be a ConstraintLayout for the cast.
      return new ItemSongAccessModifierBinding((ConstraintLayout) rootView, appCompatImageView2,
          imgOption, tvOptionAccess, tvTitleOption);
    }
    // For example, a missing tv_option_access yields a message ending in id/tv_option_access.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
