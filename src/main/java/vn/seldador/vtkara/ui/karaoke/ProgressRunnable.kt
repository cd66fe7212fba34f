/*
 * Polls the fragment's player for the played time, copies it into the time text, seek bar and
 * lyric view, then reposts itself every PROGRESS_UPDATE_INTERVAL ms until the fragment removes it.
 */
package vn.seldador.vtkara.ui.karaoke

import vn.seldador.vtkara.ui.karaoke.EditAudioFragment.Companion.PROGRESS_UPDATE_INTERVAL
import vn.seldador.vtkaralib.utils.msToTimeStr

internal class ProgressRunnable(private val fragment: EditAudioFragment) : Runnable {
    override fun run() {
        val playedMusicTimeMillis = fragment.mPlayer.getPlayedMusicTimeMillis()
        fragment.mBinding.tvProgress.text = playedMusicTimeMillis.msToTimeStr()
        fragment.mBinding.progress.progress = playedMusicTimeMillis.toInt()
        fragment.mBinding.lyric.updateTime(playedMusicTimeMillis)
        fragment.mProgressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL)
    }
}
