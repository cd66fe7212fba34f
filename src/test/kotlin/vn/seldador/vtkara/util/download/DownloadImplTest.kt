package vn.seldador.vtkara.util.download

import android.net.Uri
import android.os.Looper
import java.io.File
import kotlin.random.Random
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadImplTest {

    @Test
    fun downloadsTheFileWithProgressAndResultOnTheMainThread() {
        val bytes = Random(7).nextBytes(40_000)
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody(Buffer().write(bytes)))
        server.start()
        val context = RuntimeEnvironment.getApplication()
        val target = File(context.cacheDir, "beat/song.mp3")
        val progressOnMain = ArrayList<Boolean>()
        var lastDownloaded = 0L
        var resultOnMain = false
        var resultError: Throwable? = null
        var resultPath: Uri? = null

        DownloadImpl.with(context)
            .url(server.url("/song.mp3").toString())
            .setQuickProgress(true)
            .target(target)
            .setUniquePath(true)
            .enqueue(object : DownloadListenerAdapter() {
                @DownloadingListener.MainThread
                override fun onProgress(url: String, downloaded: Long, length: Long, usedTime: Long) {
                    progressOnMain.add(Looper.myLooper() == Looper.getMainLooper())
                    lastDownloaded = downloaded
                }

                // unmarked here: the mark on DownloadListenerAdapter.onResult counts
                override fun onResult(throwable: Throwable?, path: Uri?, url: String?, extra: Extra?): Boolean {
                    resultOnMain = Looper.myLooper() == Looper.getMainLooper()
                    resultError = throwable
                    resultPath = path
                    return false
                }
            })
        val deadline = System.currentTimeMillis() + 10_000
        while (resultPath == null && resultError == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        server.shutdown()

        assertNull(resultError)
        assertTrue(resultOnMain)
        assertEquals(target.path, resultPath?.path)
        assertArrayEquals(bytes, target.readBytes())
        assertTrue(progressOnMain.isNotEmpty() && progressOnMain.all { it })
        assertEquals(bytes.size.toLong(), lastDownloaded)
    }
}
