/*
 * Binds the fragment_parody_share layout. It inflates a root view or accepts one, finds a fixed
 * set of child views by id below it, and stores them as typed final fields for callers. The two
 * inflate overloads differ only in whether a parent supplies layout params and receives the root,
 * and both end in bind. bind checks the ids in a set order, breaks out at the first lookup that
 * returns null and throws a NullPointerException naming that id. Only when every view is present
 * does it cast the root to ConstraintLayout and build the instance.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class FragmentParodyShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this is set once by bind from the matching id and is non-null on
   * any built instance.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView2;

  /**
   * btCancel and btShare are MaterialButton while btClose is an AppCompatImageButton. A layout
   * view of a different class fails with ClassCastException inside bind.
   */
  @NonNull
  public final MaterialButton btCancel;

  @NonNull
  public final AppCompatImageButton btClose;

  @NonNull
  public final MaterialButton btShare;

  @NonNull
  public final ConstraintLayout clControl;

  @NonNull
  public final ConstraintLayout clLocalShare;

  @NonNull
  public final ConstraintLayout clPublicShare;

  @NonNull
  public final ConstraintLayout clShare;

  /**
   * The two edit texts are kept as live widgets, so reading their text gives what is typed at the
   * time of the call, not a value captured at bind.
   */
  @NonNull
  public final AppCompatEditText etDescription;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final AppCompatImageView ivCover;

  /**
   * Exposes the SwitchCompat itself, so its checked state is read or set directly through this
   * reference.
   */
  @NonNull
  public final SwitchCompat switchLocalShare;

  @NonNull
  public final AppCompatTextView tvOptionAccess;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleOption;

  /**
   * Parameter order mirrors the call at the end of bind. Because many parameters share a type, a
   * reordering would still compile but would put views in the wrong fields.
   */
  private FragmentParodyShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView2, @NonNull MaterialButton btCancel,
      @NonNull AppCompatImageButton btClose, @NonNull MaterialButton btShare,
      @NonNull ConstraintLayout clControl, @NonNull ConstraintLayout clLocalShare,
      @NonNull ConstraintLayout clPublicShare, @NonNull ConstraintLayout clShare,
      @NonNull AppCompatEditText etDescription, @NonNull AppCompatEditText etName,
      @NonNull AppCompatImageView ivCover, @NonNull SwitchCompat switchLocalShare,
      @NonNull AppCompatTextView tvOptionAccess, @NonNull MaterialTextView tvTitle,
      @NonNull AppCompatTextView tvTitleOption) {
    this.rootView = rootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.btCancel = btCancel;
    this.btClose = btClose;
    this.btShare = btShare;
    this.clControl = clControl;
    this.clLocalShare = clLocalShare;
    this.clPublicShare = clPublicShare;
    this.clShare = clShare;
    this.etDescription = etDescription;
    this.etName = etName;
    this.ivCover = ivCover;
    this.switchLocalShare = switchLocalShare;
    this.tvOptionAccess = tvOptionAccess;
    this.tvTitle = tvTitle;
    this.tvTitleOption = tvTitleOption;
  }

  /**
   * Returns the root exactly as given to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach step.
   */
  @NonNull
  public static FragmentParodyShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParodyShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent without attaching, which gives the root layout params
    // from parent; attaching, if asked for, is done by addView afterwards. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_parody_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentParodyShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step writes id first, so a break carries the id whose lookup failed.
    missingId: {
      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      MaterialButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_close;
      AppCompatImageButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_share;
      MaterialButton btShare = ViewBindings.findChildViewById(rootView, id);
      if (btShare == null) {
        break missingId;
      }

      id = R.id.cl_control;
      ConstraintLayout clControl = ViewBindings.findChildViewById(rootView, id);
      if (clControl == null) {
        break missingId;
      }

      id = R.id.cl_local_share;
      ConstraintLayout clLocalShare = ViewBindings.findChildViewById(rootView, id);
      if (clLocalShare == null) {
        break missingId;
      }

      id = R.id.cl_public_share;
      ConstraintLayout clPublicShare = ViewBindings.findChildViewById(rootView, id);
      if (clPublicShare == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.et_description;
      AppCompatEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.switch_local_share;
      SwitchCompat switchLocalShare = ViewBindings.findChildViewById(rootView, id);
      if (switchLocalShare == null) {
        break missingId;
      }

      id = R.id.tv_option_access;
      AppCompatTextView tvOptionAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionAccess == null) {
        break missingId;
      }

      // The same R.id.tv_title is bound as an AppCompatTextView in FragmentParodyRecordBinding.
      // Ids are shared across the app, and here the view found must be a MaterialTextView.
      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_option;
      AppCompatTextView tvTitleOption = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleOption == null) {
        break missingId;
      }

      // Reached only after every lookup has passed; the cast of rootView fails with
      // ClassCastException if the layout root is any other class.
      return new FragmentParodyShareBinding((ConstraintLayout) rootView, appCompatImageView2,
          btCancel, btClose, btShare, clControl, clLocalShare, clPublicShare, clShare, etDescription,
          etName, ivCover, switchLocalShare, tvOptionAccess, tvTitle, tvTitleOption);
    }
    // Example: with et_name absent but et_description present, the block breaks at et_name, and
    // the message ends with that id's resource name, such as id/et_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
