/*
 * Binds the fragment_user_login layout. It has a user avatar and name, a toolbar include and a
 * notification switch. It also has eight ConstraintLayout containers, each paired by name with an
 * icon, a NestedScrollView container and a bottom spacer view. inflate builds the tree and calls
 * bind, which resolves twenty-two ids in a fixed order. bind returns a binding only if all
 * twenty-two ids are present; otherwise it throws a NullPointerException naming the first id it
 * could not find. The binding only holds references, so reading or changing widget state, such as
 * the switch, goes straight to the views.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

/**
 * The private constructor leaves bind as the only way to get an instance. Once bind returns, every
 * public field is final and non-null.
 */
public final class FragmentUserLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContact;

  @NonNull
  public final ConstraintLayout clGuide;

  @NonNull
  public final ConstraintLayout clPackOfData;

  @NonNull
  public final ConstraintLayout clProfileRecord;

  @NonNull
  public final ConstraintLayout clRecentlyViewed;

  @NonNull
  public final ConstraintLayout clSavedRecording;

  @NonNull
  public final ConstraintLayout clSettingNotify;

  @NonNull
  public final ConstraintLayout clTermsPolicy;

  @NonNull
  public final AppCompatImageView imgContact;

  @NonNull
  public final AppCompatImageView imgGuide;

  @NonNull
  public final AppCompatImageView imgPackOfData;

  @NonNull
  public final AppCompatImageView imgProfileRecord;

  @NonNull
  public final AppCompatImageView imgRecentlyViewed;

  @NonNull
  public final AppCompatImageView imgSavedRecording;

  @NonNull
  public final AppCompatImageView imgSettingNotify;

  @NonNull
  public final AppCompatImageView imgTermsPolicy;

  @NonNull
  public final AppCompatImageView imgUserAvatar;

  @NonNull
  public final NestedScrollView nsContainer;

  /**
   * The binding keeps no copy of the switch state; its checked state is read from and written to
   * the SwitchCompat view itself.
   */
  @NonNull
  public final SwitchCompat switchSettingNotify;

  /**
   * toolbar is a nested ItemToolbarBinding, not a raw view, so the toolbar's inner views are
   * reached through its fields.
   */
  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final MaterialTextView tvUserName;

  /**
   * Typed as plain View, so only generic View operations are available on it without a cast.
   */
  @NonNull
  public final View viewBottomSpace;

  /**
   * Receives the twenty-two views and the root exactly as bind resolved them and performs no
   * checks itself.
   */
  private FragmentUserLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContact, @NonNull ConstraintLayout clGuide,
      @NonNull ConstraintLayout clPackOfData, @NonNull ConstraintLayout clProfileRecord,
      @NonNull ConstraintLayout clRecentlyViewed, @NonNull ConstraintLayout clSavedRecording,
      @NonNull ConstraintLayout clSettingNotify, @NonNull ConstraintLayout clTermsPolicy,
      @NonNull AppCompatImageView imgContact, @NonNull AppCompatImageView imgGuide,
      @NonNull AppCompatImageView imgPackOfData, @NonNull AppCompatImageView imgProfileRecord,
      @NonNull AppCompatImageView imgRecentlyViewed, @NonNull AppCompatImageView imgSavedRecording,
      @NonNull AppCompatImageView imgSettingNotify, @NonNull AppCompatImageView imgTermsPolicy,
      @NonNull AppCompatImageView imgUserAvatar, @NonNull NestedScrollView nsContainer,
      @NonNull SwitchCompat switchSettingNotify, @NonNull ItemToolbarBinding toolbar,
      @NonNull MaterialTextView tvUserName, @NonNull View viewBottomSpace) {
    this.rootView = rootView;
    this.clContact = clContact;
    this.clGuide = clGuide;
    this.clPackOfData = clPackOfData;
    this.clProfileRecord = clProfileRecord;
    this.clRecentlyViewed = clRecentlyViewed;
    this.clSavedRecording = clSavedRecording;
    this.clSettingNotify = clSettingNotify;
    this.clTermsPolicy = clTermsPolicy;
    this.imgContact = imgContact;
    this.imgGuide = imgGuide;
    this.imgPackOfData = imgPackOfData;
    this.imgProfileRecord = imgProfileRecord;
    this.imgRecentlyViewed = imgRecentlyViewed;
    this.imgSavedRecording = imgSavedRecording;
    this.imgSettingNotify = imgSettingNotify;
    this.imgTermsPolicy = imgTermsPolicy;
    this.imgUserAvatar = imgUserAvatar;
    this.nsContainer = nsContainer;
    this.switchSettingNotify = switchSettingNotify;
    this.toolbar = toolbar;
    this.tvUserName = tvUserName;
    this.viewBottomSpace = viewBottomSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root rather than the parent;
    // attaching happens below through addView, and bind always sees the real root.
    View root = inflater.inflate(R.layout.fragment_user_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // The lookups run in declaration order and stop at the first gap. With img_guide and
    // tv_userName both absent, the message names img_guide, and tv_userName is reported only on a
    // later call after img_guide exists.
    missingId: {
      id = R.id.cl_contact;
      ConstraintLayout clContact = ViewBindings.findChildViewById(rootView, id);
      if (clContact == null) {
        break missingId;
      }

      id = R.id.cl_guide;
      ConstraintLayout clGuide = ViewBindings.findChildViewById(rootView, id);
      if (clGuide == null) {
        break missingId;
      }

      id = R.id.cl_pack_of_data;
      ConstraintLayout clPackOfData = ViewBindings.findChildViewById(rootView, id);
      if (clPackOfData == null) {
        break missingId;
      }

      id = R.id.cl_profile_record;
      ConstraintLayout clProfileRecord = ViewBindings.findChildViewById(rootView, id);
      if (clProfileRecord == null) {
        break missingId;
      }

      id = R.id.cl_recently_viewed;
      ConstraintLayout clRecentlyViewed = ViewBindings.findChildViewById(rootView, id);
      if (clRecentlyViewed == null) {
        break missingId;
      }

      id = R.id.cl_saved_recording;
      ConstraintLayout clSavedRecording = ViewBindings.findChildViewById(rootView, id);
      if (clSavedRecording == null) {
        break missingId;
      }

      id = R.id.cl_setting_notify;
      ConstraintLayout clSettingNotify = ViewBindings.findChildViewById(rootView, id);
      if (clSettingNotify == null) {
        break missingId;
      }

      id = R.id.cl_terms_policy;
      ConstraintLayout clTermsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clTermsPolicy == null) {
        break missingId;
      }

      id = R.id.img_contact;
      AppCompatImageView imgContact = ViewBindings.findChildViewById(rootView, id);
      if (imgContact == null) {
        break missingId;
      }

      id = R.id.img_guide;
      AppCompatImageView imgGuide = ViewBindings.findChildViewById(rootView, id);
      if (imgGuide == null) {
        break missingId;
      }

      id = R.id.img_pack_of_data;
      AppCompatImageView imgPackOfData = ViewBindings.findChildViewById(rootView, id);
      if (imgPackOfData == null) {
        break missingId;
      }

      id = R.id.img_profile_record;
      AppCompatImageView imgProfileRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileRecord == null) {
        break missingId;
      }

      id = R.id.img_recently_viewed;
      AppCompatImageView imgRecentlyViewed = ViewBindings.findChildViewById(rootView, id);
      if (imgRecentlyViewed == null) {
        break missingId;
      }

      id = R.id.img_saved_recording;
      AppCompatImageView imgSavedRecording = ViewBindings.findChildViewById(rootView, id);
      if (imgSavedRecording == null) {
        break missingId;
      }

      id = R.id.img_setting_notify;
      AppCompatImageView imgSettingNotify = ViewBindings.findChildViewById(rootView, id);
      if (imgSettingNotify == null) {
        break missingId;
      }

      id = R.id.img_terms_policy;
      AppCompatImageView imgTermsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (imgTermsPolicy == null) {
        break missingId;
      }

      // img_userAvatar and tv_userName keep mixed case in their ids. R.id names must match the
      // layout exactly, or the lookup returns null and bind throws.
      id = R.id.img_userAvatar;
      AppCompatImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.ns_container;
      NestedScrollView nsContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsContainer == null) {
        break missingId;
      }

      id = R.id.switch_setting_notify;
      SwitchCompat switchSettingNotify = ViewBindings.findChildViewById(rootView, id);
      if (switchSettingNotify == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped only after the null check above, so ItemToolbarBinding.bind never receives null.
      ItemToolbarBinding bindtoolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.tv_userName;
      MaterialTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.view_bottom_space;
      View viewBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSpace == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The root must be a ConstraintLayout,
      // or the cast throws ClassCastException.
      return new FragmentUserLoginBinding((ConstraintLayout) rootView, clContact, clGuide,
          clPackOfData, clProfileRecord, clRecentlyViewed, clSavedRecording, clSettingNotify,
          clTermsPolicy, imgContact, imgGuide, imgPackOfData, imgProfileRecord, imgRecentlyViewed,
          imgSavedRecording, imgSettingNotify, imgTermsPolicy, imgUserAvatar, nsContainer,
          switchSettingNotify, bindtoolbar, tvUserName, viewBottomSpace);
    }
    // The message carries the full resource name, e.g. "vn.seldador.vtkara:id/cl_contact".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull return promise, so callers never see a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
