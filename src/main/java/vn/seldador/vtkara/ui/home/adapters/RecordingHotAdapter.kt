/*
 * Shows a ranked list of hot recordings with at most isLimit rows. setData stores the songs, the
 * source playlist, the limit and the detail flag; getItemCount caps the number of rows from these.
 * During binding, ranks one to three get a larger semi-bold number in their own colours, and lower
 * ranks are set back to the default font and colour. A tap passes the full stored playlist and the
 * row index. mSongs starts empty and only setData fills it, which also sets playList, so no row
 * exists to tap before the lateinit field has a value.
 */
package vn.seldador.vtkara.ui.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemSongHotBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class RecordingHotAdapter : RecyclerView.Adapter<RecordingHotAdapter.ViewHolder>() {
    private val mSongs = mutableListOf<Mykara.PBSong>()
    /**
     * A positive value caps the rows shown; zero or a negative value shows every song.
     */
    private var isLimit = 3
    private var detail = false
    private lateinit var playList: Mykara.PBPlayList
    var itemClickListener: ((playList: Mykara.PBPlayList, position: Int) -> Unit)? = null

    /**
     * When called without named arguments, this sets the limit back to 3 and detail to false.
     */
    fun setData(playlist: Mykara.PBPlayList, isLimit: Int = 3, detail: Boolean = false) {
        mSongs.clear()
        mSongs.addAll(playlist.songsList)
        this.playList = playlist
        this.isLimit = isLimit
        this.detail = detail
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemSongHotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        // Ranks are 1-based, so position 0 shows "1".
        holder.mBinding.tvNumberRank.text = "${position + 1}"
        // Ranks 1 to 3 use 36 and the rest use 28, in sp; for example, position 2 is rank 3 and
        // gets 36, while position 3 is rank 4 and gets 28.
        holder.mBinding.tvNumberRank.textSize = if (position + 1 < 4) 36f else 28f

        if (position + 1 in (1..3)) {
            holder.mBinding.tvNumberRank.typeface = ResourcesCompat.getFont(
                holder.mBinding.tvNumberRank.context,
                R.font.inter_seminbold
            )

            // Ranks 1 and 2 have their own colours, and rank 3 falls through to the else branch.
            holder.mBinding.tvNumberRank.setTextColor(
                when (position + 1) {
                    1 -> ContextCompat.getColor(
                        holder.mBinding.tvNumberRank.context,
                        R.color.recording_hot_top_1
                    )

                    2 -> ContextCompat.getColor(
                        holder.mBinding.tvNumberRank.context,
                        R.color.recording_hot_top_2
                    )

                    else -> ContextCompat.getColor(
                        holder.mBinding.tvNumberRank.context,
                        R.color.recording_hot_rank
                    )
                }
            )
        } else {
            // Holders are recycled, so lower ranks must reset the colour and font a top-three row
            // may have left.
            holder.mBinding.tvNumberRank.typeface = holder.defaultRankTypeface
            holder.mBinding.tvNumberRank.setTextColor(
                ContextCompat.getColor(
                    holder.mBinding.tvNumberRank.context,
                    R.color.text_rank_recording_hot
                )
            )
        }

        // The colour is set on every bind, so a recycled holder never keeps a colour it had
        // before.
        holder.mBinding.tvSongName.setTextColor(
            ContextCompat.getColor(holder.mBinding.root.context, R.color.white)
        )
        holder.mBinding.tvSongName.text = song.name.trim()

        holder.mBinding.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
        holder.mBinding.tvSingerName.text = song.uploader.displayName.trim()
        holder.mBinding.imgSinger.loadImageUrl(song.uploader.avatar, ImageViewType.CIRCLE)
        holder.mBinding.imgSinger.setBackgroundResource(R.drawable.bg_avatar)
        // The listener gets the whole playlist, not just the capped rows. Because mSongs copies
        // songsList in the same order, the position is also the song's index in that playlist.
        holder.mBinding.root.setOnSingleClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                itemClickListener?.invoke(playList, holder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        // For example, 10 songs with limit 3 give 3 rows, 2 songs with limit 3 give 2 rows, and 10
        // songs with limit 0 give 10 rows.
        if (mSongs.size == 0) return 0
        return if (isLimit > 0) minOf(isLimit, mSongs.size)
        else mSongs.size
    }

    class ViewHolder(val mBinding: ItemSongHotBinding) :
        RecyclerView.ViewHolder(mBinding.root) {
        /**
         * The font is captured from the freshly inflated layout before any bind changes it, so the
         * lower-rank branch can put it back.
         */
        val defaultRankTypeface = mBinding.tvNumberRank.typeface
    }
}
