/*
 * Binds the fragment_parody_sticker layout, which exposes no child views, so the binding holds
 * only its root. inflate reads the layout and may attach it to a parent, and bind only checks for
 * null and casts the root to ConstraintLayout.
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

public final class FragmentParodyStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentParodyStickerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParodyStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParodyStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_parody_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParodyStickerBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else touches rootView before the cast, and a null would pass
    // the cast and be stored. This check makes bind throw instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentParodyStickerBinding((ConstraintLayout) rootView);
  }
}
