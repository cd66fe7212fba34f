/*
 * Supplies a horizontal strip with one video frame per whole second of mediaItem, framed by a
 * transparent spacer at each end. Each spacer is half the screen wide, so the first and last
 * thumbnails can reach the middle of the screen. Positions 0 and mCount + 1 are the spacers, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder all rely on this layout. Thumbnails
 * load through Glide into a CustomTarget kept on the holder, which is cleared before each rebind
 * and on recycle so an older load cannot fill a reused row.
 */
package vn.seldador.vtkara.ui.parody.effect.thumb

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import vn.seldador.vtkara.databinding.RvParodyThumbnailItemBinding
import vn.seldador.vtkara.ui.parody.data.MediaItem

class ThumbAdapter(
    private val context: Context,
    private val mediaItem: MediaItem,
    private val mScreenWidth: Int,
    private val mThumbnailWidth: Int,
    private val mThumbnailHeight: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_FOOTER = 2
        private const val VIEW_TYPE_THUMBNAIL = 3
        private const val mInterval =
            1000;//every seconds
    }

    /**
     * This is the number of thumbnail rows, excluding the two spacers.
     */
    private var mCount = 0;

    init {
        // Integer division drops any partial second. For example, 4500 ms gives 4 thumbnails, and
        // anything under 1000 ms gives 0.
        val duration = (mediaItem.duration / (1000)).toInt()
        mCount = duration
        Log.d(
            "ThumbAdapter",
            mediaItem.toString() + " - " + mScreenWidth + " - " + mThumbnailWidth + " - " + mThumbnailHeight
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_HEADER,
            VIEW_TYPE_FOOTER -> {
                val v = View(parent.context)
                // Half the screen width lets the edge thumbnails scroll to the middle of the
                // strip.
                v.layoutParams = ViewGroup.LayoutParams(mScreenWidth / 2, ViewGroup.LayoutParams.MATCH_PARENT)
                v.setBackgroundColor(Color.TRANSPARENT)
                holder = HeaderFooterViewHolder(v)
            }
            else -> {
                val binding = RvParodyThumbnailItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                holder = ViewHolder(binding);
            }
        }
        return holder
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The spacer rows have nothing to bind.
        when (position) {
            0,
            mCount + 1 -> {

            }
            else -> {
                val thumbHolder = holder as ViewHolder
                // Clearing the previous request stops a bitmap for an earlier position from
                // arriving in this reused holder.
                thumbHolder.mTarget?.let { Glide.with(context).clear(it) }
                thumbHolder.mTarget = Glide.with(context)
                    .asBitmap()
                    .apply(
                        RequestOptions.frameOf((position - 1) * 1000L * 1000)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .load(mediaItem.path)
                    .override(
                        mThumbnailWidth,
                        mThumbnailHeight
                    )
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            thumbHolder.mBinding.ivThumbnail.setImageBitmap(resource)
                        }

                        // The bitmap stops being referenced once Glide clears the load, and the
                        // placeholder may be null.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            thumbHolder.mBinding.ivThumbnail.setImageDrawable(placeholder)
                        }
                    })

            }
        }
    }

    override fun getItemCount(): Int {
        // When there are no thumbnails, the spacers are left out too, so the list is empty.
        // Otherwise 4 thumbnails give 6 rows.
        return if (mCount == 0) 0 else mCount + 2;
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> VIEW_TYPE_HEADER
            mCount + 1 -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_THUMBNAIL
        }
    }


    /**
     * This releases the Glide load and the bitmap so a recycled row does not hold onto an old
     * frame.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is ViewHolder) {
            holder.mTarget?.let { Glide.with(context).clear(it) }
            holder.mTarget = null
            holder.mBinding.ivThumbnail.setImageBitmap(null)
        }

    }

    class ViewHolder(val mBinding: RvParodyThumbnailItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        /**
         * This is the active Glide target for the row, or null after it has been recycled.
         */
        var mTarget: CustomTarget<Bitmap>? = null
    }

    /**
     * Holds the spacer views at both ends of the list.
     */
    class HeaderFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
