/*
 * Drives the recording progress UI on the given looper from two sources: a self-rescheduling poll
 * of the accompaniment clock, and duet positions posted with milliseconds in arg1. Each message
 * sets the time text, progress bar and lyric position and reports whole seconds to the fragment.
 * Only the beat branch reschedules itself, so one posted MSG_UPDATE_PROGRESS keeps that loop
 * running.
 */
package vn.seldador.vtkara.ui.karaoke

import android.os.Handler
import android.os.Looper
import android.os.Message
import vn.seldador.vtkaralib.utils.msToTimeStr

class RecordProgressHandler(
    private val fragment: KaraRecordFragment,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            // Cập nhật tiến trình theo beat, lặp lại mỗi 200ms
            KaraRecordFragment.MSG_UPDATE_PROGRESS -> {
                val accompanyCurrentTimeMillis =
                    fragment.mMediaRecord.getAccompanyCurrentTimeMillis()
                fragment.mBinding.tvProgress.text = accompanyCurrentTimeMillis.msToTimeStr()
                // The bar takes raw milliseconds, so its scale must use the same unit.
                fragment.mBinding.progress.progress = accompanyCurrentTimeMillis.toInt()
                fragment.mBinding.lyric.updateTime(accompanyCurrentTimeMillis)

                val next = obtainMessage(KaraRecordFragment.MSG_UPDATE_PROGRESS)
                // Seconds are truncated; for example, 65999 ms is reported as 65.
                fragment.updateRecording(isRecording = true, currentTime = accompanyCurrentTimeMillis.div(1000))
                sendMessageDelayed(next, KaraRecordFragment.PROGRESS_UPDATE_INTERVAL)
            }

            // Cập nhật tiến trình theo vị trí phát video duet (arg1 tính bằng ms)
            KaraRecordFragment.MSG_UPDATE_PROGRESS_DUET -> {
                val time = msg.arg1.toLong()
                fragment.updateRecording(isRecording = true, currentTime = time.div(1000))
                fragment.mBinding.tvProgress.text = time.msToTimeStr()
                fragment.mBinding.progress.progress = time.toInt()
                fragment.mBinding.lyric.updateTime(time)
            }
        }
    }
}
