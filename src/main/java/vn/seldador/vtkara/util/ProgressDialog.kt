package vn.seldador.vtkara.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import vn.seldador.vtkara.databinding.DialogProgressBinding

/**
 * A spinner with a message over the screen while an export or upload runs. It cannot be closed by
 * the user; the owner dismisses it when the work ends.
 */
class ProgressDialog : DialogFragment() {

    private var mBinding: DialogProgressBinding? = null
    /**
     * Kept, so a message set before the view exists shows once it does.
     */
    private var mMessage: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = false
        val binding = DialogProgressBinding.inflate(inflater, container, false)
        mBinding = binding
        mMessage?.let { binding.tvMessage.text = it }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    fun updateMessage(message: String) {
        mMessage = message
        mBinding?.tvMessage?.text = message
    }

    /**
     * Allows state loss, as the work that ends the dialog may finish while the screen is stopped.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance() = ProgressDialog()
    }
}
