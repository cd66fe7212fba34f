/*
 * Binds dialog_kara_duet_with_other to its root, the RecyclerView rv_content and the text view
 * tv_wait_duet_count. bind checks rv_content first, then the text view, and throws naming the
 * first one not found; a returned binding holds both.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

/**
 * Binding for dialog_kara_duet_with_other: the list of waiting duets and their count.
 */
public final class DialogKaraDuetWithOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RecyclerView found under the root; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AppCompatTextView tvWaitDuetCount;

  private DialogKaraDuetWithOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContent, @NonNull AppCompatTextView tvWaitDuetCount) {
    this.rootView = rootView;
    this.rvContent = rvContent;
    this.tvWaitDuetCount = tvWaitDuetCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKaraDuetWithOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKaraDuetWithOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps one path for both attach choices; a null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_kara_duet_with_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKaraDuetWithOtherBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    missingId: {
      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // id always holds the id being searched, which is what the shared error path reads.
      id = R.id.tv_wait_duet_count;
      AppCompatTextView tvWaitDuetCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitDuetCount == null) {
        break missingId;
      }

      return new DialogKaraDuetWithOtherBinding((ConstraintLayout) rootView, rvContent,
          tvWaitDuetCount);
    }
    // Example: without tv_wait_duet_count the message is "Missing required view with ID: "
    // followed by the full name ending in id/tv_wait_duet_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
