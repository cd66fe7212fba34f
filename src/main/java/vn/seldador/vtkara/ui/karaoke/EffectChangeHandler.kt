/*
 * Applies effect dialog choices to the fragment's parameters; a pitch change also re-applies the
 * beat's audio effect at once.
 */
package vn.seldador.vtkara.ui.karaoke

import vn.seldador.vtkara.ui.karaoke.dialog.ChangeEffectDialog

class EffectChangeHandler(
    private val fragment: KaraRecordFragment
) : ChangeEffectDialog.ChangeEffectListener {
    override fun onPitchChanged(pitch: Int) {
        fragment.mParam.beatPitch = pitch
        fragment.mMediaRecord.setAccompanyAudioEffect(fragment.mParam.getBeatAudioEffect())
    }

    override fun onVoiceEffectChanged(type: Int) {
        // The voice effect type is only stored here; nothing is pushed to the recorder.
        fragment.mParam.audioEffectType = type
    }
}
