/*
 * Binds the rv_report_song layout, a row with the cb_select check box and the tv_title_report
 * text. inflate builds the tree and calls bind, which finds both children in order and either
 * returns the binding or throws, naming the first one missing.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

/**
 * Binding for rv_report_song: one report reason and its check box.
 */
public final class RvReportSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final AppCompatTextView tvTitleReport;

  /**
   * Only bind calls this, and only after both lookups have returned non-null views.
   */
  private RvReportSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbSelect, @NonNull AppCompatTextView tvTitleReport) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.tvTitleReport = tvTitleReport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvReportSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvReportSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so that inflate returns the row root. Attaching happens below
    // through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.rv_report_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvReportSongBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    // cb_select is checked first, so when both views are missing the message names cb_select.
    missingId: {
      id = R.id.cb_select;
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.tv_title_report;
      AppCompatTextView tvTitleReport = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleReport == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
      // have passed.
      return new RvReportSongBinding((ConstraintLayout) rootView, cbSelect, tvTitleReport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
