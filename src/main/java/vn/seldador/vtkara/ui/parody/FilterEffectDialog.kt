/*
 * Bottom sheet that lists filters in a horizontal RecyclerView and reports each tap to a
 * FilterChangeListener. newInstance stores the current filter, when given, as a Parcelable under
 * "filter". onViewCreated reads it back and hands it, possibly null, to FilterEffectAdapter along
 * with the context. Adapter clicks go straight to the listener set through
 * setFilterEffectChangeListener, and the sheet stays open, so several filters can be picked in a
 * row.
 */
package vn.seldador.vtkara.ui.parody

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.DialogParodyFilterEffectBinding
import vn.seldador.vtkara.ui.parody.adapter.FilterEffectAdapter
import vn.seldador.vtkara.ui.parody.data.Filter
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.widget.SpaceItemDecoration

class FilterEffectDialog : BottomSheetDialogFragment() {
    private lateinit var mBinding: DialogParodyFilterEffectBinding

    private var mListener: FilterChangeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogParodyFilterEffectBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root is painted white over whatever background the dialog style gives.
        mBinding.root.setBackgroundColor(Color.WHITE)
        // This is null when newInstance got no filter, because the key is then never put in the
        // bundle.
        val currentFilter = arguments?.getParcelable("filter") as Filter?
        val filterAdapter = FilterEffectAdapter(currentFilter, requireContext())
        filterAdapter.setFilterItemClickListener(object :
            FilterEffectAdapter.FilterItemClickListener {
            override fun onItemClick(filter: Filter, position: Int) {
                // If no listener is set, the tap is ignored here, and the dialog is not dismissed
                // either way.
                mListener?.onFilterChange(filter)
            }
        })

        mBinding.rvFilter.adapter = filterAdapter
        mBinding.rvFilter.addItemDecoration(
            SpaceItemDecoration(dipToPix(15f))
        )
        mBinding.rvFilter.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
    }

    fun setFilterEffectChangeListener(listener: FilterChangeListener) {
        mListener = listener
    }

    interface FilterChangeListener {
        fun onFilterChange(filter: Filter)
    }

    companion object {
        fun newInstance(currentFilter: Filter? = null): FilterEffectDialog {
            val fragment = FilterEffectDialog()
            val bundle = Bundle()
            // Skipping null leaves an empty bundle, so arguments are never null but may lack the
            // key.
            if (currentFilter != null) {
                bundle.putParcelable("filter", currentFilter)
            }
            fragment.arguments = bundle
            fragment.setStyle(
                STYLE_NO_TITLE,
                R.style.NoDimTransparentBottomSheetDialogFragment
            )
            return fragment
        }
    }
}
