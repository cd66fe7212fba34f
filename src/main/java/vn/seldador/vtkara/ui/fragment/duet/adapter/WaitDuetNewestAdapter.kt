/*
 * Shows the songs of one playlist as cards, each with an image, a name, an uploader, an icon and a
 * view count. setData stores the song list and the playlist together, so any row that exists has a
 * playlist behind it. Taps go to the single registered listener: the sing button reports the song,
 * and the card reports the whole playlist with the tapped index.
 */
package vn.seldador.vtkara.ui.fragment.duet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemWaitDuetNewBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

/**
 * itemWidth is a width in pixels. 0 keeps the width from the item layout, and any other value
 * overrides it for every card.
 */
class WaitDuetNewestAdapter(private val itemWidth: Int = 0) :
    RecyclerView.Adapter<WaitDuetNewestAdapter.ViewHolder>() {

    private val mSongs: MutableList<Mykara.PBSong> = mutableListOf()
    /**
     * Assigned only in setData. Rows exist only after that call, so the click handlers never read
     * it unset.
     */
    private lateinit var playlist: Mykara.PBPlayList

    fun setData(playlist: Mykara.PBPlayList) {
        mSongs.clear()
        mSongs.addAll(playlist.songsList)
        this.playlist = playlist
        notifyDataSetChanged()
    }

    private var listener: ItemOnClickListener? = null

    inner class ViewHolder(val mBinding: ItemWaitDuetNewBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        init {
            // Runs once per holder when it is created, not on each bind.
            if (itemWidth != 0) {
                mBinding.root.apply {
                    val layoutParam = this.layoutParams
                    layoutParam.width = itemWidth
                    this.layoutParams = layoutParam
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemWaitDuetNewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mSongs[position]

        with(holder.mBinding) {
            imgAvatar.loadImageUrl(item.imgUrl, ImageViewType.HRECT, radius = 8f)
            tvSongName.text = item.name.trim()
            tvSingerName.text = item.uploader.displayName.trim()
            imgCameraIcon.setImageResource(if (item.hasKaraokeStaticImg()) if (item.karaokeStaticImg.length == 0) R.drawable.ic_camera_view_white else R.drawable.ic_headphone_view_white else R.drawable.ic_headphone_view_white)
            tvViewCount.text = Utils.formatViewCount(item.viewersCount)

            with(imgSing) {
                // Reads adapterPosition when the tap happens, not the bound position, so the item
                // is still correct after the list shifts. -1 means the holder no longer has a
                // position, and the tap is ignored.
                setOnSingleClickListener {
                    if (holder.adapterPosition != -1) listener?.onSing(mSongs[holder.adapterPosition])
                }
            }

            with(root) {
                setOnSingleClickListener {
                    // The position indexes the playlist's songs in the same order as mSongs,
                    // because mSongs was filled from playlist.songsList.
                    if (holder.adapterPosition != -1) listener?.onViewRecord(
                        playlist,
                        holder.adapterPosition
                    )
                }
            }
        }

    }

    /**
     * Only one listener is kept, and each call replaces the last. Until one is set, taps do
     * nothing.
     */
    fun setItemOnClickListener(listener: ItemOnClickListener) {
        this.listener = listener
    }

    interface ItemOnClickListener {
        fun onSing(itemData: Mykara.PBSong)
        fun onViewRecord(playlist: Mykara.PBPlayList, position: Int)
    }

    override fun getItemCount(): Int = mSongs.size
}
