/*
 * Shows a non-cancelable dialog that stretches to the screen width, with a single accept button
 * that notifies an optional DismissListener and then closes the dialog. Callers create it with
 * newInstance and should attach the listener with setDismissListener before the user taps.
 */
package vn.seldador.vtkara.ui.karaoke.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import vn.seldador.vtkara.databinding.DialogKaraHeadphoneSuggestBinding
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class HeadPhoneSuggestDialog : DialogFragment() {
    companion object {
        fun newInstance(): HeadPhoneSuggestDialog {
            val dialog = HeadPhoneSuggestDialog()
            // Turns off closing by back press or by tapping outside, so the accept button is the
            // dialog's own way to close.
            dialog.isCancelable = false
            return dialog
        }
    }

    interface DismissListener {
        fun onDismiss()
    }

    private lateinit var mBinding: DialogKaraHeadphoneSuggestBinding
    /**
     * Stays null until setDismissListener is called; the click handler uses a safe call, so a tap
     * with no listener only dismisses.
     */
    private var mListener: DismissListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Clears the window's default dialog background so that only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mBinding = DialogKaraHeadphoneSuggestBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the width to the full screen width and the height to 0.30781 of the screen height,
        // truncated by toInt; for example, a 2000 px screen gives a height of 615.
        dialog?.window?.setLayout(
            Utils.getScreenWidth(requireActivity()),
            (Utils.getScreenHeight(requireActivity()) * 0.30781).toInt()
        )
        mBinding.btAccept.setOnSingleClickListener {
            // The listener is notified before dismiss, so the callback runs while the fragment is
            // still attached.
            mListener?.onDismiss()
            dismiss()
        }
    }

    fun setDismissListener(listener: DismissListener) {
        mListener = listener
    }
}
