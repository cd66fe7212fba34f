/*
 * Displays users found by a search as fixed-width rows, each with a round avatar and a trimmed
 * display name. Tapping a row passes that user object to userOnClick. setData replaces the
 * internal list with the given users and clearData empties it; both redraw every row. The width is
 * set once, when a holder is created, so recycled rows keep it.
 */
package vn.seldador.vtkara.ui.details.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import proto.mykara.Mykara

import vn.seldador.vtkara.databinding.ItemUserSearchBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class SearchUserAdapter(
    private val itemWidth: Int
) : RecyclerView.Adapter<SearchUserAdapter.ViewHolder>() {

    internal var mUsers = mutableListOf<Mykara.PBUser>()
    var userOnClick: ((Mykara.PBUser) -> Unit)? = null

    fun setData(mUsers: List<Mykara.PBUser>) {
        this.mUsers.clear()
        this.mUsers.addAll(mUsers)
        notifyDataSetChanged()
    }

    fun clearData() {
        mUsers.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(val mBinding: ItemUserSearchBinding) : RecyclerView.ViewHolder(mBinding.root) {

        init {
            // The root has layout params here because inflate was given the parent with
            // attachToRoot false; the width then overrides the layout's own value.
            val layoutParams = mBinding.root.layoutParams
            layoutParams.width = itemWidth
            mBinding.root.layoutParams = layoutParams
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(ItemUserSearchBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mUsers[position]
        holder.mBinding.let { itemSearchUserBinding ->
            itemSearchUserBinding.imgAvatar.loadImageUrl(item.avatar, ImageViewType.CIRCLE)
            itemSearchUserBinding.tvUserName.text = item.displayName.trim()
            itemSearchUserBinding.root.setOnSingleClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    // Looks up the user when the row is clicked instead of keeping the bound item,
                    // so the callback gets the row's current data.
                    userOnClick?.invoke(mUsers[holder.adapterPosition])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mUsers.size
    }

}
