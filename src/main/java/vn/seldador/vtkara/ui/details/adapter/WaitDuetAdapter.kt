/*
 * Lists songs waiting for a duet partner, with cover, counts and an action button. setData
 * replaces the list through a DiffUtil diff, while updateMoreData appends pages. removeItem and
 * replaceItem match rows by songId. All of these edit the shared mSongs that binding and click
 * handlers read. The action button invites when the song's uploader is the current User and joins
 * otherwise. itemWidth, when nonzero, forces each row's width, and showAvatarUploader swaps the
 * options icon for the uploader's avatar.
 */
package vn.seldador.vtkara.ui.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemWaitDuetHotBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class WaitDuetAdapter(
    val itemWidth: Int = 0, private val showAvatarUploader: Boolean = false
) : RecyclerView.Adapter<WaitDuetAdapter.ViewHolder>() {

    var mSongs = mutableListOf<PBSong>()
    private var inviteDuet: ((PBSong) -> Unit)? = null
    private var joinDuet: ((PBSong) -> Unit)? = null
    private var optionClickListener: ((PBSong) -> Unit)? = null
    private var itemOnClickListener: ((PBPlayList, Int) -> Unit)? = null
    fun setInviteDuet(inviteDuet: (PBSong) -> Unit) { this.inviteDuet = inviteDuet }
    fun setJoinDuet(joinDuet: (PBSong) -> Unit) { this.joinDuet = joinDuet }
    fun setOptionClickListener(listener: (PBSong) -> Unit) { optionClickListener = listener }
    fun setItemOnClickListener(listener: (PBPlayList, Int) -> Unit) { itemOnClickListener = listener }

    fun setData(mSongs: List<PBSong>) {
        // The diff is computed before this.mSongs is cleared, because the callback receives
        // this.mSongs as the old list.
        val diff = DiffUtil.calculateDiff(Utils.SongDiffUtil(this.mSongs, mSongs))
        this.mSongs.clear()
        this.mSongs.addAll(mSongs)
        diff.dispatchUpdatesTo(this)
    }

    fun clearData() {
        mSongs.clear()
        notifyDataSetChanged()
    }

    fun removeItem(song: PBSong) {
        // The loop does not stop at the first hit, so the last row with a matching songId is
        // removed; with matches at 0 and 3, row 3 goes.
        var index = -1
        mSongs.forEachIndexed { i, s ->
            if (s.songId == song.songId) {
                index = i
            }
        }
        if (index != -1) {
            mSongs.removeAt(index)
            notifyItemRemoved(index)
            // Rows after the removed one are rebound so their positions stay current; removing row
            // 1 of 5 leaves itemCount 4 and rebinds range (1, 3).
            notifyItemRangeChanged(index, itemCount - index)
        }
    }

    fun updateMoreData(playlist: PBPlayList) {
        val curSize = mSongs.size
        mSongs.addAll(playlist.songsList)
        notifyItemRangeInserted(curSize, playlist.songsList.size)
    }

    fun replaceItem(song: PBSong) {
        // Every row whose songId matches is replaced and rebound, not just the first.
        mSongs.forEachIndexed { i, s ->
            if (s.songId == song.songId) {
                mSongs[i] = song
                notifyItemChanged(i)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ItemWaitDuetHotBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val song = mSongs[position]
        holder.mBinding.tvSongName.text = song.name.trim()
        holder.mBinding.tvViewCount.text = Utils.formatViewCount(song.viewersCount)
        holder.mBinding.tvSingCount.text =
            holder.mBinding.root.context.getString(R.string.txt_finish_duet_count, song.finishDuetCount)
        holder.mBinding.imgAvatar.loadImageUrl(song.imgUrl, ImageViewType.HRECT, 8f)
        if (this.showAvatarUploader) {
            holder.mBinding.imgOptions.hide()
            holder.mBinding.imgSinger.show()
            holder.mBinding.imgSinger.loadImageUrl(song.uploader.avatar, ImageViewType.CIRCLE)
        } else {
            holder.mBinding.imgOptions.show()
            holder.mBinding.imgSinger.hide()
        }

        // Comparing the uploader's dbId with User.dbId picks the invite label for the user's own
        // song and the join label for others.
        if (song.uploader.dbId == User.dbId) {
            holder.mBinding.tvInviteDuet.text = holder.mBinding.root.context.getString(R.string.txt_invite_duet)
        } else {
            holder.mBinding.tvInviteDuet.text = holder.mBinding.root.context.getString(R.string.btn_join)
        }

        // Handlers are set on every bind and look the song up by adapterPosition at click time, so
        // after removals or inserts they act on the row's current song rather than the one bound
        // earlier.
        holder.mBinding.tvInviteDuet.setOnSingleClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                if (mSongs[holder.adapterPosition].uploader.dbId == User.dbId) {
                    inviteDuet?.invoke(mSongs[holder.adapterPosition])
                } else {
                    joinDuet?.invoke(mSongs[holder.adapterPosition])
                }
            }
        }

        holder.mBinding.imgOptions.setOnSingleClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                optionClickListener?.invoke(mSongs[holder.adapterPosition])
            }
        }
        holder.mBinding.root.setOnSingleClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                // The clicked position indexes into this snapshot of every song currently held.
                val playList = PBPlayList.newBuilder().addAllSongs(mSongs).build()
                itemOnClickListener?.invoke(playList, holder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = mSongs.size

    inner class ViewHolder(val mBinding: ItemWaitDuetHotBinding) : RecyclerView.ViewHolder(mBinding.root) {

        init {
            // A width of 0 keeps the width from the inflated layout.
            if (itemWidth != 0) {
                val layoutParams = mBinding.root.layoutParams
                layoutParams.width = itemWidth
                mBinding.root.layoutParams = layoutParams
            }
        }
    }
}
