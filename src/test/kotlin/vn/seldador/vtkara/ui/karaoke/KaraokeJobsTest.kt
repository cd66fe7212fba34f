/*
 * Runs the karaoke screens as a user would: record over a beat, edit the audio, pick a picture,
 * GIF or new video, render, and share or upload. Helpers chain those steps: `open` makes a short
 * sine beat with FFmpeg and starts KaraokeActivity, `sing` records sound only to the audio editor,
 * and `mix` and `render` press Next once and twice more. Each step waits, through `await`, for the
 * fragment in fl_container to change type. Results are checked in the RecordParams passed between
 * screens and by probing the produced files with FFprobe. Permissions are granted before each test
 * and denied or granted again inside tests that need it.
 */
package vn.seldador.vtkara.ui.karaoke

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.robolectric.shadows.ShadowAudioManager
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.StandInSession
import vn.seldador.vtkara.tap
import vn.seldador.vtkara.ui.fragment.duet.InviteOtherSingDuetDialog
import vn.seldador.vtkara.ui.karaoke.adapter.AdapterType
import vn.seldador.vtkara.ui.karaoke.data.RecordParams
import vn.seldador.vtkara.ui.karaoke.dialog.ChangeEffectDialog
import vn.seldador.vtkara.ui.parody.ParodyActivityTest
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.permission.TedPermissionActivity
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg
import vn.seldador.vtkaralib.utils.ffmpeg.FFprobe

/** The karaoke jobs as the user does them, from the recorder to the upload, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KaraokeJobsTest.DeviceAudio::class, ParodyActivityTest.FFprobeMetadataRetriever::class])
class KaraokeJobsTest {

    /** A device's audio output properties, which the microphone's processor reads (Robolectric has none). */
    @Implements(AudioManager::class)
    class DeviceAudio : ShadowAudioManager() {
        /**
         * Answers 44100 for the output sample rate and 256 for any other key.
         */
        @Implementation
        fun getProperty(key: String): String = if (key == AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE) "44100" else "256"
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test and is also called mid-test to grant the permissions again after
     * denying them.
     */
    @Before
    fun grant() = shadowOf(app).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The fragment currently shown in the activity's container.
     */
    private fun screen(a: KaraokeActivity) = a.supportFragmentManager.findFragmentById(R.id.fl_container)

    /**
     * Waits until the container holds a T whose view exists, then casts again since the screen may
     * have been replaced while waiting.
     */
    private inline fun <reified T : Fragment> StandInSession.await(a: KaraokeActivity): T {
        idleUntil { (screen(a) as? T)?.view != null }
        return screen(a) as T
    }

    private fun Fragment.click(id: Int) = assertTrue(requireView().findViewById<View>(id).tap())

    /**
     * Assumes the last child fragment is the open dialog; the tap's result is returned, not
     * asserted.
     */
    private fun Fragment.clickInDialog(id: Int) =
        (childFragmentManager.fragments.last() as DialogFragment).requireDialog().findViewById<View>(id).tap()

    /** Opens the recorder as the song lists do: the song inline with a short beat of [seconds]. */
    private fun StandInSession.open(song: PBSong, seconds: Int = 2): KaraokeActivity {
        // One file per duration in the cache, made only once, so later tests with the same length
        // reuse it.
        val beat = File(app.cacheDir, "beat$seconds.mp3")
        // FFmpeg returns 0 when the sine beat is encoded; anything else fails the test here.
        if (!beat.exists()) assertEquals(0, FFmpeg.execute("-f lavfi -i sine=duration=$seconds -c:a libmp3lame ${beat.path}"))
        KaraokeActivity.start(home, song, beat.path)
        // Returns the KaraokeActivity that the start just recorded.
        return next()
    }

    /** Sings the whole beat as sound only; its end opens the audio editor. */
    private fun StandInSession.sing(a: KaraokeActivity, choose: (KaraRecordFragment) -> Unit = { it.click(R.id.bt_start_sing) }): EditAudioFragment {
        val record = await<KaraRecordFragment>(a)
        // The start panel must be shown before the sound-only switch and the start button respond.
        idleUntil { record.mBinding.clStart.isShown }
        record.click(R.id.is_video_audio)
        // `choose` defaults to a plain solo start; tests pass their own steps to start a duet
        // instead.
        choose(record)
        return await(a)
    }

    private fun StandInSession.mix(a: KaraokeActivity, choose: (KaraRecordFragment) -> Unit = { it.click(R.id.bt_start_sing) }): EditVideoFragment {
        // One Next from the audio editor leads to the video editor; `render` adds one more to
        // reach sharing.
        sing(a, choose).click(R.id.bt_next)
        return await(a)
    }

    private fun StandInSession.render(a: KaraokeActivity, choose: (KaraRecordFragment) -> Unit = { it.click(R.id.bt_start_sing) }): ShareFragment {
        mix(a, choose).click(R.id.bt_next)
        return await(a)
    }

    /**
     * Each screen receives the shared RecordParams under the "param" argument.
     */
    private fun params(f: Fragment) = f.requireArguments().getParcelable<RecordParams>("param")!!

    private fun solo() = PBSong.newBuilder().setSongId(1).setName("Spring Rain").setSongType(1).build()

    @Test
    fun singSoloOverTheBeatUntilItEndsOpensTheAudioEditor() = StandInSession().use { s ->
        KaraokeActivity.start(s.home, 1)
        val a = s.next<KaraokeActivity>()
        val record = s.await<KaraRecordFragment>(a)
        s.idleUntil { record.mBinding.btStartSing.isShown }
        assertTrue(record.mBinding.lyric.isShown)
        record.mBinding.isVideoAudio.tap()
        record.mBinding.btStartSing.tap()
        // Both views need a non-zero height before the effect button can be tapped.
        s.idleUntil { record.mBinding.lyric.height > 0 && record.mBinding.clEffect.height > 0 }
        record.mBinding.clEffect.tap() // the voice effects open while singing
        s.idle()
        (record.childFragmentManager.fragments.last() as ChangeEffectDialog).dismiss()
        s.await<EditAudioFragment>(a)
        // The vocal lasts about 15 seconds, within 1.5 s either way.
        assertEquals(15000.0, FFprobe.getMediaInformation(record.mParam.recordVocalPath)!!.duration!!, 1500.0)
        assertTrue(File(record.mParam.recordBeatPath).length() > 0)
    }

    @Test
    fun createADuetAsTheMaleVoiceUploadsAWaitingDuet() = StandInSession().use { s ->
        val a = s.open(PBSong.newBuilder().setSongId(5).setName("Two Hearts").setSongType(2).build())
        // The duet choice opens a voice picker, so the test idles before taking the first voice.
        val share = s.render(a) {
            it.click(R.id.cl_create_duet)
            s.idle()
            it.click(R.id.bt_duet_voice_1)
        }
        share.click(R.id.bt_share)
        s.idleUntil { a.isFinishing }
        val vm = KaraokeViewModel()
        // Fetches waiting duets with the arguments 6 and 1; the uploaded duet of song 5 must come
        // first with male part 6.
        vm.requestWaitDuetOfUser(6, 1)
        s.idleUntil { vm.waitDuetOfUser.value != null }
        val duet = vm.waitDuetOfUser.value!!.songsList.first()
        assertEquals(5, duet.karaokeId)
        assertEquals(6, duet.karaokeMale.dbId)
    }

    @Test
    fun duetWithAWaitingRecordingShowsThePartnerAndRecordsTheOtherPart() = StandInSession().use { s ->
        KaraokeActivity.start(s.home, 123)
        val a = s.next<KaraokeActivity>()
        val record = s.await<KaraRecordFragment>(a)
        s.idleUntil { record.mBinding.btStartSing.isShown }
        assertEquals("An Vo", record.mBinding.tvUserMale.text.toString())
        record.mBinding.btStartSing.tap()
        val edit = s.await<EditAudioFragment>(a)
        // The other part is recorded, so vocalType is 2.
        assertEquals(2, params(edit).vocalType)
        assertTrue(File(params(edit).recordVocalPath).length() > 0)
    }

    @Test
    fun editAudioEffectAndVolumeThenMixDown() = StandInSession().use { s ->
        val a = s.open(solo())
        val edit = s.sing(a)
        val effects = edit.requireView().findViewById<RecyclerView>(R.id.rv_voice_effect)
        // Choosing the effect at position 1 reaches the mix as audioEffectType 1.
        effects.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        edit.mBinding.sbVocal.value = 1.5f
        edit.click(R.id.bt_next)
        val video = s.await<EditVideoFragment>(a)
        assertEquals(1, params(video).audioEffectType)
        // The mix lasts about as long as the 2 s beat, within half a second.
        assertEquals(2000.0, FFprobe.getMediaInformation(params(video).recordMixAudioPath)!!.duration!!, 500.0)
    }

    @Test
    fun theRhythmBarResetOnReturnFromThePictureEditorAlsoDropsTheVocalOffset() = StandInSession().use { s ->
        val a = s.open(solo())
        val edit = s.sing(a)
        // Half the bar's maximum is the centre, so the bar starts 7 steps below it.
        edit.mBinding.sbRhythm.progress = edit.mBinding.sbRhythm.max / 2 - 7
        edit.click(R.id.bt_rhythm_sub) // -400 ms: the vocal starts 0.4 s in
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS) // the player restarts with it
        edit.click(R.id.bt_next)
        val video = s.await<EditVideoFragment>(a)
        // Duration of the mix made with the vocal offset.
        val shifted = FFprobe.getMediaInformation(params(video).recordMixAudioPath)!!.duration!!
        s.chooseGif(video, 0) // a GIF behind the picture stops with the editor
        s.idleUntil { video.gifDuration > 0 }
        a.onBackPressedDispatcher.onBackPressed()
        val back = s.await<EditAudioFragment>(a)
        // Going back stops the GIF player along with the editor.
        assertFalse(video.playerGif.isPlaying)
        // The rhythm label is back at 0 on return to the audio editor.
        assertEquals(a.getString(R.string.kara_record_rhythm, 0), back.mBinding.tvRhythm.text.toString())
        back.click(R.id.bt_next)
        val plain = FFprobe.getMediaInformation(params(s.await<EditVideoFragment>(a)).recordMixAudioPath)!!.duration!!
        // Mixed again without the offset, the plain mix is about 400 ms longer than the shifted
        // one.
        assertEquals(400.0, plain - shifted, 100.0)
    }

    @Test
    fun chooseTheImageAndRenderTheFinalVideo() = StandInSession().use { s ->
        val a = s.open(solo())
        val share = s.render(a)
        val info = FFprobe.getMediaInformation(params(share).finalFilePath)!!
        // Streams come in this order: video first, then audio.
        assertEquals(listOf("video", "audio"), info.streams.map { it.jsonObject.optString("codec_type") })
    }

    @Test
    fun anExportThatEndsAfterItsProgressAnimationStillOpensSharing() = StandInSession().use { s ->
        val a = s.open(solo())
        val video = s.mix(a)
        // The animator is started and then ended at once, so the export finishes after its
        // progress animation is done.
        val ended = Ref.ObjectRef<ValueAnimator?>().apply { element = ValueAnimator.ofInt(0, 50).apply { start(); end() } }
        // Called with 0 and 0; sharing must still open with the same final file.
        EditVideoFragmentSharingCallback(video, ended).apply(0, 0)
        assertEquals(params(video).finalFilePath, params(s.await<ShareFragment>(a)).finalFilePath)
    }

    /** Taps the GIF at [position] in the editor's GIF tab. */
    private fun StandInSession.chooseGif(video: EditVideoFragment, position: Int) {
        // Tab 0 of the editor's options lists GIFs.
        video.requireView().findViewById<TabLayout>(R.id.tl_option).getTabAt(0)!!.view.tap()
        idle()
        val gifs = video.childFragmentManager.fragments.filterIsInstance<EditVideoImageFragment>()
            .first { it.requireArguments().getInt("type") == AdapterType.TYPE_GIF.ordinal }.requireView().findViewById<RecyclerView>(R.id.rv_root)
        // A lambda, so the holder is looked up again after each idle until its picture is bound.
        val picture = { gifs.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<ImageView>(R.id.iv_bg) }
        idleUntil { picture()?.drawable != null }
        picture()!!.tap()
    }

    /** Where the editor keeps the GIF of that name once it is downloaded. */
    private fun cachedGif(name: String) = File(Utils.genTempGifFilePath(app, "temp_file_$name.gif", true))

    @Test
    fun chooseAGifAndRenderItIntoTheFinalVideo() = StandInSession().use { s ->
        val a = s.open(solo())
        val video = s.mix(a)
        s.chooseGif(video, 0)
        // The first GIF must load and report a length before the second is chosen.
        s.idleUntil { video.gifDuration > 0 }
        // then a GIF of half a second, as the device already holds it: it loops for the whole song
        assertEquals(0, FFmpeg.execute("-y -f lavfi -i testsrc=size=160x160:rate=10:duration=0.5 -c:v libx264 -pix_fmt yuv420p -f mp4 ${cachedGif("stars").path}"))
        s.chooseGif(video, 1)
        // A half-second clip gives a length between 1 and 999 ms.
        s.idleUntil { video.gifDuration in 1..999 }
        video.click(R.id.bt_next)
        // the GIF clip's own picture (160 px wide H.264), not a still of the export size
        val final = FFprobe.getMediaInformation(params(s.await<ShareFragment>(a)).finalFilePath)!!
        val picture = final.streams.first().jsonObject
        // The first stream is the GIF clip itself: H.264 at 160 px wide.
        assertEquals("h264 160", picture.optString("codec_name") + " " + picture.optInt("width"))
        // Looping the clip fills the 2 s song, within 300 ms.
        assertEquals(2000.0, final.duration!!, 300.0)
    }

    @Test
    fun aGifThatCannotBeLoopedEndsTheExportAndBackReturnsToTheAudioEditor() = StandInSession().use { s ->
        val a = s.open(solo())
        val video = s.mix(a)
        // An empty file where the "hearts" GIF would be cached.
        cachedGif("hearts").writeBytes(ByteArray(0)) // a download that broke off
        s.chooseGif(video, 0)
        s.idle()
        video.click(R.id.bt_next)
        // The failed export closes its dialog, leaving mExportDialog null.
        s.idleUntil { video.mExportDialog == null }
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(s.await<EditAudioFragment>(a).isResumed)
    }

    /** The permission request that the last tap opened is denied; no other request follows it. */
    private fun StandInSession.denyTheRequest() {
        // Idling lets the tap's permission request start its activity before it is taken.
        idle()
        val ask = next<TedPermissionActivity>()
        shadowOf(app).nextStartedActivity // the system's own dialog, which the user answers
        // Empty permission and result arrays answer the request as denied.
        ask.onRequestPermissionsResult(0, arrayOf(), intArrayOf())
        idle()
        // Nothing else started, so the denial led to no second request.
        assertNull(shadowOf(app).peekNextStartedActivity())
    }

    @Test
    fun aDeniedCameraOrPicturePermissionIsNotAskedAgainUntilTheNextTap() = StandInSession().use { s ->
        val denied = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Camera and storage are denied, so the recorder asks at its start.
        shadowOf(app).denyPermissions(*denied)
        s.open(solo()) // the recorder asks at its start
        s.denyTheRequest()
        grant()
        // A fresh recorder with permissions granted gets through to the video editor.
        val a = s.open(solo())
        val video = s.mix(a)
        // Denied again, so each tap below that needs them asks once.
        shadowOf(app).denyPermissions(*denied)
        val tabs = video.requireView().findViewById<TabLayout>(R.id.tl_option)
        tabs.getTabAt(1)!!.view.tap()
        s.idle()
        val pictures = video.childFragmentManager.fragments.filterIsInstance<EditVideoImageFragment>()
            .first { it.requireArguments().getInt("type") == AdapterType.TYPE_IMG.ordinal }.requireView().findViewById<RecyclerView>(R.id.rv_root)
        s.idleUntil { pictures.findViewHolderForAdapterPosition(0) != null }
        pictures.findViewHolderForAdapterPosition(0)!!.itemView.tap() // a picture of the user's own
        s.denyTheRequest()
        tabs.getTabAt(2)!!.view.tap()
        s.idle()
        video.childFragmentManager.fragments.filterIsInstance<EditVideoMvFragment>().first().click(R.id.cl_new_video)
        s.denyTheRequest()
        grant()
        // With permissions granted, Next renders and opens sharing.
        video.click(R.id.bt_next)
        val share = s.await<ShareFragment>(a)
        // Denied before the cover is tapped, so changing the cover asks again.
        shadowOf(app).denyPermissions(*denied)
        s.idleUntil { share.requireView().findViewById<ImageView>(R.id.iv_cover).drawable != null }
        share.click(R.id.iv_cover)
        s.denyTheRequest()
    }

    @Test
    fun recordANewVideoOverTheMix() = StandInSession().use { s ->
        val a = s.open(solo())
        val video = s.mix(a)
        val tabs = video.requireView().findViewById<TabLayout>(R.id.tl_option)
        tabs.getTabAt(2)!!.view.tap()
        s.idle()
        val mv = video.childFragmentManager.fragments.filterIsInstance<EditVideoMvFragment>().first()
        mv.click(R.id.cl_new_video)
        // Tapping record on the new-video screen returns to the editor with a video.
        val newVideo = s.await<RecordNewVideoFragment>(a)
        newVideo.click(R.id.bt_record)
        val back = s.await<EditVideoFragment>(a)
        // The params now mark the take as video, and the mix holds a video stream first.
        assertTrue(params(back).isVideo)
        assertEquals("video", FFprobe.getMediaInformation(params(back).recordMixVideoPath)!!.streams.first().jsonObject.optString("codec_type"))
    }

    @Test
    fun shareAPrivateSoloUploadsItToTheUsersRecordings() = StandInSession().use { s ->
        val a = s.open(solo())
        val share = s.render(a)
        share.click(R.id.cl_public_share)
        s.idle()
        share.clickInDialog(R.id.cl_private)
        s.idle()
        // Turns on keeping a copy on the device, checked at 652.
        share.requireView().findViewById<View>(R.id.switch_local_share).tap()
        share.click(R.id.bt_share)
        s.idleUntil { a.isFinishing }
        // a copy stays on the device
        s.idleUntil { a.contentResolver.query(MediaStore.Files.getContentUri("external"), null, null, null, null)!!.count == 1 }
        val vm = KaraokeViewModel()
        // Asks the server for song 143, the upload; its uploader is 6 and it is private.
        vm.requestFullDataSong(143)
        s.idleUntil { vm.pbSong.value != null }
        assertEquals(6, vm.pbSong.value!!.uploader.dbId)
        assertTrue(vm.pbSong.value!!.isPrivate)
    }

    @Test
    fun doneOnATooShortTakeWarnsAndLeaves() = StandInSession().use { s ->
        val a = s.open(solo(), 10)
        val record = s.await<KaraRecordFragment>(a)
        s.idleUntil { record.mBinding.clStart.isShown }
        record.click(R.id.is_video_audio)
        record.click(R.id.bt_start_sing)
        // Waits for at least 1 on doneTime before reading the remake and done labels.
        s.idleUntil { record.doneTime >= 1 }
        assertEquals(listOf(R.string.kara_record_remake, R.string.kara_record_done).map { a.getString(it) }, listOf(record.mBinding.tvRemake.text, record.mBinding.tvDone.text).map { it.toString() })
        record.click(R.id.cl_remake)
        s.idle()
        // The remake dialog's continue button keeps the current take.
        record.clickInDialog(R.id.bt_continue)
        s.idle()
        record.click(R.id.cl_done)
        s.idle()
        val dialog = record.childFragmentManager.fragments.last() as DialogFragment
        assertEquals(a.getString(R.string.txt_recording_too_short_time), dialog.requireDialog().findViewById<TextView>(R.id.tv_question).text.toString())
        // Confirming from the too-short dialog closes the karaoke screen.
        record.clickInDialog(R.id.bt_done)
        s.idleUntil { a.isFinishing }
    }

    @Test
    fun aHeadsetTakeStartsTheEditorWithTheBeatLater() = StandInSession().use { s ->
        val headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build()
        // A wired headset is set as the output device before the recorder opens.
        shadowOf(app.getSystemService(AudioManager::class.java)).setOutputDevices(listOf(headset))
        val a = s.open(solo())
        // The plug broadcast with state 1 tells the open recorder that a headset is in.
        a.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1))
        val edit = s.sing(a)
        assertTrue(params(edit).isHeadphoneRecord)
        // With a headset, the audio editor starts with a rhythm of 400.
        assertEquals(a.getString(R.string.kara_record_rhythm, 400), edit.mBinding.tvRhythm.text.toString())
    }

    @Test
    fun joinAWaitingDuetFromTheDuetChooserTakesThePartnersPlace() = StandInSession().use { s ->
        val a = s.open(PBSong.newBuilder().setSongId(5).setName("Two Hearts").setSongType(2).setWaitingDuetCount(2).build())
        val record = s.await<KaraRecordFragment>(a)
        s.idleUntil { record.mBinding.clStart.isShown }
        record.click(R.id.cl_duet_with_other)
        s.idle()
        val list = (record.childFragmentManager.fragments.last() as DialogFragment).requireView().findViewById<RecyclerView>(R.id.rv_content)
        s.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        // the newest waiting duet of the beat: An Vo's sound-only male part
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_join).tap()
        // The join swaps in a new recorder; it is waited for through the params, whose
        // waitingDuetUserId becomes 5.
        s.idleUntil { (screen(a) as? KaraRecordFragment)?.mParam?.waitingDuetUserId == 5 }
        val joined = s.await<KaraRecordFragment>(a)
        s.idleUntil { joined.mBinding.clDuetVoiceOnly.isShown }
        assertEquals("An Vo", joined.mBinding.tvUserMale.text.toString())
        assertEquals(2, joined.mParam.vocalType)
        // The joined recording uses song 123 and records the other part, vocalType 2.
        assertEquals(123, joined.mParam.songId)
    }

    @Test
    fun inviteAFollowerToAWaitingDuet() = StandInSession().use { s ->
        val dialog = InviteOtherSingDuetDialog.newInstance(PBSong.newBuilder().setSongId(121).setName("Two Hearts").build())
        dialog.show(s.home.supportFragmentManager, "")
        val vm = KaraokeViewModel()
        s.idle()
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.rv_content)
        s.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        val invite = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_invite)
        invite.tap()
        // Waits until responseState on the KaraokeViewModel made here turns true.
        s.idleUntil { vm.responseState.value == true }
        // The invite button is hidden once the invite is sent.
        assertEquals(View.GONE, invite.visibility)
    }
}
