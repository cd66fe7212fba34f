/*
 * Builds an immutable set of typed references to the views of the fragment_profile_user layout,
 * either by inflating it or by binding a view tree that is already inflated. Both inflate
 * overloads delegate to bind, which looks up each required id in a fixed order. The private
 * constructor runs only once every lookup has succeeded. The first missing id ends the lookups and
 * is thrown as a NullPointerException that names it. Every field is final and set once, so a
 * binding reflects the views found at bind time.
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
import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class FragmentProfileUserBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is typed ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clFollower;

  @NonNull
  public final ConstraintLayout clFollowing;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final ConstraintLayout clViewCount;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgChangeAvatar;

  @NonNull
  public final AppCompatImageView imgEditNameProfile;

  @NonNull
  public final AppCompatImageView imgFollowUser;

  @NonNull
  public final AppCompatImageView imgShare;

  @NonNull
  public final AppCompatImageView imgUserAvatar;

  /**
   * Typed as plain View, so any view class at R.id.line satisfies the lookup; the other fields
   * require their declared class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TabLayout tlProfile;

  @NonNull
  public final MaterialTextView tvFollower;

  @NonNull
  public final MaterialTextView tvFollowerCount;

  @NonNull
  public final MaterialTextView tvFollowing;

  @NonNull
  public final MaterialTextView tvFollowingCount;

  @NonNull
  public final MaterialTextView tvUserName;

  @NonNull
  public final MaterialTextView tvViewCount;

  @NonNull
  public final MaterialTextView tvViewCountLabel;

  @NonNull
  public final ViewPager2 vpProfile;

  /**
   * Private, so a binding exists only after bind has found every view. The argument order matches
   * the field order and the call in bind, so reordering one means reordering the others.
   */
  private FragmentProfileUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFollower, @NonNull ConstraintLayout clFollowing,
      @NonNull ConstraintLayout clProfile, @NonNull ConstraintLayout clToolbar,
      @NonNull ConstraintLayout clViewCount, @NonNull FrameLayout flContainer,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgChangeAvatar,
      @NonNull AppCompatImageView imgEditNameProfile, @NonNull AppCompatImageView imgFollowUser,
      @NonNull AppCompatImageView imgShare, @NonNull AppCompatImageView imgUserAvatar,
      @NonNull View line, @NonNull TabLayout tlProfile, @NonNull MaterialTextView tvFollower,
      @NonNull MaterialTextView tvFollowerCount, @NonNull MaterialTextView tvFollowing,
      @NonNull MaterialTextView tvFollowingCount, @NonNull MaterialTextView tvUserName,
      @NonNull MaterialTextView tvViewCount, @NonNull MaterialTextView tvViewCountLabel,
      @NonNull ViewPager2 vpProfile) {
    this.rootView = rootView;
    this.clFollower = clFollower;
    this.clFollowing = clFollowing;
    this.clProfile = clProfile;
    this.clToolbar = clToolbar;
    this.clViewCount = clViewCount;
    this.flContainer = flContainer;
    this.imgBack = imgBack;
    this.imgChangeAvatar = imgChangeAvatar;
    this.imgEditNameProfile = imgEditNameProfile;
    this.imgFollowUser = imgFollowUser;
    this.imgShare = imgShare;
    this.imgUserAvatar = imgUserAvatar;
    this.line = line;
    this.tlProfile = tlProfile;
    this.tvFollower = tvFollower;
    this.tvFollowerCount = tvFollowerCount;
    this.tvFollowing = tvFollowing;
    this.tvFollowingCount = tvFollowingCount;
    this.tvUserName = tvUserName;
    this.tvViewCount = tvViewCount;
    this.tvViewCountLabel = tvViewCountLabel;
    this.vpProfile = vpProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root handed to the constructor, which is the same view that was inflated or
    // passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentProfileUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attachToParent is true, so inflate returns the layout's
    // own root, which bind needs, rather than the parent. The view is then added by hand, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileUserBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block and reports the id that was missing.
    int id;
    missingId: {
      // The ids are checked in this order, which decides what gets reported. For example, if both
      // cl_follower and vp_profile are missing, the block exits at cl_follower and the message
      // names it.
      id = R.id.cl_follower;
      // findChildViewById is generic, so its result is cast to ConstraintLayout at this
      // assignment. A view of another class at this id throws ClassCastException instead of
      // yielding null.
      ConstraintLayout clFollower = ViewBindings.findChildViewById(rootView, id);
      if (clFollower == null) {
        break missingId;
      }

      id = R.id.cl_following;
      ConstraintLayout clFollowing = ViewBindings.findChildViewById(rootView, id);
      if (clFollowing == null) {
        break missingId;
      }

      id = R.id.cl_profile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.cl_toolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      // The constants keep the layout's id spellings, as in cl_viewCount and tv_viewCount_Label,
      // so the ids in the XML must match these exactly.
      id = R.id.cl_viewCount;
      ConstraintLayout clViewCount = ViewBindings.findChildViewById(rootView, id);
      if (clViewCount == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_change_avatar;
      AppCompatImageView imgChangeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgChangeAvatar == null) {
        break missingId;
      }

      id = R.id.img_edit_name_profile;
      AppCompatImageView imgEditNameProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgEditNameProfile == null) {
        break missingId;
      }

      id = R.id.img_follow_user;
      AppCompatImageView imgFollowUser = ViewBindings.findChildViewById(rootView, id);
      if (imgFollowUser == null) {
        break missingId;
      }

      id = R.id.img_share;
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.img_userAvatar;
      AppCompatImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tl_profile;
      TabLayout tlProfile = ViewBindings.findChildViewById(rootView, id);
      if (tlProfile == null) {
        break missingId;
      }

      id = R.id.tv_follower;
      MaterialTextView tvFollower = ViewBindings.findChildViewById(rootView, id);
      if (tvFollower == null) {
        break missingId;
      }

      id = R.id.tv_followerCount;
      MaterialTextView tvFollowerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowerCount == null) {
        break missingId;
      }

      id = R.id.tv_following;
      MaterialTextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tv_followingCount;
      MaterialTextView tvFollowingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingCount == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      MaterialTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_viewCount;
      MaterialTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.tv_viewCount_Label;
      MaterialTextView tvViewCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCountLabel == null) {
        break missingId;
      }

      id = R.id.vp_profile;
      ViewPager2 vpProfile = ViewBindings.findChildViewById(rootView, id);
      if (vpProfile == null) {
        break missingId;
      }

      // Reached only when all 22 lookups returned non-null. The root cast happens here, after the
      // lookups, so a missing child is reported before a wrong root class.
      return new FragmentProfileUserBinding((ConstraintLayout) rootView, clFollower, clFollowing,
          clProfile, clToolbar, clViewCount, flContainer, imgBack, imgChangeAvatar,
          imgEditNameProfile, imgFollowUser, imgShare, imgUserAvatar, line, tlProfile, tvFollower,
          tvFollowerCount, tvFollowing, tvFollowingCount, tvUserName, tvViewCount, tvViewCountLabel,
          vpProfile);
    }
    // id still holds the id of the failed lookup. getResourceName turns it into package:type/entry
    // form, for example vn.seldador.vtkara:id/tv_userName when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
