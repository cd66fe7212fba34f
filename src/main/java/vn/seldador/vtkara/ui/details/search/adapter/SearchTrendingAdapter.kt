/*
 * Shows trending search keywords as a ranked list and reports the tapped keyword through
 * keyOnClick. setData replaces the whole internal list and redraws every row. The first three rows
 * get a red dot and the rest a grey one.
 */
package vn.seldador.vtkara.ui.details.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.ItemSearchTrendingBinding
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class SearchTrendingAdapter : RecyclerView.Adapter<SearchTrendingAdapter.ViewHolder>() {

    class ViewHolder(val mBinding: ItemSearchTrendingBinding) : RecyclerView.ViewHolder(mBinding.root)

    val listKey = arrayListOf<String>()
    fun setData(list: ArrayList<String>) {
        /**
         * Copies the entries into listKey, so later changes to the passed list do not reach the
         * adapter.
         */
        listKey.clear()
        listKey.addAll(list)
        notifyDataSetChanged()
    }

    var keyOnClick: ((String) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return ViewHolder(ItemSearchTrendingBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = listKey[position]

        holder.mBinding.let {
            // The top three entries get a red dot
            it.viewDot.setBackgroundResource(if (position <= 2) R.drawable.bg_dot_red else R.drawable.bg_dot_grey)
            it.tvContent.text = item
            it.root.setOnSingleClickListener {
                // Reads the keyword at the position the row has when clicked, so a row that moved
                // since binding still reports its current text.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) keyOnClick?.invoke(listKey[holder.adapterPosition])
            }
        }
    }

    override fun getItemCount(): Int {
        return listKey.size
    }

}
