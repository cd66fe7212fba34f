/*
 * Handles the record-done dialog: continue resumes recording, and done either moves on to audio
 * editing or stops and closes the screen.
 */
package vn.seldador.vtkara.ui.karaoke

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vn.seldador.vtkara.ui.karaoke.dialog.RecordDoneDialog
import vn.seldador.vtkara.ui.karaoke.data.RecordParams

class RecordDoneHandler(private val fragment: KaraRecordFragment) :
    RecordDoneDialog.RecordDoneListener {

    override fun onContinue() {
        fragment.resumeRecord()
    }

    override fun onDone() {
        CoroutineScope(Dispatchers.Main).launch {
            // Recordings shorter than the minimum are not edited; if doneTime is below
            // MIN_RECORD_TIME, recording stops and the activity finishes.
            if (fragment.doneTime >= RecordParams.MIN_RECORD_TIME) {
                fragment.stopRecordAndStartEditAudio()
            } else {
                fragment.stopRecord()
                fragment.requireActivity().finish()
            }
        }
    }

}
