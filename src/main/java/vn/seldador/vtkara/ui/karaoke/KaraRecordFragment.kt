/*
 * Runs the karaoke recording screen: the user picks a mode (solo, start a duet as the male or
 * female part, or join a waiting duet), picks camera or audio only, sits through a countdown, then
 * records vocals over a beat through MediaRecordService. onViewCreated reads RecordParams and
 * loads lyrics, then permissionCheck runs chooseType, which either shows the choice panel or goes
 * straight to prepareSing. prepareSing builds a fresh MediaRecordService and wires every control,
 * and the countdown ends in onButtonRecordClicked, which starts the take. mParam, isRecording and
 * isPaused are shared with the helper handler classes, which call back into the internal members.
 * mMediaRecord must exist, which happens only after prepareSing, before any record call.
 */
package vn.seldador.vtkara.ui.karaoke

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentKaraRecordBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.karaoke.data.RecordParams
import vn.seldador.vtkara.ui.karaoke.dialog.ChangeEffectDialog
import vn.seldador.vtkara.ui.karaoke.dialog.ChangeVolumeDialog
import vn.seldador.vtkara.ui.karaoke.dialog.DuetWithOtherDialog
import vn.seldador.vtkara.ui.karaoke.dialog.ExitDialog
import vn.seldador.vtkara.ui.karaoke.dialog.RecordDoneDialog
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.HeadsetDetector
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.util.permission.TedPermission
import vn.seldador.vtkara.widget.LyricView.LyricAdapter
import vn.seldador.vtkaralib.player.NativeSingleAudioPlayer
import vn.seldador.vtkaralib.record.MediaRecordService
import vn.seldador.vtkaralib.record.preview.PreviewScheduler
import vn.seldador.vtkaralib.utils.KaraLibUtils
import vn.seldador.vtkaralib.utils.msToTimeStr

/**
 * Holds a single take at a time; remake and the onResume error path tear it down with stopRecord
 * and build a new one through prepareSing.
 */
class KaraRecordFragment : BaseKaraFragment(R.layout.fragment_kara_record) {
    internal lateinit var mBinding: FragmentKaraRecordBinding
    /**
     * Shared with the dialog and callback handler classes, which read and change its fields; it
     * also carries the chosen mode across chooseType, prepareSing and resetRecord.
     */
    internal lateinit var mParam: RecordParams
    internal lateinit var mMediaRecord: MediaRecordService
    /**
     * Null in audio-only mode; when set it is handed to mMediaRecord in prepareSing.
     */
    internal var mPreviewScheduler: PreviewScheduler? = null
    /**
     * True only when recordType is RECORD_TYPE_DUET at creation; onCreateNewDuet clears it.
     * Together with isVideo it selects the duet-video path, which skips the beat setup and
     * progress messages.
     */
    internal var isDuet = false

    private var isRecording = false
    private var isPaused = false
    /**
     * isCanRemake and isCanDone are recomputed on each updateRecording call and gate the remake
     * and done buttons.
     */
    private var isCanRemake = false
    private var isCanDone = false
    /**
     * Last currentTime given to updateRecording; the done dialog compares it with
     * RecordParams.MIN_RECORD_TIME to choose its warning or its question.
     */
    internal var doneTime: Long = 0
    private lateinit var mHeadsetDetector: HeadsetDetector
    /**
     * Read and cleared in onResume; when set during a take, the take is rebuilt with
     * resetRecord(false), so no countdown plays.
     */
    internal var isErrorWhenAppPaused = false

    companion object {
        const val PROGRESS_UPDATE_INTERVAL: Long = 200
        /**
         * Message code that scheduleUpdateProgress posts to mHandler and stopUpdateProgress
         * removes.
         */
        const val MSG_UPDATE_PROGRESS = 1
        const val MSG_UPDATE_PROGRESS_DUET = 2
        /**
         * Stores the params under the key "param", which onViewCreated reads back.
         */
        fun newInstance(param: RecordParams): KaraRecordFragment {
            val fragment = KaraRecordFragment()
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            fragment.arguments = bundle
            return fragment
        }

        private const val TAG = "KaraRecordFragment"
    }

    /**
     * Returns BACK_PRESS_EXIT until a media type is chosen. Before recording starts it depends on
     * canBackPress, which only turns true after the countdown ends. While recording it returns
     * BACK_PRESS_MANUAL_HANDLE.
     */
    override fun handlerBackPress(): Int {
        if (!mParam.isMediaTypeSelected) {
            return BACK_PRESS_EXIT
        }
        if (!isRecording) {
            return if (canBackPress) {
                BACK_PRESS_EXIT
            } else {
                0
            }
        }
        return BACK_PRESS_MANUAL_HANDLE
    }

    /**
     * wasPaused is captured before pauseRecord changes isPaused. Continue then resumes only a take
     * the user had not paused on their own.
     */
    override fun onBackPressPerform() {
        val wasPaused = isPaused
        if (isRecording) {
            pauseRecord()
        }
        showExitDialog(object : ExitDialog.ExitListener {
            override fun onContinue() {
                if (isRecording && !wasPaused) {
                    resumeRecord()
                }
            }

            // Stops the take before the activity finishes, so the recorder is not left running.
            override fun onExit() {
                stopRecord()
                requireActivity().finish()
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, a default RecordParams is used.
        mParam = arguments?.getParcelable("param") ?: RecordParams()
        isDuet = mParam.recordType == RecordParams.RECORD_TYPE_DUET
        // Builds the second path given to setAccompanyMusic, next to beatPath, from the song name.
        mParam.recordBeatPath = KaraPaths.genRecordBeatPath(requireContext(), mParam.songName)
        mHeadsetDetector = HeadsetDetector(requireContext())

        mBinding = FragmentKaraRecordBinding.bind(view)
        requireActivity().window.navigationBarColor = Color.BLACK
        initToolbar()

        val padding = dipToPix(16f).toInt()
        mBinding.progress.setPadding(padding, 0, padding, 0)

        // With no lyric yet, full song data is requested. The observer removes itself on the first
        // value and ignores a song whose id differs from mParam.songId. onResume repeats the same
        // check.
        if (mParam.songLyric.isEmpty()) {
            mKaraViewModel.requestFullDataSong(mParam.songId)
            mKaraViewModel.pbSong.observe(viewLifecycleOwner) {
                mKaraViewModel.pbSong.removeObservers(viewLifecycleOwner)
                if (mParam.songId == it.songId) {
                    mParam.songLyric = it.lyric
                    if (isDuet) {
                        updateLyricOptionForDuet()
                    } else {
                        updateLyricOptionForSolo()
                    }
                    mBinding.lyric.setLyric(mParam.songLyric)
                }
            }
        } else {
            if (isDuet) {
                updateLyricOptionForDuet()
            } else {
                updateLyricOptionForSolo()
            }
            mBinding.lyric.setLyric(mParam.songLyric)
        }

        // chooseType runs only through the success callback wrapped in PermissionGrantCallback.
        permissionCheck {
            chooseType()
        }
    }


    /**
     * Returns early until prepareSing has created the service, because headset events can arrive
     * before any take exists.
     */
    fun onHeadsetStateChanged(isConnected: Boolean) {
        if (!::mMediaRecord.isInitialized) return
        mMediaRecord.setIsHeadsetPlug(isConnected)
        if (mParam.isHeadphoneRecord || true) {
            // nothing else is done on a headset change
        }
    }

    private fun initToolbar() {
        // Goes through the activity's back handling, so handlerBackPress and onBackPressPerform
        // decide what happens.
        mBinding.ivBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
        mBinding.tvSongName.text = mParam.songName.trim()
        if (mParam.singerName.trim().isEmpty()) {
            mBinding.tvSingerName.hide()
        } else {
            mBinding.tvSingerName.show()
            mBinding.tvSingerName.text = mParam.singerName.trim()
        }

        // Toggles between video and audio. Going to audio releases the preview. Going to video
        // builds a new preview, and initPreviewScheduler sets isVideo true again.
        mBinding.isVideoAudio.setOnSingleClickListener {
            if (mParam.isVideo) {
                mParam.isVideo = false
                removePreviewScheduler()

                mBinding.ivSwitchCamera.hide()
                updateUIForAudio()
                mBinding.isVideoAudio.setImageResource(R.drawable.ic_record_novideo)
            } else {
                mParam.isVideo = true
                initPreviewScheduler()

                mBinding.ivSwitchCamera.show()
                updateUIForVideo()
                mBinding.isVideoAudio.setImageResource(R.drawable.ic_record_video)
            }
        }

        // Flips the facing between 1 and 0 and tells the preview to switch. The button stays
        // disabled for 500 ms so rapid taps cannot queue several switches.
        mBinding.ivSwitchCamera.setOnSingleClickListener {
            mBinding.ivSwitchCamera.isEnabled = false
            if (mParam.mCameraFacing == 1) {
                mParam.mCameraFacing = 0
            } else {
                mParam.mCameraFacing = 1
            }
            mPreviewScheduler?.switchCameraFacing()
            mBinding.ivSwitchCamera.postDelayed({
                mBinding.ivSwitchCamera.isEnabled = true
            }, 500)
        }
    }

    /**
     * If the mode is not chosen yet, shows the choice panel and wires each option. Every option
     * except "create duet" and "duet with other" ends in prepareSing, which sets
     * isMediaTypeSelected. If the mode is already chosen, it rebuilds the preview and lyric
     * options for that mode and starts prepareSing directly.
     */
    private fun chooseType() {
        if (!mParam.isMediaTypeSelected) {
            mBinding.clHeadphoneSuggest.show()
            mBinding.clStart.show()
            mBinding.clControl.hide()
            mBinding.clProgress.hide()

            updateChooseTypeUI(mParam.recordType)
            mBinding.btStartSing.setOnSingleClickListener {
                prepareSing()
            }
            // Solo from the create-duet panel: both recordType and vocalType become solo.
            mBinding.clCreateDuetSolo.setOnSingleClickListener {
                updateLyricOptionForSolo()
                mParam.recordType = RecordParams.RECORD_TYPE_SOLO
                mParam.vocalType = RecordParams.VOCAL_TYPE_SOLO
                prepareSing()
            }
            // Does not start yet; it moves to the voice-choice panel, where btDuetVoice1 and
            // btDuetVoice2 pick the part.
            mBinding.clCreateDuet.setOnSingleClickListener {
                updateLyricOptionForChooseVoice()
                updateChooseTypeUI(RecordParams.RECORD_TYPE_CHOOSE_VOICE)
            }
            mBinding.clDuetWithOther.setOnSingleClickListener {
                val dialog = DuetWithOtherDialog.newInstance(mParam.songId, mParam.waitingDuetCount)
                // Picking a partner goes through DuetDismissHandler, which may lead to
                // onSingDuet.
                dialog.setDismissListener(DuetDismissHandler(this))
                dialog.show(childFragmentManager, "")
            }
            mBinding.btDuetVoice1.setOnSingleClickListener {
                mParam.vocalType = RecordParams.VOCAL_TYPE_MALE
                mParam.recordType = RecordParams.RECORD_TYPE_CREATE_DUET
                updateLyricOptionForCreateDuetMale()
                prepareSing()
            }
            mBinding.btDuetVoice2.setOnSingleClickListener {
                mParam.vocalType = RecordParams.VOCAL_TYPE_FEMALE
                mParam.recordType = RecordParams.RECORD_TYPE_CREATE_DUET
                updateLyricOptionForCreateDuetFemale()
                prepareSing()
            }
        } else {
            // A duet in video mode gives the beat path to the preview; any other video mode uses
            // an empty path.
            if (isDuet && mParam.isVideo) {
                initPreviewScheduler(mParam.beatPath)
            } else {
                if (mParam.isVideo) {
                    initPreviewScheduler()
                }
            }

            // RECORD_TYPE_DUET has no case here, so it keeps the duet lyric option set in
            // onViewCreated.
            when (mParam.recordType) {
                RecordParams.RECORD_TYPE_SOLO -> {
                    updateLyricOptionForSolo()
                }
                RecordParams.RECORD_TYPE_CREATE_DUET -> {
                    when (mParam.vocalType) {
                        RecordParams.VOCAL_TYPE_MALE -> {
                            updateLyricOptionForCreateDuetMale()
                        }
                        RecordParams.VOCAL_TYPE_FEMALE -> {
                            updateLyricOptionForCreateDuetFemale()
                        }
                    }
                }
            }
            prepareSing()
        }
    }

    /**
     * Writes recordType into mParam first, so later calls such as updateUIForVideo see the new
     * type. Then it hides every choice control and shows only those for this type.
     */
    private fun updateChooseTypeUI(recordType: Int) {
        mParam.recordType = recordType

        mBinding.ivSwitchCamera.hide()
        mBinding.isVideoAudio.hide()
        mBinding.btStartSing.hide()
        mBinding.clCreateDuetSolo.hide()
        mBinding.clCreateDuet.hide()
        mBinding.btDuetVoice1.hide()
        mBinding.btDuetVoice2.hide()
        mBinding.clDuetWithOther.hide()
        mBinding.ivStatus.hide()
        mBinding.clDuetVoiceOnly.hide()
        mBinding.viewMaskFull.show()

        // Underlines the trimmed label text each time the panel is rebuilt.
        val str = SpannableString(mBinding.tvDuetWithOther.text.trim())
        str.setSpan(UnderlineSpan(), 0, str.length, 0)
        mBinding.tvDuetWithOther.text = str

        when (recordType) {
            RecordParams.RECORD_TYPE_SOLO -> {
                mBinding.ivSwitchCamera.show()
                mBinding.isVideoAudio.show()
                mBinding.btStartSing.show()
                mBinding.tvStatus.text = mParam.tone
                // initPreviewScheduler sets mParam.isVideo to true, so solo and create-duet
                // choices start in video mode.
                initPreviewScheduler()
                updateUIForVideo()
            }

            RecordParams.RECORD_TYPE_CREATE_DUET -> {
                mBinding.ivSwitchCamera.show()
                mBinding.isVideoAudio.show()
                mBinding.clCreateDuetSolo.show()
                mBinding.clCreateDuet.show()
                mBinding.clDuetWithOther.show()

                mBinding.tvStatus.text = mParam.tone
                initPreviewScheduler()
                updateUIForVideo()
            }

            // Joining a waiting duet: the headphone hint is hidden and the status becomes an
            // underlined link for creating a new duet instead.
            RecordParams.RECORD_TYPE_DUET -> {
                mBinding.clHeadphoneSuggest.hide()
                mBinding.btStartSing.show()

                val str = SpannableString(getString(R.string.kara_duet_create_new_one))
                str.setSpan(UnderlineSpan(), 0, str.length, 0)
                mBinding.tvStatus.text = str
                mBinding.ivStatus.show()
                if (mParam.isVideo) {
                    mBinding.ivSwitchCamera.show()
                    initPreviewScheduler(mParam.beatPath)
                    updateUIForVideo()
                } else {
                    mBinding.clDuetVoiceOnly.show()
                    // The partner takes the side that matches their part, and the current user
                    // fills the other side.
                    if (mParam.waitingDuetIsMale) {
                        mBinding.ivAvatarFemale.loadImageUrl(User.avatar, ImageViewType.CIRCLE)
                        mBinding.tvUserFemale.text = User.displayName

                        mBinding.ivAvatarMale.loadImageUrl(mParam.waitingDuetAvatar, ImageViewType.CIRCLE)
                        mBinding.tvUserMale.text = mParam.waitingDuetUserName
                    } else {
                        mBinding.ivAvatarFemale.loadImageUrl(mParam.waitingDuetAvatar, ImageViewType.CIRCLE)
                        mBinding.tvUserFemale.text = mParam.waitingDuetUserName

                        mBinding.ivAvatarMale.loadImageUrl(User.avatar, ImageViewType.CIRCLE)
                        mBinding.tvUserMale.text = User.displayName
                    }
                    updateUIForAudio()
                }

                if (mBinding.tvStatus.text.toString() == getString(R.string.kara_duet_create_new_one)) {

                    // Tapping the status requests data for karaokeId; SongSelectAction gets each
                    // value of pbSong from then on.
                    mBinding.clStatus.setOnSingleClickListener {
                        mKaraViewModel.requestFullDataSong(mParam.karaokeId)
                        mKaraViewModel.pbSong.observe(viewLifecycleOwner, SongSelectAction(this@KaraRecordFragment)::invoke)
                    }
                }
            }
            else -> {
                mBinding.ivSwitchCamera.show()
                mBinding.isVideoAudio.show()
                mBinding.btDuetVoice1.show()
                mBinding.btDuetVoice2.show()
                mBinding.clHeadphoneSuggest.hide()
                mBinding.tvStatus.setText(R.string.kara_duet_voice_hint)
                updateUIForAudio()
            }
        }
    }

    /**
     * Asks for CAMERA and RECORD_AUDIO in one TedPermission request, even for audio-only takes.
     */
    internal fun permissionCheck(successCallback: () -> Unit) {
        val permissionlistener = PermissionGrantCallback(successCallback, this)

        val permissions = mutableListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        TedPermission.create().setPermissionListener(permissionlistener)
            .setPermissions(*permissions.toTypedArray())
            .check()
    }

    /**
     * Call this only after the mode is set, because it reads isVideo, isDuet and
     * mPreviewScheduler. It marks the mode chosen, swaps the choice panels for the record controls
     * and resets the take state. It builds a new MediaRecordService and wires every control. Last,
     * it runs the 3-second countdown or skips it.
     */
    private fun prepareSing(isPlayCountdown: Boolean = true) {
        mParam.isMediaTypeSelected = true
        mBinding.clStart.hide()
        mBinding.clHeadphoneSuggest.hide()
        mBinding.clControl.show()
        mBinding.clProgress.show()
        mBinding.isVideoAudio.hide()
        mBinding.ivSwitchCamera.hide()
        mBinding.clBgCountdown.show()

        mBinding.btRecord.setImageResource(if (mParam.isVideo) R.drawable.ic_record_video_mode else R.drawable.ic_record_audio_mode)
        // The vocal output path is made with index 0, so each remake uses the same path.
        mParam.recordVocalPath =
            KaraPaths.genRecordVocalPath(requireContext(), mParam.songName, 0, mParam.isVideo)

        mBinding.lyric.setOnSingleClickListener {
            pauseRecord()
        }

        updateRecording(false)
        isPaused = false
        mBinding.progress.progress = 0
        mBinding.tvProgress.text = 0L.msToTimeStr()

        mMediaRecord = MediaRecordService(requireContext())

        // A duet in video mode gets only the preview scheduler; vocal volume, beat and complete
        // listener are set only on the other path.
        if (isDuet && mParam.isVideo) {
            mMediaRecord.setMPreviewScheduler(mPreviewScheduler)
            updateUIForVideo()
        } else {
            mMediaRecord = MediaRecordService(requireContext())
            mMediaRecord.setVocalVolume(mParam.volume)
            mMediaRecord.setAccompanyMusic(mParam.beatPath, mParam.recordBeatPath)
            mMediaRecord.setAccompanyAudioEffect(mParam.getBeatAudioEffect())
            mMediaRecord.setAccompanyCompleteListener(object : NativeSingleAudioPlayer.CompleteListener {
                override fun onComplete() {
                    // The listener switches to the main dispatcher before
                    // PrepareSingCompleteAction touches the views.
                    CoroutineScope(Dispatchers.Main).launch {
                        PrepareSingCompleteAction(this@KaraRecordFragment)()
                    }
                }
            })

            if (mParam.isVideo) {
                mMediaRecord.setMPreviewScheduler(mPreviewScheduler)
                updateUIForVideo()
            } else {
                updateUIForAudio()
            }
        }
        // Tapping the root or the lyric pauses; the pause overlay clPause resumes.
        mBinding.clRoot.setOnSingleClickListener {
            pauseRecord()
        }
        mBinding.clPause.setOnSingleClickListener {
            resumeRecord()
        }
        mBinding.clVolume.setOnSingleClickListener {
            val dialog = ChangeVolumeDialog.newInstance(mParam.volume, mParam.beatVolume)
            dialog.setOnChangeVolumeListener(VolumeChangeHandler(this))
            dialog.show(childFragmentManager, "")
        }
        mBinding.clEffect.setOnSingleClickListener {
            val dialog = ChangeEffectDialog.newInstance(
                mParam.beatPitch,
                mParam.audioEffectType,
                !isDuet
            )
            dialog.setOnChangeEffectListener(EffectChangeHandler(this))
            dialog.show(childFragmentManager, "")
        }

        mBinding.btRecord.setOnSingleClickListener {
            onButtonRecordClicked()
        }

        // Ignored until updateRecording has been called with a time of at least 1 and a take is
        // running. The take is paused while the remake dialog is open.
        mBinding.clRemake.setOnSingleClickListener {
            if (isCanRemake) {
                if (!isRecording) return@setOnSingleClickListener
                showRemakeDialog(RemakeHandler(this))
                pauseRecord()
            }
        }

        mBinding.clDone.setOnSingleClickListener {
            if (isCanDone) {
                if (!isRecording) return@setOnSingleClickListener
                val dialog: RecordDoneDialog
                // For example, if doneTime is below MIN_RECORD_TIME, the dialog shows the
                // too-short warning instead of the done question.
                dialog = if (doneTime < RecordParams.MIN_RECORD_TIME) {
                    val warningString = getString(R.string.txt_recording_too_short_time)
                    RecordDoneDialog.newInstance(warningString)
                } else {
                    val question = getString(R.string.kara_record_done_question)
                    RecordDoneDialog.newInstance(question)
                }
                dialog.setListener(RecordDoneHandler(this))
                dialog.show(childFragmentManager, "")
                pauseRecord()
            }
        }

        // Consuming every touch keeps the user from dragging the progress bar to seek.
        mBinding.progress.setOnTouchListener { v, event -> true }
        // The bar is scaled to the beat file's duration as returned by
        // KaraLibUtils.getFileDuration; the same value is shown as the total time.
        val totalDuration = KaraLibUtils.getFileDuration(mParam.beatPath).toInt()
        mBinding.progress.progress = 0
        mBinding.progress.max = totalDuration
        mBinding.tvDuration.text = totalDuration.msToTimeStr()

        if (isPlayCountdown) {
            // Shows 3, 2, 1 one second apart, then starts recording about 3 s later.
            // launchWhenResumed suspends the countdown while the fragment is not resumed.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                var countdown = 3
                while (countdown > 0) {
                    mBinding.tvCountdownStartRecord.text = countdown.toString()
                    delay(1000)
                    countdown--
                }
                mBinding.viewMaskFull.hide()
                mBinding.clBgCountdown.hide()
                // Back presses act only from here on (handlerBackPress returns 0 during the
                // countdown). isRecording is still false, so the record call starts the take.
                canBackPress = true
                onButtonRecordClicked()
            }
        } else {
            // The no-countdown path, used by onResume's reset, leaves the take unstarted until the
            // user presses record.
            mBinding.viewMaskFull.hide()
            mBinding.clBgCountdown.hide()
        }
    }

    /**
     * Starts a take when none is running; otherwise toggles between pause and resume.
     */
    private fun onButtonRecordClicked() {
        if (!isRecording) {
            // The headset state is set before the start, so the service knows at start whether the
            // speaker can reach the mic. The take is marked as a headphone recording or not.
            if (mHeadsetDetector.detect()) {
                mMediaRecord.setIsHeadsetPlug(true)
                startRecord()
                mParam.isHeadphoneRecord = true
            } else {
                mMediaRecord.setIsHeadsetPlug(false)
                startRecord()
                mParam.isHeadphoneRecord = false
            }
            mBinding.btRecord.setImageResource(R.drawable.ic_record_pause)
        } else {
            if (isPaused) {
                resumeRecord()
            } else {
                pauseRecord()
            }
        }
    }

    /**
     * isRecording becomes true only in the start callback, so pause and resume stay no-ops until
     * the recorder has started.
     */
    private fun startRecord() {
        mMediaRecord.startRecord(mParam.recordVocalPath) {
            // The recorder's processor exists only from here on, so the vocal volume is set now.
            mMediaRecord.setVocalVolume(mParam.volume)
            // With the default currentTime of 0, remake and done stay disabled until a later
            // updateRecording call passes a time of at least 1.
            updateRecording(true)
            scheduleUpdateProgress()
        }
    }

    /**
     * No-op when no take is running, which makes it harmless to call from onPause, taps and
     * dialogs.
     */
    private fun pauseRecord() {
        if (!isRecording) return
        isPaused = true
        mBinding.lyric.pause()
        mMediaRecord.pauseRecord()

        stopUpdateProgress()
        mBinding.clPause.show()
        mBinding.btRecord.setImageResource(if (mParam.isVideo) R.drawable.ic_record_video_mode else R.drawable.ic_record_audio_mode)
    }

    internal fun resumeRecord() {
        if (!isRecording) return
        isPaused = false
        mBinding.lyric.resume()
        mMediaRecord.resumeRecord()

        scheduleUpdateProgress()
        mBinding.clPause.hide()
        mBinding.btRecord.setImageResource(R.drawable.ic_record_pause)
    }

    /**
     * Called from the exit dialog, resetRecord and stopRecordAndStartEditAudio. The initialized
     * check covers exits made before prepareSing ever ran.
     */
    internal fun stopRecord() {
        updateRecording(false)
        mBinding.lyric.reset()
        if (::mMediaRecord.isInitialized) {
            mMediaRecord.stopRecord()
        }

        stopUpdateProgress()
    }

    internal fun stopRecordAndStartEditAudio() {
        stopRecord()
        // The edit screen opens 200 ms after the stop, and only when the host is a
        // KaraokeActivity.
        mHandler.postDelayed({
            if (activity is KaraokeActivity) {
                (activity as KaraokeActivity).startEditAudioFragment(mParam)
            }
        }, 200)
    }

    /**
     * stopRecord runs before the preview is rebuilt, so the old take is stopped before video modes
     * get a new preview for the next prepareSing.
     */
    internal fun resetRecord(isPlayCountdown: Boolean = true) {
        stopRecord()

        if (isDuet && mParam.isVideo) {
            initPreviewScheduler(mParam.beatPath)
        } else {
            if (mParam.isVideo) {
                initPreviewScheduler()
            }
        }

        mBinding.clPause.hide()

        prepareSing(isPlayCountdown)
    }

    /**
     * Called with false on start and stop, and with the elapsed time while recording. For example,
     * currentTime 1500 enables remake and done and stores 1500 in doneTime, while 0 leaves both
     * disabled. The disabled look is applied only in the false branch.
     */
    internal fun updateRecording(isRecording: Boolean, currentTime: Long = 0) {
        this.isRecording = isRecording
        isCanRemake = currentTime >= 1
        isCanDone = currentTime >= 1
        doneTime = currentTime

        if (isRecording) {
            if (isCanDone) {
                mBinding.ivDone.setImageResource(R.drawable.ic_kara_record_done)
                mBinding.tvDone.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
            if (isCanRemake) {
                mBinding.ivRemake.setImageResource(R.drawable.ic_kara_record_remake)
                mBinding.tvRemake.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }
        } else {
            mBinding.ivRemake.setImageResource(R.drawable.ic_kara_remake_disable)
            mBinding.tvRemake.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.textColorKaraokeSettingDisable
                )
            )
            mBinding.ivDone.setImageResource(R.drawable.ic_kara_end_disable)
            mBinding.tvDone.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.textColorKaraokeSettingDisable
                )
            )
        }
    }

    /**
     * A duet in video mode gets no progress messages. Otherwise one MSG_UPDATE_PROGRESS is posted,
     * and RecordProgressHandler handles it.
     */
    private fun scheduleUpdateProgress() {
        if (isDuet && mParam.isVideo) return
        mHandler.obtainMessage(MSG_UPDATE_PROGRESS).sendToTarget()
    }

    private fun stopUpdateProgress() {
        if (isDuet && mParam.isVideo) return
        mHandler.removeMessages(MSG_UPDATE_PROGRESS)
    }

    /**
     * Bound to the main looper, so progress work runs on the UI thread.
     */
    internal val mHandler: RecordProgressHandler = RecordProgressHandler(this, Looper.getMainLooper())

    override fun onResume() {
        super.onResume()
        // A take that failed in the background is restarted without a countdown; the flag is
        // cleared first so it acts once.
        if (isErrorWhenAppPaused) {
            isErrorWhenAppPaused = false
            if (isRecording) {
                resetRecord(false)
            }
        }
        // Repeats the lyric fetch from onViewCreated in case the first request gave nothing for
        // this song.
        if (mParam.songLyric.isEmpty()) {
            mKaraViewModel.requestFullDataSong(mParam.songId)
            mKaraViewModel.pbSong.observe(viewLifecycleOwner) {
                mKaraViewModel.pbSong.removeObservers(viewLifecycleOwner)
                if (mParam.songId == it.songId) {
                    mParam.songLyric = it.lyric
                    if (isDuet) {
                        updateLyricOptionForDuet()
                    } else {
                        updateLyricOptionForSolo()
                    }
                    mBinding.lyric.setLyric(mParam.songLyric)
                }
            }
        }
    }

    override fun onPause() {
        // The take is paused before the fragment stops, so it does not keep recording in the
        // background.
        pauseRecord()
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If a service exists, the service is told to stop and release. Otherwise only the
        // preview, if any, is released here.
        if (::mMediaRecord.isInitialized) {
            Log.d("KaraRecordFragment", "onDestroy: media record stop record and release")
            mMediaRecord.stopRecordAndRelease()
        } else {
            mPreviewScheduler?.release()
            mPreviewScheduler = null
        }
    }

    /**
     * Starts false and turns true only when a countdown finishes; prepareSing does not clear it
     * again.
     */
    private var canBackPress = false

    /**
     * Any existing preview is released first, so only one camera preview exists. The view is
     * inserted at index 0 so it sits beneath the other children of flPreview. duetBeatPath is
     * empty except for duet video.
     */
    private fun initPreviewScheduler(duetBeatPath: String = "") {
        if (mPreviewScheduler != null) {
            removePreviewScheduler()
        }
        mPreviewScheduler =
            PreviewScheduler(requireActivity(), mParam.mCameraFacing)
        mBinding.flPreview.addView(mPreviewScheduler!!.mPreviewView, 0)

        val params = mPreviewScheduler!!.mPreviewView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        mPreviewScheduler!!.mPreviewView.layoutParams = params

        // Creating a preview always switches the params to video mode.
        mParam.isVideo = true
        mPreviewScheduler?.setListener(PreviewSchedulerCallback(duetBeatPath, this@KaraRecordFragment))
    }

    private fun removePreviewScheduler() {
        mBinding.flPreview.removeAllViews()
        mPreviewScheduler?.release()
        mPreviewScheduler = null
    }

    /**
     * The lyric's bottom is tied above the choice panel while it is visible, and otherwise above
     * the progress bar. A height of 0 lets the constraints size it, with a 56 dp bottom margin.
     */
    private fun updateUIForAudio() {
        val set = ConstraintSet()
        set.clone(mBinding.clRoot)
        set.clear(mBinding.lyric.id, ConstraintSet.BOTTOM)
        if (mBinding.clStart.isVisible) {
            set.connect(mBinding.lyric.id, ConstraintSet.BOTTOM, mBinding.clStart.id, ConstraintSet.TOP)
        } else {
            set.connect(mBinding.lyric.id, ConstraintSet.BOTTOM, mBinding.clProgress.id, ConstraintSet.TOP)
        }
        set.applyTo(mBinding.clRoot)

        val params = mBinding.lyric.layoutParams as ConstraintLayout.LayoutParams
        params.height = 0
        params.bottomMargin = dipToPix(56f).toInt()
        mBinding.lyric.layoutParams = params
        mBinding.clRoot.setBackgroundColor(Color.TRANSPARENT)
    }

    private fun updateUIForVideo() {
        // The voice-choice panel always uses the audio layout, even when video is on.
        if (mParam.recordType == RecordParams.RECORD_TYPE_CHOOSE_VOICE) {
            updateUIForAudio()
            return
        }
        val set = ConstraintSet()
        set.clone(mBinding.clRoot)
        set.clear(mBinding.lyric.id, ConstraintSet.BOTTOM)
        set.applyTo(mBinding.clRoot)

        val params = mBinding.lyric.layoutParams as ConstraintLayout.LayoutParams
        // The lyric box gets a fixed height of five rows plus 5 dp. For example, a row height of
        // 60 px on a 2x screen gives 300 + 10 = 310 px.
        params.height = mBinding.lyric.rowHeight * 5 + dipToPix(5f).toInt()
        params.bottomMargin = dipToPix(25f).toInt()
        mBinding.lyric.layoutParams = params
        mBinding.clRoot.setBackgroundColor(Color.BLACK)
    }

    /**
     * Solo takes show no avatars and use the SOLO highlight type.
     */
    private fun updateLyricOptionForSolo() {
        mParam.lyricOption.setShowAvatar(false)
        mParam.lyricOption.setHighLightType(LyricAdapter.HighLightType.SOLO)
        mParam.lyricOption.setMaleAvatar("")
        mParam.lyricOption.setFemaleAvatar("")

        mBinding.lyric.setOption(mParam.lyricOption)
    }

    /**
     * While choosing a voice, every line is highlighted so both parts can be seen.
     */
    private fun updateLyricOptionForChooseVoice() {
        mParam.lyricOption.setShowAvatar(false)
        mParam.lyricOption.setHighLightType(LyricAdapter.HighLightType.ALL)
        mParam.lyricOption.setMaleAvatar("")
        mParam.lyricOption.setFemaleAvatar("")

        mBinding.lyric.setOption(mParam.lyricOption)
    }

    private fun updateLyricOptionForCreateDuetMale() {
        mParam.lyricOption.setShowAvatar(true)
        mParam.lyricOption.setHighLightType(LyricAdapter.HighLightType.ONLY_MALE)
        mParam.lyricOption.setMaleAvatar(User.avatar)
        mParam.lyricOption.setFemaleAvatar("")

        mBinding.lyric.setOption(mParam.lyricOption)
    }

    private fun updateLyricOptionForCreateDuetFemale() {
        mParam.lyricOption.setShowAvatar(true)
        mParam.lyricOption.setHighLightType(LyricAdapter.HighLightType.ONLY_FEMALE)
        mParam.lyricOption.setMaleAvatar("")
        mParam.lyricOption.setFemaleAvatar(User.avatar)

        mBinding.lyric.setOption(mParam.lyricOption)
    }

    /**
     * The user takes the part opposite the waiting partner and highlights only that part. For
     * example, a male partner leaves the user the female avatar and the ONLY_FEMALE highlight.
     */
    private fun updateLyricOptionForDuet() {
        mParam.lyricOption.setShowAvatar(true)
        if (mParam.waitingDuetIsMale) {
            mParam.lyricOption.setMaleAvatar(mParam.waitingDuetAvatar)
            mParam.lyricOption.setFemaleAvatar(User.avatar)

            mParam.lyricOption.setHighLightType(LyricAdapter.HighLightType.ONLY_FEMALE)
        } else {
            mParam.lyricOption.setMaleAvatar(User.avatar)
            mParam.lyricOption.setFemaleAvatar(mParam.waitingDuetAvatar)

            mParam.lyricOption.setHighLightType(LyricAdapter.HighLightType.ONLY_MALE)
        }

        mBinding.lyric.setOption(mParam.lyricOption)
    }

    internal fun onSingDuet(pbSong: Mykara.PBSong) {
        // An empty path means no beat is ready, and then nothing changes. processSong fills the
        // partner, the part and the mode from the waiting duet, as for a duet opened from a list.
        DownloadDialog.downloadBeat(pbSong, requireActivity()) { path, _ ->
            if (path.isNotEmpty()) {
                (activity as? KaraokeActivity)?.processSong(pbSong, path)
            }
        }
    }

    /**
     * Once the beat downloads, this becomes a new duet of the user's own: isDuet is cleared, the
     * type becomes create-duet and the downloaded beat is used. chooseType then runs again under
     * the current isMediaTypeSelected value. An empty path leaves everything unchanged.
     */
    internal fun onCreateNewDuet(pbSong: Mykara.PBSong) {
        DownloadDialog.downloadBeat(pbSong, requireActivity()) { path, _ ->
            if (path.isNotEmpty()) {
                isDuet = false
                mParam.recordType = RecordParams.RECORD_TYPE_CREATE_DUET
                mParam.beatPath = path

                chooseType()
            }
        }
    }
}
