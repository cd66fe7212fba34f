/*
 * Binds activity_kara_record to its root ConstraintLayout and the image view with id img_root,
 * exposed as imgRoot. bind looks the image up below the root and throws, naming the id, if it is
 * absent, so a binding it returns never has a null imgRoot.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

/**
 * Binding for activity_kara_record: the blurred song image behind the karaoke fragments, which
 * KaraokeActivity puts into fl_container.
 */
public final class ActivityKaraRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor; it refers to the view instance found in the hierarchy, so changes
   * made through it show on screen.
   */
  @NonNull
  public final AppCompatImageView imgRoot;

  private ActivityKaraRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgRoot) {
    this.rootView = rootView;
    this.imgRoot = imgRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKaraRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKaraRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater only uses parent for layout params; the addView below does
    // the attaching when asked.
    View root = inflater.inflate(R.layout.activity_kara_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKaraRecordBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.img_root;
      // findChildViewById searches the children of rootView and returns null when none has this
      // id, which sends control to the error path.
      AppCompatImageView imgRoot = ViewBindings.findChildViewById(rootView, id);
      if (imgRoot == null) {
        break missingId;
      }

      return new ActivityKaraRecordBinding((ConstraintLayout) rootView, imgRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
