/*
 * Wraps the dialog_comment_view layout so its comment list, emoji list, two edit texts, send,
 * emoji and close controls, and the comment count are reached through typed final fields. The
 * inflate overloads create the layout and pass the root to bind. bind looks up eleven child views
 * in a fixed order and throws with the id of the first one it cannot find. The binding is built
 * only when all of them exist, so every field is set exactly once and never null.
 */
package vn.seldador.vtkara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import vn.seldador.vtkara.R;

public final class DialogCommentViewBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the inflated root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btEmoji;

  @NonNull
  public final AppCompatImageButton btSendComment;

  @NonNull
  public final ConstraintLayout clComment;

  @NonNull
  public final ConstraintLayout clEtComment;

  @NonNull
  public final ConstraintLayout clEtFg;

  /**
   * Holds the root view itself rather than a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatEditText etComment;

  @NonNull
  public final AppCompatEditText etFake;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final RecyclerView rvEmoji;

  @NonNull
  public final MaterialTextView tvCommentCount;

  /**
   * Only bind calls this, and it passes the root twice: once as rootView and once as clRoot.
   */
  private DialogCommentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btEmoji, @NonNull AppCompatImageButton btSendComment,
      @NonNull ConstraintLayout clComment, @NonNull ConstraintLayout clEtComment,
      @NonNull ConstraintLayout clEtFg, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatEditText etComment, @NonNull AppCompatEditText etFake,
      @NonNull AppCompatImageView imgClose, @NonNull RecyclerView rvComment,
      @NonNull RecyclerView rvEmoji, @NonNull MaterialTextView tvCommentCount) {
    this.rootView = rootView;
    this.btEmoji = btEmoji;
    this.btSendComment = btSendComment;
    this.clComment = clComment;
    this.clEtComment = clEtComment;
    this.clEtFg = clEtFg;
    this.clRoot = clRoot;
    this.etComment = etComment;
    this.etFake = etFake;
    this.imgClose = imgClose;
    this.rvComment = rvComment;
    this.rvEmoji = rvEmoji;
    this.tvCommentCount = tvCommentCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand means bind receives the layout root, not the
    // parent, while the parent still supplies layout params. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_comment_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the first view that was missing.
    int id;
    missingId: {
      id = R.id.bt_emoji;
      // findChildViewById searches only below the root. A null leaves the block at once, and no
      // later view is looked up.
      AppCompatImageButton btEmoji = ViewBindings.findChildViewById(rootView, id);
      if (btEmoji == null) {
        break missingId;
      }

      id = R.id.bt_send_comment;
      AppCompatImageButton btSendComment = ViewBindings.findChildViewById(rootView, id);
      if (btSendComment == null) {
        break missingId;
      }

      id = R.id.cl_comment;
      ConstraintLayout clComment = ViewBindings.findChildViewById(rootView, id);
      if (clComment == null) {
        break missingId;
      }

      id = R.id.cl_et_comment;
      ConstraintLayout clEtComment = ViewBindings.findChildViewById(rootView, id);
      if (clEtComment == null) {
        break missingId;
      }

      id = R.id.cl_et_fg;
      ConstraintLayout clEtFg = ViewBindings.findChildViewById(rootView, id);
      if (clEtFg == null) {
        break missingId;
      }

      // The root layout itself is the clRoot view
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // The cast above runs partway through the lookups. If the root is not a ConstraintLayout, it
      // throws ClassCastException before et_comment and the other views are searched.
      id = R.id.et_comment;
      AppCompatEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.et_fake;
      AppCompatEditText etFake = ViewBindings.findChildViewById(rootView, id);
      if (etFake == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rv_comment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.rv_emoji;
      RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_commentCount;
      MaterialTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      // The same root object goes in as rootView and as clRoot.
      return new DialogCommentViewBinding((ConstraintLayout) rootView, btEmoji, btSendComment,
          clComment, clEtComment, clEtFg, clRoot, etComment, etFake, imgClose, rvComment, rvEmoji,
          tvCommentCount);
    }
    // Example: if every view except tv_commentCount is found, id still holds R.id.tv_commentCount,
    // and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
