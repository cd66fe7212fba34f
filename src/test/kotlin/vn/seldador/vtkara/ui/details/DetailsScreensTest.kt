/*
 * Opens each kind of screen that DetailsActivity hosts the way the program opens it, from the home
 * activity of a StandInSession once HomeViewModel holds the home page data, and drives it with tap
 * so a view only counts if it is fully shown. Helpers build the launch (open, song, search), read
 * lists, open the feed that an item started, go back and open the options sheet. Launches are
 * observed through the application shadow's queue of started intents: nextStartedActivity removes
 * an intent, peekNextStartedActivity only looks, so the order of these calls decides which start
 * each check sees.
 */
package vn.seldador.vtkara.ui.details

import android.content.Context
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import proto.mykara.Mykara.PBGenreList
import proto.mykara.Mykara.PBHomePageData
import proto.mykara.Mykara.PBUserList
import vn.seldador.vtkara.R
import vn.seldador.vtkara.StandInSession
import vn.seldador.vtkara.tap
import vn.seldador.vtkara.ui.details.adapter.DetailScreenAdapter
import vn.seldador.vtkara.ui.details.notify.NotifyFragment
import vn.seldador.vtkara.ui.details.notify.adapter.InviteDuetAdapter
import vn.seldador.vtkara.ui.feed.FeedActivity
import vn.seldador.vtkara.ui.feed.adapter.FeedVideoAdapter.FeedVideoHolder
import vn.seldador.vtkara.ui.feed.fragment.FeedContainerFragment
import vn.seldador.vtkara.ui.feed.fragment.FeedContainerTabFragment
import vn.seldador.vtkara.ui.home.HomeActivity
import vn.seldador.vtkara.ui.home.HomeViewModel
import vn.seldador.vtkara.ui.karaoke.KaraokeActivity
import vn.seldador.vtkara.ui.profile.FollowerFragment
import vn.seldador.vtkara.ui.profile.ProfileSaveContainerFragment
import vn.seldador.vtkara.ui.profile.ProfileUserFragment

/** The screens that DetailsActivity hosts, opened as the program opens them, once the home data is in. */
@RunWith(RobolectricTestRunner::class)
class DetailsScreensTest {

    /**
     * The application shadow records every activity the program starts, so a tap's launch can be
     * checked without opening the new screen.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /**
     * Waits until HomeViewModel has home page data, so the launch gets real lists from the server,
     * then lets how start a DetailsActivity and opens it through next, idling once so its first
     * fragment and requests can settle; if how starts nothing, next throws AssertionError.
     */
    private fun StandInSession.open(how: (HomeActivity, PBHomePageData) -> Unit): DetailsActivity {
        val model = ViewModelProvider(home)[HomeViewModel::class.java]
        idleUntil { model.homePageData.value != null }
        how(home, model.homePageData.value!!)
        return next<DetailsActivity>().also { idle() }
    }

    /**
     * Most screens show their list in rv_content; search results are read from rv_songs by passing
     * that id.
     */
    private fun DetailsActivity.list(id: Int = R.id.rv_content) = findViewById<RecyclerView>(id)

    /**
     * Picks the song with the given id from plBeatMoiCapNhat; first throws NoSuchElementException
     * when the home data has no such song.
     */
    private fun StandInSession.song(id: Int) = open { home, data ->
        DetailsActivity.newInstanceDetailSong(home, data.plBeatMoiCapNhat.songsList.first { it.songId == id }, "DETAIL_SONG")
    }

    /**
     * The word is typed only after the screen is open, so it reaches the search field as an edit
     * to an already shown view.
     */
    private fun StandInSession.search(word: String) = open { home, data ->
        DetailsActivity.newInstanceSearch(home, ArrayList(data.searchTrendsList), "TYPE_SEARCH")
    }.also { it.findViewById<EditText>(R.id.edt_search).setText(word) }

    /** The feed that a list's item opened, once it has bound its first video. */
    private fun StandInSession.feed(): FeedContainerTabFragment {
        // The FeedActivity that a list item started is opened here; its tab fragment sits in
        // fl_custom of the first FeedContainerFragment.
        val tab = next<FeedActivity>().supportFragmentManager.fragments.filterIsInstance<FeedContainerFragment>().first()
            .childFragmentManager.findFragmentById(R.id.fl_custom) as FeedContainerTabFragment
        idleUntil { tab.mBinding.rvContent.findViewHolderForAdapterPosition(0) != null }
        return tab
    }

    /**
     * Only valid after feed has waited for position 0; an unbound row makes the cast throw.
     */
    private fun FeedContainerTabFragment.row() = mBinding.rvContent.findViewHolderForAdapterPosition(0) as FeedVideoHolder

    /** Taps the back arrow of the screen shown in fl_container, once its entry animation is over. */
    private fun DetailsActivity.back() {
        // The second of idle before and after the tap lets the fragment transition finish, since
        // tap fails on a view that is not fully inside the window.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        supportFragmentManager.findFragmentById(R.id.fl_container)!!.requireView().findViewById<View>(R.id.img_back).tap()
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    }

    /**
     * Taps img_options, then runs pending transactions so the sheet the click added is already in
     * the child fragment manager; last takes the newest sheet if an earlier one is still listed.
     */
    private fun DetailsActivity.options(): DialogOptionFragment {
        findViewById<View>(R.id.img_options).tap()
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_container)!!
        fragment.childFragmentManager.executePendingTransactions()
        return fragment.childFragmentManager.fragments.filterIsInstance<DialogOptionFragment>().last()
    }

    @Test
    fun aListScreenShowsItsSongsOpensOneAndSingsItsBeat() = StandInSession().use { s ->
        val screen = s.open { home, data -> DetailsActivity.newInstanceListSong(home, data.plTopThinhHanh, "TOP_TRENDING") }
        val list = screen.list()
        assertEquals(4, list.adapter!!.itemCount)
        list.getChildAt(0).tap()
        // nextStartedActivity takes the song detail intent off the queue, so the peek below only
        // sees what bt_sing starts.
        assertEquals("DETAIL_SONG", app.nextStartedActivity.getStringExtra("type"))
        list.getChildAt(0).findViewById<View>(R.id.bt_sing).tap()
        // Sing starts karaoke only after its work finishes, so the queue is peeked, not emptied,
        // until an intent shows up.
        s.idleUntil { app.peekNextStartedActivity() != null }
        val karaoke = app.nextStartedActivity
        assertEquals(KaraokeActivity::class.java.name, karaoke.component?.className)
        assertTrue(karaoke.getStringExtra("beatPath")!!.endsWith(".mp3"))
    }

    @Test
    fun aSongDetailShowsItsWaitingDuetsAndRecordings() = StandInSession().use { s ->
        val screen = s.song(5)
        val adapter = screen.list().adapter as DetailScreenAdapter
        // The duet and recording lists fill from separate replies; waiting on both counts keeps
        // the taps below off empty rows.
        s.idleUntil { adapter.mWaitDuetAdapter.itemCount == 2 && adapter.mRecordingAdapter.itemCount == 1 }
        // The first outer row holds a nested rv_content whose first item is a waiting duet;
        // tapping it starts FeedActivity.
        screen.list().getChildAt(0).findViewById<RecyclerView>(R.id.rv_content).getChildAt(0).tap()
        assertEquals(FeedActivity::class.java.name, app.nextStartedActivity.component?.className)
        // The row header pushes the full waiting-duet list inside this same activity instead of
        // starting a new one.
        screen.list().getChildAt(0).findViewById<View>(R.id.cl_header_item).tap()
        s.idle()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fl_container) is WaitDuetOfSongFragment)
        // Back from the pushed screen returns to DetailsSongFragment; back from the first screen
        // finishes the activity.
        screen.back()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fl_container) is DetailsSongFragment)
        screen.back()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theOptionsSheetSavesTheSong() = StandInSession().use { s ->
        val screen = s.song(2) // one that the user has not saved (data.json: saves)
        val sheet = screen.options()
        // The sheet's options arrive after it is shown; only with all 4 present is index 3 the
        // save option.
        s.idleUntil { (sheet.view?.findViewById<RecyclerView>(R.id.rv_option)?.adapter?.itemCount ?: 0) == 4 }
        s.idle()
        sheet.requireView().findViewById<RecyclerView>(R.id.rv_option).getChildAt(3).tap()
        // The sheet removes itself once the save has gone through, which this wait requires.
        s.idleUntil { !sheet.isAdded }
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) // past the single-click interval
        val again = screen.options()
        s.idleUntil { (again.view?.findViewById<RecyclerView>(R.id.rv_option)?.childCount ?: 0) == 4 }
        val save = again.requireView().findViewById<RecyclerView>(R.id.rv_option).getChildAt(3)
        // Reopening the sheet shows the saved state: the same row now offers to unsave.
        assertEquals(screen.getString(R.string.txt_unsave_song_option), save.findViewById<TextView>(R.id.tv_title_option).text)
    }

    @Test
    fun topTwentyShowsThePodiumAndUnfollowsTheGoldStar() = StandInSession().use { s ->
        val screen = s.open { home, _ -> DetailsActivity.newInstance(home, PBUserList.getDefaultInstance(), TopStarFragment.TYPE_SOLO, "TOP_STAR") }
        s.idleUntil { screen.findViewById<TextView>(R.id.tv_singer_gold_name).text == "Linh Nguyen" }
        val follow = screen.findViewById<ImageView>(R.id.img_follow_gold)
        // createdFromResId tells which drawable resource the image was set from, so the follow
        // state is read without comparing bitmaps; the gold star starts as followed.
        assertEquals(R.drawable.ic_followed, shadowOf(follow.drawable).createdFromResId)
        follow.tap()
        // The icon switches to ic_follow only after the unfollow is handled, hence the wait.
        s.idleUntil { shadowOf(follow.drawable).createdFromResId == R.drawable.ic_follow }
    }

    @Test
    fun aReportWithFreeTextIsSentAndTheReportScreenCloses() = StandInSession().use { s ->
        val sheet = s.song(1).options()
        s.idleUntil { (sheet.view?.findViewById<RecyclerView>(R.id.rv_option)?.childCount ?: 0) == 4 }
        // Index 2 opens the report dialog as a child of the sheet rather than of the activity.
        sheet.requireView().findViewById<RecyclerView>(R.id.rv_option).getChildAt(2).tap()
        s.idle()
        val report = sheet.childFragmentManager.fragments.filterIsInstance<DialogReportFragment>().single()
        val dialog = report.requireDialog()
        // A listed reason is picked and free text added before sending; the report fragment
        // leaving the manager marks the send as done.
        dialog.findViewById<RecyclerView>(R.id.rv_report_sing).getChildAt(0).tap()
        dialog.findViewById<EditText>(R.id.edt_another_reaon).setText("Âm thanh bị rè")
        dialog.findViewById<View>(R.id.bt_send_report).tap()
        s.idleUntil { !report.isAdded }
    }

    @Test
    fun aUsersWaitingDuetWatchedInTheFeedIsListedAsRecentlyViewed() = StandInSession().use { s ->
        val duets = s.open { home, _ -> DetailsActivity.newInstanceWaitDuet(home, 1) }
        s.idleUntil { duets.list().childCount == 1 }
        duets.list().getChildAt(0).tap()
        val feed = s.feed()
        // the feed tells the server of a view once the video has played for the config's "ts" (5 s)
        s.idleUntil { feed.row().mBinding.progress.progress > 5500 }
        // The recent list, opened after the view was reported, holds exactly that one watched
        // duet.
        val recent = s.open { home, _ -> DetailsActivity.newInstanceRecent(home) }
        s.idleUntil { (recent.list().adapter?.itemCount ?: 0) == 1 }
    }

    @Test
    fun helpAndTermsPagesLoadTheirAddresses() = StandInSession().use { s ->
        for ((type, url) in listOf(DetailsActivity.TYPE_GUIDE to R.string.txt_help_center, DetailsActivity.TYPE_POLICY to R.string.txt_policy_center)) {
            val page = s.open { home, _ -> DetailsActivity.newInstanceWebCenter(home, type) }
            assertEquals(page.getString(url), shadowOf(page.findViewById<WebView>(R.id.webviewGuide)).lastLoadedUrl)
        }
    }

    @Test
    fun profileTypesHandOffToTheProfileScreens() = StandInSession().use { s ->
        val profile = s.open { home, data -> DetailsActivity.newInstance(home, data.topNgoiSaoDonCaList[0], "USER_PROFILE") }
        assertTrue(profile.supportFragmentManager.findFragmentById(R.id.fl_container) is ProfileUserFragment)
        val follower = s.open { home, _ -> DetailsActivity.newInstanceFollower(home, 1, "", "Linh Nguyen", true) }
        assertTrue(follower.supportFragmentManager.findFragmentById(R.id.fl_container) is FollowerFragment)
        val saved = s.open { home, _ -> DetailsActivity.newInstanceSaved(home) }
        assertTrue(saved.supportFragmentManager.findFragmentById(R.id.fl_container) is ProfileSaveContainerFragment)
    }

    @Test
    fun aSearchSaysWhenNothingMatchesThenFindsSongsAfterThePauseAndKeepsTheKeyword() = StandInSession().use { s ->
        val screen = s.search("zzq")
        // tv_not_found is formatted with the keyword, so matching the whole text shows the search
        // for that word ran and found nothing.
        s.idleUntil { screen.findViewById<TextView>(R.id.tv_not_found).text == screen.getString(R.string.txt_search_not_found, "zzq") }
        screen.findViewById<EditText>(R.id.edt_search).setText("rain")
        // Results for the new word arrive after the search's pause; exactly one song matches.
        s.idleUntil { (screen.list(R.id.rv_songs).adapter?.itemCount ?: 0) == 1 }
        // The keyword is kept in the VTKaraoke preferences under SearchHistories.
        assertTrue(screen.getSharedPreferences("VTKaraoke", Context.MODE_PRIVATE).getString("SearchHistories", "")!!.contains("rain"))
        // One more idle lays the row out, so tap's size and window checks pass.
        s.idle()
        screen.list(R.id.rv_songs).getChildAt(0).tap()
        assertEquals("DETAIL_SONG", app.nextStartedActivity.getStringExtra("type"))
    }

    @Test
    fun aParodySongFoundBySearchOpensItsDetailWithItsParodyVideos() = StandInSession().use { s ->
        val screen = s.search("homework")
        // Exactly one song, a parody, matches this word.
        s.idleUntil { screen.list(R.id.rv_songs).childCount == 1 }
        screen.list(R.id.rv_songs).getChildAt(0).tap()
        // The tap starts another DetailsActivity, which is opened here instead of only being read
        // off the queue.
        val detail = s.next<DetailsActivity>().also { s.idle() }
        val adapter = detail.list().adapter as DetailScreenAdapter
        s.idleUntil { adapter.mRecordingAdapter.itemCount == 1 } // The dog did it (data.json: 141)
    }

    @Test
    fun notificationsListFollowsBackAndOpenTheDuetInvites() = StandInSession().use { s ->
        val screen = s.open { home, _ -> DetailsActivity.newInstanceNotify(home, "TYPE_NOTIFY") }
        // Three notifications; the second has a follow button.
        s.idleUntil { screen.list().childCount == 3 }
        screen.list().getChildAt(1).findViewById<View>(R.id.btn_follow).tap()
        // The holder is looked up by adapter position, since the row may rebind after following;
        // the button goes GONE once the follow is handled.
        s.idleUntil { screen.list().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_follow).visibility == View.GONE }
        // cl_inviteDuet switches the same list to InviteDuetAdapter; the safe cast waits for that
        // switch before counting.
        screen.findViewById<View>(R.id.cl_inviteDuet).tap()
        s.idleUntil { (screen.list().adapter as? InviteDuetAdapter)?.itemCount == 1 }
        s.idle()
        screen.list().getChildAt(0).tap()
        assertEquals(FeedActivity::class.java.name, app.nextStartedActivity.component?.className)
        // The first back leaves the invites for NotifyFragment; the second finishes the activity.
        screen.back()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fl_container) is NotifyFragment)
        screen.back()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aGenreShowsItsSongs() = StandInSession().use { s ->
        val screen = s.open { home, data ->
            DetailsActivity.newInstance(home, 1, "SOLO_GENRE", PBGenreList.newBuilder().addAllGenres(data.grTheLoaiList).build(), "GENRE", 0)
        }
        s.idleUntil { screen.list().childCount == 2 }
        screen.list().getChildAt(0).tap()
        assertEquals("DETAIL_SONG", app.nextStartedActivity.getStringExtra("type"))
    }

    @Test
    fun anOwnRecordingOpenedFromItsSongIsDownloadedIntoMovies() = StandInSession().use { s ->
        val screen = s.song(4) // Paper Boats: its one recording is the user's own (data.json: 105)
        val adapter = screen.list().adapter as DetailScreenAdapter
        s.idleUntil { adapter.mRecordingAdapter.itemCount == 1 }
        // Position 1 of the outer list is the recordings row; its nested first item is the user's
        // own recording.
        screen.list().findViewHolderForAdapterPosition(1)!!.itemView.findViewById<RecyclerView>(R.id.rv_content).getChildAt(0).tap()
        val feed = s.feed()
        // imgMore opens the option sheet as a child of the tab fragment, where it is looked up
        // next.
        feed.row().mBinding.imgMore.tap()
        s.idle()
        val sheet = feed.childFragmentManager.fragments.filterIsInstance<DialogOptionFragment>().single()
        s.idleUntil { (sheet.view?.findViewById<RecyclerView>(R.id.rv_option)?.childCount ?: 0) == 4 }
        // For the user's own recording, the fourth option starts the download into shared storage.
        sheet.requireView().findViewById<RecyclerView>(R.id.rv_option).getChildAt(3).tap()
        val files = MediaStore.Files.getContentUri("external")
        val video = URL("${s.server.base}/media/video/105.mp4").readBytes()
        // Queries the first row of the external files collection for its relative_path and _data,
        // the latter giving the file on disk.
        fun saved() = feed.requireContext().contentResolver.query(files, arrayOf("relative_path", "_data"), null, null, null)!!
            .use { if (it.moveToFirst()) it.getString(0) to File(it.getString(1)) else null }
        // the row comes first, then its bytes
        s.idleUntil { saved()?.second?.length() == video.size.toLong() }
        // The download lands under Movies/VTKaraoke/ with exactly the served bytes.
        assertEquals("Movies/VTKaraoke/", saved()!!.first)
        assertArrayEquals(video, saved()!!.second.readBytes())
    }
}
