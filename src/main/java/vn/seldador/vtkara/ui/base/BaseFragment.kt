/*
 * Provides a base fragment that gets its view binding from the subclass in onCreateView and
 * returns its root. After the view exists it calls initView and then addEvent, in that order.
 */
package vn.seldador.vtkara.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding> : Fragment() {
    private lateinit var _binding: T
    val mBinding: T
        get() = _binding

    abstract fun getViewBinding(): T

    companion object {
        const val TYPE_SOLO_GENRE = "SOLO_GENRE"
        const val TYPE_PARODY_GENRE = "PARODY_GENRE"
    }

    /**
     * mBinding throws before onCreateView has run, so callers can use this check first.
     */
    fun isBindingInitialized(): Boolean = this::_binding.isInitialized

    protected abstract fun initView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        addEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Calls getViewBinding once and keeps it, so mBinding returns that same binding afterwards.
        _binding = getViewBinding()
        return mBinding.root
    }

    protected abstract fun addEvent()
}
