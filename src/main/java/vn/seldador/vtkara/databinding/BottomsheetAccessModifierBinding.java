/*
 * Wraps the bottomsheet_access_modifier layout so callers reach its private and public option
 * views through typed final fields instead of repeated view lookups. Either inflate overload
 * creates the layout and hands its root to bind. bind looks up all ten child views in a fixed
 * order and builds the binding only when every one exists; otherwise it throws with the first
 * missing id. getRoot returns the ConstraintLayout root, and no field changes after construction.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class BottomsheetAccessModifierBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout because
   * bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnPrivate;

  @NonNull
  public final AppCompatImageView btnPublic;

  @NonNull
  public final ConstraintLayout clPrivate;

  @NonNull
  public final ConstraintLayout clPublic;

  @NonNull
  public final AppCompatImageView imgPrivate;

  @NonNull
  public final AppCompatImageView imgPublic;

  @NonNull
  public final AppCompatTextView tvPrivate;

  @NonNull
  public final AppCompatTextView tvPrivateDescript;

  @NonNull
  public final AppCompatTextView tvPublic;

  @NonNull
  public final AppCompatTextView tvPublicDescript;

  /**
   * Only bind calls this, after every lookup has succeeded, so a caller never sees a binding with
   * a null field.
   */
  private BottomsheetAccessModifierBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnPrivate, @NonNull AppCompatImageView btnPublic,
      @NonNull ConstraintLayout clPrivate, @NonNull ConstraintLayout clPublic,
      @NonNull AppCompatImageView imgPrivate, @NonNull AppCompatImageView imgPublic,
      @NonNull AppCompatTextView tvPrivate, @NonNull AppCompatTextView tvPrivateDescript,
      @NonNull AppCompatTextView tvPublic, @NonNull AppCompatTextView tvPublicDescript) {
    this.rootView = rootView;
    this.btnPrivate = btnPrivate;
    this.btnPublic = btnPublic;
    this.clPrivate = clPrivate;
    this.clPublic = clPublic;
    this.imgPrivate = imgPrivate;
    this.imgPublic = imgPublic;
    this.tvPrivate = tvPrivate;
    this.tvPrivateDescript = tvPrivateDescript;
    this.tvPublic = tvPublic;
    this.tvPublicDescript = tvPublicDescript;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetAccessModifierBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetAccessModifierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new layout root rather than the parent, while
    // a non-null parent still supplies layout params. The root is then added by hand, so bind
    // always receives the layout root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_access_modifier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetAccessModifierBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after a break it still
    // holds the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.btn_private;
      // findChildViewById searches only below the root. A null here leaves the block at once, and
      // the later views are never looked up.
      AppCompatImageView btnPrivate = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivate == null) {
        break missingId;
      }

      id = R.id.btn_public;
      AppCompatImageView btnPublic = ViewBindings.findChildViewById(rootView, id);
      if (btnPublic == null) {
        break missingId;
      }

      id = R.id.cl_private;
      ConstraintLayout clPrivate = ViewBindings.findChildViewById(rootView, id);
      if (clPrivate == null) {
        break missingId;
      }

      id = R.id.cl_public;
      ConstraintLayout clPublic = ViewBindings.findChildViewById(rootView, id);
      if (clPublic == null) {
        break missingId;
      }

      id = R.id.img_private;
      AppCompatImageView imgPrivate = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivate == null) {
        break missingId;
      }

      id = R.id.img_public;
      AppCompatImageView imgPublic = ViewBindings.findChildViewById(rootView, id);
      if (imgPublic == null) {
        break missingId;
      }

      id = R.id.tv_private;
      AppCompatTextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      id = R.id.tv_private_descript;
      AppCompatTextView tvPrivateDescript = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateDescript == null) {
        break missingId;
      }

      id = R.id.tv_public;
      AppCompatTextView tvPublic = ViewBindings.findChildViewById(rootView, id);
      if (tvPublic == null) {
        break missingId;
      }

      id = R.id.tv_public_descript;
      AppCompatTextView tvPublicDescript = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicDescript == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new BottomsheetAccessModifierBinding((ConstraintLayout) rootView, btnPrivate,
          btnPublic, clPrivate, clPublic, imgPrivate, imgPublic, tvPrivate, tvPrivateDescript,
          tvPublic, tvPublicDescript);
    }
    // Example: if btn_private is found but btn_public is not, id is still R.id.btn_public, and
    // getResourceName yields its full package:id/btn_public name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
