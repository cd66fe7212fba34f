/*
 * Exposes the twelve child views of the dialog_option_control layout as typed fields: option and
 * song-info containers, images, a RecyclerView, four text views and a divider. A caller inflates
 * the layout or passes an existing root to bind. Either way bind checks each id in order and
 * constructs the binding only after every one resolves. The first failed lookup ends the search,
 * and a NullPointerException carries that id's resource name.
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

public final class DialogOptionControlBinding implements ViewBinding {
  /**
   * Returned by getRoot; the twelve public fields all hang below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  /**
   * The three ConstraintLayout fields are containers inside the root. Their own children are still
   * found by searching from the root, not from them.
   */
  @NonNull
  public final ConstraintLayout clAccessModifier;

  @NonNull
  public final ConstraintLayout clOptionContainer;

  @NonNull
  public final ConstraintLayout clSongInfo;

  @NonNull
  public final AppCompatImageView imgOption;

  @NonNull
  public final AppCompatImageView imgSongAvatar;

  @NonNull
  public final RecyclerView rvOption;

  @NonNull
  public final AppCompatTextView tvOptionAccess;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvTitleOption;

  /**
   * Typed as plain View, so any widget class with the view_line id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private DialogOptionControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView2,
      @NonNull ConstraintLayout clAccessModifier, @NonNull ConstraintLayout clOptionContainer,
      @NonNull ConstraintLayout clSongInfo, @NonNull AppCompatImageView imgOption,
      @NonNull AppCompatImageView imgSongAvatar, @NonNull RecyclerView rvOption,
      @NonNull AppCompatTextView tvOptionAccess, @NonNull AppCompatTextView tvSingerName,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvTitleOption,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.clAccessModifier = clAccessModifier;
    this.clOptionContainer = clOptionContainer;
    this.clSongInfo = clSongInfo;
    this.imgOption = imgOption;
    this.imgSongAvatar = imgSongAvatar;
    this.rvOption = rvOption;
    this.tvOptionAccess = tvOptionAccess;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvTitleOption = tvTitleOption;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOptionControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attach, so the root is returned detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOptionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the root view comes back from inflate. Attachment, when
    // asked for, happens through addView and requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_option_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOptionControlBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and each sets id first. If tv_singerName and view_line are
    // both missing, the block breaks at tv_singerName and the message names that id. The remaining
    // checks never run.
    missingId: {
      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.cl_accessModifier;
      ConstraintLayout clAccessModifier = ViewBindings.findChildViewById(rootView, id);
      if (clAccessModifier == null) {
        break missingId;
      }

      id = R.id.cl_option_container;
      ConstraintLayout clOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (clOptionContainer == null) {
        break missingId;
      }

      id = R.id.cl_songInfo;
      ConstraintLayout clSongInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSongInfo == null) {
        break missingId;
      }

      id = R.id.img_option;
      AppCompatImageView imgOption = ViewBindings.findChildViewById(rootView, id);
      if (imgOption == null) {
        break missingId;
      }

      id = R.id.img_songAvatar;
      AppCompatImageView imgSongAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgSongAvatar == null) {
        break missingId;
      }

      id = R.id.rv_option;
      // The RecyclerView is only located here; no adapter or layout manager is set on it.
      RecyclerView rvOption = ViewBindings.findChildViewById(rootView, id);
      if (rvOption == null) {
        break missingId;
      }

      id = R.id.tv_option_access;
      AppCompatTextView tvOptionAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionAccess == null) {
        break missingId;
      }

      id = R.id.tv_singerName;
      AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_title_option;
      AppCompatTextView tvTitleOption = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOption == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Because the target type is View, this lookup fails only when no descendant has the id,
      // never because of the widget's class.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Runs only after all twelve checks pass. The cast needs the layout's root to be a
      // ConstraintLayout, or ClassCastException is thrown.
      return new DialogOptionControlBinding((ConstraintLayout) rootView, appCompatImageView2,
          clAccessModifier, clOptionContainer, clSongInfo, imgOption, imgSongAvatar, rvOption,
          tvOptionAccess, tvSingerName, tvSongName, tvTitleOption, viewLine);
    }
    // Turns the numeric id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
