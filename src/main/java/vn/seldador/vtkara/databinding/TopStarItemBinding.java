/*
 * Binds the top_star_item layout: a header block, a title image and text, a top-20 button, an
 * iv_right_row image, and gold, silver and bronze blocks that each have an avatar, a follow image
 * and a singer name. inflate builds the view tree and hands the root to bind. bind checks
 * seventeen children in a fixed order and either builds the binding or throws, naming the first
 * child it could not find. The root is cast to ConstraintLayout only after every lookup succeeds.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import vn.seldador.vtkara.R;

/**
 * Binding for top_star_item: the header and the gold, silver and bronze singers of a top-star block.
 */
public final class TopStarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnTop20;

  /**
   * The three rank blocks are separate fields. bind looks them up bronze, gold, then silver, in
   * alphabetical order of id rather than by rank.
   */
  @NonNull
  public final ConstraintLayout clBronzeStar;

  @NonNull
  public final ConstraintLayout clGoldStar;

  @NonNull
  public final ConstraintLayout clHeaderItem;

  @NonNull
  public final ConstraintLayout clSilverStar;

  @NonNull
  public final AppCompatImageView imgBronzeAvatar;

  @NonNull
  public final AppCompatImageView imgFollowBronze;

  @NonNull
  public final AppCompatImageView imgFollowGold;

  @NonNull
  public final AppCompatImageView imgFollowSilver;

  @NonNull
  public final AppCompatImageView imgGoldAvatar;

  @NonNull
  public final AppCompatImageView imgSilverAvatar;

  @NonNull
  public final AppCompatImageView imgTitle;

  @NonNull
  public final AppCompatImageView ivRightRow;

  @NonNull
  public final AppCompatTextView tvSingerBronzeName;

  @NonNull
  public final AppCompatTextView tvSingerGoldName;

  @NonNull
  public final AppCompatTextView tvSingerSilverName;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, and called only from bind with the root and seventeen views that it has checked for
   * null.
   */
  private TopStarItemBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnTop20,
      @NonNull ConstraintLayout clBronzeStar, @NonNull ConstraintLayout clGoldStar,
      @NonNull ConstraintLayout clHeaderItem, @NonNull ConstraintLayout clSilverStar,
      @NonNull AppCompatImageView imgBronzeAvatar, @NonNull AppCompatImageView imgFollowBronze,
      @NonNull AppCompatImageView imgFollowGold, @NonNull AppCompatImageView imgFollowSilver,
      @NonNull AppCompatImageView imgGoldAvatar, @NonNull AppCompatImageView imgSilverAvatar,
      @NonNull AppCompatImageView imgTitle, @NonNull AppCompatImageView ivRightRow,
      @NonNull AppCompatTextView tvSingerBronzeName, @NonNull AppCompatTextView tvSingerGoldName,
      @NonNull AppCompatTextView tvSingerSilverName, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnTop20 = btnTop20;
    this.clBronzeStar = clBronzeStar;
    this.clGoldStar = clGoldStar;
    this.clHeaderItem = clHeaderItem;
    this.clSilverStar = clSilverStar;
    this.imgBronzeAvatar = imgBronzeAvatar;
    this.imgFollowBronze = imgFollowBronze;
    this.imgFollowGold = imgFollowGold;
    this.imgFollowSilver = imgFollowSilver;
    this.imgGoldAvatar = imgGoldAvatar;
    this.imgSilverAvatar = imgSilverAvatar;
    this.imgTitle = imgTitle;
    this.ivRightRow = ivRightRow;
    this.tvSingerBronzeName = tvSingerBronzeName;
    this.tvSingerGoldName = tvSingerGoldName;
    this.tvSingerSilverName = tvSingerSilverName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopStarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopStarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the block's root for bind. Attaching is done
    // by addView below.
    View root = inflater.inflate(R.layout.top_star_item, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a layout missing a child throws with the root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static TopStarItemBinding bind(@NonNull View rootView) {
    // id is the first view that is missing, for the message below.
    int id;
    // Lookups go in alphabetical order of field name: the button, four layouts, seven images, then
    // four texts. The first null breaks out with id on that view.
    missingId: {
      id = R.id.btn_top20;
      // A view with this id that is not a MaterialButton throws ClassCastException at this
      // assignment rather than the NullPointerException below.
      MaterialButton btnTop20 = ViewBindings.findChildViewById(rootView, id);
      if (btnTop20 == null) {
        break missingId;
      }

      id = R.id.cl_bronze_star;
      ConstraintLayout clBronzeStar = ViewBindings.findChildViewById(rootView, id);
      if (clBronzeStar == null) {
        break missingId;
      }

      id = R.id.cl_gold_star;
      ConstraintLayout clGoldStar = ViewBindings.findChildViewById(rootView, id);
      if (clGoldStar == null) {
        break missingId;
      }

      id = R.id.cl_header_item;
      ConstraintLayout clHeaderItem = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderItem == null) {
        break missingId;
      }

      id = R.id.cl_silver_star;
      ConstraintLayout clSilverStar = ViewBindings.findChildViewById(rootView, id);
      if (clSilverStar == null) {
        break missingId;
      }

      // The avatar, follow and name views of one rank are checked in separate groups, so a block
      // missing several views reports whichever comes first in this order.
      id = R.id.img_bronze_avatar;
      AppCompatImageView imgBronzeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgBronzeAvatar == null) {
        break missingId;
      }

      id = R.id.img_follow_bronze;
      AppCompatImageView imgFollowBronze = ViewBindings.findChildViewById(rootView, id);
      if (imgFollowBronze == null) {
        break missingId;
      }

      id = R.id.img_follow_gold;
      AppCompatImageView imgFollowGold = ViewBindings.findChildViewById(rootView, id);
      if (imgFollowGold == null) {
        break missingId;
      }

      id = R.id.img_follow_silver;
      AppCompatImageView imgFollowSilver = ViewBindings.findChildViewById(rootView, id);
      if (imgFollowSilver == null) {
        break missingId;
      }

      id = R.id.img_gold_avatar;
      AppCompatImageView imgGoldAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgGoldAvatar == null) {
        break missingId;
      }

      id = R.id.img_silver_avatar;
      AppCompatImageView imgSilverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgSilverAvatar == null) {
        break missingId;
      }

      id = R.id.img_title;
      AppCompatImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.iv_right_row;
      AppCompatImageView ivRightRow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightRow == null) {
        break missingId;
      }

      id = R.id.tv_singer_bronze_name;
      AppCompatTextView tvSingerBronzeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerBronzeName == null) {
        break missingId;
      }

      id = R.id.tv_singer_gold_name;
      AppCompatTextView tvSingerGoldName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerGoldName == null) {
        break missingId;
      }

      id = R.id.tv_singer_silver_name;
      AppCompatTextView tvSingerSilverName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerSilverName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null. The root cast is the last
      // check, and it throws ClassCastException if the root is not a ConstraintLayout.
      return new TopStarItemBinding((ConstraintLayout) rootView, btnTop20, clBronzeStar, clGoldStar,
          clHeaderItem, clSilverStar, imgBronzeAvatar, imgFollowBronze, imgFollowGold,
          imgFollowSilver, imgGoldAvatar, imgSilverAvatar, imgTitle, ivRightRow, tvSingerBronzeName,
          tvSingerGoldName, tvSingerSilverName, tvTitle);
    }
    // Example: if every view up to img_title is found but iv_right_row is not, id still holds
    // R.id.iv_right_row and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown for a missing view whatever that view's type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
