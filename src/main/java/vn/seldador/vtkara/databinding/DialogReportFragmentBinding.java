/*
 * Binds the dialog_report_fragment layout: a button, an edit text, a plain View named line, a
 * RecyclerView, a nested toolbar holder and a text view. bind checks the six ids one after
 * another. The toolbar child is found as a plain View and then wrapped by ItemToolbarBinding.bind,
 * so the toolbar field exposes that nested holder rather than the raw view. A missing id ends
 * binding with one NullPointerException naming it.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class DialogReportFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btSendReport;

  @NonNull
  public final AppCompatEditText edtAnotherReaon;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvReportSing;

  @NonNull
  public final ItemToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvAnother;

  private DialogReportFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btSendReport, @NonNull AppCompatEditText edtAnotherReaon,
      @NonNull View line, @NonNull RecyclerView rvReportSing, @NonNull ItemToolbarBinding toolbar,
      @NonNull AppCompatTextView tvAnother) {
    this.rootView = rootView;
    this.btSendReport = btSendReport;
    this.edtAnotherReaon = edtAnotherReaon;
    this.line = line;
    this.rvReportSing = rvReportSing;
    this.toolbar = toolbar;
    this.tvAnother = tvAnother;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent only supplies layout parameters. addView then
    // attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_report_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bt_send_report;
      AppCompatButton btSendReport = ViewBindings.findChildViewById(rootView, id);
      if (btSendReport == null) {
        break missingId;
      }

      id = R.id.edt_another_reaon;
      AppCompatEditText edtAnotherReaon = ViewBindings.findChildViewById(rootView, id);
      if (edtAnotherReaon == null) {
        break missingId;
      }

      // line is typed as a plain View, so a view of any class carrying this id satisfies the
      // lookup.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_report_sing;
      RecyclerView rvReportSing = ViewBindings.findChildViewById(rootView, id);
      if (rvReportSing == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This child is found as a plain View and passed straight to ItemToolbarBinding.bind. Any
      // exception thrown there propagates unchanged instead of the missing-id message below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ItemToolbarBinding binding_toolbar = ItemToolbarBinding.bind(toolbar);

      // tv_another is checked only after the nested toolbar holder is built. A tree missing
      // tv_another can therefore still fail earlier, inside ItemToolbarBinding.bind.
      id = R.id.tv_another;
      AppCompatTextView tvAnother = ViewBindings.findChildViewById(rootView, id);
      if (tvAnother == null) {
        break missingId;
      }

      // binding_toolbar, the nested holder, goes into the toolbar slot instead of the View found
      // above.
      return new DialogReportFragmentBinding((ConstraintLayout) rootView, btSendReport,
          edtAnotherReaon, line, rvReportSing, binding_toolbar, tvAnother);
    }
    // getResourceName converts whichever id caused the break into its resource name, such as
    // package:id/tv_another, for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
