/*
 * A bottom sheet for picking public or private sharing. newInstance stores the current choice in
 * the arguments, and onViewCreated reads it back to mark one of the two icons as selected. Tapping
 * either row marks that row, reports the choice to the callback set through shareModeListener, and
 * dismisses the sheet. If no callback was set before the tap, the sheet only dismisses.
 */
package vn.seldador.vtkara.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.BottomsheetAccessModifierBinding
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener

class AccessModifierDialog : BottomSheetDialogFragment() {
    private lateinit var mBinding: BottomsheetAccessModifierBinding
    /**
     * Holds the starting choice read from the arguments; taps report their choice straight to the
     * callback without updating this field.
     */
    private var isPrivate = false
    private var mlistener: AccessDialogCallback? = null

    override fun getTheme(): Int {
        return R.style.TransparentBottomSheetDialogFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = BottomsheetAccessModifierBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    companion object {
        fun newInstance(isPrivate: Boolean): AccessModifierDialog {
            val fragment = AccessModifierDialog()
            val args = Bundle()
            args.putBoolean("isPrivate", isPrivate)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.black)
        mBinding = BottomsheetAccessModifierBinding.bind(view)
        // The arguments must be present, as newInstance sets them; getBoolean returns false only
        // when the key is missing.
        isPrivate = arguments?.getBoolean("isPrivate", false)!!
        // Exactly one icon shows as selected: private when true, public otherwise.
        if(isPrivate){
            mBinding.btnPublic.setImageResource(R.drawable.ic_access_modifiers_unselect)
            mBinding.btnPrivate.setImageResource(R.drawable.ic_access_modifiers_select)
        } else {
            mBinding.btnPublic.setImageResource(R.drawable.ic_access_modifiers_select)
            mBinding.btnPrivate.setImageResource(R.drawable.ic_access_modifiers_unselect)
        }

        mBinding.clPublic.setOnSingleClickListener {
            mBinding.btnPublic.setImageResource(R.drawable.ic_access_modifiers_select)
            mBinding.btnPrivate.setImageResource(R.drawable.ic_access_modifiers_unselect)
            // Public is reported as false and private as true, matching the meaning of the
            // isPrivate flag.
            mlistener?.shareMode(false)
            dismiss()
        }
        mBinding.clPrivate.setOnSingleClickListener {
            mBinding.btnPublic.setImageResource(R.drawable.ic_access_modifiers_unselect)
            mBinding.btnPrivate.setImageResource(R.drawable.ic_access_modifiers_select)
            mlistener?.shareMode(true)
            dismiss()
        }
    }



    interface AccessDialogCallback {
        /**
         * The body is empty by default, so an implementer that overrides nothing receives the
         * choice and ignores it.
         */
        fun shareMode(isPrivate: Boolean) {}
    }

    /**
     * Call this before the user can tap, because each row reads mlistener at click time.
     */
    fun shareModeListener(listener: AccessDialogCallback){
        mlistener = listener
    }

}
