/*
 * Wraps activity_parody's root ConstraintLayout in a typed binding; with no bound children, bind
 * only rejects null and casts.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import vn.seldador.vtkara.R;

/**
 * Binding for activity_parody. It has no bound child; ParodyActivity puts its fragments into
 * fl_container.
 */
public final class ActivityParodyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityParodyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParodyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so nothing is attached and the caller must
    // place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false, so it only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_parody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParodyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new ActivityParodyBinding((ConstraintLayout) rootView);
  }
}
