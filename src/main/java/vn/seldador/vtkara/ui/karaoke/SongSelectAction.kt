/*
 * Acts on a song only when its id matches the karaoke id, copying its details before creating a
 * new duet.
 */
package vn.seldador.vtkara.ui.karaoke

import proto.mykara.Mykara

internal class SongSelectAction(private val fragment: KaraRecordFragment) : (Mykara.PBSong) -> Unit {
    override fun invoke(pbSong: Mykara.PBSong) {
        val songId = pbSong.songId
        if (songId == fragment.mParam.karaokeId) {
            // Removing the observer first keeps later song updates from creating a second duet.
            fragment.mKaraViewModel.pbSong.removeObservers(fragment.viewLifecycleOwner)
            fragment.mParam.songId = pbSong.songId
            fragment.mParam.waitingDuetCount = pbSong.waitingDuetCount
            fragment.onCreateNewDuet(pbSong)
        }
    }
}
