/*
 * Binds layout fragment_kara_profile_recording, holding a ConstraintLayout, a FrameLayout, an
 * image view, a MaterialTextView, a NestedScrollableHost and a RecyclerView. inflate builds the
 * tree and passes its root to bind. bind checks the six ids in declaration order and either builds
 * the binding or throws NullPointerException naming the first absent id. Only bind calls the
 * private constructor, so all fields of a built binding are non-null and fixed to one view tree.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.NestedScrollableHost;

public final class FragmentKaraProfileRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDuetSing;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView imgMicDuet;

  @NonNull
  public final MaterialTextView materialTextView;

  /**
   * Stored as NestedScrollableHost, so the view under ns_host must be that class or a subclass;
   * another class fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final NestedScrollableHost nsHost;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * bind supplies these views by position in this order; changing the order here without changing
   * the call in bind would mis-assign views.
   */
  private FragmentKaraProfileRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDuetSing, @NonNull FrameLayout flContainer,
      @NonNull AppCompatImageView imgMicDuet, @NonNull MaterialTextView materialTextView,
      @NonNull NestedScrollableHost nsHost, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.clDuetSing = clDuetSing;
    this.flContainer = flContainer;
    this.imgMicDuet = imgMicDuet;
    this.materialTextView = materialTextView;
    this.nsHost = nsHost;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKaraProfileRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKaraProfileRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind always receives the layout root; parent, when given, only
    // supplies layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.fragment_kara_profile_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKaraProfileRecordingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      // The first failed check ends the block with id still set, so if cl_duet_sing and rv_content
      // are both absent, only cl_duet_sing is reported.
      id = R.id.cl_duet_sing;
      ConstraintLayout clDuetSing = ViewBindings.findChildViewById(rootView, id);
      if (clDuetSing == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.img_mic_duet;
      AppCompatImageView imgMicDuet = ViewBindings.findChildViewById(rootView, id);
      if (imgMicDuet == null) {
        break missingId;
      }

      id = R.id.materialTextView;
      MaterialTextView materialTextView = ViewBindings.findChildViewById(rootView, id);
      if (materialTextView == null) {
        break missingId;
      }

      id = R.id.ns_host;
      NestedScrollableHost nsHost = ViewBindings.findChildViewById(rootView, id);
      if (nsHost == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a ConstraintLayout,
      // even after all six lookups succeed.
      return new FragmentKaraProfileRecordingBinding((ConstraintLayout) rootView, clDuetSing,
          flContainer, imgMicDuet, materialTextView, nsHost, rvContent);
    }
    // getResourceName turns the int id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
