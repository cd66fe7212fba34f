/*
 * Binds the fragment_feed_container layout, exposing its toolbar container, custom frame, back
 * image, feed tabs and pager as fields. inflate builds the layout and delegates to bind, which
 * returns a binding only after all five children are found under the root. The root itself is kept
 * private and returned by getRoot.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import vn.seldador.vtkara.R;

public final class FragmentFeedContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final FrameLayout flCustom;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final TabLayout tlFeed;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentFeedContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clToolbar, @NonNull FrameLayout flCustom,
      @NonNull AppCompatImageView imgBack, @NonNull TabLayout tlFeed,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.flCustom = flCustom;
    this.imgBack = imgBack;
    this.tlFeed = tlFeed;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root for that parent
    // while still returning the root itself. The explicit addView then does the attaching, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feed_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go cl_toolbar, fl_custom, img_back, tl_feed, viewPager. With cl_toolbar present and
    // fl_custom absent, the break leaves id equal to R.id.fl_custom and the remaining three are
    // skipped.
    missingId: {
      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.fl_custom;
      FrameLayout flCustom = ViewBindings.findChildViewById(rootView, id);
      if (flCustom == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tl_feed;
      TabLayout tlFeed = ViewBindings.findChildViewById(rootView, id);
      if (tlFeed == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast ties this binding to a ConstraintLayout root; a root of another class fails here
      // with ClassCastException.
      return new FragmentFeedContainerBinding((ConstraintLayout) rootView, clToolbar, flCustom,
          imgBack, tlFeed, viewPager);
    }
    // Reports the first missing view by resource name instead of by raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
