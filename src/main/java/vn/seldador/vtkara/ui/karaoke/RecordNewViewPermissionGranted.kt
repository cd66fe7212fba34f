/*
 * Calls the fragment's stop, waits 200 ms, and then, only if the host is a KaraokeActivity, calls
 * startRecordNewVideoFragment with the fragment's mParam.
 */
package vn.seldador.vtkara.ui.karaoke

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class RecordNewViewPermissionGranted(val fragment: EditVideoFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.stop()
        delay(200)

        val act = fragment.activity
        if (act is KaraokeActivity) {
            act.startRecordNewVideoFragment(fragment.mParam)
        }
    }
}
