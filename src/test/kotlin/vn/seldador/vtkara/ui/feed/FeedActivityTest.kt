package vn.seldador.vtkara.ui.feed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.StandInSession
import vn.seldador.vtkara.tap
import vn.seldador.vtkara.ui.details.DialogOptionFragment
import vn.seldador.vtkara.ui.feed.adapter.FeedVideoAdapter.FeedVideoHolder
import vn.seldador.vtkara.ui.feed.fragment.FeedContainerFragment
import vn.seldador.vtkara.ui.feed.fragment.FeedContainerTabFragment
import vn.seldador.vtkara.ui.home.HomeFragment
import vn.seldador.vtkara.ui.karaoke.KaraokeActivity
import vn.seldador.vtkara.ui.profile.ProfileUserFragment

@RunWith(RobolectricTestRunner::class)
class FeedActivityTest {

    /**
     * The first FeedContainerFragment of the activity holds the tabs and, for a custom feed,
     * fl_custom.
     */
    private fun container(feed: FeedActivity) = feed.supportFragmentManager.fragments.filterIsInstance<FeedContainerFragment>().first()

    /**
     * Throws when no holder is bound at that position, so call it only after a wait has seen one.
     */
    private fun row(tab: FeedContainerTabFragment, position: Int) =
        tab.mBinding.rvContent.findViewHolderForAdapterPosition(position) as FeedVideoHolder

    private fun click(s: StandInSession, view: View) {
        view.tap()
        // The idle runs the work that the click posted before the next check.
        s.idle()
    }

    /** Asserts that the program started KaraokeActivity with the song and a downloaded beat, and opens nothing. */
    private fun assertSings(s: StandInSession, songId: Int) {
        // Peeking leaves the intent queued; nextStartedActivity then takes it, so each call checks
        // one start.
        s.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(KaraokeActivity::class.java.name, intent.component?.className)
        assertEquals(songId, PBSong.parseFrom(intent.getByteArrayExtra("song")).songId)
        // A non-zero file length shows the beat was downloaded before karaoke started.
        assertTrue(java.io.File(intent.getStringExtra("beatPath")!!).length() > 0)
    }

    @Test
    fun theFeedShowsThreeTabsPagesLikesFollowsAndSwipesToTheUploader() = StandInSession().use { s ->
        val home = s.home.supportFragmentManager.findFragmentById(R.id.fl_main) as HomeFragment
        click(s, home.mBinding.clFeed)
        val feed = s.next<FeedActivity>()
        val container = container(feed)
        val tabs = container.requireView().findViewById<TabLayout>(R.id.tl_feed)
        assertEquals(listOf(R.string.feed_tab_followed, R.string.feed_tab_tophot, R.string.feed_tab_foryou).map { feed.getString(it) },
            (0..2).map { tabs.getTabAt(it)!!.text })
        // The middle tab is selected first; ViewPager2's FragmentStateAdapter tags pages "f" plus
        // the item id, so "f1" finds it.
        assertEquals(1, tabs.selectedTabPosition)
        val topHot = container.childFragmentManager.findFragmentByTag("f1") as FeedContainerTabFragment
        val list = topHot.mBinding.rvContent
        // The first page holds 6 recordings; the wait also needs a bound row before reading it.
        s.idleUntil { list.adapter!!.itemCount == 6 && list.findViewHolderForAdapterPosition(0) != null }
        // the hottest recording first: the parody video of Tuan (5200 views, liked once)
        val first = row(topHot, 0)
        assertEquals("The dog did it", first.mBinding.tvSongName.text.toString())
        assertEquals("1", first.mBinding.tvLikeCount.text.toString())

        // The like count goes from 1 to 2 once the like is handled.
        click(s, first.mBinding.imgLike)
        s.idleUntil { row(topHot, 0).mBinding.tvLikeCount.text.toString() == "2" }
        click(s, row(topHot, 0).mBinding.imgFollow)
        s.idleUntil { row(topHot, 0).mBinding.imgFollow.visibility != View.VISIBLE }

        // Tapping the user name moves the outer pager to page 1, the uploader's profile, again
        // tagged "f1".
        click(s, row(topHot, 0).mBinding.tvUser)
        val pager = feed.findViewById<ViewPager2>(R.id.viewPager)
        s.idleUntil { pager.currentItem == 1 }
        val profile = feed.supportFragmentManager.findFragmentByTag("f1") as ProfileUserFragment
        assertEquals("Tuan Pham 1", "${profile.mBinding.tvUserName.text} ${profile.mBinding.tvFollowerCount.text}")
        pager.setCurrentItem(0, false)

        // the list fills the screen below the back button and the tabs, each row fills the list, and a swipe moves one
        // row: the page event names the row that it shows (its uploader on the profile page)
        val screen = container.requireView()
        // The list height is the screen minus the back button and the tabs.
        assertEquals(screen.height - screen.findViewById<View>(R.id.img_back).height - tabs.height, list.height)
        assertEquals(list.height, row(topHot, 0).itemView.height)
        // A small scroll then a fling; the list settles on exactly the next row, so the first
        // fully visible position is 1.
        list.scrollBy(0, 50)
        list.fling(0, 4000)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(1, (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
        assertEquals("Linh Nguyen", profile.mBinding.tvUserName.text.toString())

        // a pull at the last page asks for the next one
        list.scrollToPosition(5)
        s.idle()
        list.smoothScrollBy(0, 1)
        s.idleUntil { list.adapter!!.itemCount == 12 && list.scrollState == RecyclerView.SCROLL_STATE_IDLE }
    }

    @Test
    fun aCustomFeedOpensAtItsPositionFetchesTheFullSongAndSingsOrJoins() = StandInSession().use { s ->
        val waiting = PBSong.newBuilder().setSongId(121).setSongType(2).setKaraokeType(3).setKaraokeId(5)
            .setName("Two Hearts").setFileUrl("${s.server.base}/media/video/121.mp4").build()
        val solo = PBSong.newBuilder().setSongId(101).setSongType(1).setKaraokeType(1).setKaraokeId(1).build()
        // The feed then shows row 1, the solo recording, as the test's checks below read.
        FeedActivity.newInstance(s.home, PBPlayList.newBuilder().addSongs(waiting).addSongs(solo).setPage(1).build(), 1, 1, 1)
        val feed = s.next<FeedActivity>()
        val tab = container(feed).childFragmentManager.findFragmentById(R.id.fl_custom) as FeedContainerTabFragment
        // the row at the position is filled from the server's full song (20003)
        s.idleUntil { tab.mBinding.rvContent.findViewHolderForAdapterPosition(1)?.let { (it as FeedVideoHolder).mBinding.tvSongName.text.toString() } == "Spring Rain" }
        assertEquals(View.VISIBLE, row(tab, 1).mBinding.clInputComment.visibility)
        // the list fills the screen, and the row the list
        assertEquals(listOf(container(feed).requireView().height, tab.mBinding.rvContent.height), listOf(tab.mBinding.rvContent.height, row(tab, 1).itemView.height))

        click(s, row(tab, 1).mBinding.imgMore)
        assertTrue(tab.childFragmentManager.fragments.any { it is DialogOptionFragment })

        // sing: the beat of the recording (karaokeId 1) is fetched and downloaded
        click(s, row(tab, 1).mBinding.btnSing)
        assertSings(s, 1)

        tab.mBinding.rvContent.scrollToPosition(0)
        s.idleUntil { tab.mBinding.rvContent.findViewHolderForAdapterPosition(0) != null }
        // The duet button on the waiting duet starts karaoke with the duet's song 121.
        click(s, row(tab, 0).mBinding.btnSingDuet)
        assertSings(s, 121)
    }

    @Test
    fun aRecreatedFeedStillShowsAndLikesItsTopHotTab() = StandInSession().use { s ->
        val home = s.home.supportFragmentManager.findFragmentById(R.id.fl_main) as HomeFragment
        click(s, home.mBinding.clFeed)
        // Built from the started intent through a controller, so the test can recreate it and then
        // tear it down.
        val feed = Robolectric.buildActivity(FeedActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        // After recreate, the fragments are restored, so they are looked up again through
        // feed.get().
        feed.recreate()
        val topHot = container(feed.get()).childFragmentManager.findFragmentByTag("f1") as FeedContainerTabFragment
        s.idleUntil { topHot.mBinding.rvContent.findViewHolderForAdapterPosition(0) != null }
        click(s, row(topHot, 0).mBinding.imgLike)
        s.idleUntil { row(topHot, 0).mBinding.tvLikeCount.text.toString() == "2" }
        // The recreated activity must still go through pause, stop and destroy without failing.
        assertTrue(feed.pause().stop().destroy().get().isDestroyed)
    }
}
