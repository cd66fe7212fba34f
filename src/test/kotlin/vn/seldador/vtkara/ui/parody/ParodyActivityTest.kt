/*
 * Drives the parody recording flow through Robolectric: the screen is opened from a parody genre
 * list, clips are recorded, then edited with an effect, exported and shared, and a beat is chosen
 * or removed. Each test builds a StandInSession and reaches the record fragment through
 * openParody. It then moves on by tapping views and waiting with idleUntil until the fragment in
 * fl_container changes. openParody sets mActivity, and screen() reads the current fragment through
 * it, so openParody must run first. Media lengths come from FFprobe, both inside the shadowed
 * MediaMetadataRetriever and in the asserts that compare a file's duration with the recorded time.
 */
package vn.seldador.vtkara.ui.parody

import android.Manifest
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadow.api.Shadow
import vn.seldador.vtkara.R
import vn.seldador.vtkara.StandInSession
import vn.seldador.vtkara.tap
import vn.seldador.vtkara.ui.activity.login.GenreList
import vn.seldador.vtkara.ui.details.DetailsActivity
import vn.seldador.vtkara.ui.profile.ProfileViewModel
import vn.seldador.vtkara.util.permission.TedPermissionActivity
import vn.seldador.vtkaralib.utils.ffmpeg.FFprobe

/**
 * The Config installs FFprobeMetadataRetriever as the shadow of MediaMetadataRetriever, so when
 * the app asks a retriever for a file's duration it gets the length that ffprobe reads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ParodyActivityTest.FFprobeMetadataRetriever::class])
class ParodyActivityTest {

    /** The device's media reader, which tells a file's duration: here ffprobe reads it. */
    @Implements(MediaMetadataRetriever::class)
    class FFprobeMetadataRetriever : ShadowMediaMetadataRetriever() {
        @Implementation
        override fun setDataSource(path: String) {
            // Robolectric's retriever shadow returns only metadata added beforehand, so the
            // duration is read and registered here; a file ffprobe cannot read, or one without a
            // duration, gets 0.0, and toLong drops the fraction, so 2345.9 is stored as "2345".
            val duration = FFprobe.getMediaInformation(path)?.duration ?: 0.0
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, duration.toLong().toString())
            // The base call comes after addMetadata; it records the path as the data source, which
            // is how later metadata reads find the entry just added.
            super.setDataSource(path)
        }
    }

    /** Opens the parody screen as the program does: a parody genre's list, then Sing on its beat (Coffee Morning). */
    private fun StandInSession.openParody(granted: Boolean = true): ParodyRecordFragment {
        val app = RuntimeEnvironment.getApplication()
        // With both permissions granted before the screen opens, no permission screen appears;
        // with granted false, the test instead sees TedPermissionActivity start.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        DetailsActivity.newInstance(home, 1, "PARODY_GENRE", GenreList.pbGenreListParody, "GENRE", 0)
        // newInstance only starts the activity, so next() is what brings it up; its list fills
        // from the session's answers after that.
        val list = next<DetailsActivity>().findViewById<RecyclerView>(R.id.rv_content)
        // Rows are laid out only once the genre's songs arrive, so the first child may not exist
        // yet.
        idleUntil { list.getChildAt(0) != null }
        list.getChildAt(0).findViewById<View>(R.id.bt_sing).tap()
        // The Sing button starts the parody activity through the application, so the test waits
        // until that start is queued before next() takes it.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        mActivity = next()
        // The record screen is the first fragment ParodyActivity puts in fl_container.
        val record = screen() as ParodyRecordFragment
        // The title shows the beat's name only once the screen has its permissions and has loaded
        // the beat, so the wait is skipped when nothing was granted.
        if (granted) idleUntil { record.view?.findViewById<TextView>(R.id.tv_title)?.text == "Coffee Morning" }
        return record
    }

    /**
     * Set by openParody and read by screen() and by the asserts on isFinishing and the content
     * resolver.
     */
    private lateinit var mActivity: ParodyActivity

    /**
     * The !! fails the test at once when no fragment is attached yet, for example while a replace
     * is still pending.
     */
    private fun screen(): Fragment = mActivity.supportFragmentManager.findFragmentById(R.id.fl_container)!!

    private fun View.click(id: Int) = findViewById<View>(id).tap()

    /** A press goes where a finger reaches: the view is first checked shown whole, with a size. */
    private fun StandInSession.touch(view: View, action: Int, x: Float = 5f) {
        // Only a press is checked through tap(); the MOVE and UP events that follow go straight to
        // the view, so a drag may pass beyond its bounds, as the strip drag below does.
        if (action == MotionEvent.ACTION_DOWN) view.tap()
        // Down time and event time are both now, and y is fixed at 5, so only x sets where along
        // the view the finger is.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 5f, 0))
        idle()
    }

    /**
     * Without the grants, the screen asks through TedPermissionActivity; an answer that grants
     * nothing must finish the parody activity and start no second request.
     */
    @Test
    fun aDeniedCameraLeavesTheRecorderWithoutAskingAgain() = StandInSession().use { s ->
        val started = shadowOf(RuntimeEnvironment.getApplication())
        s.openParody(granted = false)
        s.idleUntil { started.peekNextStartedActivity() != null }
        val ask = s.next<TedPermissionActivity>()
        // Taking the system dialog's start off the queue leaves the final peek to see only what
        // starts after the answer.
        started.nextStartedActivity // the system's own dialog, which the user answers
        // Empty arrays of permissions and results mean nothing was granted.
        ask.onRequestPermissionsResult(0, arrayOf(), intArrayOf())
        s.idle()
        assertTrue(mActivity.isFinishing)
        assertNull(started.peekNextStartedActivity())
    }

    @Test
    fun aTakeOfClipsIsEditedWithEffectsExportedAndShared() = StandInSession().use { s ->
        val record = s.openParody()
        val view = record.requireView()
        view.click(R.id.cl_effect)
        s.idle()
        (record.childFragmentManager.fragments.single() as FilterEffectDialog).dismiss()
        s.idle()
        // Tab 0 is the mode whose limit the toast reports, built from the string with 15.
        view.findViewById<TabLayout>(R.id.tl_mode).getTabAt(0)!!.view.tap()
        assertEquals(record.getString(R.string.parody_max_record_duration, 15), ShadowToast.getTextOfLatestToast())
        // three clips of about a second; the last is deleted
        for (clip in 1..3) {
            view.click(R.id.bt_record)
            s.idleUntil { record.mParam.getTotalRecordDuration() > 1000L * clip }
            view.click(R.id.bt_record)
            s.idle()
        }
        view.click(R.id.bt_delete)
        s.idle()
        (record.childFragmentManager.fragments.single() as DeleteMediaDialog).requireView().click(R.id.bt_delete)
        assertEquals(2, record.mParam.recordsList.size)
        // The total of the clips left is the expected length, within 300, of both the joined
        // record file and the exported final file.
        val take = record.mParam.getTotalRecordDuration()
        view.click(R.id.bt_done)
        s.idleUntil { screen() is EditFragment }
        val edit = screen() as EditFragment
        assertEquals(take.toDouble(), FFprobe.getMediaInformation(edit.mParam.recordFile.path)!!.duration!!, 300.0)

        // the screen's surface comes up and the take plays
        val holder = Shadow.extract<ShadowSurfaceView>(edit.mBinding.svPlayer).fakeSurfaceHolder
        val surface = Surface(SurfaceTexture(0))
        holder.callbacks.toList().forEach { it.surfaceCreated(object : SurfaceHolder by holder { override fun getSurface() = surface }) }
        s.idleUntil { edit.mVideoPlayer.isPlaying }
        // a long press on BLUR holds the effect over the time the take plays; undo takes it back
        edit.mBinding.clEffect.tap()
        val effects = edit.mEffectFragment!!.requireView().findViewById<RecyclerView>(R.id.rv_effect)
        // Row 2 is the BLUR effect, as the name assert below shows; the sheet must also be fully
        // expanded, since touch checks that the row is shown whole.
        s.idleUntil { effects.getChildAt(2) != null && BottomSheetBehavior.from(edit.mBinding.flContainer).state == BottomSheetBehavior.STATE_EXPANDED }
        s.touch(effects.getChildAt(2), MotionEvent.ACTION_DOWN)
        // The press is held until playback passes 500, so the effect spans some time and its
        // endTime can be checked to be later than its startTime.
        s.idleUntil { edit.mVideoPlayer.currentPositionLong > 500 }
        s.touch(effects.getChildAt(2), MotionEvent.ACTION_UP)
        // effectInfo is a JSON array with one object per held effect; undo removes the one added,
        // leaving a length of 0.
        val effect = JSONArray(edit.mVideoPlayer.effectInfo).getJSONObject(0)
        assertEquals("BLUR", effect.getString("name"))
        assertTrue(effect.getLong("endTime") > effect.getLong("startTime"))
        edit.mEffectFragment!!.requireView().click(R.id.bt_undo)
        assertEquals(0, JSONArray(edit.mVideoPlayer.effectInfo).length())
        // the thumbnail strip dragged to its end seeks to the take's end
        val strip = edit.mEffectFragment!!.requireView().findViewById<ViewGroup>(R.id.thumbnail).getChildAt(0)
        // The finger goes down at x 300, moves to 200 and then far past the strip's left edge at
        // -2000; this drag must seek to within 10 of the record file's duration.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to -2000f, MotionEvent.ACTION_UP to -2000f)) s.touch(strip, action, x)
        assertEquals(edit.mParam.recordFile.duration.toDouble(), edit.mVideoPlayer.currentPositionLong.toDouble(), 10.0)

        // Next exports finalFile, and ShareFragment replaces the editor afterwards.
        edit.mBinding.btNext.tap()
        s.idleUntil { screen() is ShareFragment }
        assertEquals(take.toDouble(), FFprobe.getMediaInformation(edit.mParam.finalFile.path)!!.duration!!, 300.0)
        val share = screen() as ShareFragment
        // the share starts public, and its choice says so
        assertEquals(share.getString(R.string.txt_option_public), share.mBinding.tvOptionAccess.text.toString())
        share.requireView().findViewById<EditText>(R.id.et_name).setText("My first parody")
        share.requireView().click(R.id.bt_share)
        // Sharing ends by finishing the activity, so the checks after this run once the share is
        // done.
        s.idleUntil { mActivity.isFinishing }
        // a copy stays on the device
        assertEquals(1, mActivity.contentResolver.query(MediaStore.Files.getContentUri("external"), null, null, null, null)!!.count)
        // the parody heads the user's parody list, as their profile shows it
        val profile = ProfileViewModel()
        // The arguments are those the profile screen uses for the user's parody list; the new
        // parody must be its first song, with the name typed above.
        profile.requestSongByUser(20016, 6, 1)
        s.idleUntil { profile.playListByUserParody.value != null }
        val parody = profile.playListByUserParody.value!!.getSongs(0)
        assertEquals(listOf("My first parody", 4, 6), listOf(parody.name, parody.songType, parody.uploader.dbId))
    }

    @Test
    fun backFromTheEditorRecordsAgainAndMusicIsChosenByGenreOrRemoved() = StandInSession().use { s ->
        var record = s.openParody()
        var view = record.requireView()
        view.click(R.id.cl_music)
        s.idle()
        val choose = record.childFragmentManager.fragments.filterIsInstance<ChooseMusicDialog>().single().requireView()
        val genres = choose.findViewById<View>(R.id.layout_genres).findViewById<RecyclerView>(R.id.rv_content)
        // The second genre's picture having loaded shows that the row is bound and laid out before
        // it is tapped.
        s.idleUntil { genres.getChildAt(1)?.findViewById<ImageView>(R.id.img_genre_avatar)?.drawable != null } // the genre's picture
        genres.getChildAt(1).tap()
        s.idle()
        // The genre's songs open in a MusicParodyGenreDialog inside ChooseMusicDialog's own child
        // fragments, not in the record screen's.
        val genre = record.childFragmentManager.fragments.filterIsInstance<ChooseMusicDialog>().single()
            .childFragmentManager.fragments.filterIsInstance<MusicParodyGenreDialog>().single().requireView().findViewById<RecyclerView>(R.id.rv_musics)
        s.idleUntil { genre.getChildAt(0) != null }
        genre.getChildAt(0).click(R.id.bt_sing)
        s.idleUntil { view.findViewById<TextView>(R.id.tv_title).text == "Homework Blues" }
        // The beat path comes from ParodyPaths for the file name "Homework Blues_7.mp3".
        assertEquals(ParodyPaths.genBeatFilePath(record.requireContext(), "Homework Blues_7.mp3"), record.mParam.beatPath)
        // a clip, then back from the editor: the record screen comes again with its beat and no clips
        view.click(R.id.bt_record)
        s.idleUntil { record.mParam.getTotalRecordDuration() > 500 }
        view.click(R.id.bt_done)
        s.idleUntil { screen() is EditFragment }
        // Back from the editor must bring the record screen back with the same beat and with no
        // clips.
        mActivity.onBackPressedDispatcher.onBackPressed()
        s.idleUntil { screen() is ParodyRecordFragment && screen().view?.findViewById<TextView>(R.id.tv_title)?.text == "Homework Blues" }
        // Both references are read again, since the fragment in fl_container may be a new instance
        // after back.
        record = screen() as ParodyRecordFragment
        view = record.requireView()
        assertEquals(0, record.mParam.recordsList.size)

        view.click(R.id.cl_music)
        s.idle()
        // Removing the music hides the title and switches beatPath to a silent track, which must
        // be read as longer than 60000 before recording.
        record.childFragmentManager.fragments.filterIsInstance<ChooseMusicDialog>().single().requireView().click(R.id.bt_remove_music)
        s.idle()
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.tv_title).visibility)
        s.idleUntil { (FFprobe.getMediaInformation(record.mParam.beatPath)?.duration ?: 0.0) > 60_000 }
        // a clip over that silence: the editor does not bring back the music chosen or removed before
        view.click(R.id.bt_record)
        s.idleUntil { record.mParam.getTotalRecordDuration() > 500 }
        view.click(R.id.bt_done)
        s.idleUntil { screen() is EditFragment }
        val edit = screen() as EditFragment
        val take = edit.mParam.recordFile.path
        // Each of the 100 rounds sleeps 30 ms and runs pending work, about three seconds in all,
        // so a late result that replaced the record file or restored the song name would show in
        // the next assert.
        repeat(100) { Thread.sleep(30); s.idle() }
        // songName stays empty because the music was removed.
        assertEquals(listOf(take, ""), listOf(edit.mParam.recordFile.path, edit.mParam.songName))
        // back from that editor: the record screen starts again with no crash (an exception that ends the app on a
        // phone), keeps the silence as its beat and records over it
        val silence = record.mParam.beatPath
        val crashes = ArrayList<Throwable>()
        // Exceptions that reach this thread's uncaught handler are collected rather than ending
        // the run; the handler is cleared afterwards so later code keeps the default.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        mActivity.onBackPressedDispatcher.onBackPressed()
        s.idleUntil { (screen() as? ParodyRecordFragment)?.view != null }
        record = screen() as ParodyRecordFragment
        // Thirty rounds of 20 ms give the new record screen's start-up work time to run, and
        // possibly throw, while the handler collects.
        repeat(30) { Thread.sleep(20); s.idle() }
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(listOf<Throwable>(), crashes)
        record.requireView().click(R.id.bt_record)
        s.idleUntil { record.mParam.getTotalRecordDuration() > 500 }
        // The clip recorded after back uses the same silent beat as before.
        assertEquals(silence, record.mParam.beatPath)
    }
}
