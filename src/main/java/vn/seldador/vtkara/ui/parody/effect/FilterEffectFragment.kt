/*
 * Shows a horizontal list of filters, opened with the current filter taken from the fragment
 * arguments, and forwards each item click to a `FilterEffectListener`. Create it with
 * `newInstance` so the current filter is stored in the arguments bundle, which Android keeps when
 * the fragment is recreated. The adapter is built in `onCreate` and attached once the view exists.
 */
package vn.seldador.vtkara.ui.parody.effect

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentParodyFilterEffectBinding
import vn.seldador.vtkara.ui.parody.adapter.FilterEffectAdapter
import vn.seldador.vtkara.ui.parody.data.Filter

class FilterEffectFragment : Fragment(R.layout.fragment_parody_filter_effect) {
    private lateinit var mBinding: FragmentParodyFilterEffectBinding
    private lateinit var mEffectAdapter: FilterEffectAdapter
    /**
     * Nullable, so clicks that happen before a listener is set are dropped.
     */
    private var mListener: FilterEffectListener? = null

    interface FilterEffectListener {
        fun onFilterEffectChange(effect: Filter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when `newInstance` received null, because the key is then never written.
        val currentEffect = arguments?.getParcelable<Filter>(
            CURRENT_FILTER
        )
        // The adapter receives the possibly null current filter.
        mEffectAdapter = FilterEffectAdapter(currentEffect, requireContext())
        mEffectAdapter.setFilterItemClickListener(object : FilterEffectAdapter.FilterItemClickListener {
            override fun onItemClick(filter: Filter, position: Int) {
                mListener?.onFilterEffectChange(filter)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentParodyFilterEffectBinding.bind(view)
        mBinding.rvEffect.adapter = mEffectAdapter
        mBinding.rvEffect.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.HORIZONTAL, false
        )
    }

    fun setFilterEffectListener(listener: FilterEffectListener) {
        mListener = listener
    }

    companion object {
        private const val CURRENT_FILTER = "effect"

        /**
         * A null filter leaves the arguments empty instead of storing a null entry.
         */
        fun newInstance(currentEffect: Filter?): FilterEffectFragment {
            val fragment = FilterEffectFragment()
            val args = Bundle()
            currentEffect?.let { args.putParcelable(CURRENT_FILTER, it) }
            fragment.arguments = args
            return fragment
        }
    }
}
