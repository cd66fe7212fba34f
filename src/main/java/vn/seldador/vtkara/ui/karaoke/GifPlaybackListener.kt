/*
 * When the GIF player reaches STATE_READY, copies its duration into the fragment's gifDuration,
 * since the duration is read only once the player is ready.
 */
package vn.seldador.vtkara.ui.karaoke

import com.google.android.exoplayer2.Player

class GifPlaybackListener(private val fragment: EditVideoFragment) :
    Player.EventListener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_READY -> {
                fragment.gifDuration = fragment.playerGif.duration
            }
        }
    }
}
