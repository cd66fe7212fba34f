/*
 * Gives typed access to the views of the item_the_best_duet layout, including its four Guideline
 * helpers, two avatar images, cover, type icon and three text views. Callers use inflate, which
 * inflates the layout and hands the root to bind, or call bind on an existing root. bind checks
 * every child in a fixed order and constructs the object only if all are present. Otherwise it
 * throws with the name of the first missing ID, so no field of a returned binding is null.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class ItemTheBestDuetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clViewCount;

  /**
   * Guidelines only serve as anchors for ConstraintLayout constraints, but they are required here
   * like visible views, so removing any of the four from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final AppCompatImageView imgAvatar1;

  @NonNull
  public final AppCompatImageView imgAvatar2;

  @NonNull
  public final AppCompatImageView imgCover;

  @NonNull
  public final AppCompatImageView imgTypeKara;

  @NonNull
  public final MaterialTextView tvSingerName;

  @NonNull
  public final MaterialTextView tvSongName;

  @NonNull
  public final MaterialTextView tvViewCount;

  /**
   * Private, so only bind can create an instance, after it has confirmed that all twelve children
   * exist.
   */
  private ItemTheBestDuetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clViewCount, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull AppCompatImageView imgAvatar1, @NonNull AppCompatImageView imgAvatar2,
      @NonNull AppCompatImageView imgCover, @NonNull AppCompatImageView imgTypeKara,
      @NonNull MaterialTextView tvSingerName, @NonNull MaterialTextView tvSongName,
      @NonNull MaterialTextView tvViewCount) {
    this.rootView = rootView;
    this.clViewCount = clViewCount;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.imgAvatar1 = imgAvatar1;
    this.imgAvatar2 = imgAvatar2;
    this.imgCover = imgCover;
    this.imgTypeKara = imgTypeKara;
    this.tvSingerName = tvSingerName;
    this.tvSongName = tvSongName;
    this.tvViewCount = tvViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTheBestDuetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only used for layout params and for the manual addView, and a null parent with
   * attachToParent true throws NullPointerException.
   */
  @NonNull
  public static ItemTheBestDuetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation so that the returned view is the layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.item_the_best_duet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTheBestDuetBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so a break leaves the failing ID in place. If guideline3 is
    // missing, cl_viewCount, guideline1 and guideline2 have already succeeded and the message
    // names guideline3.
    int id;
    missingId: {
      id = R.id.cl_viewCount;
      // Each lookup searches below rootView and casts to the declared type, so a view with the
      // right ID but a different class throws ClassCastException.
      ConstraintLayout clViewCount = ViewBindings.findChildViewById(rootView, id);
      if (clViewCount == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.img_avatar1;
      AppCompatImageView imgAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar1 == null) {
        break missingId;
      }

      id = R.id.img_avatar2;
      AppCompatImageView imgAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar2 == null) {
        break missingId;
      }

      id = R.id.img_cover;
      AppCompatImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.img_type_kara;
      AppCompatImageView imgTypeKara = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeKara == null) {
        break missingId;
      }

      id = R.id.tv_singerName;
      MaterialTextView tvSingerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerName == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      MaterialTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      MaterialTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed, and the cast requires the root to be a
      // ConstraintLayout.
      return new ItemTheBestDuetBinding((ConstraintLayout) rootView, clViewCount, guideline1,
          guideline2, guideline3, guideline4, imgAvatar1, imgAvatar2, imgCover, imgTypeKara,
          tvSingerName, tvSongName, tvViewCount);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
