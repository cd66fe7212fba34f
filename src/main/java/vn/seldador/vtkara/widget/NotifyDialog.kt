/*
 * Shows a message in a dialog with a close button. newInstance stores the text in the fragment's
 * arguments under "message", which survive the fragment being recreated, and onViewCreated reads
 * it back into the layout.
 */
package vn.seldador.vtkara.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import vn.seldador.vtkara.databinding.DialogNotifyBinding

/**
 * Shows one message with a close button.
 */
class NotifyDialog : DialogFragment() {

    private lateinit var mBinding: DialogNotifyBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogNotifyBinding.inflate(inflater, container, false)
        // Clears the window's own background so that only the inflated layout shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments this sets null, which leaves the text empty.
        mBinding.tvContent.text = arguments?.getString("message")
        mBinding.imgClose.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun newInstance(message: String): NotifyDialog {
            val fragment = NotifyDialog()

            val bundle = Bundle()
            // The key must match the one read in onViewCreated.
            bundle.putString("message", message)
            fragment.arguments = bundle

            return fragment
        }
    }
}
