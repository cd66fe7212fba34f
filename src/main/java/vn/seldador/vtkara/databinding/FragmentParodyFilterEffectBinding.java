/*
 * Binds the filter effect layout the same way as the other single-list layouts: a
 * NestedScrollableHost root with one required RecyclerView looked up under the id rv_effect. Both
 * inflate overloads funnel into bind, which builds the binding or throws a NullPointerException
 * naming the absent id.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.NestedScrollableHost;

public final class FragmentParodyFilterEffectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  @NonNull
  public final RecyclerView rvEffect;

  private FragmentParodyFilterEffectBinding(@NonNull NestedScrollableHost rootView,
      @NonNull RecyclerView rvEffect) {
    this.rootView = rootView;
    this.rvEffect = rvEffect;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParodyFilterEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParodyFilterEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, only shapes the root's layout params here; a null parent with
    // attachToParent true fails at addView below.
    View root = inflater.inflate(R.layout.fragment_parody_filter_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParodyFilterEffectBinding bind(@NonNull View rootView) {
    // The same id rv_effect appears in the effect layout; the lookup searches only this root's
    // descendants, so the two layouts do not clash.
    int id = R.id.rv_effect;
    RecyclerView rvEffect = ViewBindings.findChildViewById(rootView, id);
    if (rvEffect == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast to NestedScrollableHost throws ClassCastException if the root is of another type,
    // even though the list was found.
    return new FragmentParodyFilterEffectBinding((NestedScrollableHost) rootView, rvEffect);
  }
}
