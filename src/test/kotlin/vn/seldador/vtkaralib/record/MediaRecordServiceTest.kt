package vn.seldador.vtkaralib.record

import android.os.Looper
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg
import vn.seldador.vtkaralib.utils.ffmpeg.FFprobe

@RunWith(RobolectricTestRunner::class)
class MediaRecordServiceTest {
    @get:Rule
    val mFolder = TemporaryFolder()

    private fun runFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun aPausedAudioTakeOverTheBeatLastsAsLongAsItRan() {
        val beat = mFolder.root.resolve("beat.aac").path
        assertEquals(0, FFmpeg.execute("-f lavfi -i sine=frequency=440:duration=10 -c:a aac $beat"))
        val take = mFolder.root.resolve("take.m4a").path
        val durations = ArrayList<Pair<Float, Boolean>>()
        val service = MediaRecordService(RuntimeEnvironment.getApplication())
        service.setRecordDurationListener { duration, isStop -> synchronized(durations) { durations.add(duration to isStop) } }
        service.setIsAudioRecord(false)
        service.setAccompanyMusic(beat)
        service.setAccompanyMusicStartPosition(2f)

        service.startRecord(take)
        runFor(1500)
        assertTrue(service.getAccompanyCurrentTimeMillis() > 2000)
        service.pauseRecord()
        runFor(700)
        service.resumeRecord()
        runFor(800)
        service.stopRecord()

        val (last, isStop) = synchronized(durations) { durations.last() }
        assertTrue(isStop)
        // 300 ms of the first part go to starting the beat before the recorder
        assertEquals(2.0, last.toDouble(), 0.4)
        assertEquals(last * 1000.0, FFprobe.getMediaInformation(take)!!.duration!!, 150.0)
    }
}
