/*
 * Binds dialog_kara_choose_image to its root and three ConstraintLayout children, cl_avatar,
 * cl_gallery and cl_take_photo. bind finds them one by one below the root, and the first absent id
 * ends the search with a NullPointerException that names it. Each lookup takes its type from the
 * variable it is assigned to, because findChildViewById is generic; a view with the right id but
 * another type fails with ClassCastException at that assignment.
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

import vn.seldador.vtkara.R;

/**
 * Binding for dialog_kara_choose_image: the three choices of a background image.
 */
public final class DialogKaraChooseImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAvatar;

  @NonNull
  public final ConstraintLayout clGallery;

  @NonNull
  public final ConstraintLayout clTakePhoto;

  /**
   * All three children are required; the constructor does no checks of its own and relies on bind
   * to pass non-null views.
   */
  private DialogKaraChooseImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAvatar, @NonNull ConstraintLayout clGallery,
      @NonNull ConstraintLayout clTakePhoto) {
    this.rootView = rootView;
    this.clAvatar = clAvatar;
    this.clGallery = clGallery;
    this.clTakePhoto = clTakePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKaraChooseImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKaraChooseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's XML layout params are resolved against parent when one is given, even though the
    // inflater does not attach it.
    View root = inflater.inflate(R.layout.dialog_kara_choose_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKaraChooseImageBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.cl_avatar;
      ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
      if (clAvatar == null) {
        break missingId;
      }

      id = R.id.cl_gallery;
      ConstraintLayout clGallery = ViewBindings.findChildViewById(rootView, id);
      if (clGallery == null) {
        break missingId;
      }

      // The last of the three checks, reached only when cl_avatar and cl_gallery both exist; a
      // layout lacking only cl_take_photo fails here.
      id = R.id.cl_take_photo;
      ConstraintLayout clTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (clTakePhoto == null) {
        break missingId;
      }

      return new DialogKaraChooseImageBinding((ConstraintLayout) rootView, clAvatar, clGallery,
          clTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
