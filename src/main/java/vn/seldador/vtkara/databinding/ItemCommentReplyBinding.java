/*
 * Binds the item_comment_reply layout to ten typed child views: two ConstraintLayouts, three image
 * views and five text views under a ConstraintLayout root. The inflate overloads build the
 * hierarchy and pass it to bind. bind checks the ten ids one after another, in declaration order.
 * It returns a holder only when all ten are present and otherwise throws with the name of the
 * first absent one. The resulting object is immutable, and its fields are read directly by
 * whatever fills the row.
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

import vn.seldador.vtkara.R;

public final class ItemCommentReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null, because bind rejects any layout where one of
   * these ids is missing.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clLikeComment;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgContentEmoji;

  @NonNull
  public final AppCompatImageView imgLike;

  @NonNull
  public final AppCompatTextView tvCommentTime;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDeleteComment;

  @NonNull
  public final AppCompatTextView tvDisplayName;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  /**
   * The private constructor only stores references; all checking happens in bind before this is
   * called, so its arguments are never null.
   */
  private ItemCommentReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clLikeComment,
      @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatImageView imgContentEmoji,
      @NonNull AppCompatImageView imgLike, @NonNull AppCompatTextView tvCommentTime,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDeleteComment,
      @NonNull AppCompatTextView tvDisplayName, @NonNull AppCompatTextView tvLikeCount) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clLikeComment = clLikeComment;
    this.imgAvatar = imgAvatar;
    this.imgContentEmoji = imgContentEmoji;
    this.imgLike = imgLike;
    this.tvCommentTime = tvCommentTime;
    this.tvContent = tvContent;
    this.tvDeleteComment = tvDeleteComment;
    this.tvDisplayName = tvDisplayName;
    this.tvLikeCount = tvLikeCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created detached, using parent only for layout params, and is then attached by
    // hand when requested; attachToParent true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields, and each one overwrites id before searching. If,
    // say, both img_like and tv_content are missing, the block exits at img_like, the fifth check,
    // and only that name is reported.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_like_comment;
      ConstraintLayout clLikeComment = ViewBindings.findChildViewById(rootView, id);
      if (clLikeComment == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      // The generic lookup casts to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_content_emoji;
      AppCompatImageView imgContentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (imgContentEmoji == null) {
        break missingId;
      }

      id = R.id.img_like;
      AppCompatImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.tv_commentTime;
      AppCompatTextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTime == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_deleteComment;
      AppCompatTextView tvDeleteComment = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteComment == null) {
        break missingId;
      }

      id = R.id.tv_displayName;
      AppCompatTextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.tv_likeCount;
      AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null. The unchecked root cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new ItemCommentReplyBinding((ConstraintLayout) rootView, clContent, clLikeComment,
          imgAvatar, imgContentEmoji, imgLike, tvCommentTime, tvContent, tvDeleteComment,
          tvDisplayName, tvLikeCount);
    }
    // getResourceName gives package:type/entry, for example "vn.seldador.vtkara:id/tv_likeCount".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException with the resource name appended to a fixed
    // prefix, giving for example "Missing required view with ID:
    // vn.seldador.vtkara:id/tv_likeCount".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
