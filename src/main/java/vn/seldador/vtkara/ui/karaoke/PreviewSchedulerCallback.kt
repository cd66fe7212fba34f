/*
 * Bridges preview scheduler events to the record fragment: it sets the duet video once the
 * scheduler is ready, flags an error, moves to audio editing when the duet ends, and posts
 * playback positions to the fragment's handler.
 */
package vn.seldador.vtkara.ui.karaoke

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vn.seldador.vtkaralib.record.preview.PreviewScheduler

class PreviewSchedulerCallback(
    private val duetBeatPath: String,
    private val fragment: KaraRecordFragment
) : PreviewScheduler.PreviewSchedulerListener {

    override fun onReady() {
        if (duetBeatPath.isNotEmpty()) {
            fragment.mPreviewScheduler?.setDuetVideoPath(duetBeatPath)
        }
    }

    override fun onError() {
        fragment.isErrorWhenAppPaused = true
    }

    override fun onDuetCompletion() {
        CoroutineScope(Dispatchers.Main).launch {
            fragment.stopRecordAndStartEditAudio()
        }
    }

    override fun onDuetPlayPosition(position: Float) {
        val msg = fragment.mHandler.obtainMessage(KaraRecordFragment.MSG_UPDATE_PROGRESS_DUET)
        // The position arrives in seconds and is sent as milliseconds; for example, 12.345 becomes
        // an arg1 of 12345.
        msg.arg1 = position.times(1000).toInt()
        msg.sendToTarget()
    }
}
