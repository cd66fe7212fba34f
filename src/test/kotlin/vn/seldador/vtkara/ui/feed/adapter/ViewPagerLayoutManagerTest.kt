package vn.seldador.vtkara.ui.feed.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vn.seldador.vtkara.ui.feed.OnViewPagerListener

@RunWith(RobolectricTestRunner::class)
class ViewPagerLayoutManagerTest {

    @Test
    fun flingSettlesOnTheNextPageAndTheLastPageIsTheBottom() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = ArrayList<String>()
        val manager = ViewPagerLayoutManager(activity)
        manager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onInitComplete() {
                events.add("init")
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                events.add("release $position next=$isNext")
            }

            override fun onPageSelected(position: Int, isBottom: Boolean) {
                events.add("select $position bottom=$isBottom")
            }
        })
        val list = RecyclerView(activity)
        list.layoutManager = manager
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val page = View(parent.context)
                page.layoutParams = RecyclerView.LayoutParams(MATCH, MATCH)
                return object : RecyclerView.ViewHolder(page) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

            override fun getItemCount() = 3
        }
        activity.setContentView(list, ViewGroup.LayoutParams(MATCH, MATCH))
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()

        // Twice a finger drags the page up a little and lets it fly.
        repeat(2) {
            list.scrollBy(0, 50)
            list.fling(0, 4000)
            looper.idleFor(Duration.ofSeconds(2))
        }
        assertEquals(
            listOf(
                "init",
                "release 0 next=true", "select 1 bottom=false",
                "release 1 next=true", "select 2 bottom=true"
            ),
            events
        )
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
