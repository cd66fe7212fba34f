/*
 * Wraps the keyboard_popup layout, whose root FrameLayout is itself the key resize container, so
 * bind needs no child lookups and both fields hold the same view.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import vn.seldador.vtkara.R;

@SuppressWarnings("all")
public final class KeyboardPopupBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout keyResizeContainer;

    private KeyboardPopupBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout keyResizeContainer) {
        this.rootView = rootView;
        this.keyResizeContainer = keyResizeContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KeyboardPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KeyboardPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is this layout's root, which bind then treats
        // as the container.
        View root = inflater.inflate(R.layout.keyboard_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KeyboardPopupBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null root would yield a binding
        // whose @NonNull fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself serves as the container; a root that is not a FrameLayout fails here
        // with ClassCastException.
        FrameLayout keyResizeContainer = (FrameLayout) rootView;

        return new KeyboardPopupBinding((FrameLayout) rootView, keyResizeContainer);
    }
}
