/*
 * Exercises the home screen's toolbar, tabs and section lists inside a StandInSession, mostly by
 * tapping views and reading the intent each tap starts. Most tests go through `session`, which
 * waits until the activity-scoped HomeViewModel holds home page data and the screen has settled.
 * Every `started()` call takes one recorded intent off the queue, so the taps and reads must stay
 * in step. Lists are scrolled with hand-made touch events, and the refresh listener is reached by
 * reflection.
 */
package vn.seldador.vtkara.ui.home

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import proto.mykara.Mykara.PBHomePageData
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBUser
import vn.seldador.vtkara.R
import vn.seldador.vtkara.StandInSession
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.tap
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.fragment.duet.TopCreateDuetFragment
import vn.seldador.vtkara.ui.karaoke.KaraokeActivity

/** The home screen's jobs, on a screen tall enough to lay out every row of a tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h8000dp")
class HomeScreenTest {

    /**
     * Pops the oldest intent the app started; a tap that starts nothing makes the next read return
     * the wrong one.
     */
    private fun started(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Asserts that the tap was handled, so a missing click listener fails here rather than at the
     * intent check.
     */
    private fun RecyclerView.click(position: Int, id: Int) =
        assertTrue(findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).tap())

    /** A swipe up on the last row, as the user scrolls to the bottom. */
    private fun RecyclerView.swipeUp() {
        // All three events share this down time, so the RecyclerView treats them as one gesture.
        val t = SystemClock.uptimeMillis()
        // Starts 10 px inside the last visible row; for a row whose top is at 500, the gesture
        // goes from y 510 to 210.
        val y = getChildAt(childCount - 1).top + 10f
        // DOWN, then MOVE and UP 300 px higher at the same x of 100, which drags the list upward
        // toward its end.
        for ((action, to) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to y - 300, MotionEvent.ACTION_UP to y - 300)) {
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, to, 0))
        }
    }

    private fun session(test: (StandInSession, HomeFragment, HomeViewModel) -> Unit) = StandInSession().use { s ->
        val home = s.home.supportFragmentManager.findFragmentById(R.id.fl_main) as HomeFragment
        // Keyed to the activity, giving the HomeViewModel whose homePageData the screen fills.
        val model = ViewModelProvider(s.home)[HomeViewModel::class.java]
        s.idleUntil { model.homePageData.value != null }
        // One more idle after the data arrives, so the tabs and their lists are bound before the
        // test reads them.
        s.idle()
        test(s, home, model)
    }

    @Test
    fun toolbarOpensSearchAndTheInboxWhichClearsTheBadgeAndPullingRefreshes() = session { s, home, model ->
        val bell = home.requireView().findViewById<ImageView>(R.id.img_notification)
        // Before any tap the bell shows the badged icon; after the tap at 194 it shows the plain
        // one.
        assertEquals(R.drawable.ic_toolbar_notify_1, shadowOf(bell.drawable).createdFromResId)
        assertTrue(bell.tap())
        assertEquals("TYPE_NOTIFY", started().getStringExtra("type"))
        assertEquals(R.drawable.ic_toolbar_notify, shadowOf(bell.drawable).createdFromResId)

        home.requireView().findViewById<View>(R.id.img_search).tap()
        val search = started()
        assertEquals("TYPE_SEARCH", search.getStringExtra("type"))
        // The search screen receives the trends from the loaded page data as its trendKeys extra.
        assertEquals(model.homePageData.value!!.searchTrendsList, search.getStringArrayListExtra("trendKeys"))
        home.requireView().findViewById<View>(R.id.img_personal_page).tap()
        assertEquals("USER_INFO", started().getStringExtra("type"))

        val pages = ArrayList<Any>()
        // LiveData hands a new observer its current value at once, so `pages` holds 1 entry here
        // and 2 after the refresh.
        model.homePageData.observeForever { pages.add(it) }
        val solo = home.childFragmentManager.fragments.filterIsInstance<HomeSoloFragment>().first()
        // SwipeRefreshLayout keeps its listener in a private field; it is read by reflection so
        // the refresh runs without a pull gesture.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (refresh.get(solo.mBinding.srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        s.idleUntil { pages.size == 2 }

        home.requireView().findViewById<View>(R.id.img_back).tap()
        assertTrue(s.home.isFinishing)
        // Leaving home both finishes the activity and leaves the socket disconnected and the user
        // logged out.
        assertFalse(WsClient.isConnected() || User.isLogin)
    }

    @Test
    fun theTopDuetCreatorsPageOpensBeforeTheHomeDataAndWithFewerThanThreeUsers() = StandInSession().use { s ->
        val model = ViewModelProvider(s.host)[HomeViewModel::class.java]
        // The first page is attached while homePageData is still empty, and commitNow makes it
        // attach immediately.
        s.host.supportFragmentManager.beginTransaction().add(android.R.id.content, TopCreateDuetFragment()).commitNow()
        // One user only, fewer than three, so the page must cope with missing second and third
        // entries.
        model.homePageData.value = PBHomePageData.newBuilder().addTopNgoiSaoDonCa(PBUser.newBuilder().setUsername("An Vo")).build()
        val page = TopCreateDuetFragment()
        s.host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // A page attached after the data is set shows that one user's name.
        assertEquals("An Vo", page.mBinding.tvSingerGoldName.text.toString())
    }

    @Test
    fun aSongPassedToStartOpensInKaraokeWhileHomeHides() = StandInSession().use { s ->
        VTKaraDelegate.start(s.host, 103)
        val home = s.next<HomeActivity>()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.fl_main)!!
        // Home's fragment is hidden while the song 103 is passed on to the karaoke screen.
        assertEquals(View.GONE, fragment.requireView().visibility)
        // peekNextStartedActivity looks without consuming, so `started()` below still gets the
        // karaoke intent.
        s.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val karaoke = started()
        assertEquals(KaraokeActivity::class.java.name, karaoke.component?.className)
        assertEquals(103, karaoke.getIntExtra("songId", 0))
        s.idleUntil { fragment.requireView().visibility == View.VISIBLE }
    }

    @Test
    fun soloSectionsOpenTheirScreensAndScrollingLoadsNewerRecordings() = session { s, home, model ->
        val rv = home.childFragmentManager.fragments.filterIsInstance<HomeSoloFragment>().first().mBinding.rvCategories
        rv.click(0, R.id.cl_header_item)
        val list = started()
        assertEquals("SUGGEST_TODAY", list.getStringExtra("type"))
        // The playlist travels as serialized bytes; parsing them back must give the same
        // PBPlayList as the model holds.
        assertEquals(model.homePageData.value!!.plDeXuatHomNay, PBPlayList.parseFrom(list.getByteArrayExtra("playList")))
        (rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.rv_content)).getChildAt(0).tap()
        assertEquals("DETAIL_SONG", started().getStringExtra("type"))
        rv.click(7, R.id.item2)
        val feed = started()
        assertEquals(FeedActivity::class.java.name, feed.component?.className)
        // The test expects item2 of row 7 to open the feed at viewIndex 1.
        assertEquals(1, feed.getIntExtra("viewIndex", -1))

        val rows = rv.adapter!!.itemCount
        rv.swipeUp()
        // Waits until the swipe's load has appended rows beyond the count taken before it.
        s.idleUntil { rv.adapter!!.itemCount > rows }
        // The latest-recordings list held page 1, so the scroll asked for page 2.
        assertEquals(2, model.soloPlayListLatest.value!!.page)
    }

    @Test
    fun duetSectionsOpenTheirScreensAndScrollingAsksForTheNextPage() = session { s, home, model ->
        home.requireView().findViewById<TabLayout>(R.id.tl_home).getTabAt(2)!!.view.tap()
        // The tab tap animates the pager; waiting for an idle scroll state avoids reading a list
        // that is still mid-swap.
        s.idleUntil { home.mBinding.vpHome.currentItem == 2 && home.mBinding.vpHome.scrollState == ViewPager2.SCROLL_STATE_IDLE }
        val rv = home.childFragmentManager.fragments.filterIsInstance<HomeDuetFragment>().first().mBinding.rvCategories
        rv.click(1, R.id.cl_header_item)
        assertEquals("DUET_OUTSTANDING", started().getStringExtra("type"))
        rv.click(3, R.id.cl_header_item)
        assertEquals("WAIT_DUET_HOT", started().getStringExtra("type"))
        rv.click(7, R.id.item1)
        val feed = started()
        assertEquals(FeedActivity::class.java.name, feed.component?.className)
        // Item1 of row 7 on the duet page opens the feed with typeParamCustom 2.
        assertEquals(2, feed.getIntExtra("typeParamCustom", 0))

        rv.swipeUp()
        s.idleUntil { model.duetPlayListLatest.value != null }
        // The duet list asks for page 2; the model's value stays null until that reply arrives.
        assertEquals(2, model.duetPlayListLatest.value!!.page)
    }
}
