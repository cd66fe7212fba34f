/*
 * Shows genre images in a RecyclerView where every row is forced to the width given at
 * construction. setData swaps in a new list and redraws all rows. Each bound row loads its image
 * and reports its current position through onItemClick when clicked.
 */
package vn.seldador.vtkara.ui.home.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import proto.mykara.Mykara
import vn.seldador.vtkara.databinding.ItemGenreBinding
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class SoloGenreAdapter(val itemWidth: Int) :
    RecyclerView.Adapter<SoloGenreAdapter.ViewHolder>(){

    /**
     * Receives the adapter position, not the genre, so the caller must index the same list it
     * passed to setData.
     */
    var onItemClick: ((Int) -> Unit)? = null
    private val listGenre: MutableList<Mykara.PBGenre> = ArrayList()

    fun setData(pbGenre: List<Mykara.PBGenre>) {
        this.listGenre.clear()
        listGenre.addAll(pbGenre)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mBinding = ItemGenreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(mBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        listGenre[position].let {
            holder.mBinding.imgGenreAvatar.loadImageUrl(it.imgUrl, ImageViewType.HRECT, 5F)
            holder.mBinding.root.setOnSingleClickListener{
                // Reads adapterPosition at click time rather than the position it was bound with;
                // -1 means the holder is no longer tied to a row, so the click is dropped.
                if (holder.adapterPosition != -1) onItemClick?.invoke(holder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int {
        return listGenre.size
    }

    inner class ViewHolder(val mBinding: ItemGenreBinding): RecyclerView.ViewHolder(mBinding.root) {
        init {
            // Width is set once per holder and kept through recycling, so rebinding never needs to
            // touch it.
            val layoutParams = mBinding.root.layoutParams
            layoutParams.width = itemWidth
            mBinding.root.layoutParams = layoutParams
        }
    }
}
