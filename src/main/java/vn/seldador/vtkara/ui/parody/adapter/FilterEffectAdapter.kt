/*
 * Lists a fixed set of seven filters as named thumbnails and keeps one of them marked as selected.
 * init builds the list, and every entry but the first gets a tone-curve JSON config from
 * getCurveFilterConfig. The selection starts at the entry whose name matches the filter passed in.
 * Tapping a row moves the selection and redraws all rows so only that row is highlighted, then
 * notifies the optional listener.
 */
package vn.seldador.vtkara.ui.parody.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.RvParodyFilterEffectItemBinding
import vn.seldador.vtkara.ui.parody.data.Filter
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageRes
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show

class FilterEffectAdapter(mCurrentFilter: Filter?, val context: Context) :
    RecyclerView.Adapter<FilterEffectAdapter.ViewHolder>() {

    private val mFilters = mutableListOf<Filter>()
    private var mSelectedIndex = 0
    private var mListener: FilterItemClickListener? = null
    /**
     * This block depends on mFilters and mSelectedIndex being declared above it, because Kotlin
     * runs property initializers and init blocks in declaration order.
     */
    init {
        var index = 0
        mFilters.clear()
        mFilters.add(Filter("Tự Nhiên", R.mipmap.ic_parody_filter_c0, ""))
        mFilters.add(Filter("C1", R.mipmap.ic_parody_filter_c1, getCurveFilterConfig("C1")))
        mFilters.add(Filter("C2", R.mipmap.ic_parody_filter_c2, getCurveFilterConfig("C2")))
        mFilters.add(Filter("C3", R.mipmap.ic_parody_filter_c3, getCurveFilterConfig("C3")))
        mFilters.add(Filter("C4", R.mipmap.ic_parody_filter_c4, getCurveFilterConfig("C4")))
        mFilters.add(Filter("C5", R.mipmap.ic_parody_filter_c5, getCurveFilterConfig("C5")))
        mFilters.add(Filter("C6", R.mipmap.ic_parody_filter_c6, getCurveFilterConfig("C6")))
        // Matching is by name, and the last match wins. For example, a current filter named "C3"
        // gives index 3. With a null or unknown filter, the selection stays at 0.
        mCurrentFilter?.let {
            for (filter in mFilters) {
                if (mCurrentFilter.name == filter.name) {
                    mSelectedIndex = index
                }
                index++
            }
        }
    }

    class ViewHolder(val mBinding: RvParodyFilterEffectItemBinding) : RecyclerView.ViewHolder(
        mBinding.root
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RvParodyFilterEffectItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = mFilters[position]
        holder.mBinding.ivCover.loadImageRes(filter.thumbnail, ImageViewType.SQUARE, corner = 10F)
        // Both branches set the highlight and the text color, so a recycled row never keeps
        // another row's selected look.
        if (mSelectedIndex == position) {
            holder.mBinding.bgSelected.show()
            holder.mBinding.tvName.setTextColor(Color.BLACK)
        } else {
            holder.mBinding.bgSelected.hide()
            holder.mBinding.tvName.setTextColor(Color.parseColor("#858585"))
        }
        holder.mBinding.tvName.text = filter.name
        holder.itemView.setOnSingleClickListener {
            // The selection is updated and every row rebound before the listener runs, so the
            // highlight moves even when no listener is set.
            mSelectedIndex = holder.adapterPosition
            notifyDataSetChanged()
            mListener?.onItemClick(mFilters[position], holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int = mFilters.size

    fun setFilterItemClickListener(listener: FilterItemClickListener) {
        mListener = listener
    }

    /**
     * Builds a JSON config with a fixed name and an asset path, so "C2" yields
     * {"name":"TONE_CURVE","acvPath":"filters/C2.acv"}. On any exception it prints the stack trace
     * and returns an empty string.
     */
    private fun getCurveFilterConfig(name: String): String {
        try {
            val jObj = JSONObject()
            jObj.put("name", "TONE_CURVE")
            jObj.put("acvPath", "filters/$name.acv")
            return jObj.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    interface FilterItemClickListener {
        fun onItemClick(filter: Filter, position: Int)
    }
}
