/*
 * Binds fragment_follower and exposes its avatar and back images, follow tabs, toolbar, singer
 * name text and pager. inflate produces the layout and hands the root to bind. bind requires all
 * six children and builds the immutable holder; otherwise it throws, naming the first child it
 * could not find. getRoot returns the ConstraintLayout root that bind cast.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import vn.seldador.vtkara.R;

public final class FragmentFollowerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final TabLayout tlFollow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvSingerName;

  @NonNull
  public final ViewPager2 vpFollow;

  private FragmentFollowerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatImageView imgBack,
      @NonNull TabLayout tlFollow, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvSingerName,
      @NonNull ViewPager2 vpFollow) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.imgBack = imgBack;
    this.tlFollow = tlFollow;
    this.toolbar = toolbar;
    this.tvSingerName = tvSingerName;
    this.vpFollow = vpFollow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching is done separately so
    // bind receives the layout root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_follower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The six lookups run in field order and stop at the first miss. For example, with img_avatar,
    // img_back and tl_follow present but toolbar missing, id ends as R.id.toolbar and
    // tv_singerName and vp_follow are never looked up.
    missingId: {
      id = R.id.img_avatar;
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tl_follow;
      TabLayout tlFollow = ViewBindings.findChildViewById(rootView, id);
      if (tlFollow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_singerName;
      AppCompatTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.vp_follow;
      ViewPager2 vpFollow = ViewBindings.findChildViewById(rootView, id);
      if (vpFollow == null) {
        break missingId;
      }

      // All six views are non-null by this point. The root must still be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new FragmentFollowerBinding((ConstraintLayout) rootView, imgAvatar, imgBack, tlFollow,
          toolbar, tvSingerName, vpFollow);
    }
    // The resource name makes the exception point at the layout element that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
