/*
 * Binds the rv_lyric_item_left layout, whose only required child is the lyric text view tv. Both
 * inflate overloads end in bind, which throws naming tv if it is absent.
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
import vn.seldador.vtkara.widget.LyricView.RangedTextView;

/**
 * Binding for rv_lyric_item_left: a left-aligned lyric line. clRoot and the root are the same
 * ConstraintLayout object.
 */
public final class RvLyricItemLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RangedTextView tv;

  private RvLyricItemLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull RangedTextView tv) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvLyricItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvLyricItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here and done by addView below, so the inflated root, not the parent,
    // is what gets bound.
    View root = inflater.inflate(R.layout.rv_lyric_item_left, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvLyricItemLeftBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    // clRoot is just the root cast, so a root that is not a ConstraintLayout throws
    // ClassCastException before tv is looked up.
    missingId: {
      // The root itself, so it needs no lookup.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.tv;
      RangedTextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new RvLyricItemLeftBinding((ConstraintLayout) rootView, clRoot, tv);
    }
    // Only the tv lookup can break to here, so the message always names the tv id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
