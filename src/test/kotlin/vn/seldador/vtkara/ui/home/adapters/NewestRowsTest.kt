/*
 * Checks that the solo and duet home adapters, given a further page of newest songs, report just
 * the minimal change: the half-full row is rebound and one row is inserted. A recording observer
 * is attached between the first and second updates, so only the second update's notifications are
 * kept.
 */
package vn.seldador.vtkara.ui.home.adapters

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong

@RunWith(RobolectricTestRunner::class)
class NewestRowsTest {

    /**
     * Songs get ids 1 to `songs`, so page(3) has ids 1, 2 and 3.
     */
    private fun page(songs: Int) = PBPlayList.newBuilder()
        .addAllSongs(List(songs) { PBSong.newBuilder().setSongId(it + 1).build() }).build()

    /** Three songs fill rows 7 and 8 (8 half full); two more fill row 8 and add row 9. */
    private fun pagedEvents(adapter: RecyclerView.Adapter<*>, update: (PBPlayList) -> Unit): List<String> {
        val events = ArrayList<String>()
        update(page(3))
        // Registered after the first page, so its setup notifications are not recorded.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                events.add("changed $positionStart+$itemCount")
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                events.add("inserted $positionStart+$itemCount")
            }
        })
        update(page(2))
        // Rows 0 to 6 come before the newest songs; 5 songs at two per row fill rows 7, 8 and 9,
        // giving 10.
        assertEquals(10, adapter.itemCount)
        return events
    }

    @Test
    fun aNewPageRebindsTheHalfFullRowAndInsertsTheNewRows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val solo = SoloFragmentAdapter(activity)
        val duet = DuetFragmentAdapter(activity)
        // Both adapters must give the same two events: row 8 rebound, then row 9 inserted.
        val expected = listOf("changed 8+1", "inserted 9+1")
        assertEquals(expected, pagedEvents(solo) { solo.updateNewestData(it) })
        assertEquals(expected, pagedEvents(duet) { duet.updateNewestData(it) })
    }
}
