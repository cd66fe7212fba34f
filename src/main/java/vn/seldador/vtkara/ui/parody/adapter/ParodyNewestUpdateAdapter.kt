/*
 * Shows a list of songs at a fixed item width, where a page of songs either replaces the list or
 * is appended to it. setData copies the songs into mSongs, sends the matching RecyclerView change
 * notice, and then rebuilds playList from every song held so far. onBindViewHolder fills each row
 * from mSongs. A click hands the listener that combined playList together with the row's current
 * position, so the receiver gets the whole accumulated list and not only the last page.
 */
package vn.seldador.vtkara.ui.parody.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.annotations.NotNull
import proto.mykara.Mykara
import proto.mykara.Mykara.PBPlayList
import vn.seldador.vtkara.databinding.ItemSoloLatestBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class ParodyNewestUpdateAdapter(
    private val itemWidth: Int
) : RecyclerView.Adapter<ParodyNewestUpdateAdapter.ViewHolder>() {
    private val mSongs: MutableList<Mykara.PBSong> = ArrayList()
    var itemClickListener: ((PBPlayList, position: Int) -> Unit)? = null

    /**
     * Starts as the default, empty instance and is replaced after every setData call, so it always
     * matches mSongs in content and order.
     */
    internal var playList = Mykara.PBPlayList.getDefaultInstance()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(playlist: PBPlayList, init: Boolean) {
        if (init) {
            mSongs.clear()
            mSongs.addAll(playlist.songsList)
            notifyDataSetChanged()
        } else {
            // The start index must be read before addAll. For example, with 10 songs held,
            // appending 5 notifies positions 10 to 14.
            val insertIndex = mSongs.size
            mSongs.addAll(playlist.songsList)
            notifyItemRangeInserted(insertIndex, playlist.songsList.size)
        }

        // Built from mSongs rather than from the incoming playlist, so earlier pages are included.
        // Only the songs are copied; no other field of the incoming playlist is carried over.
        playList = PBPlayList.newBuilder().addAllSongs(mSongs).build()
    }

    @NotNull
    override fun onCreateViewHolder(@NotNull parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemSoloLatestBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(@NotNull holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        holder.mBinding.imgAvatar.loadImageUrl(
            song.imgUrl,
            ImageViewType.HRECT,
            5f
        )

        holder.mBinding.tvViewCount.text = song.viewersCount.toString()
        holder.mBinding.imgSinger.loadImageUrl(
            song.uploader.avatar,
            ImageViewType.CIRCLE
        )

        holder.mBinding.tvSongName.text = song.name.trim().toString()
        holder.mBinding.tvSingerName.text = song.uploader.displayName.trim().toString()
        val context = holder.mBinding.root.context
        // Sets 4dp of padding on every side, converted to pixels, and applies it again on each
        // bind.
        holder.mBinding.root.setPadding(
            4f.dipToPix(context).toInt(),
            4f.dipToPix(context).toInt(),
            4f.dipToPix(context).toInt(),
            4f.dipToPix(context).toInt()
        )

        holder.mBinding.root.setOnSingleClickListener {
            // -1 is RecyclerView.NO_POSITION. The position is read when the click happens instead
            // of using the bound position, so rows shifted by later inserts still report the
            // correct index.
            if (holder.adapterPosition != -1) {
                itemClickListener?.invoke(
                    playList, holder.adapterPosition
                )
            }
        }

        Log.d("onBindViewHolder", "onBindViewHolder: $position - $this")
    }

    override fun getItemCount(): Int {
        return mSongs.size
    }

    inner class ViewHolder(val mBinding: ItemSoloLatestBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        init {
            // The binding is inflated with the parent and not attached, so the root already has
            // layout params from the parent; only their width is replaced with itemWidth.
            val params = mBinding.root.layoutParams
            params.width = this@ParodyNewestUpdateAdapter.itemWidth
            mBinding.root.layoutParams = params
        }
    }
}
