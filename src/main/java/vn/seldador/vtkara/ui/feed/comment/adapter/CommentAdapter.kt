/*
 * Shows top-level comments in a RecyclerView, each row holding its own nested reply list backed by
 * a CommentReplyAdapter. User actions (like, reply, show replies, delete, and likes or deletes on
 * replies) are passed out through nullable callback properties that the owner sets. The adapter
 * changes the shared listComment only in removeComment, removeReplyComment and the hide-replies
 * click. Each row's state, including whether its replies are expanded, is read from the
 * CommentParent fields on every bind.
 */
package vn.seldador.vtkara.ui.feed.comment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONException
import org.json.JSONObject
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemCommentViewBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.feed.comment.CommentParent
import vn.seldador.vtkara.ui.feed.comment.CommentReply
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageAsset
import vn.seldador.vtkara.util.extensions.loadImageRes
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpacingItemDecorator

class CommentAdapter(val context: Context, val listComment: ArrayList<CommentParent>) :
    RecyclerView.Adapter<CommentAdapter.CommentViewHolder>() {
    /**
     * Arguments are the comment, its isLike value at click time, and its row position.
     */
    var eventLikeComment: ((CommentParent, Boolean, Int) -> Unit)? = null
    /**
     * Arguments are the reply, its like flag, the parent row's position, and the reply's position
     * inside the nested list as reported by CommentReplyAdapter.
     */
    var eventLikeCommentChild: ((CommentReply, Boolean, Int, Int) -> Unit)? = null
    var eventReply: ((CommentParent) -> Unit)? = null
    /**
     * Nothing in this adapter sets isShowReply to true, so expanding a row is left to whoever
     * receives this event.
     */
    var eventShowReply: ((CommentParent, Int) -> Unit)? = null
    var eventDeleteComment: ((CommentParent) -> Unit)? = null
    var eventDeleteCommentReply: ((CommentReply) -> Unit)? = null

    /**
     * Matches on commentId rather than object identity. If several entries share the id, the last
     * one wins because the loop keeps overwriting; if none match, nothing changes.
     */
    fun removeComment(comment: CommentParent) {
        var positionTAR = -1
        listComment.forEachIndexed { index, commentParent ->
            if (commentParent.commentId == comment.commentId) {
                positionTAR = index
            }
        }
        if (positionTAR != -1) {
            listComment.removeAt(positionTAR)
            notifyItemRemoved(positionTAR)
            // itemCount is already the reduced size here. For example, removing index 1 from 5
            // items gives the range (1, 3), which rebinds new indices 1 to 3 so their stored
            // positions stay current.
            notifyItemRangeChanged(positionTAR, itemCount - positionTAR)
        }
    }

    /**
     * Every parent whose commentId equals parentId loses all replies with the matching id and has
     * replyCount lowered by one, even if replyArr held no such reply. The row is then rebound so
     * the count label and the nested list refresh.
     */
    fun removeReplyComment(commentReply: CommentReply) {
        listComment.forEachIndexed { index, parent ->
            if (parent.commentId == commentReply.parentId) {
                parent.replyArr.removeAll { reply -> reply.commentId == commentReply.commentId }
                parent.replyCount--
                notifyItemChanged(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
        val binding =
            ItemCommentViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder gets the adapter's constructor context, not the parent view's, for its nested
        // list and its spacing.
        return CommentViewHolder(binding, context)
    }

    override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
        val item = listComment[position]
        holder.mBinding.imgAvatar.loadImageUrl(item.avatar, ImageViewType.CIRCLE)
        holder.mBinding.tvDisplayName.text = item.displayName.trim()
        holder.mBinding.tvLikeCount.text = item.likeCount.toString()
        // Delete is offered only on comments whose authorId equals the logged-in User.dbId.
        holder.mBinding.tvDeleteComment.visibility =
            if (item.authorId == User.dbId) View.VISIBLE else View.GONE
        if (item.isLike) {
            holder.mBinding.imgLike.loadImageRes(R.drawable.ic_like_comment, ImageViewType.NONE)
        } else {
            holder.mBinding.imgLike.loadImageRes(R.drawable.ic_unlike_comment, ImageViewType.NONE)
        }

        holder.mBinding.tvCommentTime.text = item.commentTime.trim()

        // Content that parses as JSON carries the index of an emoji asset
        if (isJSONValid(item.commentContent)) {
            holder.mBinding.tvContent.hide()
            holder.mBinding.imgContentEmoji.show()
            val jsonObject = JSONObject(item.commentContent.trim())
            val indexEmoji = jsonObject.optInt("index", -1)
            // Looks for an exact file name in the emoji asset folder. {"index":3} looks for
            // ic_emoji_3.png, and a missing "index" key gives -1, so ic_emoji_-1.png is looked
            // for.
            val emojiExist = context.assets?.list("emoji").orEmpty().filter { it == "ic_emoji_$indexEmoji.png" }
            if (emojiExist.isNotEmpty()) {
                holder.mBinding.imgContentEmoji.loadImageAsset("emoji/ic_emoji_$indexEmoji.png", ImageViewType.NONE)
            } else {
                // With no matching asset, the raw JSON text is shown instead of an image.
                holder.mBinding.tvContent.show()
                holder.mBinding.tvContent.text = item.commentContent.trim()
                holder.mBinding.imgContentEmoji.hide()
            }

        } else {
            holder.mBinding.tvContent.show()
            holder.mBinding.imgContentEmoji.hide()
            holder.mBinding.tvContent.text = item.commentContent.trim()
        }

        holder.mBinding.tvShowReply.text =
            context.getString(R.string.txt_showReply_comment, item.replyCount)

        // A recycled holder may still hold another row's replies, so the nested list is emptied
        // when there are none.
        if (item.replyCount == 0) {
            holder.mBinding.tvShowReply.hide()
            holder.mBinding.tvHideReply.hide()
            holder.mAdapter.clearReply()
        } else {
            // The expanded state lives on the model, so it survives recycling. Collapsed rows also
            // clear the nested adapter.
            if (item.isShowReply) {
                holder.mBinding.tvShowReply.hide()
                holder.mBinding.tvHideReply.show()
                holder.bind(item.replyArr, true)
            } else {
                holder.mBinding.tvShowReply.show()
                holder.mBinding.tvHideReply.hide()
                holder.bind(item.replyArr, false)
            }
        }
    }

    override fun getItemCount(): Int {
        return listComment.size
    }

    /**
     * Only JSONObject parsing is tried, so a JSON array or plain text counts as not valid.
     */
    private fun isJSONValid(content: String): Boolean {
        try {
            JSONObject(content)
        } catch (ex: JSONException) {
            return false
        }
        return true
    }

    /**
     * Declared inner so its listeners can reach listComment, the callback properties and
     * notifyItemChanged of the outer adapter.
     */
    inner class CommentViewHolder(val mBinding: ItemCommentViewBinding, context: Context) :
        RecyclerView.ViewHolder(mBinding.root) {
        /**
         * Created once per holder in init and reused on every bind.
         */
        var mAdapter: CommentReplyAdapter
        fun bind(listCommentReply: ArrayList<CommentReply>, isShow: Boolean) {
            if (isShow) mAdapter.setData(listCommentReply)
            else mAdapter.clearReply()
        }

        /**
         * Removes the reply only from the nested adapter; replyCount on the parent is not touched
         * here.
         */
        fun deleteCommentReply(commentReply: CommentReply) {
            mAdapter.removeComment(commentReply)
        }

        init {
            mBinding.rvCommentReply.layoutManager = LinearLayoutManager(context)
            mAdapter = CommentReplyAdapter(context)
            mBinding.rvCommentReply.adapter = mAdapter
            mBinding.rvCommentReply.addItemDecoration(
                SpacingItemDecorator(8f.dipToPix(context).toInt())
            )
            // The parent's adapterPosition is read when the click happens, not when the row was
            // bound, so it stays correct after rows shift.
            mAdapter.eventLikeComment = { item, isLike, pos ->
                eventLikeCommentChild?.invoke(item, isLike, adapterPosition, pos)
            }
            mAdapter.eventDeleteComment = {
                eventDeleteCommentReply?.invoke(it)
            }
            mBinding.tvShowReply.setOnSingleClickListener {
                // adapterPosition is -1 while the holder is being removed or is not yet laid out,
                // and this guard keeps that value from indexing listComment.
                if (adapterPosition != -1) {
                    eventShowReply?.invoke(listComment[adapterPosition], adapterPosition)
                }
            }
            mBinding.tvHideReply.setOnSingleClickListener {
                if (adapterPosition != -1) {
                    // Collapsing is handled here with no callback: the flag is cleared and the row
                    // rebinds, which empties the nested list.
                    listComment[adapterPosition].isShowReply = false
                    notifyItemChanged(adapterPosition)
                }
            }


            mBinding.clLikeComment.setOnSingleClickListener {
                if (adapterPosition != -1) {
                    eventLikeComment?.invoke(
                        listComment[adapterPosition],
                        listComment[adapterPosition].isLike,
                        adapterPosition
                    )
                }
            }
            mBinding.tvReplyComment.setOnSingleClickListener {
                if (adapterPosition != -1) {
                    eventReply?.invoke(listComment[adapterPosition])
                }
            }
            mBinding.tvDeleteComment.setOnSingleClickListener {
                if (adapterPosition != -1) {
                    eventDeleteComment?.invoke(listComment[adapterPosition])
                }
            }
        }
    }
}
