/*
 * Checks that pausing a NativeMultiAudioPlayer partway through a generated two-second tone does
 * not fire its completion listener, and that resuming lets it fire. A CountDownLatch carries the
 * completion from the listener to the test thread, where timed awaits check it.
 */
package vn.seldador.vtkaralib.player

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg

@RunWith(RobolectricTestRunner::class)
class NativeAudioPlayerTest {
    @get:Rule
    val mFolder = TemporaryFolder()

    @Test
    fun aPauseDoesNotEndTheMixAndAfterTheResumeItsEndDoes() {
        val tone = mFolder.root.resolve("tone.aac").path
        // FFmpeg.execute must return 0, so the test stops here if the tone cannot be encoded.
        assertEquals(0, FFmpeg.execute("-f lavfi -i sine=frequency=440:duration=2 -c:a aac $tone"))
        val done = CountDownLatch(1)
        val player = NativeMultiAudioPlayer()
        assertTrue(player.prepare(1))
        player.setOnCompleteListener(object : NativeMultiAudioPlayer.CompleteListener {
            override fun onComplete() = done.countDown()
        })
        player.startMusic(tone, tone)
        player.start()
        val end = System.currentTimeMillis() + 20_000
        // The loop polls every 20 ms until 300 ms have played, so the pause lands inside the tone.
        // The 20-second deadline keeps a stalled player from hanging the test.
        while (player.getPlayedMusicTimeMillis() < 300 && System.currentTimeMillis() < end) Thread.sleep(20)
        player.pauseMusic()
        // silence after the mix, as at its end: the pause request takes it
        assertFalse(done.await(500, TimeUnit.MILLISECONDS))
        player.resumeMusic()
        assertTrue(done.await(20, TimeUnit.SECONDS))
        player.stopMusic()
        player.stop()
    }
}
