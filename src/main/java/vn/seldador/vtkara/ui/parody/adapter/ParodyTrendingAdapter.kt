/*
 * Shows a ranked list of songs at a fixed item width, where each setData call replaces the whole
 * list. The rank label comes from the row's position. A click passes the single song at that row
 * to an ItemOnClick listener.
 */
package vn.seldador.vtkara.ui.parody.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.annotations.NotNull
import proto.mykara.Mykara
import proto.mykara.Mykara.PBPlayList
import vn.seldador.vtkara.databinding.ItemTopTrendingBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class ParodyTrendingAdapter(
    private val itemWidth: Int
) : RecyclerView.Adapter<ParodyTrendingAdapter.ViewHolder>() {
    internal val mSongs = mutableListOf<Mykara.PBSong>()
    var mListener: ItemOnClick? = null
    private var playList: PBPlayList? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(playlist: PBPlayList) {
        mSongs.clear()
        mSongs.addAll(playlist.songsList)
        // setData does no diffing, so every call rebinds all rows through notifyDataSetChanged.
        playList = playlist
        notifyDataSetChanged()
    }

    @NotNull
    override fun onCreateViewHolder(@NotNull parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemTopTrendingBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(@NotNull holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        holder.mBinding.tvSongName.text = song.name.trim().toString()
        // The rank is one-based, so position 0 shows "1". The label depends only on the position
        // and not on any field of the song.
        holder.mBinding.tvNumberRank.text = "${position + 1}"
        holder.mBinding.tvViewCount.text = song.viewersCount.toString()

        holder.mBinding.imgAvatar.loadImageUrl(
            song.imgUrl,
            ImageViewType.HRECT,
            5f
        )


        holder.mBinding.root.setOnSingleClickListener {
            // The song is looked up in mSongs at the position current when the click happens, and
            // clicks on a holder with no position (-1) are ignored.
            if (holder.adapterPosition != -1) {
                mListener?.onItemClick(
                    mSongs[holder.adapterPosition],

                )
            }
        }
    }

    override fun getItemCount(): Int {
        return mSongs.size
    }

    inner class ViewHolder(val mBinding: ItemTopTrendingBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        init {
            // Fixes every row to the itemWidth given to the adapter, overriding the width from the
            // item layout.
            val params = mBinding.root.layoutParams
            params.width = this@ParodyTrendingAdapter.itemWidth
            mBinding.root.layoutParams = params
        }
    }


    /**
     * Receives the clicked song itself rather than its index or the whole playlist.
     */
    interface ItemOnClick {
        fun onItemClick(
            song: Mykara.PBSong,
        )
    }
}
