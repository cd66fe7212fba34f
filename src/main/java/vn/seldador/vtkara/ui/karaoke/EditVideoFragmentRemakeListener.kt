/*
 * Handles the remake dialog: continuing resumes the player only if it is paused, while remaking
 * stops the fragment and asks a KaraokeActivity host to reopen recording.
 */
package vn.seldador.vtkara.ui.karaoke

import vn.seldador.vtkara.ui.karaoke.dialog.RecordRemakeDialog

class EditVideoFragmentRemakeListener(private val fragment: EditVideoFragment) :
    RecordRemakeDialog.RemakeListener {
    override fun onContinue() {
        if (!fragment.mPlayer.isPlaying) {
            fragment.mPlayer.play()
        }
    }

    override fun onRemakeListener() {
        fragment.stop()
        (fragment.activity as? KaraokeActivity?)?.startRecordFragment(true)
    }
}
