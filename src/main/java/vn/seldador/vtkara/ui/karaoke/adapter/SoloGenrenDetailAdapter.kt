/*
 * Shows songs in a RecyclerView, one duet-outstanding item layout per song. setData appends a
 * playlist's songs to mSongs, getItemCount reports its size, and onBindViewHolder fills the row at
 * that index, so rows only accumulate across calls.
 */
package vn.seldador.vtkara.ui.karaoke.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.databinding.ItemDuetOutstandingBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl

class SoloGenrenDetailAdapter : RecyclerView.Adapter<SoloGenrenDetailAdapter.ViewHolder>() {
    private var playList: PBPlayList? = null
    private val mSongs: MutableList<PBSong> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(playList: PBPlayList) {
        // Both branches append. When the list is empty the clear does nothing, so two calls with
        // 10 songs each leave 20 rows instead of 10.
        if (mSongs.size == 0 && playList.songsList.size != 0) {
            mSongs.clear()
            mSongs.addAll(playList.songsList)
        } else {
            mSongs.addAll(playList.songsList)
        }
        this.playList = playList
        // Full refresh, because the appended range is not reported as an insertion.
        notifyDataSetChanged()
    }

    class ViewHolder(val mBinding: ItemDuetOutstandingBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemDuetOutstandingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position stays below mSongs.size because getItemCount returns that size.
        val song = mSongs[position]
        holder.mBinding.apply {
            this.imgAvatar.loadImageUrl(song.imgUrl, type = ImageViewType.HRECT, radius = 5f)
            this.tvSongName.text = song.name.trim()
            this.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
            this.tvToneStyle.text = Utils.getToneOfSong(song.karaokeTone)
        }
    }

    override fun getItemCount(): Int = mSongs.size


}
