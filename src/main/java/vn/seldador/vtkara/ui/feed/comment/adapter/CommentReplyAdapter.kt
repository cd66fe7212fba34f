/*
 * Renders reply comments as rows with avatar, name, time, like count and either text or an emoji
 * image. The owner fills and trims the list through setData, clearReply and removeComment. Taps
 * are only forwarded through the eventLikeComment and eventDeleteComment lambdas. The adapter
 * never changes like state or deletes anything itself, so the owner must update the list and
 * notify for a row to change.
 */
package vn.seldador.vtkara.ui.feed.comment.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONException
import org.json.JSONObject
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemCommentReplyBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.feed.comment.CommentReply
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageAsset
import vn.seldador.vtkara.util.extensions.loadImageRes
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class CommentReplyAdapter(val context: Context) :
    RecyclerView.Adapter<CommentReplyAdapter.CommentReplyViewHolder>() {

    var listReplyComment: MutableList<CommentReply> = mutableListOf()
    /**
     * Receives the reply, its isLike value from before the tap, and its position. The receiver
     * decides whether to like or unlike.
     */
    var eventLikeComment: ((CommentReply, Boolean, index : Int) -> Unit)? = null
    var eventDeleteComment: ((CommentReply) -> Unit)? = null

    class CommentReplyViewHolder(val mBinding: ItemCommentReplyBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(listReplyComment: java.util.ArrayList<CommentReply>) {
        // Copies the caller's items, so later edits to the passed ArrayList do not reach the
        // adapter.
        this.listReplyComment.clear()
        this.listReplyComment.addAll(listReplyComment)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearReply() {
        listReplyComment.clear()
        notifyDataSetChanged()
    }

    fun removeComment(comment: CommentReply) {
        // Matches by commentId from the end. If an id appears twice, only the last copy is
        // removed; an unknown id leaves the list untouched.
        val index = listReplyComment.indexOfLast { it.commentId == comment.commentId }
        if (index != -1) {
            listReplyComment.removeAt(index)
            notifyItemRemoved(index)
            // Rebinds every row after the removed one. For example, removing index 2 from five
            // rows leaves four, giving the range (2, 2).
            notifyItemRangeChanged(index, itemCount - index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentReplyViewHolder {
        val binding = ItemCommentReplyBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CommentReplyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CommentReplyViewHolder, position: Int) {
        val comment = listReplyComment[position]
        comment.apply {
            holder.mBinding.imgAvatar.loadImageUrl(avatar, ImageViewType.CIRCLE)
            holder.mBinding.tvDisplayName.text = displayName
            holder.mBinding.tvCommentTime.text = commentTime
            holder.mBinding.tvLikeCount.text = likeCount.toString()
            holder.mBinding.tvContent.text = commentContent
            // The delete action is shown only on replies whose authorId equals User.dbId.
            holder.mBinding.tvDeleteComment.visibility =
                if (authorId == User.dbId) View.VISIBLE else View.GONE
            // Content that parses as a JSON object is treated as an emoji reply. optInt gives -1
            // when "index" is missing or not numeric, so no emoji matches and the text is shown.
            if (isJSONValid(commentContent)) {
                holder.mBinding.tvContent.hide()
                holder.mBinding.imgContentEmoji.show()
                val json = JSONObject(comment.commentContent.trim())
                val index = json.optInt("index", -1)
                // Lists the emoji asset folder on every bind and looks for the exact file name.
                // For example, {"index":3} looks for ic_emoji_3.png, and the raw JSON text is
                // shown when no such file exists.
                val isEmoji = context.assets?.list("emoji").orEmpty().filter { it == "ic_emoji_$index.png" }
                if (isEmoji.isNotEmpty()) {
                    holder.mBinding.imgContentEmoji.loadImageAsset("emoji/ic_emoji_$index.png", ImageViewType.NONE)
                } else {
                    holder.mBinding.tvContent.show()
                    holder.mBinding.tvContent.text = commentContent
                    holder.mBinding.imgContentEmoji.hide()
                }
            } else {
                holder.mBinding.tvContent.show()
                holder.mBinding.imgContentEmoji.hide()
                holder.mBinding.tvContent.text = comment.commentContent
            }
            // Handlers are reset on every bind and read the list at the current position when
            // tapped, so they act on the right reply after removals shift rows.
            holder.mBinding.clLikeComment.setOnSingleClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    eventLikeComment?.invoke(
                        listReplyComment[holder.adapterPosition],
                        listReplyComment[holder.adapterPosition].isLike,
                        holder.adapterPosition,
                    )
                }
            }
            holder.mBinding.tvDeleteComment.setOnSingleClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    eventDeleteComment?.invoke(listReplyComment[holder.adapterPosition])
                }
            }
            // The icon is chosen only at bind time, so a changed isLike shows only after the owner
            // notifies this row.
            if (comment.isLike) {
                holder.mBinding.imgLike.loadImageRes(R.drawable.ic_like_comment, ImageViewType.NONE)
            } else {
                holder.mBinding.imgLike.loadImageRes(R.drawable.ic_unlike_comment, ImageViewType.NONE)
            }
        }
    }

    override fun getItemCount(): Int {
        return listReplyComment.size
    }

    /**
     * Returns true only if the whole string parses as a JSON object. Plain text, numbers and JSON
     * arrays all return false.
     */
    private fun isJSONValid(content: String): Boolean {
        try {
            JSONObject(content)
        } catch (e: JSONException) {
            return false
        }
        return true
    }
}
