/*
 * Holds direct references to the views of the fragment_top_create_duet layout: three star
 * containers (gold, silver, bronze) with their icons, avatars, follow icons and singer names, plus
 * a back button, a title and an included content block. The static inflate methods build the view
 * tree from that layout and pass its root to bind. bind looks up every id under the root in a
 * fixed order and builds a binding only when all are found. The first absent id ends the lookup
 * with a NullPointerException naming it, so callers get a fully filled binding or an exception,
 * never a binding with null fields.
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

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

/**
 * The constructor is private, so bind is the only way to get an instance. Every field is final, so
 * a binding keeps pointing at the same views for its whole life and holds no other state.
 */
public final class FragmentTopCreateDuetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBronzeStar;

  @NonNull
  public final ConstraintLayout clGoldStar;

  @NonNull
  public final ConstraintLayout clSilverStar;

  @NonNull
  public final AppCompatImageView imgAvatarTop1;

  @NonNull
  public final AppCompatImageView imgAvatarTop2;

  @NonNull
  public final AppCompatImageView imgAvatarTop3;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgBronze;

  @NonNull
  public final AppCompatImageView imgFollowTop1;

  @NonNull
  public final AppCompatImageView imgFollowTop2;

  @NonNull
  public final AppCompatImageView imgFollowTop3;

  @NonNull
  public final AppCompatImageView imgGold;

  @NonNull
  public final AppCompatImageView imgSilver;

  /**
   * itemContent is a nested binding, not a raw view: bind wraps the included layout's root in
   * ItemRvContentBinding, so the inner views are reached through that object's own fields.
   */
  @NonNull
  public final ItemRvContentBinding itemContent;

  /**
   * The field types must match the view classes declared in the layout; bind assigns each lookup
   * result to these types, so a different class there fails with ClassCastException.
   */
  @NonNull
  public final MaterialTextView tvSingerBronzeName;

  @NonNull
  public final MaterialTextView tvSingerGoldName;

  @NonNull
  public final AppCompatTextView tvSingerSilverName;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Takes views that bind has already resolved and does no checks of its own.
   */
  private FragmentTopCreateDuetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBronzeStar, @NonNull ConstraintLayout clGoldStar,
      @NonNull ConstraintLayout clSilverStar, @NonNull AppCompatImageView imgAvatarTop1,
      @NonNull AppCompatImageView imgAvatarTop2, @NonNull AppCompatImageView imgAvatarTop3,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgBronze,
      @NonNull AppCompatImageView imgFollowTop1, @NonNull AppCompatImageView imgFollowTop2,
      @NonNull AppCompatImageView imgFollowTop3, @NonNull AppCompatImageView imgGold,
      @NonNull AppCompatImageView imgSilver, @NonNull ItemRvContentBinding itemContent,
      @NonNull MaterialTextView tvSingerBronzeName, @NonNull MaterialTextView tvSingerGoldName,
      @NonNull AppCompatTextView tvSingerSilverName, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clBronzeStar = clBronzeStar;
    this.clGoldStar = clGoldStar;
    this.clSilverStar = clSilverStar;
    this.imgAvatarTop1 = imgAvatarTop1;
    this.imgAvatarTop2 = imgAvatarTop2;
    this.imgAvatarTop3 = imgAvatarTop3;
    this.imgBack = imgBack;
    this.imgBronze = imgBronze;
    this.imgFollowTop1 = imgFollowTop1;
    this.imgFollowTop2 = imgFollowTop2;
    this.imgFollowTop3 = imgFollowTop3;
    this.imgGold = imgGold;
    this.imgSilver = imgSilver;
    this.itemContent = itemContent;
    this.tvSingerBronzeName = tvSingerBronzeName;
    this.tvSingerGoldName = tvSingerGoldName;
    this.tvSingerSilverName = tvSingerSilverName;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the view that was passed to bind; its static type is ConstraintLayout because bind
   * casts the root to that class.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and the caller must add it to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentTopCreateDuetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopCreateDuetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from the parent without adding it. Attaching, when asked, is done separately by addView so
    // that bind always receives the layout's own root, not the parent that inflate would otherwise
    // return.
    View root = inflater.inflate(R.layout.fragment_top_create_duet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopCreateDuetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Labeled block: each step sets id before its lookup and breaks out on null, so the code after
    // the block reports exactly that id. Because lookups run in a fixed order, only the first
    // absent view is named: with both cl_gold_star and tv_title missing, the message names
    // cl_gold_star.
    missingId: {
      id = R.id.cl_bronze_star;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id; the result is cast to the variable's declared type.
      ConstraintLayout clBronzeStar = ViewBindings.findChildViewById(rootView, id);
      if (clBronzeStar == null) {
        break missingId;
      }

      id = R.id.cl_gold_star;
      ConstraintLayout clGoldStar = ViewBindings.findChildViewById(rootView, id);
      if (clGoldStar == null) {
        break missingId;
      }

      id = R.id.cl_silver_star;
      ConstraintLayout clSilverStar = ViewBindings.findChildViewById(rootView, id);
      if (clSilverStar == null) {
        break missingId;
      }

      id = R.id.img_avatar_top1;
      AppCompatImageView imgAvatarTop1 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarTop1 == null) {
        break missingId;
      }

      id = R.id.img_avatar_top2;
      AppCompatImageView imgAvatarTop2 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarTop2 == null) {
        break missingId;
      }

      id = R.id.img_avatar_top3;
      AppCompatImageView imgAvatarTop3 = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatarTop3 == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_bronze;
      AppCompatImageView imgBronze = ViewBindings.findChildViewById(rootView, id);
      if (imgBronze == null) {
        break missingId;
      }

      id = R.id.img_follow_top1;
      AppCompatImageView imgFollowTop1 = ViewBindings.findChildViewById(rootView, id);
      if (imgFollowTop1 == null) {
        break missingId;
      }

      id = R.id.img_follow_top2;
      AppCompatImageView imgFollowTop2 = ViewBindings.findChildViewById(rootView, id);
      if (imgFollowTop2 == null) {
        break missingId;
      }

      id = R.id.img_follow_top3;
      AppCompatImageView imgFollowTop3 = ViewBindings.findChildViewById(rootView, id);
      if (imgFollowTop3 == null) {
        break missingId;
      }

      id = R.id.img_gold;
      AppCompatImageView imgGold = ViewBindings.findChildViewById(rootView, id);
      if (imgGold == null) {
        break missingId;
      }

      id = R.id.img_silver;
      AppCompatImageView imgSilver = ViewBindings.findChildViewById(rootView, id);
      if (imgSilver == null) {
        break missingId;
      }

      id = R.id.item_content;
      // item_content is first found as a plain View; it is wrapped only after the null check, so
      // ItemRvContentBinding.bind never receives null.
      View itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }
      ItemRvContentBinding binditemContent = ItemRvContentBinding.bind(itemContent);

      id = R.id.tv_singer_bronze_name;
      MaterialTextView tvSingerBronzeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSingerBronzeName == null) {
        break missingId;
      }

      id = R.id.tv_singer_gold_name;
      MaterialTextView tvSingerGoldName = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when every lookup succeeded. The layout's root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new FragmentTopCreateDuetBinding((ConstraintLayout) rootView, clBronzeStar, clGoldStar,
          clSilverStar, imgAvatarTop1, imgAvatarTop2, imgAvatarTop3, imgBack, imgBronze,
          imgFollowTop1, imgFollowTop2, imgFollowTop3, imgGold, imgSilver, binditemContent,
          tvSingerBronzeName, tvSingerGoldName, tvSingerSilverName, tvTitle);
    }
    // Turns the numeric id into its full resource name for the message, e.g.
    // "vn.seldador.vtkara:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return promise, and no partly filled
    // binding can escape.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
