/*
 * Lists users in a RecyclerView in one of two modes chosen by type. In TYPE_TOP_USER mode the
 * first three entries of listUser get no row: getItemCount subtracts 3, and binding and clicks add
 * 3 to the adapter position. In TYPE_FOLLOWER_LIST mode rows map one-to-one and the rank is
 * hidden. Callers fill listUser with setData or addData, push follow changes back with
 * updateFollow or updateFollowInFollowerList, and receive taps through the two callbacks.
 */
package vn.seldador.vtkara.ui.karaoke.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara.PBUser
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemUserTopStarBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class TopStarAdapter : RecyclerView.Adapter<TopStarAdapter.ViewHolder>() {
    var itemUserOnClickListener: ((PBUser) -> Unit)? = null
    val listUser = mutableListOf<PBUser>()
    /**
     * Receives the user and its index in listUser, not the adapter position, so in top-user mode
     * the index is the adapter position plus 3.
     */
    var followOnClick: ((PBUser, position: Int) -> Unit)? = null
    /**
     * Read at bind time and again at tap time by the click handlers. setData and addData change it
     * and then notify.
     */
    var type: Int = TYPE_TOP_USER

    @SuppressLint("NotifyDataSetChanged")
    fun setData(listUser: List<PBUser>, type: Int = TYPE_TOP_USER) {
        this.listUser.clear()
        this.listUser.addAll(listUser)
        this.type = type
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing, and the new mode applies to the rows already held as well.
     */
    fun addData(listUser: List<PBUser>, type: Int = TYPE_TOP_USER) {
        this.listUser.addAll(listUser)
        this.type = type
        notifyDataSetChanged()
    }

    fun clearData() {
        listUser.clear()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateFollow(pbUser: PBUser) {
        // Matches by dbId and replaces every matching entry, so duplicates are all updated, each
        // with its own notify.
        listUser.forEachIndexed { index, listedUser ->
            if (listedUser.dbId == pbUser.dbId) {
                listUser[index] = pbUser
                // The first three users are not shown in this list, so adapter positions are shifted by 3
                notifyItemChanged(index - 3)
            }
        }
    }

    fun updateFollowInFollowerList(pbUser: PBUser) {
        listUser.forEachIndexed { index, listedUser ->
            if (listedUser.dbId == pbUser.dbId) {
                listUser[index] = pbUser
                // No offset here: in follower-list mode the list index and the adapter position
                // coincide.
                notifyItemChanged(index)
            }
        }
    }

    class ViewHolder(val mBinding: ItemUserTopStarBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemUserTopStarBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (type) {
            TYPE_TOP_USER -> {
                // Skips the first three list entries, so adapter position 0 binds listUser[3] and
                // shows rank 4.
                val pos = position + 3
                holder.mBinding.tvNumberRank.show()
                // Guards against a position past the list end; the row then keeps whatever it
                // showed before.
                if (pos > 0 && listUser.size > pos) {
                    val user = listUser[pos]
                    // The follow button is not offered on the signed-in user's own row, matched
                    // through User.dbId.
                    if (user.dbId == User.dbId) {
                        holder.mBinding.imgFollow.hidden()
                    } else {
                        holder.mBinding.imgFollow.show()
                    }
                    holder.mBinding.imgAvatar.loadImageUrl(
                        user.avatar,
                        type = ImageViewType.CIRCLE
                    )
                    holder.mBinding.tvNumberRank.text = String.format("%d", pos + 1)
                    holder.mBinding.tvSingerName.text = user.displayName.trim()
                    // The icon follows the followed flag, so an entry replaced by updateFollow
                    // shows its new state once the row is rebound.
                    holder.mBinding.imgFollow.setImageResource(if (user.followed) R.drawable.ic_followed else R.drawable.ic_follow)
                }
            }

            TYPE_FOLLOWER_LIST -> {
                holder.mBinding.tvNumberRank.hide()
                if (listUser.size > position) {
                    val user = listUser[position]
                    if (user.dbId == User.dbId) {
                        holder.mBinding.imgFollow.hidden()
                    } else {
                        holder.mBinding.imgFollow.show()
                    }

                    holder.mBinding.imgAvatar.loadImageUrl(
                        user.avatar,
                        type = ImageViewType.CIRCLE
                    )
                    holder.mBinding.tvNumberRank.text = String.format("%d", position + 1)
                    holder.mBinding.tvSingerName.text = user.displayName.trim()
                    holder.mBinding.imgFollow.setImageResource(if (user.followed) R.drawable.ic_followed else R.drawable.ic_follow)
                }
            }
        }

        holder.mBinding.root.setOnSingleClickListener {
            // adapterPosition is read when tapped, not captured at bind time, so the handler maps
            // to the row's current index. -1 is RecyclerView.NO_POSITION, meaning the holder has
            // no current position.
            if (holder.adapterPosition != -1) {
                if (type == TYPE_TOP_USER) {
                    val pos = holder.adapterPosition + 3
                    if (pos > 0 && listUser.size > pos) {
                        itemUserOnClickListener?.invoke(listUser[pos])
                    }
                } else {
                    if (listUser.size > holder.adapterPosition) {
                        itemUserOnClickListener?.invoke(listUser[holder.adapterPosition])
                    }
                }
            }

        }

        holder.mBinding.clFollow.setOnSingleClickListener {
            if (holder.adapterPosition != -1) {
                if (type == TYPE_TOP_USER) {
                    val pos = holder.adapterPosition + 3
                    if (listUser.size > pos && pos > 0) {
                        // Passes the list index; for example, adapter position 2 gives index 5.
                        followOnClick?.invoke(listUser[pos], pos)
                    }
                } else {
                    if (listUser.size > holder.adapterPosition) {
                        followOnClick?.invoke(listUser[holder.adapterPosition], holder.adapterPosition)
                    }
                }
            }

        }
    }

    override fun getItemCount(): Int {
        // Top-user mode shows everything after the first three entries, so 10 users give 7 rows
        // and 3 or fewer give none.
        return if (type == TYPE_TOP_USER) {
            if (listUser.size > 3) {
                listUser.size - 3
            } else {
                0
            }
        } else {
            listUser.size
        }
    }

    companion object {
        const val TYPE_TOP_USER = 0
        const val TYPE_FOLLOWER_LIST = 1

    }

}
