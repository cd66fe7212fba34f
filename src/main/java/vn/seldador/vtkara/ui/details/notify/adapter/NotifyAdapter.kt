/*
 * Shows notifications in two row styles chosen by notifyType: type 7 is a follow notice with
 * styled text, a time and a follow button, and every other type shows the raw message and time.
 * getItemViewType maps the type to a view type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it from mPBNotifyItems. The follow button passes the row's sender to
 * followClick, and updateFollow swaps a new sender into matching rows so their button state is
 * redrawn.
 */
package vn.seldador.vtkara.ui.details.notify.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemNotifyBinding
import vn.seldador.vtkara.databinding.ItemNotifyFollowBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class NotifyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the sender of the follow row whose button was clicked; while null, clicks do
     * nothing.
     */
    var followClick: ((Mykara.PBUser) -> Unit)? = null
    internal val mPBNotifyItems = mutableListOf<Mykara.PBNotifyItem>()

    fun setData(mPBNotifyItems: List<Mykara.PBNotifyItem>) {
        this.mPBNotifyItems.clear()
        this.mPBNotifyItems.addAll(mPBNotifyItems)
        notifyDataSetChanged()
    }

    /**
     * Scans every item without stopping at the first hit, so each follow notice from the same
     * user, matched by dbId, gets the new sender. Only type 7 rows change, and each changed index
     * is notified on its own so just those rows rebind.
     */
    fun updateFollow(pbUser: Mykara.PBUser) {
        for (i in mPBNotifyItems.indices) {
            val item = mPBNotifyItems[i]
            if (item.sender.dbId == pbUser.dbId && item.notifyType == 7) {
                // Protobuf messages are immutable, so a rebuilt copy replaces the item in the
                // list.
                val pbItem = item.toBuilder().setSender(pbUser).build()
                mPBNotifyItems[i] = pbItem
                notifyItemChanged(i)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 1 comes only from type 7 items; every other value falls through to the plain
        // layout.
        if (viewType == 1) {
            val binding = ItemNotifyFollowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FollowViewHolder(binding)
        }else{
            val binding = ItemNotifyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mPBNotifyItems[position]
        if (holder is FollowViewHolder){
            Log.d(TAG, "onBindViewHolder: $item")
            holder.mBinding.imgAvatar.loadImageUrl(item.sender.avatar, ImageViewType.CIRCLE)
            val name = item.sender.displayName.trim()
            val hasFollow = holder.mBinding.root.context.getString(R.string.txt_new_follow)
            // One space separates the name and the follow text, so the second span starts at
            // name.length + 1.
            val fulltext = "$name $hasFollow"
            val spannableStringBuilder = SpannableStringBuilder(fulltext)

            val nameColor = ForegroundColorSpan(Color.WHITE) // Màu cho {name}
            val boldStyle = StyleSpan(Typeface.BOLD) // Bold cho {name}

            // Áp dụng màu và bold cho {name}
            spannableStringBuilder.setSpan(
                nameColor,
                0,
                name.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableStringBuilder.setSpan(
                boldStyle,
                0,
                name.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )

            val remainingTextColor =
                ForegroundColorSpan(Color.WHITE) // Màu cho phần còn lại
            val normalStyle =
                StyleSpan(Typeface.NORMAL) // Normal style cho phần còn lại

            spannableStringBuilder.setSpan(
                remainingTextColor,
                name.length + 1,
                name.length+ 1 + hasFollow.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableStringBuilder.setSpan(
                normalStyle,
                name.length+ 1,
                name.length + 1 + hasFollow.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            holder.mBinding.tvContent.text = spannableStringBuilder
            holder.mBinding.tvTime.text = item.sentdate.trim()
            // Both branches are needed because rows are recycled: a holder that hid the button for
            // a followed sender must show it again for another sender.
            if (item.sender.followed){
                holder.mBinding.btnFollow.hide()
            }else{
                holder.mBinding.btnFollow.show()
            }

        }else if (holder is ViewHolder){
            holder.mBinding.imgAvatar.loadImageUrl(item.sender.avatar, ImageViewType.CIRCLE)
            // Unlike the follow row, message and date are shown untrimmed.
            holder.mBinding.tvContent.text = item.message
            holder.mBinding.tvTime.text = item.sentdate
        }
    }

    override fun getItemCount(): Int {
        return mPBNotifyItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // Example: notifyType 7 maps to 1 (follow layout), and 3 maps to 2.
        return if (mPBNotifyItems[position].notifyType == 7){
            1
        }else{
            2
        }
    }

    /**
     * Inner, so the click handler can read followClick and mPBNotifyItems; the listener is set
     * once per holder and looks up the item by adapterPosition at click time, skipping
     * NO_POSITION.
     */
    inner class FollowViewHolder(
        val mBinding: ItemNotifyFollowBinding
    ) : RecyclerView.ViewHolder(
        mBinding.root
    ) {
        init {
            mBinding.btnFollow.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION){
                    followClick?.invoke(mPBNotifyItems[adapterPosition].sender)
                }
            }
        }
    }

class ViewHolder(
    val mBinding: ItemNotifyBinding
) : RecyclerView.ViewHolder(
    mBinding.root
) {

}
    companion object{
        private const val TAG = "NotifyAdapter"
    }


}
