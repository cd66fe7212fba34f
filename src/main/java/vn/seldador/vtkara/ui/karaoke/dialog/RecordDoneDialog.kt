/*
 * Shows a non-cancelable bottom sheet with a question supplied by the caller and two buttons, each
 * of which reports to an optional RecordDoneListener and then closes the sheet. newInstance stores
 * the text in the arguments bundle under "message", and onViewCreated reads it back into
 * tvQuestion. setListener must be called before a tap for the choice to reach the caller.
 */
package vn.seldador.vtkara.ui.karaoke.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.DialogKaraRecordDoneBinding
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class RecordDoneDialog : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(message: String): RecordDoneDialog {
            val dialog = RecordDoneDialog()
            val bundle = Bundle().apply {
                // The text goes into the arguments bundle, which the fragment manager restores
                // along with the fragment.
                putString("message", message)
            }
            dialog.arguments = bundle
            // Back press and outside taps are ignored, so the sheet closes through btContinue or
            // btDone.
            dialog.isCancelable = false
            // Called before the dialog is built, so the transparent bottom-sheet theme is in place
            // when it is created; STYLE_NO_TITLE removes the title area.
            dialog.setStyle(
                DialogFragment.STYLE_NO_TITLE,
                R.style.TransparentBottomSheetDialogFragment
            )
            return dialog
        }
    }

    interface RecordDoneListener {
        fun onContinue()
        fun onDone()
    }

    private lateinit var mBinding: DialogKaraRecordDoneBinding
    private var mListener: RecordDoneListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DialogKaraRecordDoneBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paints the system navigation bar black while the sheet is showing.
        dialog?.window?.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.black)
        // If the bundle or the key is missing, message is null and tvQuestion shows empty text.
        val message = arguments?.getString("message")
        mBinding.tvQuestion.text = message
        mBinding.btContinue.setOnSingleClickListener {
            // Each button calls its matching callback first and then dismisses; with no listener
            // set, the tap only closes the sheet.
            mListener?.onContinue()
            dismiss()
        }
        mBinding.btDone.setOnSingleClickListener {
            mListener?.onDone()
            dismiss()
        }
    }


    fun setListener(listener: RecordDoneListener) {
        mListener = listener
    }
}
