/*
 * Shows songs to pick from, each row with cover, title, singers and duration, and reports the song
 * whose sing button is tapped. setData replaces the backing list and setDataSongs appends to it,
 * and each call redraws every row. A ChooseMusicListener must be registered before any sing button
 * is tapped, because the click handler reads a lateinit field.
 */
package vn.seldador.vtkara.ui.parody.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.databinding.RvParodyChooseMusicItemBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class ChooseMusicAdapter: RecyclerView.Adapter<ChooseMusicAdapter.ViewHolder>() {
    /**
     * The adapter owns this list, and callers' songs are copied into it by addAll rather than kept
     * by reference.
     */
    private val mSongs = mutableListOf<PBSong>()
    private lateinit var listener: ChooseMusicAdapter.ChooseMusicListener

    /**
     * Appends the given songs after any already held, so 10 held plus 5 given leaves 15. When the
     * list is empty, clear does nothing, so both branches give the same result.
     */
    fun setDataSongs(mSongs: List<PBSong>) {
        if (this.mSongs.size == 0) {
            this.mSongs.clear()
            this.mSongs.addAll(mSongs)
        } else {
            this.mSongs.addAll(mSongs)
        }
        notifyDataSetChanged()
    }

    fun setData(mSongs: List<PBSong>) {
        this.mSongs.clear()
        this.mSongs.addAll(mSongs)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val mBinding: RvParodyChooseMusicItemBinding) : RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RvParodyChooseMusicItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mBinding.ivCover.loadImageUrl(mSongs[position].imgUrl, ImageViewType.SQUARE, radius = 5F)
        holder.mBinding.tvSongTitle.text = mSongs[position].name
        holder.mBinding.tvSongSinger.text = Utils.getSingersName(mSongs[position])
        holder.mBinding.tvDuration.text = mSongs[position].duration
        // Tapping the sing button passes the song at the bound position to the listener.
        holder.mBinding.btSing.setOnSingleClickListener {
            listener.onChoose(mSongs[position])
        }
    }

    override fun getItemCount(): Int = mSongs.size

    fun setChooseMusicListener(listener: ChooseMusicListener) {
        this.listener = listener
    }

    interface ChooseMusicListener {
        fun onChoose(song: PBSong)
    }
}
