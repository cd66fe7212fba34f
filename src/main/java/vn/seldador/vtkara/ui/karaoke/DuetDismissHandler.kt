/*
 * Passes the duet dialog's join choice to the record fragment, after the listener's default
 * handling, so a duet with that song starts.
 */
package vn.seldador.vtkara.ui.karaoke

import proto.mykara.Mykara
import vn.seldador.vtkara.ui.karaoke.dialog.DuetWithOtherDialog

class DuetDismissHandler(private val fragment: KaraRecordFragment) :
    DuetWithOtherDialog.DisMissListener {

    override fun onJoinDuet(pbSong: Mykara.PBSong) {
        super.onJoinDuet(pbSong)
        fragment.onSingDuet(pbSong)
    }
}
