package vn.seldador.vtkara.widget

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import vn.seldador.vtkara.databinding.DialogLoginRequireBinding

/**
 * Tells the user that the action needs a login, with a cancel and a login button. Each button calls its
 * listener method, then dismisses; closing the dialog by back or an outside tap counts as cancel.
 */
class LoginRequireDialog : DialogFragment() {

    /**
     * Plain field, not kept in arguments, so it is null after recreation.
     */
    private var mListener: LoginRequireListener? = null
    private lateinit var mBinding: DialogLoginRequireBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DialogLoginRequireBinding.inflate(inflater, container, false)
        // The layout draws its own rounded background, so the window's frame is made invisible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.btNegative.setOnClickListener {
            mListener?.onCancel()
            dismiss()
        }

        mBinding.btPositive.setOnClickListener {
            mListener?.onLogin()
            dismiss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mListener?.onCancel()
    }

    fun setLoginRequireListener(listener: LoginRequireListener) {
        mListener = listener
    }

    companion object {
        fun newInstance(): LoginRequireDialog {
            return LoginRequireDialog()
        }
    }
}
