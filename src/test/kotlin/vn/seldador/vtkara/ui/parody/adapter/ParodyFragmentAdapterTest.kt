package vn.seldador.vtkara.ui.parody.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import proto.mykara.Mykara.PBHomePageData
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong

@RunWith(RobolectricTestRunner::class)
class ParodyFragmentAdapterTest {

    @Test
    fun aNewPageRefreshesTheHalfFullLastRowAndInsertsTheRowsAfterIt() {
        val adapter = ParodyFragmentAdapter(Robolectric.buildActivity(Activity::class.java).get())
        adapter.setData(PBHomePageData.newBuilder().setPlParodyMoiCapNhat(songs(1, 3)).build())
        val events = ArrayList<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                events.add("changed $positionStart+$itemCount")
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                events.add("inserted $positionStart+$itemCount")
            }
        })

        // rows 0-3 are fixed, row 4 holds songs 1 and 2, row 5 song 3; songs 4-6 fill row 5 and add row 6
        adapter.updateNewestData(songs(4, 6))

        assertEquals(listOf("changed 5+1", "inserted 6+1"), events)
        assertEquals(7, adapter.itemCount)
    }

    private fun songs(from: Int, to: Int): PBPlayList =
        PBPlayList.newBuilder().addAllSongs((from..to).map { PBSong.newBuilder().setSongId(it).build() }).build()
}
