/*
 * Binds the fragment_detail_song layout and exposes nineteen child views as final fields. They
 * include text views, image views, a button, several ConstraintLayout panels (one of them named
 * toolbar), a FrameLayout and a RecyclerView. inflate builds the tree and passes it to bind. bind
 * resolves the ids one after another in the fields' declared order and stops at the first one not
 * found. Otherwise it hands all nineteen views to the private constructor by position. Here
 * toolbar is a plain ConstraintLayout, not a nested holder as in the dialog bindings.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.seldador.vtkara.R;

public final class FragmentDetailSongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final AppCompatTextView appCompatTextView3;

  @NonNull
  public final AppCompatButton btnSingNow;

  @NonNull
  public final ConstraintLayout clEmptyRecord;

  @NonNull
  public final ConstraintLayout clLyric;

  @NonNull
  public final ConstraintLayout clViewCount;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgEmptyRecord;

  @NonNull
  public final AppCompatImageView imgIcDuetMicSmall;

  @NonNull
  public final AppCompatImageView imgIcNext;

  @NonNull
  public final AppCompatImageView imgIcViewcount;

  @NonNull
  public final AppCompatImageView imgOptions;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvLyric;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvToneStyle;

  @NonNull
  public final AppCompatTextView tvViewCount;

  /**
   * All nineteen views are taken by position. Several parameters of one type sit next to each
   * other, such as the six AppCompatImageView or the four AppCompatTextView after toolbar, so a
   * swapped argument still compiles and binds the wrong view.
   */
  private FragmentDetailSongBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView2,
      @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatButton btnSingNow,
      @NonNull ConstraintLayout clEmptyRecord, @NonNull ConstraintLayout clLyric,
      @NonNull ConstraintLayout clViewCount, @NonNull FrameLayout flContainer,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgEmptyRecord,
      @NonNull AppCompatImageView imgIcDuetMicSmall, @NonNull AppCompatImageView imgIcNext,
      @NonNull AppCompatImageView imgIcViewcount, @NonNull AppCompatImageView imgOptions,
      @NonNull RecyclerView rvContent, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatTextView tvLyric, @NonNull AppCompatTextView tvSongName,
      @NonNull AppCompatTextView tvToneStyle, @NonNull AppCompatTextView tvViewCount) {
    // Each assignment stores a reference only, and the views stay in the tree under rootView.
    this.rootView = rootView;
    this.appCompatTextView2 = appCompatTextView2;
    this.appCompatTextView3 = appCompatTextView3;
    this.btnSingNow = btnSingNow;
    this.clEmptyRecord = clEmptyRecord;
    this.clLyric = clLyric;
    this.clViewCount = clViewCount;
    this.flContainer = flContainer;
    this.imgBack = imgBack;
    this.imgEmptyRecord = imgEmptyRecord;
    this.imgIcDuetMicSmall = imgIcDuetMicSmall;
    this.imgIcNext = imgIcNext;
    this.imgIcViewcount = imgIcViewcount;
    this.imgOptions = imgOptions;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
    this.tvLyric = tvLyric;
    this.tvSongName = tvSongName;
    this.tvToneStyle = tvToneStyle;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This returns the root given to the constructor, which is the same view bind received and
    // inflate created.
    return rootView;
  }

  @NonNull
  public static FragmentDetailSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the parent only provides layout parameters. addView
    // attaches it afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_detail_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailSongBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are nineteen lookups in a row, and id is overwritten before each one. On a break it
    // holds the first id that came back null. For example, if every view is present except
    // img_back and tv_lyric, id ends as R.id.img_back and tv_lyric is never searched.
    missingId: {
      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView3;
      AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView3 == null) {
        break missingId;
      }

      id = R.id.btn_singNow;
      AppCompatButton btnSingNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSingNow == null) {
        break missingId;
      }

      id = R.id.cl_empty_record;
      ConstraintLayout clEmptyRecord = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyRecord == null) {
        break missingId;
      }

      id = R.id.cl_lyric;
      ConstraintLayout clLyric = ViewBindings.findChildViewById(rootView, id);
      if (clLyric == null) {
        break missingId;
      }

      id = R.id.cl_viewCount;
      ConstraintLayout clViewCount = ViewBindings.findChildViewById(rootView, id);
      if (clViewCount == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_empty_record;
      AppCompatImageView imgEmptyRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyRecord == null) {
        break missingId;
      }

      id = R.id.img_ic_duet_mic_small;
      AppCompatImageView imgIcDuetMicSmall = ViewBindings.findChildViewById(rootView, id);
      if (imgIcDuetMicSmall == null) {
        break missingId;
      }

      id = R.id.img_ic_next;
      AppCompatImageView imgIcNext = ViewBindings.findChildViewById(rootView, id);
      if (imgIcNext == null) {
        break missingId;
      }

      id = R.id.img_ic_viewcount;
      AppCompatImageView imgIcViewcount = ViewBindings.findChildViewById(rootView, id);
      if (imgIcViewcount == null) {
        break missingId;
      }

      id = R.id.img_options;
      AppCompatImageView imgOptions = ViewBindings.findChildViewById(rootView, id);
      if (imgOptions == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // The lookup is typed, so a view with id toolbar of another class fails at this assignment.
      // It throws ClassCastException rather than the missing-id NullPointerException.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_lyric;
      AppCompatTextView tvLyric = ViewBindings.findChildViewById(rootView, id);
      if (tvLyric == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_tone_style;
      AppCompatTextView tvToneStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvToneStyle == null) {
        break missingId;
      }

      // This is the final lookup. Reaching the return below means all nineteen ids resolved under
      // the root.
      id = R.id.tv_viewCount;
      AppCompatTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentDetailSongBinding((ConstraintLayout) rootView, appCompatTextView2,
          appCompatTextView3, btnSingNow, clEmptyRecord, clLyric, clViewCount, flContainer, imgBack,
          imgEmptyRecord, imgIcDuetMicSmall, imgIcNext, imgIcViewcount, imgOptions, rvContent,
          toolbar, tvLyric, tvSongName, tvToneStyle, tvViewCount);
    }
    // getResourceName maps the recorded id to a name such as package:id/img_back, so the error
    // names the layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
