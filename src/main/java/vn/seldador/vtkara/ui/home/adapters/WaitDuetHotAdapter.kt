/*
 * Lists duet songs as a numbered ranking, each row with an image, song name, uploader and a sing
 * button. setData swaps in a whole playlist. The two nullable callbacks are assigned directly by
 * the caller and do nothing while null. The sing button hands back one song, while a row tap hands
 * back a playlist of all songs with the tapped index.
 */
package vn.seldador.vtkara.ui.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.ItemDuetHotBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class WaitDuetHotAdapter(val itemWidth: Int = 0) :
    RecyclerView.Adapter<WaitDuetHotAdapter.ViewHolder>() {

    /**
     * Public and mutable, so edits made outside setData are not reported to the RecyclerView.
     */
    val mSongs = mutableListOf<Mykara.PBSong>()
    var itemClick: ((playlist: Mykara.PBPlayList, position: Int) -> Unit)? = null
    var onSing: ((song: Mykara.PBSong) -> Unit)? = null

    fun setData(playList: Mykara.PBPlayList) {
        mSongs.clear()
        mSongs.addAll(playList.songsList)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val mBinding: ItemDuetHotBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        /**
         * The width is applied only when itemWidth is not 0, and any XML padding is removed.
         */
        init {
            mBinding.root.setPadding(0, 0, 0, 0)
            if (itemWidth != 0) {
                val lp = mBinding.root.layoutParams
                lp.width = itemWidth
                mBinding.root.layoutParams = lp
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = ItemDuetHotBinding.inflate(inflater, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        // Ranks are one-based and follow the bound position, e.g. position 0 shows "1" and
        // position 9 shows "10".
        holder.mBinding.tvNumberRank.text = "${position + 1}"
        holder.mBinding.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.NONE)
        holder.mBinding.tvSongName.text = song.name.trim()
        holder.mBinding.tvSingerName.text = song.uploader.displayName.trim()
        holder.mBinding.btnSing.setOnSingleClickListener {
            if (holder.adapterPosition != -1) {
                // Looks the song up when tapped, so the callback gets the song now in that row
                // even if rows moved after binding.
                onSing?.invoke(mSongs[holder.adapterPosition])
            }
        }

        holder.mBinding.root.setOnSingleClickListener {
            if (holder.adapterPosition != -1) {
                // The playlist copies every song in adapter order, so the passed position indexes
                // the same song the user tapped.
                val pl = Mykara.PBPlayList.newBuilder().addAllSongs(mSongs).build()
                itemClick?.invoke(pl, holder.adapterPosition)
            }
        }
    }

    override fun getItemCount() = mSongs.size
}
