/*
 * Asks the user to confirm leaving the karaoke recording, offering Continue or Exit. The sheet
 * cannot be closed by back press or by touching outside, so one of the two buttons must be used.
 * An isRecordNew argument chooses which message is shown. Each button calls its listener method
 * and then dismisses the sheet.
 */
package vn.seldador.vtkara.ui.karaoke.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.DialogKaraExitBinding
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class ExitDialog : BottomSheetDialogFragment() {

    private var mListener: ExitListener? = null
    private lateinit var mBinding: DialogKaraExitBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogKaraExitBinding.inflate(inflater, container, false)
        // Turning off cancel means the listener always learns the outcome through onContinue or
        // onExit.
        isCancelable = false
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.black)

        arguments?.let {
            // The true flag shows the new-record cancel text, and false shows the default text. If
            // the fragment has no arguments, the text from the layout stays.
            if (it.getBoolean("isRecordNew"))
                mBinding.tvExit.text = getString(R.string.txt_cancel_new_record)
            else
                mBinding.tvExit.text = getString(R.string.kara_record_exit_cancel_record)
        }

        mBinding.btContinue.setOnSingleClickListener {
            mListener?.onContinue()
            dismiss()
        }

        mBinding.btExit.setOnSingleClickListener {
            mListener?.onExit()
            dismiss()
        }
    }

    companion object {
        /**
         * Callers that omit the flag get the default message. The transparent, untitled style is
         * set here, before the dialog is created.
         */
        fun newInstance(isRecordNew: Boolean = false): ExitDialog {
            val fragment = ExitDialog()

            val bundle = Bundle()
            bundle.putBoolean("isRecordNew", isRecordNew)
            fragment.arguments = bundle

            fragment.setStyle(
                STYLE_NO_TITLE,
                R.style.TransparentBottomSheetDialogFragment
            )

            return fragment
        }
    }

    interface ExitListener {
        fun onContinue()
        fun onExit()
    }

    /**
     * Set this before showing the dialog. Without a listener, either button only closes the sheet.
     */
    fun setExitListener(listener: ExitListener) {
        mListener = listener
    }
}
