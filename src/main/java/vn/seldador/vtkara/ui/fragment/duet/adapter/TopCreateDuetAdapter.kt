/*
 * Lists users from the fourth onward as ranked rows. The first three are shown in the fragment's
 * header. Every bound position is shifted by three, both to index the list and to label the rank.
 */
package vn.seldador.vtkara.ui.fragment.duet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.ItemUserTopStarBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl

class TopCreateDuetAdapter() : RecyclerView.Adapter<TopCreateDuetAdapter.ViewHolder>() {

    private val listUser: MutableList<Mykara.PBUser> by lazy {
        mutableListOf()
    }

    /**
     * Copies the elements into this adapter's own list, replacing all earlier entries, then
     * redraws every row.
     */
    fun setData(listUser: List<Mykara.PBUser>) {
        this.listUser.clear()
        this.listUser.addAll(listUser)
        notifyDataSetChanged()
    }

    class ViewHolder(val mBinding: ItemUserTopStarBinding) :
        RecyclerView.ViewHolder(mBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemUserTopStarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The first three users are shown in the header, the list starts at rank 4
        val item = listUser[position + 3]

        with(holder.mBinding) {
            imgAvatar.loadImageUrl(item.avatar, ImageViewType.CIRCLE)
            // Position 0 shows the fourth user with label "4".
            tvNumberRank.text = (position + 4).toString()
            tvSingerName.text = item.username
        }
    }

    /**
     * With 5 users this gives 2 rows. With 3 or fewer it gives 0, so position + 3 in
     * onBindViewHolder always stays inside the list.
     */
    override fun getItemCount(): Int {
        if(listUser.size > 3) {
            return listUser.size - 3
        } else{
            return 0
        }
    }
}
