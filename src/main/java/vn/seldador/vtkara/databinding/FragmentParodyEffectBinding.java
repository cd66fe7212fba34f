/*
 * Binds the effect layout, whose root is a NestedScrollableHost holding one required RecyclerView.
 * inflate builds the tree and passes its root to bind. bind looks up that single child and either
 * wraps the root and child in a new binding or throws a NullPointerException naming the missing
 * id.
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

public final class FragmentParodyEffectBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost rootView;

  @NonNull
  public final RecyclerView rvEffect;

  private FragmentParodyEffectBinding(@NonNull NestedScrollableHost rootView,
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
  public static FragmentParodyEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParodyEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; the parent only lends layout params unless
    // attachToParent adds the view below.
    View root = inflater.inflate(R.layout.fragment_parody_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParodyEffectBinding bind(@NonNull View rootView) {
    // With one child there is no labelled block: a missing view is reported straight from this
    // check.
    int id = R.id.rv_effect;
    RecyclerView rvEffect = ViewBindings.findChildViewById(rootView, id);
    if (rvEffect == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's top view to be a NestedScrollableHost, otherwise
    // ClassCastException is thrown after the child was found.
    return new FragmentParodyEffectBinding((NestedScrollableHost) rootView, rvEffect);
  }
}
