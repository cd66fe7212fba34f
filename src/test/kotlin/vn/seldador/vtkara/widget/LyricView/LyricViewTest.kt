/*
 * Checks LyricView's line filling without karaoke: updateTime fills only the line whose span holds
 * the time, and seek also fills the lines before it.
 */
package vn.seldador.vtkara.widget.LyricView

import android.view.Gravity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LyricViewTest {

    @Test
    fun theLineOfThePlaybackTimeIsLitAndASeekMarksTheLinesBefore() {
        val view = LyricView(RuntimeEnvironment.getApplication())
        view.setGravity(Gravity.START)
        view.setKaraoke(false)
        view.setLyric("[00:01.00]one\n[00:04.00]two\n[00:07.00]three\n[00:10.00]four")
        val adapter = view.adapter as LyricAdapter
        val lit = { (0 until 4).map { adapter.getLine(it).percent } }

        // At 500 no line has started, so all stay 0.
        view.updateTime(500)
        assertEquals(listOf(0f, 0f, 0f, 0f), lit())
        // 4500 lies in the span of "two", from 4000 to 7000, so only index 1 is full.
        view.updateTime(4500)
        assertEquals(listOf(0f, 1f, 0f, 0f), lit())
        view.updateTime(7500)
        assertEquals(listOf(0f, 0f, 1f, 0f), lit())
        // 10500 lies in the span of "four"; the seek marks the three earlier lines full, and
        // "four" stays 0.
        view.seek(10500)
        assertEquals(listOf(1f, 1f, 1f, 0f), lit())
    }
}
