/*
 * Shows songs as rows with view count, uploader name, song name, cover image and uploader avatar.
 * Songs arrive as playlists through setData, and mSongs holds everything added since the last
 * clearData. The row binding and the click handler both read mSongs. A row click hands the click
 * listener a new playlist of all current songs together with the clicked row's position.
 */
package vn.seldador.vtkara.ui.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.databinding.ItemSoloLatestBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class RecentlyAdapter : RecyclerView.Adapter<RecentlyAdapter.ViewHolder>() {

    var mSongs = mutableListOf<PBSong>()
    var itemClickListener: ((playList: PBPlayList, position: Int) -> Unit)? = null

    fun setData(playList: PBPlayList) {
        // An empty list that receives songs is filled and fully refreshed; otherwise the songs are
        // appended as a page, e.g. 10 held plus 5 new notifies an insert at 10 of count 5.
        if (mSongs.size == 0 && playList.songsList.size != 0) {
            mSongs.clear()
            mSongs.addAll(playList.songsList)
            notifyDataSetChanged()
        } else {
            val oldItemCount = mSongs.size
            mSongs.addAll(playList.songsList)
            notifyItemRangeInserted(oldItemCount, playList.songsList.size)
        }
    }

    fun clearData() {
        mSongs.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemSoloLatestBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        holder.mBinding.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
        holder.mBinding.tvSingerName.text = song.uploader.displayName.trim()
        holder.mBinding.tvSongName.text = song.name.trim()
        holder.mBinding.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.HRECT, 10f)
        holder.mBinding.imgSinger.loadImageUrl(song.uploader.avatar, ImageViewType.CIRCLE)
    }

    override fun getItemCount(): Int {
        return mSongs.size
    }

    /**
     * The click listener is attached once per holder and reads the position at click time, so
     * recycled rows report their current index.
     */
    inner class ViewHolder(val mBinding: ItemSoloLatestBinding) :RecyclerView.ViewHolder(mBinding.root) {
        init {
            mBinding.root.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION){
                    // The position passed along indexes into this snapshot, which holds every song
                    // currently in the adapter.
                    val playList = PBPlayList.newBuilder().addAllSongs(mSongs).build()
                    itemClickListener?.invoke(playList, adapterPosition)
                }
            }
        }
    }
}
