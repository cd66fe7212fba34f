/*
 * Checks how Lyric parses LRC text: the tag line and blank lines are skipped, a line with two time
 * stamps appears at both times, and lines come out sorted by time. An "M:" or "F:" prefix sets the
 * voice, which is removed from the content.
 */
package vn.seldador.vtkara.widget.LyricView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.seldador.vtkara.widget.LyricView.lyric.Lyric
import vn.seldador.vtkara.widget.LyricView.lyric.LyricType

@RunWith(RobolectricTestRunner::class)
class LrcParserTest {

    @Test
    fun parsesTimedLinesWithVoicesInTimeOrder() {
        val lrc = "[ti:Song]\r\n[00:05.50]M: first\r\n\r\n[00:01.00][00:09.25]F:chorus\r\n[01:02.03]after"
        val lyric = Lyric(lrc)

        assertEquals(4, lyric.size())
        // [01:02.03] gives 62030: 62 seconds, with .03 read as hundredths, 30 ms.
        assertEquals(listOf(1000L, 5500L, 9250L, 62030L), (0 until 4).map { lyric.getMilliTime(it) })
        assertEquals(listOf("chorus", "first", "chorus", "after"), (0 until 4).map { lyric.getLine(it).content })
        // the voice carries over to the untagged last line
        assertEquals(listOf(LyricType.FEMALE, LyricType.MALE, LyricType.FEMALE, LyricType.FEMALE),
            (0 until 4).map { lyric.getLine(it).type })
        assertTrue(lyric.getLine(1).isShowAvatar)
        assertFalse(lyric.getLine(3).isShowAvatar)
    }
}
