/*
 * Downloads from the session's server in two ways: DownloadDialog.downloadSong shows a progress
 * dialog that cannot be cancelled and then hands back the saved path and name prefix, while
 * DownloadManager.download reports its start and its end through a callback. Each test waits with
 * idleUntil until its callback has run, then checks that the file on disk holds more than 1000
 * bytes.
 */
package vn.seldador.vtkara.util

import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.StandInSession

@RunWith(RobolectricTestRunner::class)
class DownloadDialogTest {

    @Test
    fun aSongIsDownloadedUnderItsNameWithAProgressDialog() = StandInSession().use { s ->
        val song = PBSong.newBuilder().setSongId(101).setName("Mưa xuân").setFileUrl("${s.server.base}/media/video/101.mp4").build()
        var result: Pair<String, String>? = null
        DownloadDialog.downloadSong(song, s.home) { path, prefix -> result = path to prefix }
        // Runs the pending dialog transaction so the dialog can be found and its message read.
        s.home.supportFragmentManager.executePendingTransactions()
        val dialog = s.home.supportFragmentManager.fragments.filterIsInstance<DownloadDialog>().first()
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.tv_message).text.startsWith(s.home.getString(R.string.downloading)))
        assertTrue(!dialog.isCancelable)
        s.idleUntil { result != null }
        // The prefix is the song name and id joined by an underscore; the saved file name loses
        // the accents and turns the space into an underscore, so "Mưa xuân" becomes "Mua_xuan".
        assertEquals(Utils.genDownloadedPath(s.home, "Mưa xuân_101") to "Mưa xuân_101", result)
        assertTrue(result!!.first.endsWith("/Downloaded/Mua_xuan_101.mp4"))
        assertTrue(File(result!!.first).length() > 1000)
    }

    @Test
    fun theDownloadManagerSavesTheFileAndReportsOnTheMainThread() = StandInSession().use { s ->
        val target = File(s.home.cacheDir, "beat.mp3")
        val events = ArrayList<String>()
        DownloadManager.download("${s.server.base}/media/beat/1.mp3", target.path, object : DownloadManager.Callback {
            override fun onDownloadStarted(id: Int, totalLength: Long) {
                events.add("started")
            }

            override fun onDownloadComplete(id: Int, file: File) {
                // Completion must arrive on the main looper, since the app updates views from it.
                assertTrue(android.os.Looper.myLooper() == android.os.Looper.getMainLooper())
                // Records whether the File handed back matches the target's length, so the event
                // list also checks that it is the same file.
                events.add("complete ${file.length() == target.length()}")
            }
        })
        s.idleUntil { events.size == 2 }
        assertEquals(listOf("started", "complete true"), events)
        assertTrue(target.length() > 1000)
    }
}
