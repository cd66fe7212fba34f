/*
 * Lists a playlist's songs with image, name, view count and tone. Taps on the sing button pass the
 * song and its position to a listener. setData appends each playlist's songs to mSongs, so the
 * list grows as pages arrive. setItemClick has to run before any sing button is tapped.
 */
package vn.seldador.vtkara.ui.fragment.genre.adpter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.ItemDuetOutstandingBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class GenrenDetailAdapter : RecyclerView.Adapter<GenrenDetailAdapter.ViewHolder>() {
    private var playList: Mykara.PBPlayList? = null
    /**
     * This is lateinit, so a tap before setItemClick throws UninitializedPropertyAccessException.
     */
    private lateinit var mListener: onItemClick
    private val mSongs = mutableListOf<Mykara.PBSong>()

    fun setData(playList: Mykara.PBPlayList) {
        // Both branches append. For example, two pages of 20 songs give 40 rows, and an empty page
        // adds none. No method here removes songs from mSongs.
        if (mSongs.size == 0 && playList.songsList.size != 0) {
            mSongs.clear()
            mSongs.addAll(playList.songsList)
        } else {
            mSongs.addAll(playList.songsList)
        }
        this.playList = playList
        notifyDataSetChanged()
    }

    class ViewHolder(val mBinding: ItemDuetOutstandingBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding = ItemDuetOutstandingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        // A karaokeType of 1 hides the mic icon, and any other value shows it. Both cases are set
        // because holders are reused.
        if (song.karaokeType == 1) {
            holder.mBinding.imgIconMic.hide()
        } else {
            holder.mBinding.imgIconMic.show()
        }

        holder.mBinding.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.HRECT, radius = 10f)
        holder.mBinding.tvSongName.text = song.name.trim()
        holder.mBinding.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
        holder.mBinding.tvToneStyle.text = Utils.getToneOfSong(song.karaokeTone)
        // The handler captures the position and song at bind time. The full refresh in setData
        // rebinds rows so that these values stay current.
        holder.mBinding.btnSing.setOnSingleClickListener {
           mListener.onSing(position,song)
        }
    }

    fun setItemClick(listener : onItemClick){
        mListener = listener
    }

    override fun getItemCount(): Int {
        return mSongs.size
    }

    interface onItemClick {
        fun onSing(position : Int,song: Mykara.PBSong)
    }
}
