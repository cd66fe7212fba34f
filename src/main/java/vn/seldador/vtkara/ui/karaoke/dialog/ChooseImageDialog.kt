/*
 * Shows a bottom sheet with three image-source choices and reports the user's pick to a
 * caller-supplied listener. Each option calls the matching callback and then dismisses the sheet.
 * If no listener was set, a tap only closes the sheet.
 */
package vn.seldador.vtkara.ui.karaoke.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.DialogKaraChooseImageBinding
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class ChooseImageDialog : BottomSheetDialogFragment() {

    private lateinit var mBinding: DialogKaraChooseImageBinding
    private var mListener: ChooseImageListener? = null

    companion object {
        fun newInstance(): ChooseImageDialog {
            val fragment = ChooseImageDialog()

            // The style must be set here, before the fragment is shown, so that the dialog is
            // built with a transparent, undimmed bottom-sheet style and no title.
            fragment.setStyle(
                STYLE_NO_TITLE,
                R.style.NoDimTransparentBottomSheetDialogFragment
            )

            return fragment
        }
    }

    /**
     * These are callbacks for the three rows. The dialog calls exactly one of them per tap, just
     * before it dismisses itself.
     */
    interface ChooseImageListener {
        fun onAvatar()
        fun onTakePhoto()
        fun onGallery()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created here and must exist before onViewCreated wires up the rows.
        mBinding = DialogKaraChooseImageBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.black)

        // Each row notifies the listener before calling dismiss. The callback therefore runs while
        // the fragment is still attached.
        mBinding.clAvatar.setOnSingleClickListener {
            mListener?.onAvatar()
            dismiss()
        }

        mBinding.clTakePhoto.setOnSingleClickListener {
            mListener?.onTakePhoto()
            dismiss()
        }

        mBinding.clGallery.setOnSingleClickListener {
            mListener?.onGallery()
            dismiss()
        }
    }

    /**
     * Call this before showing the dialog. The listener is held only in this field and is not part
     * of the saved arguments.
     */
    fun setListener(listener: ChooseImageListener) {
        mListener = listener
    }
}
