package vn.seldador.vtkara.ui.karaoke

import vn.seldador.vtkara.ui.karaoke.dialog.ChangeVolumeDialog

class VolumeChangeHandler(
    private val fragment: KaraRecordFragment
) : ChangeVolumeDialog.ChangeVolumeListener {

    override fun onVocalVolumeChange(volume: Float) {
        // The value is stored first, and the recorder is given the stored value.
        fragment.mParam.volume = volume
        fragment.mMediaRecord.setVocalVolume(fragment.mParam.volume)
    }

    override fun onBeatVolumeChange(volume: Float) {
        // Saved before branching so mParam holds the value whichever path applies it.
        fragment.mParam.beatVolume = volume
        // Duet bằng video thì đặt volume cho preview scheduler
        if (fragment.isDuet && fragment.mParam.isVideo) {
            fragment.mMediaRecord.mPreviewScheduler?.setDuetAudioVolume(volume)
        } else {
            // Các trường hợp còn lại: cập nhật hiệu ứng cho beat
            fragment.mMediaRecord.setAccompanyAudioEffect(fragment.mParam.getBeatAudioEffect())
        }
    }
}
