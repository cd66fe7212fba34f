/*
 * Shows a bottom sheet where the user shifts the karaoke key and picks a voice effect. Each change
 * is reported at once through ChangeEffectListener. The key is kept in mCurrentTone, from -4 to 4.
 * The minus and plus buttons and the seek bar all change it, and updateTone then syncs the bar and
 * label and notifies the listener. Voice-effect picks go from KaraAudioEffectAdapter straight to
 * the listener. Create the dialog with newInstance, and set the listener before the view is
 * created to also receive the starting tone.
 */
package vn.seldador.vtkara.ui.karaoke.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.DialogKaraChangeEffectBinding
import vn.seldador.vtkara.ui.karaoke.adapter.KaraAudioEffectAdapter
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.SpaceItemDecoration

class ChangeEffectDialog : BottomSheetDialogFragment() {
    private lateinit var mBinding: DialogKaraChangeEffectBinding
    /**
     * Current key shift. The buttons and the seek bar keep it within -4..4, and its start value
     * comes from the "pitch" argument.
     */
    private var mCurrentTone: Int = 0
    /**
     * Starting voice effect type, passed to the adapter so it can mark the current choice.
     */
    private var mCurrentVoiceEffect: Int = 0
    private lateinit var mVoiceEffectAdapter: KaraAudioEffectAdapter
    /**
     * Optional listener; while it is null, changes only update the views.
     */
    private var mListener: ChangeEffectListener? = null
    private var canChangePitch = true

    companion object {
        /**
         * Writes the arguments under the keys onViewCreated reads and applies the no-dim
         * transparent bottom sheet style.
         */
        fun newInstance(pitch: Int, voiceEffectType: Int, canChangePitch: Boolean): ChangeEffectDialog {
            val changePitchDialog = ChangeEffectDialog()
            val bundle = Bundle().apply {
                putInt("pitch", pitch)
                putInt("voice_effect", voiceEffectType)
                putBoolean("can_change_pitch",canChangePitch)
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
        mBinding = DialogKaraChangeEffectBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.navigationBarColor =
            ContextCompat.getColor(requireContext(), R.color.black)
        arguments?.let {
            // The default 1 is used only when the key is absent, which newInstance never allows.
            mCurrentTone = it.getInt("pitch", 1)
            mCurrentVoiceEffect = it.getInt("voice_effect", 0)
            canChangePitch = it.getBoolean("can_change_pitch",true)
        }
        // Nine positions, one per tone from -4 to 4.
        mBinding.sbTone.max = 8
        // Shows the starting tone, and also reports it if a listener is already set.
        updateTone()
        mBinding.btPitchShiftSub.setOnSingleClickListener {
            mCurrentTone -= 1
            // Clamps at the bottom, so pressing minus at -4 keeps -4 but still calls updateTone.
            if (mCurrentTone < -4) {
                mCurrentTone = -4
            }
            updateTone()
        }
        mBinding.btPitchShiftAdd.setOnSingleClickListener {
            mCurrentTone += 1
            if (mCurrentTone > 4) {
                mCurrentTone = 4
            }
            updateTone()
        }
        mBinding.sbTone.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // updateTone sets the progress itself; those calls arrive with fromUser false and
                // are skipped, so each user move reaches the listener once.
                if (fromUser) {
                    // Seek bar runs 0..8, tone runs -4..4
                    mCurrentTone = progress - 4
                    updateTone()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        mVoiceEffectAdapter = KaraAudioEffectAdapter(mCurrentVoiceEffect, requireContext())
        mBinding.rvVoiceEffect.adapter = mVoiceEffectAdapter
        // Picks are forwarded as they happen and are not stored in mCurrentVoiceEffect.
        mVoiceEffectAdapter.setOnVoiceEffectChanged(object : KaraAudioEffectAdapter.VoiceEffectChanged {
            override fun onVoiceEffectChanged(type: Int) {
                mListener?.onVoiceEffectChanged(type)
            }
        })
        mBinding.rvVoiceEffect.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        mBinding.rvVoiceEffect.addItemDecoration(SpaceItemDecoration(dipToPix(7F)))

        // Without pitch control, the label, tone controls and divider are hidden, but the tone was
        // already reported by updateTone above.
        if (!canChangePitch) {
            mBinding.tvPitchShift.hide()
            mBinding.clTone.hide()
            mBinding.line.hide()
        } else {
            mBinding.tvPitchShift.show()
            mBinding.clTone.show()
            mBinding.line.show()
        }
    }

    private fun updateTone() {
        // Maps tone to bar position: tone -2 gives progress 2, tone 4 gives 8.
        mBinding.sbTone.progress = mCurrentTone + 4
        mBinding.tvPitchShift.text = getString(R.string.kara_record_tone, mCurrentTone)
        mListener?.onPitchChanged(mCurrentTone)
    }

    fun setOnChangeEffectListener(listener: ChangeEffectListener) {
        mListener = listener
    }

    interface ChangeEffectListener {
        fun onPitchChanged(pitch: Int)
        fun onVoiceEffectChanged(type: Int)
    }
}
