/*
 * Shows protobuf songs in a RecyclerView, binding each row to show its name, tone, view count,
 * image, duet icon and an optional rank number. Callers replace the list with setData, append
 * pages with updateMoreData, or drop rows with removeItem and clearData, and each of these
 * notifies the adapter so affected rows rebind. The type fixed at construction picks the action
 * button per row, and the listener set through setListener receives the song behind each tap, read
 * from the shared list at the holder's current position.
 */
package vn.seldador.vtkara.ui.home.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.RvSongItemBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class SongAdapter(
    val type: SongAdapterType,
    private val itemWidth: Int = 0
) : RecyclerView.Adapter<SongAdapter.ViewHolder>() {
    /**
     * Backing list shared by binding, click handlers and every mutator; setData copies into it
     * instead of keeping the caller's list.
     */
    private var mSongs = mutableListOf<Mykara.PBSong>()
    private var showRank = false
    private var mListener: SongAdapterListener? = null

    /**
     * The diff is computed while mSongs still holds the old items, since the list is cleared right
     * after, so only changed rows are animated.
     */
    fun setData(mSongs: MutableList<Mykara.PBSong>, showRank: Boolean = false) {
        val diff = Utils.SongDiffUtil(this.mSongs, mSongs)
        val diffResult = DiffUtil.calculateDiff(diff)
        this.mSongs.clear()
        this.mSongs.addAll(mSongs)
        diffResult.dispatchUpdatesTo(this)
        this.showRank = showRank
    }

    /**
     * Appends a page and notifies only the new range, e.g. 10 existing songs plus 5 new ones
     * notify positions 10 to 14.
     */
    fun updateMoreData(playlist: Mykara.PBPlayList){
        val ctotal = mSongs.size
        mSongs.addAll(playlist.songsList)
        notifyItemRangeInserted(ctotal, playlist.songsList.size)
    }

    fun removeItem(song: Mykara.PBSong) {
        // the last song with a matching id is removed
        val rFlag = mSongs.indexOfLast { it.songId == song.songId }
        if (rFlag != -1) {
            mSongs.removeAt(rFlag)
            notifyItemRemoved(rFlag)
        }
    }

    fun clearData() {
        mSongs.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RvSongItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        // A nonzero itemWidth strips the root padding and forces each row to that width; zero
        // keeps the layout's own sizing.
        if(itemWidth!=0){
            holder.mBinding.clRoot.setPadding(0,0,0,0)
            val layoutParams = holder.mBinding.root.layoutParams
            layoutParams.width = itemWidth
            holder.mBinding.root.layoutParams = layoutParams
        }
        // HOME falls to the else branch, leaving the three buttons as the layout inflates them;
        // type never changes, so no holder carries another type's visibility.
        when (type) {
            SongAdapterType.NORMAL -> {
                holder.mBinding.btSing.show()
                holder.mBinding.btChoose.hide()
                holder.mBinding.btUnsave.hide()
            }
            SongAdapterType.PROFILE_SAVED_SONG -> {
                holder.mBinding.btSing.hide()
                holder.mBinding.btChoose.hide()
                holder.mBinding.btUnsave.show()
            }
            SongAdapterType.PARODY_SUGGEST -> {
                holder.mBinding.btSing.hide()
                holder.mBinding.btChoose.show()
                holder.mBinding.btUnsave.hide()
            }
            else -> {}
        }

        // Ranks 1 to 3 get larger text only when ranks are shown, e.g. position 2 is rank 3 and
        // gets 36f, while position 3 gets 28f.
        holder.mBinding.tvNumberRank.textSize = if (position + 1 < 4 && showRank) 36f else 28f
        holder.mBinding.tvNumberRank.visibility = if (!showRank) View.GONE else View.VISIBLE
        holder.mBinding.tvNumberRank.text = "${position + 1}"
        // The color follows the rank even when the number is hidden, so recycled rows always match
        // their new position.
        when (position + 1) {
            1 -> holder.mBinding.tvNumberRank.setTextColor(
                ContextCompat.getColor(
                    holder.mBinding.tvNumberRank.context,
                    R.color.recording_hot_top_1
                )
            )
            2 -> holder.mBinding.tvNumberRank.setTextColor(
                ContextCompat.getColor(
                    holder.mBinding.tvNumberRank.context,
                    R.color.recording_hot_top_2
                )
            )
            3 -> holder.mBinding.tvNumberRank.setTextColor(
                ContextCompat.getColor(
                    holder.mBinding.tvNumberRank.context,
                    R.color.recording_hot_rank
                )
            )
            else -> holder.mBinding.tvNumberRank.setTextColor(
                ContextCompat.getColor(
                    holder.mBinding.tvNumberRank.context,
                    R.color.text_rank_recording_hot
                )
            )
        }

        holder.mBinding.ivAvatar.loadImageUrl(
            song.imgUrl,
            ImageViewType.HRECT,
            8f
        )

        holder.mBinding.tvName.text = song.name.trim()
        holder.mBinding.tvTone.text = Utils.getToneOfSong(song.karaokeTone)
        // A songType of 2 shows the duet icon; any other value hides it.
        if (song.songType == 2)
            holder.mBinding.ivDuet.show()
        else
            holder.mBinding.ivDuet.hide()
        holder.mBinding.tvViewCount.text = song.viewersCount.toString()

    }

    override fun getItemCount(): Int {
        return mSongs.size
    }

    fun setListener(listener: SongAdapterListener) {
        mListener = listener
    }

    inner class ViewHolder(val mBinding: RvSongItemBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        /**
         * Handlers are attached once per holder and look the song up at click time, so they follow
         * rebinding and list changes; NO_POSITION skips taps on rows being removed or not yet laid
         * out.
         */
        init {
            mBinding.btSing.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onSing(mSongs[adapterPosition])
                }
            }
            // The choose button reports through onSing like the sing button.
            mBinding.btChoose.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onSing(mSongs[adapterPosition])
                }
            }
            mBinding.btUnsave.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onUnsave(mSongs[adapterPosition])
                }
            }
            mBinding.root.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    mListener?.onItemClick(mSongs[adapterPosition])
                }
            }
        }
    }

    /**
     * Every callback has an empty default body, so implementers override only the events they
     * need.
     */
    interface SongAdapterListener {
        fun onItemClick(song: Mykara.PBSong) {}
        fun onSing(song: Mykara.PBSong) {}
        fun onUnsave(pbSong: Mykara.PBSong) {}
    }

}
