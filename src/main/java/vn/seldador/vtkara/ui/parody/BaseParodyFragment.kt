/*
 * Base for parody screens that share one ParodyViewModel and route the system back button to a
 * subclass. onCreate takes the view model from the activity's ViewModelProvider, so every fragment
 * of that activity gets the same instance. A back callback is added in onResume and removed in
 * onPause, so only a resumed fragment gets back presses, which call onBackPressPerform.
 */
package vn.seldador.vtkara.ui.parody

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import vn.seldador.vtkara.ui.karaoke.dialog.RecordRemakeDialog

abstract class BaseParodyFragment(
    @LayoutRes layout: Int
) : Fragment(layout) {

    protected lateinit var mParodyViewModel: ParodyViewModel

    private var mBackPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mParodyViewModel = ViewModelProvider(requireActivity())[ParodyViewModel::class.java]
    }

    override fun onResume() {
        super.onResume()
        // A new enabled callback is built on each resume, since onPause removes and clears the
        // previous one.
        mBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressPerform()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            mBackPressedCallback!!
        )
    }

    override fun onPause() {
        super.onPause()
        mBackPressedCallback?.remove()
        mBackPressedCallback = null
    }

    protected fun showRemakeDialog(listener: RecordRemakeDialog.RemakeListener) {
        // Shown on childFragmentManager, so the dialog is tied to this fragment rather than to the
        // activity.
        RecordRemakeDialog.newInstance().apply {
            setRemakeListener(listener)
        }.show(childFragmentManager, "")
    }

    abstract fun onBackPressPerform()
    abstract fun onBackPressContinue()
    abstract fun onBackPressExit()
}
