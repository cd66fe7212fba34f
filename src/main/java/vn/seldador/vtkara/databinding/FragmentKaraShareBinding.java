/*
 * Binds the views of the fragment_kara_share layout to typed, final fields, whether it is created
 * through the inflate overloads or by calling bind on an existing tree. bind looks up nineteen
 * required children in a fixed order and passes them with the root to the private constructor. The
 * first child that is missing ends the search with an exception that names it. The root is
 * reachable only through getRoot, since no public field refers to it.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.TagView.TagContainerLayout;

/**
 * Instances cannot change after creation: every field is final and is set only by the private
 * constructor, which only bind calls.
 */
public final class FragmentKaraShareBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatImageButton btClose;

  @NonNull
  public final MaterialButton btShare;

  @NonNull
  public final ConstraintLayout clDescription;

  @NonNull
  public final ConstraintLayout clLocalShare;

  @NonNull
  public final ConstraintLayout clPublicShare;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final AppCompatEditText etDescription;

  @NonNull
  public final AppCompatImageView imgOption;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivLocalShare;

  @NonNull
  public final SwitchCompat switchLocalShare;

  @NonNull
  public final TagContainerLayout tclShare;

  @NonNull
  public final AppCompatTextView tvLocalShare;

  @NonNull
  public final AppCompatTextView tvOptionAccess;

  @NonNull
  public final AppCompatTextView tvSinger;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleOption;

  /**
   * Receives views that bind has already checked as non-null, so it only stores them.
   */
  private FragmentKaraShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatImageButton btClose,
      @NonNull MaterialButton btShare, @NonNull ConstraintLayout clDescription,
      @NonNull ConstraintLayout clLocalShare, @NonNull ConstraintLayout clPublicShare,
      @NonNull ConstraintLayout clShare, @NonNull AppCompatEditText etDescription,
      @NonNull AppCompatImageView imgOption, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatImageView ivLocalShare, @NonNull SwitchCompat switchLocalShare,
      @NonNull TagContainerLayout tclShare, @NonNull AppCompatTextView tvLocalShare,
      @NonNull AppCompatTextView tvOptionAccess, @NonNull AppCompatTextView tvSinger,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleOption) {
    this.rootView = rootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.btClose = btClose;
    this.btShare = btShare;
    this.clDescription = clDescription;
    this.clLocalShare = clLocalShare;
    this.clPublicShare = clPublicShare;
    this.clShare = clShare;
    this.etDescription = etDescription;
    this.imgOption = imgOption;
    this.ivCover = ivCover;
    this.ivLocalShare = ivLocalShare;
    this.switchLocalShare = switchLocalShare;
    this.tclShare = tclShare;
    this.tvLocalShare = tvLocalShare;
    this.tvOptionAccess = tvOptionAccess;
    this.tvSinger = tvSinger;
    this.tvSongName = tvSongName;
    this.tvTitle = tvTitle;
    this.tvTitleOption = tvTitleOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKaraShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no container layout params are applied and
    // the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKaraShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off in this call, so the returned view is the layout's own root; the
    // parent is used only to create layout params.
    View root = inflater.inflate(R.layout.fragment_kara_share, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentKaraShareBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out with its id, which is then reported.
    int id;
    // Any failed lookup breaks out of this block to the error code below; a complete pass returns
    // from inside it.
    missingId: {
      // Setting id before each lookup keeps the missing view's id available after a break. For
      // example, if et_description is absent, the seven views before it resolve, id holds
      // R.id.et_description when the lookup returns null, and the break skips the remaining eleven
      // lookups.
      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.bt_close;
      AppCompatImageButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_share;
      MaterialButton btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.cl_description;
      ConstraintLayout clDescription = ViewBindings.findChildViewById(rootView, id);
      if (clDescription == null) {
        break missingId;
      }

      id = R.id.cl_local_share;
      ConstraintLayout clLocalShare = ViewBindings.findChildViewById(rootView, id);
      if (clLocalShare == null) {
        break missingId;
      }

      id = R.id.cl_public_share;
      ConstraintLayout clPublicShare = ViewBindings.findChildViewById(rootView, id);
      if (clPublicShare == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.et_description;
      AppCompatEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.img_option;
      AppCompatImageView imgOption = ViewBindings.findChildViewById(rootView, id);
      if (imgOption == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_local_share;
      AppCompatImageView ivLocalShare = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalShare == null) {
        break missingId;
      }

      id = R.id.switch_local_share;
      SwitchCompat switchLocalShare = ViewBindings.findChildViewById(rootView, id);
      if (switchLocalShare == null) {
        break missingId;
      }

      id = R.id.tcl_share;
      TagContainerLayout tclShare = ViewBindings.findChildViewById(rootView, id);
      if (tclShare == null) {
        break missingId;
      }

      id = R.id.tv_local_share;
      AppCompatTextView tvLocalShare = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalShare == null) {
        break missingId;
      }

      id = R.id.tv_option_access;
      AppCompatTextView tvOptionAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionAccess == null) {
        break missingId;
      }

      id = R.id.tv_singer;
      AppCompatTextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = R.id.tv_song_name;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_option;
      AppCompatTextView tvTitleOption = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOption == null) {
        break missingId;
      }

      // The root is cast only here, after all nineteen lookups have succeeded, so a root that is
      // not a ConstraintLayout fails with ClassCastException rather than with the missing-view
      // message.
      return new FragmentKaraShareBinding((ConstraintLayout) rootView, appCompatImageView2, btClose,
          btShare, clDescription, clLocalShare, clPublicShare, clShare, etDescription, imgOption,
          ivCover, ivLocalShare, switchLocalShare, tclShare, tvLocalShare, tvOptionAccess, tvSinger,
          tvSongName, tvTitle, tvTitleOption);
    }
    // Converts the numeric id held at the break into its package:type/entry resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never get a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
