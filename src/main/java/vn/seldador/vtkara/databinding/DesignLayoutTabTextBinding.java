/*
 * Wraps the design_layout_tab_text layout, whose root is a single TextView with no looked-up
 * children, so the binding holds only that root. inflate creates the view, bind casts it, and
 * getRoot returns it typed as TextView.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.seldador.vtkara.R;

public final class DesignLayoutTabTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private DesignLayoutTabTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignLayoutTabTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignLayoutTabTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand means bind gets the TextView itself, not the
    // parent, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.design_layout_tab_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignLayoutTabTextBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView. A root of any other type
    // passes this check and fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DesignLayoutTabTextBinding((TextView) rootView);
  }
}
