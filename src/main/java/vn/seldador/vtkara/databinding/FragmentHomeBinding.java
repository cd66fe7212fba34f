/*
 * Binds the home fragment layout to typed fields. `inflate` builds the view tree from
 * `R.layout.fragment_home` and hands its root to `bind`, and `bind` can also be called directly on
 * a tree inflated elsewhere. `bind` finds eight child views by ID and passes them, with the root,
 * to the private constructor. Every field is final and set once, so a binding reflects the tree it
 * was built from and is not refreshed if views in that tree are later replaced.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import vn.seldador.vtkara.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and exposed only through `getRoot`. It is typed as
   * `ConstraintLayout` because `bind` casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFeed;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgNotification;

  @NonNull
  public final AppCompatImageView imgPersonalPage;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final TabLayout tlHome;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 vpHome;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFeed, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgNotification, @NonNull AppCompatImageView imgPersonalPage,
      @NonNull AppCompatImageView imgSearch, @NonNull TabLayout tlHome, @NonNull Toolbar toolbar,
      @NonNull ViewPager2 vpHome) {
    this.rootView = rootView;
    this.clFeed = clFeed;
    this.imgBack = imgBack;
    this.imgNotification = imgNotification;
    this.imgPersonalPage = imgPersonalPage;
    this.imgSearch = imgSearch;
    this.tlHome = tlHome;
    this.toolbar = toolbar;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take the root's layout params from, and
    // the new tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `attachToRoot` is always false here, so the parent only supplies layout params. Attaching is
    // done separately below and only when `attachToParent` is true, which then requires a non-null
    // parent, since `addView` is called on it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and its ID is reported.
    int id;
    // Labeled block: each lookup stores its ID in `id` before searching. When a `break` exits the
    // block, `id` still names the view that was not found, and the code after the block reports
    // it. Reaching the end of the block returns the binding instead.
    missingId: {
      id = R.id.cl_feed;
      ConstraintLayout clFeed = ViewBindings.findChildViewById(rootView, id);
      if (clFeed == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_notification;
      AppCompatImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.img_personal_page;
      AppCompatImageView imgPersonalPage = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonalPage == null) {
        break missingId;
      }

      id = R.id.img_search;
      AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.tl_home;
      TabLayout tlHome = ViewBindings.findChildViewById(rootView, id);
      if (tlHome == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_home;
      ViewPager2 vpHome = ViewBindings.findChildViewById(rootView, id);
      if (vpHome == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, clFeed, imgBack, imgNotification,
          imgPersonalPage, imgSearch, tlHome, toolbar, vpHome);
    }
    // `getResourceName` gives the full package:type/entry form, so a missing tab layout is
    // reported as "Missing required view with ID: vn.seldador.vtkara:id/tl_home".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
