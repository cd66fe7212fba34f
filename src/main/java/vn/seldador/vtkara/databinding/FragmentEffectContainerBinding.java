/*
 * Gives typed access to the undo button, thumbnail bar, effect tab strip, title text and effect
 * pager of the fragment_effect_container layout, so callers need no id lookups. Both inflate
 * overloads build the layout and pass its root to bind. bind checks that every required child
 * exists and fills the final fields, so a returned object never holds a missing view. bind can
 * also be called on a root inflated elsewhere, and getRoot returns that same root.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.ui.parody.effect.thumb.OverlayThumbBarView;

public final class FragmentEffectContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btUndo;

  @NonNull
  public final OverlayThumbBarView thumbnail;

  @NonNull
  public final TabLayout tlEffect;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final ViewPager2 vpEffect;

  private FragmentEffectContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btUndo, @NonNull OverlayThumbBarView thumbnail,
      @NonNull TabLayout tlEffect, @NonNull MaterialTextView tvTitle, @NonNull ViewPager2 vpEffect) {
    this.rootView = rootView;
    this.btUndo = btUndo;
    this.thumbnail = thumbnail;
    this.tlEffect = tlEffect;
    this.tvTitle = tvTitle;
    this.vpEffect = vpEffect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEffectContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEffectContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching
    // stays false here and is done below, so bind always gets the layout's own root and never the
    // parent. When attachToParent is true the parent must be non-null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_effect_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEffectContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Views are checked in field order. If bt_undo is found but thumbnail is not, the block exits
    // with id still set to R.id.thumbnail, so the message below names that view and tl_effect,
    // tv_title and vp_effect are never looked up.
    missingId: {
      id = R.id.bt_undo;
      AppCompatImageButton btUndo = ViewBindings.findChildViewById(rootView, id);
      if (btUndo == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      OverlayThumbBarView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.tl_effect;
      TabLayout tlEffect = ViewBindings.findChildViewById(rootView, id);
      if (tlEffect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_effect;
      ViewPager2 vpEffect = ViewBindings.findChildViewById(rootView, id);
      if (vpEffect == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here
      // even when all five children were found.
      return new FragmentEffectContainerBinding((ConstraintLayout) rootView, btUndo, thumbnail,
          tlEffect, tvTitle, vpEffect);
    }
    // The numeric id is turned into its resource name so the failure says which layout element is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
