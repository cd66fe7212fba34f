/*
 * Shows a bottom sheet with two sliders, one for vocal volume and one for beat volume. newInstance
 * stores the starting values as arguments. onViewCreated puts these into the sliders, sets the 0.1
 * step and the WsClient limits, and passes only user-made changes to ChangeVolumeListener. The
 * listener must be set through setOnChangeVolumeListener; with none set, moves change only the
 * sliders.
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
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.DialogKaraChangeVolumeBinding

class ChangeVolumeDialog : BottomSheetDialogFragment() {
    private lateinit var mBinding: DialogKaraChangeVolumeBinding
    private var mListener: ChangeVolumeListener? = null

    companion object {
        const val PROGRESS_ONE = 10
        /**
         * Stores both starting volumes under the keys read in onViewCreated and applies the shared
         * bottom sheet style.
         */
        fun newInstance(vocal: Float, beat: Float): ChangeVolumeDialog {
            val changePitchDialog = ChangeVolumeDialog()
            val bundle = Bundle().apply {
                putFloat("vocal", vocal)
                putFloat("beat", beat)
            }
            changePitchDialog.arguments = bundle
            changePitchDialog.setStyle(
                DialogFragment.STYLE_NO_TITLE,
                R.style.NoDimTransparentBottomSheetDialogFragment
            )
            return changePitchDialog
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DialogKaraChangeVolumeBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.black)
        arguments?.let {
            // Bundle.getFloat gives 0f if the key is missing.
            val vocal = it.getFloat("vocal")
            mBinding.sbVocal.value = vocal

            val beat = it.getFloat("beat")
            mBinding.sbBeat.value = beat

        }

        // Both sliders move in 0.1 steps.
        mBinding.sbVocal.stepSize = 0.1f
        mBinding.sbBeat.stepSize = 0.1f

        // Range limits come from WsClient constants, converted to Float for the slider.
        mBinding.sbVocal.valueTo = WsClient.KARA_VOLUME_VOCAL_MAX.toFloat()
        mBinding.sbVocal.valueFrom = WsClient.KARA_VOLUME_VOCAL_MIN.toFloat()

        mBinding.sbBeat.valueTo =  WsClient.KARA_VOLUME_BEAT_MAX.toFloat()
        mBinding.sbBeat.valueFrom =   WsClient.KARA_VOLUME_BEAT_MIN.toFloat()

        // Only user moves are reported, so setting the start value above does not call the
        // listener.
        mBinding.sbBeat.addOnChangeListener { slider, value, fromUser ->
            if (fromUser) {
                mListener?.onBeatVolumeChange(value)
            }
        }

        mBinding.sbVocal.addOnChangeListener { slider, value, fromUser ->
            if (fromUser) {
                mListener?.onVocalVolumeChange(value)
            }
        }

    }


    /**
     * Replaces any earlier listener; the newest one gets later slider changes.
     */
    fun setOnChangeVolumeListener(listener: ChangeVolumeListener) {
        mListener = listener
    }

    interface ChangeVolumeListener {
        fun onBeatVolumeChange(volume: Float)
        fun onVocalVolumeChange(volume: Float)
    }
}
