/*
 * Callable action that stops recording and opens audio editing on the fragment.
 */
package vn.seldador.vtkara.ui.karaoke

internal class PrepareSingCompleteAction(
    private val fragment: KaraRecordFragment
) {
    suspend operator fun invoke() {
        fragment.stopRecordAndStartEditAudio()
    }
}
