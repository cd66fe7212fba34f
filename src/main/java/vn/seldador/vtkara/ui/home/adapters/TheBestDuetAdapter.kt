/*
 * Shows duet songs from a protobuf playlist. Each row shows either one cover image or two circular
 * avatars for the male and female singers. setData replaces the whole list and redraws every row.
 * A row tap goes to the listener with a playlist rebuilt from all current songs plus the tapped
 * index.
 */
package vn.seldador.vtkara.ui.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemTheBestDuetBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

/**
 * An itemWidth of 0 keeps the width from the item layout; any other value overrides it for every
 * row.
 */
class TheBestDuetAdapter(private val itemWidth: Int = 0) :
    RecyclerView.Adapter<TheBestDuetAdapter.ViewHolder>() {

    private val mSongs = mutableListOf<Mykara.PBSong>()
    private var listener: ItemOnClickListener? = null
    fun setListener(listener: ItemOnClickListener) { this.listener = listener }

    fun setData(playList: Mykara.PBPlayList) {
        // Clearing first makes each call replace rather than append; an empty playlist leaves no
        // rows.
        mSongs.clear()
        mSongs.addAll(playList.songsList)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val mBinding: ItemTheBestDuetBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        init {
            if (itemWidth != 0) {
                val lp = mBinding.root.layoutParams
                lp.width = itemWidth
                mBinding.root.layoutParams = lp
            }
        }
    }

    fun interface ItemOnClickListener {
        fun onViewRecord(playlist: Mykara.PBPlayList, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = ItemTheBestDuetBinding.inflate(inflater, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        // A song with a static karaoke image shows its cover alone; otherwise the cover is hidden
        // and both singer avatars are shown.
        if (song.hasKaraokeStaticImg()) {
            holder.mBinding.imgCover.show()
            holder.mBinding.imgAvatar1.hide()
            holder.mBinding.imgAvatar2.hide()
        } else {
            holder.mBinding.imgCover.hide()
            holder.mBinding.imgAvatar1.show()
            holder.mBinding.imgAvatar2.show()
        }
        // All three images are loaded on every bind, whichever are visible, so each view of a
        // recycled row gets the current song's picture.
        holder.mBinding.imgCover.loadImageUrl(song.imgUrl, ImageViewType.HRECT, 10f, 25, 0)
        holder.mBinding.imgAvatar1.loadImageUrl(song.karaokeMale.avatar, ImageViewType.CIRCLE)
        holder.mBinding.imgAvatar2.loadImageUrl(song.karaokeFemale.avatar, ImageViewType.CIRCLE)
        // Uses the same test as the visibility switch: a camera icon for static-image songs, a
        // headphone icon otherwise.
        holder.mBinding.imgTypeKara.setImageResource(
            if (song.hasKaraokeStaticImg()) R.drawable.ic_camera_view_white
            else R.drawable.ic_headphone_white
        )
        holder.mBinding.tvSongName.text = song.name.trim()
        holder.mBinding.tvSingerName.text = song.uploader.displayName.trim()
        holder.mBinding.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
        holder.mBinding.root.setOnSingleClickListener {
            // The position is read at tap time rather than captured at bind, because rows can
            // shift afterwards; -1 means the row no longer has an adapter position.
            if (holder.adapterPosition != -1) {
                // The songs keep adapter order, so the index matches: tapping the third row passes
                // every song with position 2.
                val pl = Mykara.PBPlayList.newBuilder().addAllSongs(mSongs).build()
                listener?.onViewRecord(pl, holder.adapterPosition)
            }
        }
    }

    override fun getItemCount() = mSongs.size
}
