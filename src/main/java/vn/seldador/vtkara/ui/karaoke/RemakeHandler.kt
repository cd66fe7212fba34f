/*
 * Handles the remake dialog: continue resumes the current recording, and remake resets it to start
 * over.
 */
package vn.seldador.vtkara.ui.karaoke

import vn.seldador.vtkara.ui.karaoke.dialog.RecordRemakeDialog

class RemakeHandler(
    private val fragment: KaraRecordFragment
) : RecordRemakeDialog.RemakeListener {
    override fun onContinue() {
        fragment.resumeRecord()
    }

    override fun onRemakeListener() {
        fragment.resetRecord()
    }
}
