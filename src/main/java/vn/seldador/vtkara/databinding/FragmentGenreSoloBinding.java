/*
 * Binds fragment_genre_solo, exposing a back image, a title text and a content block wrapped as an
 * ItemRvContentBinding. inflate creates the layout and calls bind, which checks img_back,
 * item_content and tv_title in that order and builds the holder only when all three are found.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class FragmentGenreSoloBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final ItemRvContentBinding itemContent;

  @NonNull
  public final MaterialTextView tvTitle;

  private FragmentGenreSoloBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBack, @NonNull ItemRvContentBinding itemContent,
      @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.itemContent = itemContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenreSoloBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenreSoloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens afterwards through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_genre_solo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenreSoloBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.item_content;
      // item_content is found as a plain View and wrapped right away, between the two direct
      // widget lookups.
      View itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }
      // If tv_title is then missing, this nested binding is dropped and the thrown message names
      // R.id.tv_title.
      ItemRvContentBinding binding_itemContent = ItemRvContentBinding.bind(itemContent);

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast means the layout root must be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentGenreSoloBinding((ConstraintLayout) rootView, imgBack, binding_itemContent,
          tvTitle);
    }
    // Gives the resource name of whichever id was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
