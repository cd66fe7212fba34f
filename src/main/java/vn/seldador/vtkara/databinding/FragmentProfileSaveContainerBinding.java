/*
 * Binds the fragment_profile_save_container layout: a tab strip, a ViewPager2 and an included
 * toolbar. The toolbar is held as its own ItemToolbarBinding rather than as a bare view. inflate
 * reads the layout and hands the root to bind, which resolves the ids in order and throws on the
 * first one that is absent. Because the binding is nested, the toolbar's children are reached
 * through the toolbar field's own members, not through fields of this class.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import vn.seldador.vtkara.R;

public final class FragmentProfileSaveContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tlSaveProfile;

  /**
   * Holds a binding over the included toolbar view, which bind builds from that view.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final ViewPager2 vpSaveProfile;

  private FragmentProfileSaveContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tlSaveProfile, @NonNull ItemToolbarBinding toolbar,
      @NonNull ViewPager2 vpSaveProfile) {
    this.rootView = rootView;
    this.tlSaveProfile = tlSaveProfile;
    this.toolbar = toolbar;
    this.vpSaveProfile = vpSaveProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSaveContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileSaveContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_profile_save_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileSaveContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tl_save_profile;
      TabLayout tlSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (tlSaveProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is first found as a plain View, so a missing include is reported here under
      // R.id.toolbar.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Passing the found view to ItemToolbarBinding.bind leaves the lookups of the toolbar's own
      // children to that call. It runs before vp_save_profile is checked, so if it throws, it does
      // so ahead of any report of a missing pager.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.vp_save_profile;
      ViewPager2 vpSaveProfile = ViewBindings.findChildViewById(rootView, id);
      if (vpSaveProfile == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root class throws ClassCastException
      // here.
      return new FragmentProfileSaveContainerBinding((ConstraintLayout) rootView, tlSaveProfile,
          binding_toolbar, vpSaveProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
