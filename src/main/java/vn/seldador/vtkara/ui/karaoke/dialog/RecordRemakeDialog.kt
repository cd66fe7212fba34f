/*
 * Shows a non-cancelable bottom sheet with the transparent style that offers to continue or to
 * remake, passing the tap to an optional RemakeListener before closing itself. newInstance sets
 * the style and cancelability, setRemakeListener attaches the receiver, and onViewCreated wires
 * both buttons, so the listener must be set before the user chooses.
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
import vn.seldador.vtkara.databinding.DialogKaraRecordRemakeBinding
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class RecordRemakeDialog : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(): RecordRemakeDialog {
            val dialog = RecordRemakeDialog()
            // Back press and outside taps are ignored, so the choice has to come from btContinue
            // or btRemake.
            dialog.isCancelable = false
            // The style is applied before the dialog exists, so the sheet is created with the
            // transparent theme and no title.
            dialog.setStyle(
                DialogFragment.STYLE_NO_TITLE,
                R.style.TransparentBottomSheetDialogFragment
            )
            return dialog
        }
    }

    interface RemakeListener {
        fun onContinue()
        fun onRemakeListener()
    }

    private lateinit var mBinding: DialogKaraRecordRemakeBinding
    /**
     * Stays null unless setRemakeListener is called; in that case both buttons only dismiss.
     */
    private var mListener: RemakeListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DialogKaraRecordRemakeBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Forces a black navigation bar while the sheet is visible.
        dialog?.window?.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.black)
        mBinding.btContinue.setOnSingleClickListener {
            mListener?.onContinue()
            dismiss()
        }
        mBinding.btRemake.setOnSingleClickListener {
            // btRemake goes to onRemakeListener rather than onContinue, and the callback runs
            // before dismiss.
            mListener?.onRemakeListener()
            dismiss()
        }
    }

    fun setRemakeListener(listener: RemakeListener) {
        mListener = listener
    }
}
