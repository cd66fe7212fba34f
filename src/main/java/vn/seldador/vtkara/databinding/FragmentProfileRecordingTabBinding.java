/*
 * Binds the fragment_profile_recording_tab layout, exposing a RecyclerView, a container frame and
 * an empty-state group with its image and two texts as typed fields. inflate reads the layout,
 * optionally adds it to a parent, and passes the root to bind. bind resolves the ids in order and
 * throws a NullPointerException naming the first one absent. Nothing here switches visibility
 * between the list and the empty-state views; the binding only hands out references.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class FragmentProfileRecordingTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in bind and never null on a built instance; the same holds for each view field below.
   */
  @NonNull
  public final ConstraintLayout clEmptyRecord;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView imgEmptyRecord;

  /**
   * The RecyclerView itself; nothing in this class sets an adapter or a layout manager on it.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AppCompatTextView tvEmptyRecord;

  @NonNull
  public final AppCompatTextView tvEmptyRecordDescription;

  /**
   * Called only from bind, with the views in the same order as the fields.
   */
  private FragmentProfileRecordingTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyRecord, @NonNull FrameLayout flContainer,
      @NonNull AppCompatImageView imgEmptyRecord, @NonNull RecyclerView rvContent,
      @NonNull AppCompatTextView tvEmptyRecord,
      @NonNull AppCompatTextView tvEmptyRecordDescription) {
    this.rootView = rootView;
    this.clEmptyRecord = clEmptyRecord;
    this.flContainer = flContainer;
    this.imgEmptyRecord = imgEmptyRecord;
    this.rvContent = rvContent;
    this.tvEmptyRecord = tvEmptyRecord;
    this.tvEmptyRecordDescription = tvEmptyRecordDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileRecordingTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileRecordingTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params from parent. parent
    // must not be null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_profile_recording_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileRecordingTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. The first null breaks out with id still holding the failed id,
    // so for a layout that lacks rv_content the message names rv_content even if ids checked later
    // are also missing.
    missingId: {
      id = R.id.cl_empty_record;
      ConstraintLayout clEmptyRecord = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyRecord == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.img_empty_record;
      AppCompatImageView imgEmptyRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyRecord == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_empty_record;
      AppCompatTextView tvEmptyRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyRecord == null) {
        break missingId;
      }

      id = R.id.tv_empty_record_description;
      AppCompatTextView tvEmptyRecordDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyRecordDescription == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentProfileRecordingTabBinding((ConstraintLayout) rootView, clEmptyRecord,
          flContainer, imgEmptyRecord, rvContent, tvEmptyRecord, tvEmptyRecordDescription);
    }
    // getResourceName gives the full package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
