/*
 * Shows PBSong items in a RecyclerView, with optional rank badges and either an uploader avatar or
 * an options icon. The list mSongs is shared by binding and click handling. setData fills or
 * appends to it, removeItem and clearData shrink it, and each change sends the matching notify
 * call. Clicking a row passes the whole loaded list as a PBPlayList plus the tapped index. The
 * options icon passes only that song. Listeners are set through the two setters and may stay null,
 * in which case taps do nothing.
 */
package vn.seldador.vtkara.ui.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemSongByUserBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

/**
 * showAvatarUploader swaps the options icon for the uploader's avatar. showRanking turns on the
 * numbered badge.
 */
class SongByUserAdapter(private val showAvatarUploader: Boolean = false, private val showRanking: Boolean = true) : RecyclerView.Adapter<SongByUserAdapter.ViewHolder>() {

    private val mSongs = mutableListOf<PBSong>()
    private var itemClickListener: ((PBPlayList, Int) -> Unit)? = null
    private var optionClickListener: ((PBSong) -> Unit)? = null
    fun setItemClickListener(listener: (PBPlayList, Int) -> Unit) { itemClickListener = listener }
    fun setOptionClickListener(listener: (PBSong) -> Unit) { optionClickListener = listener }

    /**
     * The first call on an empty list loads everything. Later calls append: for example, 20 loaded
     * plus 10 new gives notifyItemRangeInserted(20, 10).
     */
    fun setData(mSongs: List<PBSong>) {
        if (this.mSongs.isEmpty()) {
            this.mSongs.clear()
            this.mSongs.addAll(mSongs)
            notifyDataSetChanged()
        } else {
            val curSize = itemCount
            this.mSongs.addAll(mSongs)
            notifyItemRangeInserted(curSize, mSongs.size)
        }
    }

    /**
     * Matches by songId and removes one item. If several items share the id, the last match is
     * removed.
     */
    fun removeItem(song: PBSong) {
        var index = -1
        mSongs.forEachIndexed { i, item ->
            if (item.songId == song.songId) {
                index = i
            }
        }
        if (index != -1) {
            mSongs.removeAt(index)
            notifyItemRemoved(index)
            // Rebinds the rows after the removed one so their rank numbers shift. For example,
            // removing index 3 from 10 rebinds positions 3 to 8.
            notifyItemRangeChanged(index, itemCount - index)
        }
    }

    fun clearData() {
        mSongs.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemSongByUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        holder.mBinding.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
        holder.mBinding.tvSongName.text = song.name.trim()
        holder.mBinding.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.SQUARE, 8f)
        // When showRanking is false, the badge views are never touched here.
        if (showRanking) {
            // Positions 0 to 2 get the colored badge, and every later position gets the gray one.
            holder.mBinding.imgBgRecordRanking.setImageResource(
                if (position <= 2 && showRanking)
                    R.drawable.ic_record_ranking
                else
                    R.drawable.ic_record_ranking_gray
            )
            // Rank is position plus one, so position 19 shows "20". From position 20 on, the text
            // is blank and the badge is hidden.
            holder.mBinding.tvRecordRanking.text =
                if (position < 20)
                    (position + 1).toString()
                else ""
            if (position > 19)
                holder.mBinding.imgBgRecordRanking.hide()
            else
                holder.mBinding.imgBgRecordRanking.show()
        }
        // Both branches set both views' visibility, so recycled holders never keep the previous
        // row's state.
        if (showAvatarUploader) {
            holder.mBinding.imgSinger.show()
            holder.mBinding.imgOptions.hide()
            holder.mBinding.imgSinger.loadImageUrl(song.uploader.avatar, ImageViewType.CIRCLE)
        } else {
            holder.mBinding.imgSinger.hide()
            holder.mBinding.imgOptions.show()
        }
    }

    override fun getItemCount(): Int = mSongs.size

    inner class ViewHolder(val mBinding: ItemSongByUserBinding) : RecyclerView.ViewHolder(mBinding.root) {
        init {
            mBinding.root.setOnSingleClickListener {
                // Builds the playlist from every loaded song, so the listener gets the full queue
                // plus the index to start at.
                val songs = PBPlayList.newBuilder().addAllSongs(mSongs).build()
                // NO_POSITION occurs when the row was removed or is waiting for layout, so the tap
                // is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnSingleClickListener
                itemClickListener?.invoke(songs, adapterPosition)
            }
            mBinding.imgOptions.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION)
                    optionClickListener?.invoke(mSongs[adapterPosition])
            }
        }
    }
}
