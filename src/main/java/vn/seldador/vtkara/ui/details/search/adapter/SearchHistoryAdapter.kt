/*
 * Lists saved search tags, showing at most the first five, and reports taps back as positions.
 * Each holder connects its remove icon and its row once, when it is created, to the
 * deleteSearchTag and tagSearchOnClick callbacks. Those callbacks receive the current adapter
 * position rather than a tag. mTags is the caller's list held by reference, so changes to it
 * appear only after the caller notifies the adapter.
 */
package vn.seldador.vtkara.ui.details.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import vn.seldador.vtkara.databinding.ItemHistorySearchBinding
import vn.seldador.vtkara.ui.details.search.SearchTag
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class SearchHistoryAdapter(val context: Context, val mTags: List<SearchTag>) :
    RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {

    var deleteSearchTag: ((Int) -> Unit)? = null
    var tagSearchOnClick: ((Int) -> Unit)? = null

    inner class ViewHolder(val mBinding: ItemHistorySearchBinding) : RecyclerView.ViewHolder(mBinding.root) {
        init {
            mBinding.imgRemoveSearch.setOnSingleClickListener {
                // Ignores clicks on a row that is being removed or is not yet laid out.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    deleteSearchTag?.invoke(adapterPosition)
                }
            }
            mBinding.root.setOnSingleClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    tagSearchOnClick?.invoke(adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return ViewHolder(ItemHistorySearchBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val tag = mTags[position]

        tag.let {
            holder.mBinding.tvSearchTag.text = it.tag
        }
    }

    // Shows at most 5 history entries
    override fun getItemCount(): Int {
        return if (mTags.size <= 5) mTags.size else 5
    }

}
