/*
 * Binds fragment_guide, exposing its toolbar as a nested ItemToolbarBinding and a WebView for the
 * guide content. inflate builds the layout and delegates to bind. bind checks the toolbar first,
 * then the WebView, and returns the holder only if both are present.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final WebView webviewGuide;

  private FragmentGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemToolbarBinding toolbar, @NonNull WebView webviewGuide) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webviewGuide = webviewGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped before the WebView lookup. If the WebView is absent, this binding
      // is discarded and the exception names R.id.webviewGuide.
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      id = R.id.webviewGuide;
      // The WebView is read as an ordinary child and stored without any configuration.
      WebView webviewGuide = ViewBindings.findChildViewById(rootView, id);
      if (webviewGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both children were found.
      return new FragmentGuideBinding((ConstraintLayout) rootView, binding_toolbar, webviewGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
