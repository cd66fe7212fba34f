package vn.seldador.vtkaralib.utils.ffmpeg

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FFmpegTest {
    @get:Rule
    val mFolder = TemporaryFolder()

    @Test
    fun executeMakesAToneThatFFprobeMeasures() {
        val tone = mFolder.root.resolve("tone.aac")
        // the quoted filter holds a space, so it runs only as one argument
        val rc = FFmpeg.execute("-f lavfi -i sine=frequency=440:duration=2 -af \"volume=0.5, aformat=channel_layouts=stereo\" -c:a aac $tone")

        assertEquals(0, rc)
        assertTrue(tone.length() > 0)
        assertEquals(2000.0, FFprobe.getMediaInformation(tone.path)!!.duration!!, 150.0)
        assertNotEquals(0, FFmpeg.execute("-i ${mFolder.root}/missing.wav ${mFolder.root}/out.aac"))
        assertEquals(null, FFprobe.getMediaInformation("${mFolder.root}/missing.wav"))
    }
}
