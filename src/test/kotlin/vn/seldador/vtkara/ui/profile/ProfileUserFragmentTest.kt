/*
 * Checks three profile flows against the session's server: the own profile with its counts,
 * recordings and followers; another user's profile with follow, share and joining a waiting duet;
 * and the personal menu with contact and saved songs. The helpers reach nested lists. ViewPager2
 * pages are fragments tagged "f" plus their position, so list() reads a page's rv_content, inner()
 * reads a row of page f0 that holds its own list, and item() waits until a list has the expected
 * count and a bound holder at the position. started reads the application shadow's queue of
 * started activities, which the tests pop to check each Intent's class and extras.
 */
package vn.seldador.vtkara.ui.profile

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import proto.mykara.Mykara.PBPlayList
import proto.mykara.Mykara.PBSong
import proto.mykara.Mykara.PBUser
import vn.seldador.vtkara.R
import vn.seldador.vtkara.StandInSession
import vn.seldador.vtkara.tap
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.details.DialogOptionFragment
import vn.seldador.vtkara.ui.details.adapter.DetailScreenAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.home.HomeFragment
import vn.seldador.vtkara.ui.home.adapters.SongAdapter
import vn.seldador.vtkara.ui.karaoke.KaraokeActivity
import vn.seldador.vtkara.ui.karaoke.adapter.TopStarAdapter
import vn.seldador.vtkara.widget.NotifyDialog

@RunWith(RobolectricTestRunner::class)
class ProfileUserFragmentTest {

    /**
     * A getter, so each use reads the shadow of the current application.
     */
    private val started get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Fails with a ClassCastException if another fragment is in fl_container.
     */
    private inline fun <reified T : Fragment> FragmentActivity.shown() =
        supportFragmentManager.findFragmentById(R.id.fl_container) as T

    /** The inner list of a row of the profile's DetailScreenAdapter (0 wait-duets, 1 recordings). */
    private fun inner(profile: ProfileUserFragment, row: Int) = list(profile.childFragmentManager.findFragmentByTag("f0"))
        ?.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<RecyclerView>(R.id.rv_content)

    /** The list of a page that a ViewPager2 made, or null while it is not there yet. */
    private fun list(page: Fragment?) = page?.view?.findViewById<RecyclerView>(R.id.rv_content)

    /** The item view at [position] once the list holds [count] items and has laid it out. */
    private fun item(s: StandInSession, list: () -> RecyclerView?, count: Int, position: Int = 0): android.view.View {
        // The count alone is not enough, since a holder exists only once the row is laid out.
        s.idleUntil { list()?.adapter?.itemCount == count && list()?.findViewHolderForAdapterPosition(position) != null }
        return list()!!.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openPersonalMenu(s: StandInSession): DetailsActivity {
        // The personal page button opens a DetailsActivity showing UserLoginFragment with the
        // signed-in user's name.
        val home = s.home.supportFragmentManager.findFragmentById(R.id.fl_main) as HomeFragment
        home.mBinding.imgPersonalPage.tap()
        val details = s.next<DetailsActivity>()
        assertEquals("Tester", details.shown<UserLoginFragment>().mBinding.tvUserName.text.toString())
        return details
    }

    @Test
    fun theOwnProfileShowsItsCountsAndRecordingsAndListsFollowersToFollowBack() = StandInSession().use { s ->
        val details = openPersonalMenu(s)
        details.shown<UserLoginFragment>().mBinding.clProfileRecord.tap()
        s.idle()
        val profile = details.shown<ProfileUserFragment>()
        s.idleUntil { profile.mBinding.tvUserName.text.toString() == "Tester" }
        // Follower and following counts joined with a space: 2 followers, 1 following.
        assertEquals("2 1", "${profile.mBinding.tvFollowerCount.text} ${profile.mBinding.tvFollowingCount.text}")
        // a tap on the own recording opens it in the feed
        item(s, { inner(profile, 1) }, 1).tap()
        val feed = started.nextStartedActivity
        assertEquals(FeedActivity::class.java.name, feed.component?.className)
        assertEquals(105, PBPlayList.parseFrom(feed.getByteArrayExtra("playList")).getSongs(feed.getIntExtra("viewIndex", -1)).songId)

        profile.mBinding.clFollower.tap()
        val followers = s.next<DetailsActivity>().shown<FollowerFragment>()
        val follower = item(s, { list(followers.childFragmentManager.findFragmentByTag("f0")) }, 2)
        val adapter = list(followers.childFragmentManager.findFragmentByTag("f0"))!!.adapter as TopStarAdapter
        // A set, so the two follower ids are checked without their order.
        assertEquals(setOf(2, 3), adapter.listUser.map { it.dbId }.toSet())
        follower.findViewById<android.view.View>(R.id.cl_follow).tap()
        // Following back marks the user at position 0, the row tapped, as followed.
        s.idleUntil { adapter.listUser[0].followed }
    }

    @Test
    fun anotherUsersProfileIsFollowedSharedAndItsWaitingDuetJoined() = StandInSession().use { s ->
        DetailsActivity.newInstance(s.home, PBUser.newBuilder().setDbId(1).setDisplayName("Linh Nguyen").build(), "USER_PROFILE")
        val profile = s.next<DetailsActivity>().shown<ProfileUserFragment>()
        // the server's answer (20056): Guest follows Linh, who has 4 followers
        s.idleUntil { profile.mBinding.tvFollowerCount.text.toString() == "4" }
        profile.mBinding.imgFollowUser.tap()
        // The follow button on a user who is already followed unfollows, and the count drops from
        // 4 to 3.
        s.idleUntil { profile.mBinding.tvFollowerCount.text.toString() == "3" }

        profile.mBinding.imgShare.tap()
        s.idleUntil { profile.childFragmentManager.fragments.any { it is DialogOptionFragment } }
        // For another user's profile, the share options keep the access row hidden.
        assertFalse(profile.childFragmentManager.fragments.filterIsInstance<DialogOptionFragment>().single().requireView().findViewById<android.view.View>(R.id.cl_accessModifier).isShown)

        // Row 0 holds the waiting duets; inviting on its one item starts KaraokeActivity with song
        // 121 as bytes.
        item(s, { inner(profile, 0) }, 1).findViewById<android.view.View>(R.id.tv_invite_duet).tap()
        s.idleUntil { started.peekNextStartedActivity() != null }
        val sing = started.nextStartedActivity
        assertEquals(KaraokeActivity::class.java.name, sing.component?.className)
        assertEquals(121, PBSong.parseFrom(sing.getByteArrayExtra("song")).songId)
    }

    @Test
    fun theMenuShowsTheContactAndTheSavedSongsUnsave() = StandInSession().use { s ->
        val details = openPersonalMenu(s)
        val menu = details.shown<UserLoginFragment>()
        menu.mBinding.clContact.tap()
        s.idle()
        assertTrue(menu.childFragmentManager.fragments.any { it is NotifyDialog })

        val save = ProfileViewModel()
        // A separate view model saves recording 2 first, and the wait ends when its response state
        // turns true.
        save.saveRecording(2)
        s.idleUntil { save.responseState.value == true }
        menu.mBinding.clSavedRecording.tap()
        val saved = s.next<DetailsActivity>().shown<ProfileSaveContainerFragment>()
        // Page 2 of the saved pager holds songs; moving there without smooth scrolling creates the
        // page tagged f2.
        saved.requireView().findViewById<ViewPager2>(R.id.vp_save_profile).setCurrentItem(2, false)
        s.idle()
        val songs = { list(saved.childFragmentManager.findFragmentByTag("f2")) }
        // Two saved songs are listed; unsaving the first leaves one.
        item(s, songs, 2).findViewById<android.view.View>(R.id.bt_unsave).tap()
        s.idleUntil { (songs()!!.adapter as SongAdapter).itemCount == 1 }
        // the song left is only opened, not unsaved
        item(s, songs, 1).tap()
        assertEquals(DetailsActivity::class.java.name, started.nextStartedActivity.component?.className)
        s.idle()
        assertEquals(1, songs()!!.adapter!!.itemCount)
    }
}
