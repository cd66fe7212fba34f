package vn.seldador.vtkaralib.player

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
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

    private val mEffect = "{\"volume\":0.8,\"pitch\":0,\"ffmpeg\":\"volume=1.0\",\"sox\":[]}"

    private fun tone(name: String, seconds: Int) = mFolder.root.resolve("$name.aac").path.also {
        assertEquals(0, FFmpeg.execute("-f lavfi -i sine=frequency=440:duration=$seconds -c:a aac $it"))
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(done())
    }

    @Test
    fun theBeatPlaysFromItsStartPositionToItsEnd() {
        val beat = tone("beat", 3)
        val done = CountDownLatch(1)
        val player = NativeSingleAudioPlayer()
        assertTrue(player.prepare(5))
        player.setAudioEffect(mEffect)
        player.setOnCompleteListener(object : NativeSingleAudioPlayer.CompleteListener {
            override fun onComplete() = done.countDown()
        })
        player.startMusic(beat, 1f)
        player.start()
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(3000.0, player.getDurationTimeMillis().toDouble(), 100.0)
        assertEquals(3000.0, player.getPlayedMusicTimeMillis().toDouble(), 300.0)
        player.stopMusic()
        player.stop()
    }

    @Test
    fun vocalAndBeatPlayTogetherAndAPauseHoldsThePosition() {
        val vocal = tone("vocal", 2)
        val beat = tone("beat", 3)
        val done = CountDownLatch(1)
        val player = NativeMultiAudioPlayer()
        assertTrue(player.prepare(1))
        player.setAudioEffect(mEffect, mEffect)
        player.setOnCompleteListener(object : NativeMultiAudioPlayer.CompleteListener {
            override fun onComplete() = done.countDown()
        })
        player.startMusic(vocal, beat)
        player.start()
        waitFor { player.getPlayedMusicTimeMillis() > 300 }
        player.pauseMusic()
        Thread.sleep(200)
        val paused = player.getPlayedMusicTimeMillis()
        Thread.sleep(300)
        assertEquals(paused, player.getPlayedMusicTimeMillis())
        player.resumeMusic()
        // the vocal, the shorter track, ends the mix
        assertTrue(done.await(20, TimeUnit.SECONDS))
        assertEquals(2000.0, player.getDurationTimeMillis().toDouble(), 100.0)
        player.stopMusic()
        player.stop()
    }
}
