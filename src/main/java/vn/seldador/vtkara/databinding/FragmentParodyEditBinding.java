/*
 * Binds the eighteen required views of the parody edit layout (buttons, containers, icons, labels,
 * a SurfaceView player and a ProgressCircleView) to public final fields of one object. inflate
 * builds the tree and passes its root to bind, which looks each child up by id in a fixed order.
 * The private constructor runs only once all eighteen are found. If one is absent, bind throws a
 * NullPointerException naming it, so callers can use every field without null checks. getRoot
 * returns the same root view, typed as ConstraintLayout.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.ProgressCircleView;

public final class FragmentParodyEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btBack;

  @NonNull
  public final MaterialButton btNext;

  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ConstraintLayout clEffect;

  @NonNull
  public final ConstraintLayout clExport;

  @NonNull
  public final ConstraintLayout clMusic;

  @NonNull
  public final ConstraintLayout clNext;

  @NonNull
  public final ConstraintLayout clText;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivEffect;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final AppCompatImageView ivPlayPause;

  @NonNull
  public final AppCompatImageView ivText;

  @NonNull
  public final ProgressCircleView pcvExport;

  @NonNull
  public final SurfaceView svPlayer;

  @NonNull
  public final MaterialTextView tvEffect;

  @NonNull
  public final MaterialTextView tvMusic;

  @NonNull
  public final MaterialTextView tvText;

  private FragmentParodyEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btBack, @NonNull MaterialButton btNext,
      @NonNull ConstraintLayout clControl, @NonNull ConstraintLayout clEffect,
      @NonNull ConstraintLayout clExport, @NonNull ConstraintLayout clMusic,
      @NonNull ConstraintLayout clNext, @NonNull ConstraintLayout clText,
      @NonNull FrameLayout flContainer, @NonNull AppCompatImageView ivEffect,
      @NonNull AppCompatImageView ivMusic, @NonNull AppCompatImageView ivPlayPause,
      @NonNull AppCompatImageView ivText, @NonNull ProgressCircleView pcvExport,
      @NonNull SurfaceView svPlayer, @NonNull MaterialTextView tvEffect,
      @NonNull MaterialTextView tvMusic, @NonNull MaterialTextView tvText) {
    this.rootView = rootView;
    this.btBack = btBack;
    this.btNext = btNext;
    this.clControl = clControl;
    this.clEffect = clEffect;
    this.clExport = clExport;
    this.clMusic = clMusic;
    this.clNext = clNext;
    this.clText = clText;
    this.flContainer = flContainer;
    this.ivEffect = ivEffect;
    this.ivMusic = ivMusic;
    this.ivPlayPause = ivPlayPause;
    this.ivText = ivText;
    this.pcvExport = pcvExport;
    this.svPlayer = svPlayer;
    this.tvEffect = tvEffect;
    this.tvMusic = tvMusic;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParodyEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached root with no parent; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParodyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent from adopting the view here, while a non-null parent still
    // gives the root matching layout params.
    View root = inflater.inflate(R.layout.fragment_parody_edit, parent, false);
    if (attachToParent) {
      // The view is added to the parent before bind runs, so if bind then throws, the partly
      // usable view stays attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParodyEditBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported below.
    int id;
    // Every null result breaks to the throw below, leaving id set to the first missing view in
    // lookup order; for example, if both cl_music and tv_text are absent, only cl_music is
    // reported.
    missingId: {
      id = R.id.bt_back;
      // The lookup searches the root's descendants, and its generic return is cast to the field's
      // type, so a view with this id but another class fails with ClassCastException.
      AppCompatImageView btBack = ViewBindings.findChildViewById(rootView, id);
      if (btBack == null) {
        break missingId;
      }

      id = R.id.bt_next;
      MaterialButton btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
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

      id = R.id.cl_export;
      ConstraintLayout clExport = ViewBindings.findChildViewById(rootView, id);
      if (clExport == null) {
        break missingId;
      }

      id = R.id.cl_music;
      ConstraintLayout clMusic = ViewBindings.findChildViewById(rootView, id);
      if (clMusic == null) {
        break missingId;
      }

      id = R.id.cl_next;
      ConstraintLayout clNext = ViewBindings.findChildViewById(rootView, id);
      if (clNext == null) {
        break missingId;
      }

      id = R.id.cl_text;
      ConstraintLayout clText = ViewBindings.findChildViewById(rootView, id);
      if (clText == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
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

      id = R.id.iv_play_pause;
      AppCompatImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_text;
      AppCompatImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      id = R.id.pcv_export;
      // ProgressCircleView is a project widget; a view with this id of any other class fails the
      // implicit cast on assignment.
      ProgressCircleView pcvExport = ViewBindings.findChildViewById(rootView, id);
      if (pcvExport == null) {
        break missingId;
      }

      id = R.id.sv_player;
      // The SurfaceView is only found here; nothing in this class touches its surface or its
      // lifecycle.
      SurfaceView svPlayer = ViewBindings.findChildViewById(rootView, id);
      if (svPlayer == null) {
        break missingId;
      }

      id = R.id.tv_effect;
      MaterialTextView tvEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvEffect == null) {
        break missingId;
      }

      id = R.id.tv_music;
      MaterialTextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_text;
      MaterialTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups are non-null; the root cast throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new FragmentParodyEditBinding((ConstraintLayout) rootView, btBack, btNext, clControl,
          clEffect, clExport, clMusic, clNext, clText, flContainer, ivEffect, ivMusic, ivPlayPause,
          ivText, pcvExport, svPlayer, tvEffect, tvMusic, tvText);
    }
    // Runs only after a break; it turns the numeric id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
