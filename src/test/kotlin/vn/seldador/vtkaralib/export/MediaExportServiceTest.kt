package vn.seldador.vtkaralib.export

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vn.seldador.vtkaralib.utils.KaraLibUtils
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg
import vn.seldador.vtkaralib.utils.ffmpeg.FFprobe

@RunWith(RobolectricTestRunner::class)
class MediaExportServiceTest {
    @get:Rule
    val mFolder = TemporaryFolder()

    @Test
    fun mixesVocalAndBeatIntoAac() {
        val vocal = mFolder.root.resolve("vocal.aac").path
        val beat = mFolder.root.resolve("beat.aac").path
        val mix = mFolder.root.resolve("mix.aac").path
        assertEquals(0, FFmpeg.execute("-f lavfi -i sine=frequency=440:duration=3 -c:a aac $vocal"))
        assertEquals(0, FFmpeg.execute("-f lavfi -i sine=frequency=660:duration=5 -c:a aac $beat"))
        val effect = "{\"volume\":0.8,\"pitch\":0,\"ffmpeg\":\"volume=1.0\",\"sox\":[]}"
        val events = ArrayList<String>()
        val service = MediaExportService.Builder(RuntimeEnvironment.getApplication().assets)
            .type(KaraLibUtils.EXPORT_TYPE_MIXTURE_TWO_AUDIO_INPUT)
            .input(vocal)
            .output(mix)
            .accompanyInputPath(beat)
            .inputEffect(effect)
            .accompanyInputEffect(effect)
            .accompanyInputStartPosition(1f)
            .build()
        service.setExportListener(object : MediaExportService.ExportListener {
            override fun onStart() { events.add("start") }
            override fun onComplete() { events.add("complete") }
            override fun onError(error: String) { events.add("error $error") }
        })

        service.startExport()
        val end = System.currentTimeMillis() + 30000
        while (events.size < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        service.release()

        assertEquals(listOf("start", "complete"), events)
        // the shorter input decides: 3 s of vocal against the 4 s of beat left after its start
        assertEquals(3000.0, FFprobe.getMediaInformation(mix)!!.duration!!, 300.0)
    }
}
