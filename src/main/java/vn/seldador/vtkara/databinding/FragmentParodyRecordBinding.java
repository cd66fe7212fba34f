/*
 * Wraps the view tree of the fragment_parody_record layout and exposes its named child views as
 * typed final fields, so callers can use them without their own lookups. Both inflate overloads
 * read the layout and end in bind. bind looks up each required id below the root in a fixed order,
 * stops at the first one that is absent and throws with that id's resource name, and otherwise
 * hands every found view to the private constructor. The root must be a ConstraintLayout for the
 * cast in bind to succeed. Instances hold nothing but these references and are built only through
 * bind.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.LineProgressView;
import vn.seldador.vtkara.widget.RecordButton.RecordButton;

/**
 * Holds references only and never queries the tree again, so the fields keep pointing at the views
 * found during bind.
 */
public final class FragmentParodyRecordBinding implements ViewBinding {
  /**
   * The inflated root, kept private and handed out by getRoot with the ConstraintLayout type
   * instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is filled by bind from the id of the same name in snake case, for
   * example btBack from bt_back. None is ever null on a built instance, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final AppCompatImageView btBack;

  @NonNull
  public final AppCompatImageView btDelete;

  @NonNull
  public final AppCompatImageView btDone;

  /**
   * Custom-typed fields such as this one come from the generic findChildViewById, so a layout view
   * of a different class fails with ClassCastException at the assignment inside bind.
   */
  @NonNull
  public final RecordButton btRecord;

  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ConstraintLayout clEffect;

  @NonNull
  public final ConstraintLayout clMusic;

  @NonNull
  public final ConstraintLayout clSwitchCamera;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final AppCompatImageView ivEffect;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final AppCompatImageView ivSwitchCamera;

  /**
   * Typed as a plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View mode;

  @NonNull
  public final LineProgressView progress;

  @NonNull
  public final TabLayout tlMode;

  @NonNull
  public final AppCompatTextView tvEffect;

  @NonNull
  public final MaterialTextView tvMusic;

  @NonNull
  public final AppCompatTextView tvSwitchCamera;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded. Many parameters share a type, so a
   * swapped argument in bind would still compile but put views in the wrong fields.
   */
  private FragmentParodyRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btBack, @NonNull AppCompatImageView btDelete,
      @NonNull AppCompatImageView btDone, @NonNull RecordButton btRecord,
      @NonNull ConstraintLayout clControl, @NonNull ConstraintLayout clEffect,
      @NonNull ConstraintLayout clMusic, @NonNull ConstraintLayout clSwitchCamera,
      @NonNull ConstraintLayout clToolbar, @NonNull FrameLayout flPreview,
      @NonNull AppCompatImageView ivEffect, @NonNull AppCompatImageView ivMusic,
      @NonNull AppCompatImageView ivSwitchCamera, @NonNull View mode,
      @NonNull LineProgressView progress, @NonNull TabLayout tlMode,
      @NonNull AppCompatTextView tvEffect, @NonNull MaterialTextView tvMusic,
      @NonNull AppCompatTextView tvSwitchCamera, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btDelete = btDelete;
    this.btDone = btDone;
    this.btRecord = btRecord;
    this.clControl = clControl;
    this.clEffect = clEffect;
    this.clMusic = clMusic;
    this.clSwitchCamera = clSwitchCamera;
    this.clToolbar = clToolbar;
    this.flPreview = flPreview;
    this.ivEffect = ivEffect;
    this.ivMusic = ivMusic;
    this.ivSwitchCamera = ivSwitchCamera;
    this.mode = mode;
    this.progress = progress;
    this.tlMode = tlMode;
    this.tvEffect = tvEffect;
    this.tvMusic = tvMusic;
    this.tvSwitchCamera = tvSwitchCamera;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root passed to bind; the covariant ConstraintLayout return type spares callers a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentParodyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentParodyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params that suit parent,
    // and the attach step is done separately below.
    View root = inflater.inflate(R.layout.fragment_parody_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentParodyRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before it searches, so a break leaves id holding the view that was not
    // found.
    missingId: {
      // The order of the checks decides which id is reported. If both bt_delete and tv_title are
      // absent, the block breaks at bt_delete and never reaches tv_title.
      id = R.id.bt_back;
      // findChildViewById searches the views below rootView rather than rootView itself, and it
      // returns null instead of throwing when no view has the id.
      AppCompatImageView btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      AppCompatImageView btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      id = R.id.bt_done;
      AppCompatImageView btDone = ViewBindings.findChildViewById(rootView, id);
      if (btDone == null) {
        break missingId;
      }

      id = R.id.bt_record;
      RecordButton btRecord = ViewBindings.findChildViewById(rootView, id);
      if (btRecord == null) {
        break missingId;
      }

      id = R.id.cl_control;
      ConstraintLayout clControl = ViewBindings.findChildViewById(rootView, id);
      if (clControl == null) {
        break missingId;
      }

      id = R.id.cl_effect;
      ConstraintLayout clEffect = ViewBindings.findChildViewById(rootView, id);
      if (clEffect == null) {
        break missingId;
      }

      id = R.id.cl_music;
      ConstraintLayout clMusic = ViewBindings.findChildViewById(rootView, id);
      if (clMusic == null) {
        break missingId;
      }

      id = R.id.cl_switch_camera;
      ConstraintLayout clSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (clSwitchCamera == null) {
        break missingId;
      }

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.fl_preview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      AppCompatImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_music;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      AppCompatImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.mode;
      View mode = ViewBindings.findChildViewById(rootView, id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.progress;
      LineProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tl_mode;
      TabLayout tlMode = ViewBindings.findChildViewById(rootView, id);
      if (tlMode == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      AppCompatTextView tvEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect == null) {
        break missingId;
      }

      id = R.id.tv_music;
      MaterialTextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_switch_camera;
      AppCompatTextView tvSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCamera == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above has succeeded; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentParodyRecordBinding((ConstraintLayout) rootView, btBack, btDelete, btDone,
          btRecord, clControl, clEffect, clMusic, clSwitchCamera, clToolbar, flPreview, ivEffect,
          ivMusic, ivSwitchCamera, mode, progress, tlMode, tvEffect, tvMusic, tvSwitchCamera,
          tvTitle);
    }
    // getResourceName turns the int id into its package:id/entry form, so a missing bt_done yields
    // a message ending in id/bt_done.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, not a resource exception, so code that
    // catches this case must name that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
