/*
 * Binds fragment_follow_detail, whose only required child is an included block wrapped in its own
 * ItemRvContentBinding rather than exposed as a raw view. inflate builds the layout and calls
 * bind. bind finds the child by id, binds it, and returns a holder whose getRoot is the
 * ConstraintLayout root.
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

public final class FragmentFollowDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemRvContentBinding layoutRecording;

  private FragmentFollowDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemRvContentBinding layoutRecording) {
    this.rootView = rootView;
    this.layoutRecording = layoutRecording;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_follow_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layoutRecording;
      // The child is fetched as a plain View because the field stores the binding built from it
      // below, not the view itself.
      View layoutRecording = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecording == null) {
        break missingId;
      }
      // The nested bind runs only after the id check passes. Any exception it throws propagates
      // unchanged and does not go through the missing-id message below.
      ItemRvContentBinding binding_layoutRecording = ItemRvContentBinding.bind(layoutRecording);

      return new FragmentFollowDetailBinding((ConstraintLayout) rootView, binding_layoutRecording);
    }
    // Only reached when layoutRecording is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
