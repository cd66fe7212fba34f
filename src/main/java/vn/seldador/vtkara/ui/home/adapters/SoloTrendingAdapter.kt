/*
 * Lists a playlist's songs as ranked rows of fixed width, each showing name, rank, formatted view
 * count and image. setData copies the songs out of the playlist and refreshes every row. A click
 * looks up the song in the current list and hands it to itemClickListener.
 */
package vn.seldador.vtkara.ui.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.ItemTopTrendingBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class SoloTrendingAdapter(val itemWidth: Int) :
    RecyclerView.Adapter<SoloTrendingAdapter.ViewHolder>() {

    private var playList: Mykara.PBPlayList? = null
    internal val mSongs: MutableList<Mykara.PBSong> = arrayListOf()
    var itemClickListener: ((Mykara.PBSong) -> Unit)? = null

    fun setData(playlist: Mykara.PBPlayList) {
        this.mSongs.clear()
        this.mSongs.addAll(playlist.songsList)
        this.playList = playlist

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemTopTrendingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        mSongs[position].let { song ->
            holder.mBinding.tvSongName.text = song.name.trim()
            // Rank is position plus one, so row 0 shows 1 and row 9 shows 10; it is only correct
            // because setData rebinds every row.
            holder.mBinding.tvNumberRank.text = (position + 1).toString()
            holder.mBinding.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
            holder.mBinding.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.HRECT, 8F)


            // The song is fetched by adapterPosition when clicked, so after a setData the listener
            // gets the song now in that slot; -1 means no bound row and nothing is sent.
            holder.mBinding.root.setOnSingleClickListener {
                if (holder.adapterPosition != -1) {
                    mSongs[holder.adapterPosition].let {
                        itemClickListener?.invoke(it)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mSongs.size
    }

    inner class ViewHolder(val mBinding: ItemTopTrendingBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        init {
            // Fixed width is applied once when the holder is built and kept across recycling.
            val layoutParams = mBinding.root.layoutParams
            layoutParams.width = itemWidth
            mBinding.root.layoutParams = layoutParams
        }
    }
}
