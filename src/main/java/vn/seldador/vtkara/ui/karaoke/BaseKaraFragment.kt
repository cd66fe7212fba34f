/*
 * Base for karaoke screens that share one KaraokeViewModel with the host activity and let
 * subclasses decide what the system back press does. While the fragment is resumed, a back
 * callback asks handlerBackPress for a code: finish the activity, show the exit dialog whose exit
 * or continue choice calls an overridable hook, or hand off to onBackPressPerform. The callback is
 * added in onResume and removed in onPause, so only a resumed fragment intercepts back.
 */
package vn.seldador.vtkara.ui.karaoke

import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import vn.seldador.vtkara.ui.karaoke.dialog.ExitDialog
import vn.seldador.vtkara.ui.karaoke.dialog.RecordRemakeDialog

abstract class BaseKaraFragment(@LayoutRes layout: Int) : Fragment(layout) {

    companion object {
        private const val TAG = "BaseKaraFragment"
        const val BACK_PRESS_EXIT = 1
        const val BACK_PRESS_SHOW_EXIT_DIALOG = 2
        const val BACK_PRESS_MANUAL_HANDLE = 3
    }

    internal lateinit var mKaraViewModel: KaraokeViewModel
    private var mBackPressedCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: FragmentActivity = requireActivity()
        // Scoping to the activity's ViewModelStore gives every fragment of that activity the same
        // KaraokeViewModel instance, so they share state.
        mKaraViewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(KaraokeViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Any code other than the three constants is only logged, so the back press is consumed
        // and nothing happens.
        mBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (handlerBackPress()) {
                    BACK_PRESS_EXIT -> {
                        requireActivity().finish()
                    }
                    BACK_PRESS_SHOW_EXIT_DIALOG -> {
                        showExitDialog(object : ExitDialog.ExitListener {
                            override fun onExit() {
                                onBackPressExit()
                            }

                            override fun onContinue() {
                                onBackPressContinue()
                            }
                        })
                    }
                    BACK_PRESS_MANUAL_HANDLE -> {
                        onBackPressPerform()
                    }
                    else -> {
                        // do nothing
                        Log.d(TAG, "handleOnBackPressed: do nothing")
                    }
                }
            }
        }
        // Callbacks added later take precedence, so the most recently resumed fragment handles
        // back first.
        requireActivity().onBackPressedDispatcher.addCallback(this, mBackPressedCallback!!)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the add in onResume, so repeated pause and resume cycles never stack
        // callbacks.
        mBackPressedCallback?.remove()
        mBackPressedCallback = null
    }


    /**
     * By default back finishes the activity unless a subclass overrides this.
     */
    open fun handlerBackPress() = BACK_PRESS_EXIT

    open fun onBackPressContinue() {

    }

    open fun onBackPressExit() {

    }

    open fun onBackPressPerform() {

    }

    protected fun showRemakeDialog(listener: RecordRemakeDialog.RemakeListener) {
        val dialog = RecordRemakeDialog.newInstance()
        dialog.setRemakeListener(listener)
        dialog.show(childFragmentManager, "")
    }

    protected fun showExitDialog(
        listener: ExitDialog.ExitListener,
        isRecordNew: Boolean = false
    ) {
        val dialog = ExitDialog.newInstance(isRecordNew)
        dialog.setExitListener(listener)
        dialog.show(childFragmentManager, "")
    }
}
