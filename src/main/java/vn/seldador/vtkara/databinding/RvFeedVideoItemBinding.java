/*
 * Wraps one inflated feed-video row, rooted at a ConstraintLayout, in an object with typed,
 * non-null references to its buttons, containers, comment field, images, lyric view, player view,
 * seek bar and text views. Callers either inflate the layout through inflate, which then calls
 * bind, or pass an already inflated root straight to bind. bind looks up each child by resource id
 * in a fixed order and throws as soon as one is missing, so a returned instance always has every
 * field set. Every field is final and points into the same view tree that getRoot returns.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.LyricView.LyricView;

/**
 * Every instance comes from bind through the private constructor, so holding one means all 35
 * public references were resolved against a single inflated tree: 34 come from id lookups, and
 * one, clVideoContainer, is the root itself.
 */
public final class RvFeedVideoItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same object that bind also stores in clVideoContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDuetLabel;

  @NonNull
  public final AppCompatButton btnSing;

  @NonNull
  public final AppCompatButton btnSingDuet;

  @NonNull
  public final ConstraintLayout clChat;

  @NonNull
  public final ConstraintLayout clDuetUser;

  @NonNull
  public final ConstraintLayout clDuetUserRoot;

  @NonNull
  public final ConstraintLayout clFgEt;

  @NonNull
  public final ConstraintLayout clInputComment;

  @NonNull
  public final ConstraintLayout clLike;

  @NonNull
  public final ConstraintLayout clOptions;

  /**
   * Not found by id: bind assigns the root view itself here, so clVideoContainer and getRoot()
   * refer to one ConstraintLayout, and changing its visibility or constraints affects the entire
   * row.
   */
  @NonNull
  public final ConstraintLayout clVideoContainer;

  @NonNull
  public final AppCompatEditText edtComment;

  @NonNull
  public final AppCompatImageView imgAvatar;

  @NonNull
  public final AppCompatImageView imgComment;

  @NonNull
  public final AppCompatImageView imgFollow;

  @NonNull
  public final AppCompatImageView imgHeadphoneIcon;

  @NonNull
  public final AppCompatImageView imgLike;

  @NonNull
  public final AppCompatImageView imgModeShare;

  @NonNull
  public final AppCompatImageView imgMore;

  @NonNull
  public final AppCompatImageView imgMusicnote;

  @NonNull
  public final AppCompatImageView imgMyselfAvatar;

  @NonNull
  public final AppCompatImageView imgPlayPause;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final LyricView lyric;

  /**
   * Only located and stored by this class; nothing here attaches a player to it, so that is left
   * to whoever uses the binding.
   */
  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final AppCompatSeekBar progress;

  @NonNull
  public final AppCompatTextView tvCalendar;

  /**
   * Typed as MaterialTextView, unlike the other text fields, so the view with id tv_commentCount
   * in the layout must be that class or a subclass, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final MaterialTextView tvCommentCount;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvDuetWithUser;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  @NonNull
  public final AppCompatTextView tvOwnerDuet;

  @NonNull
  public final AppCompatTextView tvSongName;

  @NonNull
  public final AppCompatTextView tvUser;

  @NonNull
  public final AppCompatTextView tvViewCount;

  /**
   * Only stores its arguments and checks nothing, relying on bind to have rejected nulls.
   * Arguments are positional and many share a type, so swapping two AppCompatImageView parameters
   * here or in bind's call would still compile and silently cross the fields.
   */
  private RvFeedVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDuetLabel, @NonNull AppCompatButton btnSing,
      @NonNull AppCompatButton btnSingDuet, @NonNull ConstraintLayout clChat,
      @NonNull ConstraintLayout clDuetUser, @NonNull ConstraintLayout clDuetUserRoot,
      @NonNull ConstraintLayout clFgEt, @NonNull ConstraintLayout clInputComment,
      @NonNull ConstraintLayout clLike, @NonNull ConstraintLayout clOptions,
      @NonNull ConstraintLayout clVideoContainer, @NonNull AppCompatEditText edtComment,
      @NonNull AppCompatImageView imgAvatar, @NonNull AppCompatImageView imgComment,
      @NonNull AppCompatImageView imgFollow, @NonNull AppCompatImageView imgHeadphoneIcon,
      @NonNull AppCompatImageView imgLike, @NonNull AppCompatImageView imgModeShare,
      @NonNull AppCompatImageView imgMore, @NonNull AppCompatImageView imgMusicnote,
      @NonNull AppCompatImageView imgMyselfAvatar, @NonNull AppCompatImageView imgPlayPause,
      @NonNull AppCompatImageView ivCover, @NonNull LyricView lyric,
      @NonNull StyledPlayerView playerView, @NonNull AppCompatSeekBar progress,
      @NonNull AppCompatTextView tvCalendar, @NonNull MaterialTextView tvCommentCount,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvDuetWithUser,
      @NonNull AppCompatTextView tvLikeCount, @NonNull AppCompatTextView tvOwnerDuet,
      @NonNull AppCompatTextView tvSongName, @NonNull AppCompatTextView tvUser,
      @NonNull AppCompatTextView tvViewCount) {
    this.rootView = rootView;
    this.btnDuetLabel = btnDuetLabel;
    this.btnSing = btnSing;
    this.btnSingDuet = btnSingDuet;
    this.clChat = clChat;
    this.clDuetUser = clDuetUser;
    this.clDuetUserRoot = clDuetUserRoot;
    this.clFgEt = clFgEt;
    this.clInputComment = clInputComment;
    this.clLike = clLike;
    this.clOptions = clOptions;
    this.clVideoContainer = clVideoContainer;
    this.edtComment = edtComment;
    this.imgAvatar = imgAvatar;
    this.imgComment = imgComment;
    this.imgFollow = imgFollow;
    this.imgHeadphoneIcon = imgHeadphoneIcon;
    this.imgLike = imgLike;
    this.imgModeShare = imgModeShare;
    this.imgMore = imgMore;
    this.imgMusicnote = imgMusicnote;
    this.imgMyselfAvatar = imgMyselfAvatar;
    this.imgPlayPause = imgPlayPause;
    this.ivCover = ivCover;
    this.lyric = lyric;
    this.playerView = playerView;
    this.progress = progress;
    this.tvCalendar = tvCalendar;
    this.tvCommentCount = tvCommentCount;
    this.tvDescription = tvDescription;
    this.tvDuetWithUser = tvDuetWithUser;
    this.tvLikeCount = tvLikeCount;
    this.tvOwnerDuet = tvOwnerDuet;
    this.tvSongName = tvSongName;
    this.tvUser = tvUser;
    this.tvViewCount = tvViewCount;
  }

  /**
   * Returns the layout root handed to bind, the same ConstraintLayout as clVideoContainer.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent from which to turn the root's XML layout_
   * attributes into layout params.
   */
  @NonNull
  public static RvFeedVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvFeedVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root
    // rather than parent. parent is still passed so it can generate layout params for the root,
    // and attaching, when asked, is done separately below.
    View root = inflater.inflate(R.layout.rv_feed_video_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id; with attachToParent true, the root
    // has by then already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from rv_feed_video_item, and rootView must be a ConstraintLayout,
   * because it is cast to one both for clVideoContainer and for the constructor.
   */
  @NonNull
  public static RvFeedVideoItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step sets id before its lookup, and success returns from inside the block, so code
    // after it runs only on a miss. Example: btn_duet_label and btn_sing are found but
    // btn_singDuet is null, so the break leaves id = R.id.btn_singDuet, the later lookups never
    // run, and the exception names that id.
    missingId: {
      id = R.id.btn_duet_label;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null when nothing matches; its generic result takes the declared
      // variable type.
      AppCompatButton btnDuetLabel = ViewBindings.findChildViewById(rootView, id);
      if (btnDuetLabel == null) {
        break missingId;
      }

      id = R.id.btn_sing;
      AppCompatButton btnSing = ViewBindings.findChildViewById(rootView, id);
      if (btnSing == null) {
        break missingId;
      }

      id = R.id.btn_singDuet;
      AppCompatButton btnSingDuet = ViewBindings.findChildViewById(rootView, id);
      if (btnSingDuet == null) {
        break missingId;
      }

      id = R.id.cl_chat;
      ConstraintLayout clChat = ViewBindings.findChildViewById(rootView, id);
      if (clChat == null) {
        break missingId;
      }

      id = R.id.cl_duet_user;
      ConstraintLayout clDuetUser = ViewBindings.findChildViewById(rootView, id);
      if (clDuetUser == null) {
        break missingId;
      }

      id = R.id.cl_duet_user_root;
      ConstraintLayout clDuetUserRoot = ViewBindings.findChildViewById(rootView, id);
      if (clDuetUserRoot == null) {
        break missingId;
      }

      id = R.id.cl_fg_et;
      ConstraintLayout clFgEt = ViewBindings.findChildViewById(rootView, id);
      if (clFgEt == null) {
        break missingId;
      }

      id = R.id.cl_inputComment;
      ConstraintLayout clInputComment = ViewBindings.findChildViewById(rootView, id);
      if (clInputComment == null) {
        break missingId;
      }

      id = R.id.cl_like;
      ConstraintLayout clLike = ViewBindings.findChildViewById(rootView, id);
      if (clLike == null) {
        break missingId;
      }

      id = R.id.cl_options;
      ConstraintLayout clOptions = ViewBindings.findChildViewById(rootView, id);
      if (clOptions == null) {
        break missingId;
      }

      // The root is cast and used directly, with no lookup or null check, and a root that is not a
      // ConstraintLayout throws ClassCastException here. id is left at cl_options, which does not
      // matter because this step cannot break out.
      ConstraintLayout clVideoContainer = (ConstraintLayout) rootView;

      id = R.id.edt_comment;
      AppCompatEditText edtComment = ViewBindings.findChildViewById(rootView, id);
      if (edtComment == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_comment;
      AppCompatImageView imgComment = ViewBindings.findChildViewById(rootView, id);
      if (imgComment == null) {
        break missingId;
      }

      id = R.id.img_follow;
      AppCompatImageView imgFollow = ViewBindings.findChildViewById(rootView, id);
      if (imgFollow == null) {
        break missingId;
      }

      id = R.id.img_headphone_icon;
      AppCompatImageView imgHeadphoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadphoneIcon == null) {
        break missingId;
      }

      id = R.id.img_like;
      AppCompatImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.img_mode_share;
      AppCompatImageView imgModeShare = ViewBindings.findChildViewById(rootView, id);
      if (imgModeShare == null) {
        break missingId;
      }

      id = R.id.img_more;
      AppCompatImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_musicnote;
      AppCompatImageView imgMusicnote = ViewBindings.findChildViewById(rootView, id);
      if (imgMusicnote == null) {
        break missingId;
      }

      id = R.id.img_myself_avatar;
      AppCompatImageView imgMyselfAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgMyselfAvatar == null) {
        break missingId;
      }

      id = R.id.img_playPause;
      AppCompatImageView imgPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayPause == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.lyric;
      LyricView lyric = ViewBindings.findChildViewById(rootView, id);
      if (lyric == null) {
        break missingId;
      }

      id = R.id.playerView;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatSeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_calendar;
      AppCompatTextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tv_commentCount;
      MaterialTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_description;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_duet_with_user;
      AppCompatTextView tvDuetWithUser = ViewBindings.findChildViewById(rootView, id);
      if (tvDuetWithUser == null) {
        break missingId;
      }

      id = R.id.tv_likeCount;
      AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_owner_duet;
      AppCompatTextView tvOwnerDuet = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerDuet == null) {
        break missingId;
      }

      id = R.id.tv_songName;
      AppCompatTextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = R.id.tv_user;
      AppCompatTextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      id = R.id.tv_view_count;
      AppCompatTextView tvViewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCount == null) {
        break missingId;
      }

      // Reached only when all 34 lookups succeeded. rootView is passed both as the root and as
      // clVideoContainer, so both fields hold the same object.
      return new RvFeedVideoItemBinding((ConstraintLayout) rootView, btnDuetLabel, btnSing,
          btnSingDuet, clChat, clDuetUser, clDuetUserRoot, clFgEt, clInputComment, clLike, clOptions,
          clVideoContainer, edtComment, imgAvatar, imgComment, imgFollow, imgHeadphoneIcon, imgLike,
          imgModeShare, imgMore, imgMusicnote, imgMyselfAvatar, imgPlayPause, ivCover, lyric,
          playerView, progress, tvCalendar, tvCommentCount, tvDescription, tvDuetWithUser,
          tvLikeCount, tvOwnerDuet, tvSongName, tvUser, tvViewCount);
    }
    // id still holds the constant of the lookup that failed, so getResourceName yields its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked NullPointerException, so callers are not forced to handle it, and a
    // layout missing any listed id fails here at bind time rather than later, when the field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
