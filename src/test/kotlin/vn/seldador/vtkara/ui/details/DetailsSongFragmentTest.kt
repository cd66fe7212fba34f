/*
 * Checks that the lyric preview of a song detail drops the time tags and the empty line of an
 * LRC-style lyric and shows its two lines whole. The activity is opened on a bare song, and the
 * full song is then posted into DetailsViewModel's pbSong, so the preview is drawn from the value
 * the model delivers.
 */
package vn.seldador.vtkara.ui.details

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R

@RunWith(RobolectricTestRunner::class)
class DetailsSongFragmentTest {

    @Test
    fun aLyricOfTwoLinesIsPreviewedWhole() {
        // No server is involved: the song carries only its id, and the lyric arrives later through
        // the model.
        val song = PBSong.newBuilder().setSongId(7).build()
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailsActivity::class.java)
            .putExtra("pbSong", song.toByteArray())
            .putExtra("type", DetailsActivity.TYPE_DETAIL_SONG)
        val activity = Robolectric.buildActivity(DetailsActivity::class.java, intent).setup().get()
        // Idling lets the activity's fragment attach before the model is fed.
        shadowOf(Looper.getMainLooper()).idle()
        ViewModelProvider(activity)[DetailsViewModel::class.java].pbSong
            .postValue(song.toBuilder().setLyric("[00:01.00]A\n[00:02.00]\n[00:03.00]B").build())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("A\nB\n", activity.findViewById<TextView>(R.id.tv_lyric).text.toString())
    }
}
