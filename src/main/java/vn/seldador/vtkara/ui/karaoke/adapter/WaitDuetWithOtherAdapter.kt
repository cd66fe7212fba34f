/*
 * Lists duet partners in one of two modes fixed by the join flag: songs waiting for a duet
 * partner, or users who can be invited to sing. In join mode, rows come from setData, which
 * updates only the rows that changed. In invite mode, rows come from setDataUser, which redraws
 * every row. Button taps go to the joinWaitDuet or inviteDuet callbacks, which callers set. The
 * flag also decides which list getItemCount counts, so only the matching setter has a visible
 * effect.
 */
package vn.seldador.vtkara.ui.karaoke.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemWaitDuetOtherBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class WaitDuetWithOtherAdapter(val join: Boolean = true) :
    RecyclerView.Adapter<WaitDuetWithOtherAdapter.ViewHolder>() {

    private var mSongs: MutableList<Mykara.PBSong> = mutableListOf()
    private var mUsers: ArrayList<Mykara.PBUser> = arrayListOf()
    var joinWaitDuet: ((Mykara.PBSong) -> Unit)? = null
    var inviteDuet: ((Mykara.PBUser) -> Unit)? = null

    fun setData(mSongs: List<Mykara.PBSong>) {
        // The diff is calculated before mSongs is cleared and refilled, so it compares the old
        // rows with the new ones and dispatchUpdatesTo can report only the changes.
        val diffCallback = Utils.SongDiffUtil(this.mSongs, mSongs)
        val diff = DiffUtil.calculateDiff(diffCallback)
        this.mSongs.clear()
        this.mSongs.addAll(mSongs)
        diff.dispatchUpdatesTo(this)
    }

    fun setDataUser(mUsers: List<Mykara.PBUser>) {
        this.mUsers.clear()
        this.mUsers.addAll(mUsers)
        // Without a diff, every row rebinds, so any invite button hidden by a tap reappears.
        notifyDataSetChanged()
    }

    inner class ViewHolder(val mBinding: ItemWaitDuetOtherBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        /**
         * Since join is a val, which button is used is set once per holder; the invite button is
         * shown again on each bind.
         */
        init {
            if (join) {
                mBinding.btnJoin.show()
                mBinding.btnInvite.hidden()
            } else {
                mBinding.btnJoin.hidden()
                mBinding.btnInvite.show()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemWaitDuetOtherBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (join) {
            val mSong = mSongs[position]
            // A count of zero shows the not-found text, while a count such as 3 is formatted into
            // the counts string.
            if (mSong.finishDuetCount == 0) {
                holder.mBinding.tvStatus.text =
                    holder.mBinding.root.context.getString(R.string.txt_notfound_duet)
            } else {
                holder.mBinding.tvStatus.text =
                    holder.mBinding.root.context.getString(
                        R.string.txt_finish_duet_counts, mSong.finishDuetCount
                    )
            }
            holder.mBinding.tvUserName.text = mSong.uploader.displayName.trim()
            holder.mBinding.imgAvatar.apply {
                loadImageUrl(mSong.uploader.avatar, ImageViewType.CIRCLE)
            }
            holder.mBinding.btnJoin.setOnSingleClickListener {
                // The position is read when the button is tapped, not when the row is bound,
                // because diff updates can shift rows after binding. Taps on a row that has no
                // position are ignored.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    joinWaitDuet?.invoke(mSongs[holder.adapterPosition])
                }
            }
        } else {
            val mUser = mUsers[position]
            holder.mBinding.tvStatus.hide()
            holder.mBinding.tvUserName.text = mUser.displayName.trim()
            holder.mBinding.btnInvite.show()
            holder.mBinding.imgAvatar.apply {
                loadImageUrl(mUser.avatar, ImageViewType.CIRCLE)
            }
            holder.mBinding.btnInvite.setOnSingleClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    // Hiding the button before calling back stops repeat invites from this row
                    // until it is rebound.
                    holder.mBinding.btnInvite.hide()
                    inviteDuet?.invoke(mUsers[holder.adapterPosition])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Only the list matching join is counted, so the other list never produces rows.
        return if (join) {
            mSongs.size
        } else {
            mUsers.size
        }
    }
}
