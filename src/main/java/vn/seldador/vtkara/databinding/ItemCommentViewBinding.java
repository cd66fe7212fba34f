/*
 * Binds the item_comment_view layout to fifteen typed children under a ConstraintLayout root: two
 * ConstraintLayouts, three image views, a LinearLayoutCompat, a RecyclerView, six AppCompat text
 * views, a MaterialTextView and two AppCompatButtons. The inflate overloads create the hierarchy
 * and always end in bind. bind checks every id in a fixed order and either returns a fully
 * populated, immutable holder or throws a NullPointerException naming the first child it could not
 * find. The view classes declared here must match the layout exactly, or the typed lookup fails
 * with a cast error.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class ItemCommentViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final LinearLayoutCompat llComment;

  /**
   * The nested RecyclerView is held here like any other child; its adapter and contents are not
   * set by this binding.
   */
  @NonNull
  public final RecyclerView rvCommentReply;

  @NonNull
  public final AppCompatTextView tvCommentTime;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvDeleteComment;

  @NonNull
  public final AppCompatTextView tvDisplayName;

  /**
   * Declared as AppCompatButton, so the layout must use that class under tv_hideReply; a plain
   * text view there makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatButton tvHideReply;

  /**
   * This is the one text field typed as MaterialTextView rather than AppCompatTextView, and the
   * layout must match it.
   */
  @NonNull
  public final MaterialTextView tvLikeCount;

  @NonNull
  public final AppCompatTextView tvReplyComment;

  /**
   * Like tvHideReply, this is a button type, and bind enforces that type through its typed lookup.
   */
  @NonNull
  public final AppCompatButton tvShowReply;

  /**
   * Takes all sixteen views in the order bind passes them. Because several parameters share a
   * type, swapping two arguments would still compile but would wire the wrong views.
   */
  private ItemCommentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clLikeComment,
      @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatImageView imgContentEmoji,
      @NonNull AppCompatImageView imgLike, @NonNull LinearLayoutCompat llComment,
      @NonNull RecyclerView rvCommentReply, @NonNull AppCompatTextView tvCommentTime,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvDeleteComment,
      @NonNull AppCompatTextView tvDisplayName, @NonNull AppCompatButton tvHideReply,
      @NonNull MaterialTextView tvLikeCount, @NonNull AppCompatTextView tvReplyComment,
      @NonNull AppCompatButton tvShowReply) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clLikeComment = clLikeComment;
    this.imgAvatar = imgAvatar;
    this.imgContentEmoji = imgContentEmoji;
    this.imgLike = imgLike;
    this.llComment = llComment;
    this.rvCommentReply = rvCommentReply;
    this.tvCommentTime = tvCommentTime;
    this.tvContent = tvContent;
    this.tvDeleteComment = tvDeleteComment;
    this.tvDisplayName = tvDisplayName;
    this.tvHideReply = tvHideReply;
    this.tvLikeCount = tvLikeCount;
    this.tvReplyComment = tvReplyComment;
    this.tvShowReply = tvShowReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater never attaches the view itself; the
    // addView below is the only place attachment happens, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentViewBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen checks share one exit, and id records the lookup in progress. For example, with
    // rv_comment_reply missing, the seventh check breaks out with id equal to
    // R.id.rv_comment_reply, and the eight lookups after it are skipped.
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

      id = R.id.ll_comment;
      LinearLayoutCompat llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.rv_comment_reply;
      RecyclerView rvCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentReply == null) {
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

      id = R.id.tv_hideReply;
      // The generic result is cast to AppCompatButton on assignment, so a mismatched class throws
      // here instead of leading to the missing-view path.
      AppCompatButton tvHideReply = ViewBindings.findChildViewById(rootView, id);
      if (tvHideReply == null) {
        break missingId;
      }

      id = R.id.tv_likeCount;
      MaterialTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_replyComment;
      AppCompatTextView tvReplyComment = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyComment == null) {
        break missingId;
      }

      id = R.id.tv_showReply;
      AppCompatButton tvShowReply = ViewBindings.findChildViewById(rootView, id);
      if (tvShowReply == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null; the root must be a
      // ConstraintLayout, or the unchecked cast throws.
      return new ItemCommentViewBinding((ConstraintLayout) rootView, clContent, clLikeComment,
          imgAvatar, imgContentEmoji, imgLike, llComment, rvCommentReply, tvCommentTime, tvContent,
          tvDeleteComment, tvDisplayName, tvHideReply, tvLikeCount, tvReplyComment, tvShowReply);
    }
    // getResourceName gives the full name, for example "vn.seldador.vtkara:id/rv_comment_reply". It
    // throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException no matter which view is absent, and callers can tell
    // the cases apart only by the resource name at the end of the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
