/*
 * Bottom-sheet confirmation for deleting media: Cancel only dismisses, while Delete calls the
 * registered DeleteListener and then dismisses. The listener sits in a plain field set through
 * setDeleteListener, so callers set it after newInstance and before the user taps; if none is set,
 * Delete just closes the sheet. newInstance applies the transparent bottom-sheet style before the
 * dialog is shown.
 */
package vn.seldador.vtkara.ui.parody

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.DialogParodyDeleteMediaBinding
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class DeleteMediaDialog : BottomSheetDialogFragment() {

    private var mListener: DeleteListener? = null

    private lateinit var mBinding: DialogParodyDeleteMediaBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogParodyDeleteMediaBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.btCancel.setOnSingleClickListener {
            dismiss()
        }

        mBinding.btDelete.setOnSingleClickListener {
            // The listener runs before dismiss, while the dialog is still attached.
            mListener?.onDelete()
            dismiss()
        }

    }

    fun setDeleteListener(listener: DeleteListener) {
        mListener = listener
    }

    interface DeleteListener {
        fun onDelete()
    }

    companion object {
        fun newInstance(): DeleteMediaDialog =
            DeleteMediaDialog().apply {
                setStyle(
                    STYLE_NO_TITLE,
                    R.style.TransparentBottomSheetDialogFragment
                )
            }

    }
}
