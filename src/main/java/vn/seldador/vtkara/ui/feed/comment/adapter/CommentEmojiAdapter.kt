/*
 * Shows a fixed list of sixteen emoji images loaded from app assets. Taps are reported to a
 * listener, given through setListener, as the tapped position. The asset paths are built once in
 * init and never change afterwards, so the item count is always 16.
 */
package vn.seldador.vtkara.ui.feed.comment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.seldador.vtkara.databinding.ItemEmojiCommentBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageAsset
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class CommentEmojiAdapter : RecyclerView.Adapter<CommentEmojiAdapter.ViewHolder>() {

    private val mEmojiList = mutableListOf<String>()
    /**
     * Stays null until setListener is called, and taps before then are ignored.
     */
    private var mListener: CommentEmojiListener? = null

    inner class ViewHolder(val mBinding: ItemEmojiCommentBinding) :
        RecyclerView.ViewHolder(mBinding.root) {}

    init {
        // Builds the paths emoji/ic_emoji_1.png through emoji/ic_emoji_16.png. Position 0
        // therefore stands for ic_emoji_1, and a listener that maps the reported index back to a
        // file name must add one.
        for (i in 1..16) {
            mEmojiList.add("emoji/ic_emoji_$i.png")
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemEmojiCommentBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Despite its name, isActive holds the asset path, not a flag.
        val isActive = mEmojiList[position]
        holder.mBinding.imgEmoji.loadImageAsset(isActive, ImageViewType.NONE)
        holder.mBinding.root.setOnSingleClickListener {
            // The position is read when the tap happens, not captured at bind time, so it stays
            // current. NO_POSITION means the holder is detached or waiting for a layout, and the
            // tap is dropped.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                mListener?.onEmojiClickListener(holder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return mEmojiList.size
    }

    fun setListener(listener: CommentEmojiListener) {
        mListener = listener
    }

    interface CommentEmojiListener {
        fun onEmojiClickListener(index: Int)
    }
}
