/*
 * Shows a fixed list of report reasons, each with a checkbox, and tracks which reasons the user
 * has checked. Binding reads each row's check state from the private selection list. Tapping a row
 * flips its checkbox, then toggles the row's text in that list through addAndRemoveSelect.
 * allSelect returns that same list rather than a copy, so a caller holding it sees later taps.
 */
package vn.seldador.vtkara.ui.details.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import vn.seldador.vtkara.databinding.RvReportSongBinding
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class ReportAdapter(val data: List<String>) :
    RecyclerView.Adapter<ReportAdapter.ViewHolder>() {

    class ViewHolder(val mBinding: RvReportSongBinding) :
        RecyclerView.ViewHolder(mBinding.root)


    private var listReport: ArrayList<String> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mLayoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(RvReportSongBinding.inflate(mLayoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mBinding.tvTitleReport.text = data[position]
        // A recycled row gets its check state from the selection list, not from whatever the
        // reused view last showed.
        holder.mBinding.cbSelect.isChecked = listReport.contains(data[position])
        holder.mBinding.root.setOnSingleClickListener {
            holder.mBinding.cbSelect.isChecked = !holder.mBinding.cbSelect.isChecked
            addAndRemoveSelect(holder.mBinding.tvTitleReport.text.toString())
        }
    }

    override fun getItemCount(): Int = data.size

    // Toggles the given report entry in the selection list
    internal fun addAndRemoveSelect(contentReport: String) {
        // Takes the last matching entry; the result is null when the text is absent, which leads
        // to the add branch.
        val checkIndexListSelect = listReport.withIndex().findLast { it.value == contentReport }?.index
        if (checkIndexListSelect != -1 && checkIndexListSelect != null) {
            listReport.removeAt(checkIndexListSelect)
        } else {
            listReport.add(contentReport)
        }
    }

    val allSelect: ArrayList<String> get() {
        return listReport
    }

}
