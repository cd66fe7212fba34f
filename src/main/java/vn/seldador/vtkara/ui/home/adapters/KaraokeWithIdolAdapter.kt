/*
 * Shows a playlist's songs as cards in a RecyclerView, with an optional fixed card width. setData
 * replaces the adapter's own copy of the songs and rebinds every row. Each bound card shows the
 * view count, song name, uploader name and image, and forwards two kinds of taps to the listener.
 * The sing button passes only the tapped song, while a tap on the card rebuilds a playlist from
 * all current songs and passes the tapped index, so the receiver can move through the whole list.
 */
package vn.seldador.vtkara.ui.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.ItemKaraokeWithIdolBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

/**
 * An itemWidth of 0 keeps the width set by the item layout; any other value overrides the root
 * width of every holder created.
 */
class KaraokeWithIdolAdapter(private val itemWidth: Int = 0) :
    RecyclerView.Adapter<KaraokeWithIdolAdapter.ViewHolder>() {
    interface ItemOnClickListener {
        fun onSing(pbSong: Mykara.PBSong)
        fun onViewRecord(playlist: Mykara.PBPlayList, position: Int)
    }

    private val mSongs = mutableListOf<Mykara.PBSong>()
    private var listener: ItemOnClickListener? = null
    fun setListener(listener: ItemOnClickListener) { this.listener = listener }

    /**
     * Songs are copied into mSongs, so the adapter's list does not change if the caller later
     * passes another playlist; notifyDataSetChanged rebinds all rows.
     */
    fun setData(playList: Mykara.PBPlayList) {
        mSongs.clear()
        mSongs.addAll(playList.songsList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemKaraokeWithIdolBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        holder.mBinding.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
        holder.mBinding.tvSongName.text = song.name.trim()
        // Selecting the name view lets it scroll when its layout uses marquee ellipsizing.
        holder.mBinding.tvSongName.isSelected = true
        holder.mBinding.tvSingerName.text = song.uploader.displayName.trim()
        holder.mBinding.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.HRECT, 8f)
        holder.mBinding.imgSing.setOnSingleClickListener {
            // The position is read when the tap happens, not taken from bind time, because rows
            // may move after binding; NO_POSITION means the row is being removed or is waiting for
            // a layout pass.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                listener?.onSing(mSongs[holder.adapterPosition])
            }
        }
        holder.mBinding.root.setOnSingleClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                // A new playlist holding only the songs is built on each tap; no other PBPlayList
                // fields are copied.
                val playList = Mykara.PBPlayList.newBuilder().addAllSongs(mSongs).build()
                listener?.onViewRecord(playList, holder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return mSongs.size
    }

    inner class ViewHolder(val mBinding: ItemKaraokeWithIdolBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        /**
         * Runs once per holder, so a fixed width stays with that holder through every rebind.
         */
        init {
            if (itemWidth != 0) {
                val params = mBinding.root.layoutParams
                params.width = itemWidth
                mBinding.root.layoutParams = params
            }
        }
    }
}
