/*
 * Replays a recorded vocal track against its beat track so the user can set vocal and beat volume,
 * a voice effect and a timing offset between the two, then mixes and exports the result and hands
 * it to the next screen. A NativeMultiAudioPlayer created in onViewCreated does the playback. A
 * ProgressRunnable posted on the main-thread handler polls the player every 200 ms to drive the
 * seek bar, the time text and the lyric view. Changing the offset stops the player, prepares it
 * again and restarts it. Export runs an audio mix and, for video, an FFmpeg trim;
 * startEditVideoFragment moves on only once both completion flags are set.
 */
package vn.seldador.vtkara.ui.karaoke

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vn.seldador.vtkara.R
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.FragmentKaraEditAudioBinding
import vn.seldador.vtkara.ui.karaoke.adapter.KaraAudioEffectAdapter
import vn.seldador.vtkara.ui.karaoke.data.RecordParams
import vn.seldador.vtkara.ui.karaoke.dialog.RecordRemakeDialog
import vn.seldador.vtkara.util.ProgressDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.widget.RvSpaceItemDecoration
import vn.seldador.vtkaralib.export.MediaExportService
import vn.seldador.vtkaralib.player.NativeMultiAudioPlayer
import vn.seldador.vtkaralib.utils.KaraLibUtils
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg
import vn.seldador.vtkaralib.utils.msToTimeStr
import kotlin.math.abs

class EditAudioFragment : BaseKaraFragment(R.layout.fragment_kara_edit_audio) {

    companion object {
        /**
         * Milliseconds between progress polls. ProgressRunnable imports it, and the completion
         * handler waits twice this long before polling again.
         */
        const val PROGRESS_UPDATE_INTERVAL = 200L
        private const val TAG = "EditAudioFragment"

        /**
         * Stores the params under the "param" key, which onViewCreated reads back.
         */
        fun newInstance(param: RecordParams): EditAudioFragment {
            val fragment = EditAudioFragment()
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Internal so ProgressRunnable can update the views and read the player.
     */
    internal lateinit var mBinding: FragmentKaraEditAudioBinding
    private lateinit var mParam: RecordParams
    private lateinit var mAudioEffectAdapter: KaraAudioEffectAdapter
    internal lateinit var mPlayer: NativeMultiAudioPlayer

    private var isPlaying = false
    /**
     * Shorter of the beat and vocal durations in ms, used as the seek bar maximum.
     */
    private var mDuration = 0
    private var isDuet = false

    /**
     * Main-looper handler, so every progress update runs on the UI thread.
     */
    internal val mProgressHandler = Handler(Looper.getMainLooper())
    /**
     * The runnable reposts itself, so every pause, stop or seek must remove it first; posting it
     * again without removing it would run two polling loops.
     */
    private val mProgressRunnable = ProgressRunnable(this)

    /**
     * Lets only one stop, prepare and restart cycle from updateRhythm run at a time; it is set
     * back to true once the delayed restart has finished.
     */
    private var updateRhythmEnable = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to a default RecordParams instead of failing.
        mParam = arguments?.getParcelable("param") ?: RecordParams()
        isDuet = mParam.recordType == RecordParams.RECORD_TYPE_DUET
        if (isDuet) {
            if (mParam.isVideo) {
                // For a duet video, the plain beat file is played and mixed as the accompaniment.
                mParam.recordBeatPath = mParam.beatPath
            }
        }
        mBinding = FragmentKaraEditAudioBinding.bind(view)
        mPlayer = NativeMultiAudioPlayer()
        // Order matters: the player must exist before it is prepared, and initView must set the
        // duration and start positions before addEvent calls start().
        prepareMusicPlayer()
        isPlaying = false
        initView()
        addEvent()
    }

    /**
     * While exporting, returns 0 instead of the exit-dialog code so the user cannot leave.
     * Otherwise it pauses; continuing resumes and exiting stops playback and finishes the
     * activity.
     */
    override fun handlerBackPress(): Int {
        if (isExporting) {
            return 0
        }
        pause()
        return BACK_PRESS_SHOW_EXIT_DIALOG
    }

    override fun onBackPressContinue() {
        resume()
    }

    override fun onBackPressExit() {
        stop()
        requireActivity().finish()
    }

    private fun initView() {
        val padding = dipToPix(16f).toInt()
        mBinding.imgCover.loadImageUrl(mParam.imgCover, ImageViewType.NONE)
        // 50 out of 255 dims the cover image behind the controls.
        mBinding.imgCover.imageAlpha = 50
        mBinding.progress.setPadding(padding, 0, padding, 0)
        mBinding.sbVocal.setPadding(padding, 0, padding, 0)
        mBinding.sbBeat.setPadding(padding, 0, padding, 0)
        val beatDuration = KaraLibUtils.getFileDuration(mParam.recordBeatPath).toInt()
        val vocalDuration = KaraLibUtils.getFileDuration(mParam.recordVocalPath).toInt()
        // The shorter track wins, e.g. beat 185000 ms and vocal 180500 ms give 180500, so the bar
        // never runs past the end of either file.
        mDuration = beatDuration.coerceAtMost(vocalDuration)
        mBinding.progress.progress = 0
        mBinding.progress.max = mDuration
        mBinding.tvProgress.text = 0L.msToTimeStr()
        mBinding.tvDuration.text = mDuration.toLong().msToTimeStr()

        mAudioEffectAdapter = KaraAudioEffectAdapter(mParam.audioEffectType, requireContext())
        mBinding.rvVoiceEffect.adapter = mAudioEffectAdapter
        mBinding.rvVoiceEffect.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val spaceItemDecoration = RvSpaceItemDecoration(dipToPix(10f).toInt(), true)
        mBinding.rvVoiceEffect.addItemDecoration(spaceItemDecoration)

        mBinding.sbVocal.valueTo = WsClient.KARA_VOLUME_VOCAL_MAX.toFloat()
        mBinding.sbVocal.valueFrom = WsClient.KARA_VOLUME_VOCAL_MIN.toFloat()
        mBinding.sbVocal.stepSize = 0.1f
        mBinding.sbVocal.value = mParam.volume

        mBinding.sbBeat.valueTo = WsClient.KARA_VOLUME_BEAT_MAX.toFloat()
        mBinding.sbBeat.valueFrom = WsClient.KARA_VOLUME_BEAT_MIN.toFloat()
        mBinding.sbBeat.stepSize = 0.1f
        mBinding.sbBeat.value = mParam.beatVolume
        // The vocal offset always starts at zero when this screen opens.
        mParam.startPosition = 0f
        if (mParam.isHeadphoneRecord) {
            // The headphone case starts 8 steps right of centre: rhythm 8 × 50 ms = 400 ms, which
            // matches the 0.4 s beat start set on the next line.
            mBinding.sbRhythm.progress = mBinding.sbRhythm.max / 2 + 8
            mParam.beatStartPosition = 0.4f
        } else {
            mBinding.sbRhythm.progress = mBinding.sbRhythm.max / 2
            mParam.beatStartPosition = 0f
        }
        // UI-only: it refreshes the label and skips the restart, because start() runs later in
        // addEvent.
        updateRhythm(true)
    }

    private fun addEvent() {
        mBinding.ivBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
        mBinding.btPlayPause.setOnSingleClickListener {
            if (isPlaying) {
                pause()
            } else {
                resume()
            }
        }
        mBinding.progress.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                // Dragging while paused resumes playback but cancels polling so the poll does not
                // move the thumb mid-drag; the actual seek happens on release.
                if (fromUser) {
                    if (!isPlaying) {
                        resume()
                        mProgressHandler.removeCallbacks(mProgressRunnable)
                    }
                    mBinding.progress.progress = progress
                    mBinding.tvProgress.text = progress.toLong().msToTimeStr()
                }
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
                mProgressHandler.removeCallbacks(mProgressRunnable)
            }

            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                // Progress is in ms and the player takes seconds, e.g. 65000 becomes 65.0. Both
                // tracks are sent to the same point, and polling restarts after one interval.
                val position = mBinding.progress.progress / 1000f
                mPlayer.seek(position, position)
                mBinding.lyric.seek(mBinding.progress.progress.toLong())
                mProgressHandler.removeCallbacks(mProgressRunnable)
                mProgressHandler.postDelayed(mProgressRunnable, PROGRESS_UPDATE_INTERVAL)
            }
        })
        mAudioEffectAdapter.setOnVoiceEffectChanged(object : KaraAudioEffectAdapter.VoiceEffectChanged {
            override fun onVoiceEffectChanged(type: Int) {
                onVocalEffectTypeChange(type)
            }
        })
        // Volume changes rebuild both effects from mParam and apply them live without restarting
        // playback.
        mBinding.sbVocal.addOnChangeListener { _, value, _ ->
            mParam.volume = value
            val audioEffect = mParam.getVoiceAudioEffect()
            mPlayer.setAudioEffect(audioEffect, mParam.getBeatAudioEffect(true))
        }
        mBinding.sbBeat.addOnChangeListener { _, value, _ ->
            mParam.beatVolume = value
            val audioEffect = mParam.getVoiceAudioEffect()
            mPlayer.setAudioEffect(audioEffect, mParam.getBeatAudioEffect(true))
        }
        mBinding.sbRhythm.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            // During a drag only the label changes; the costly restart runs once, on release.
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    updateRhythm(true)
                }
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                updateRhythm()
            }
        })
        mBinding.btRhythmAdd.setOnSingleClickListener {
            // The bounds checks stop the buttons from triggering a restart when the progress
            // cannot move.
            if (mBinding.sbRhythm.progress == mBinding.sbRhythm.max) {
                return@setOnSingleClickListener
            }
            mBinding.sbRhythm.progress++
            updateRhythm()
        }
        mBinding.btRhythmSub.setOnSingleClickListener {
            if (mBinding.sbRhythm.progress == 0) {
                return@setOnSingleClickListener
            }
            mBinding.sbRhythm.progress--
            updateRhythm()
        }
        mBinding.btRemake.setOnSingleClickListener {
            remake()
        }
        mBinding.btNext.setOnSingleClickListener {
            export()
        }
        mBinding.lyric.setOption(mParam.lyricOption)
        mBinding.lyric.setLyric(mParam.songLyric)
        // post runs after layout, so the height is already measured. With a height of 230 px and
        // rows of 48 px this gives 4 rows, i.e. 192 px plus 5 dp.
        mBinding.lyric.post {
            // Snap the lyric view height to a whole number of rows
            val visibleHeight = mBinding.lyric.height
            val rowCount = visibleHeight / mBinding.lyric.rowHeight
            val layoutParams = mBinding.lyric.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height =
                rowCount * mBinding.lyric.rowHeight + dipToPix(5f).toInt()
            mBinding.lyric.layoutParams = layoutParams
        }
        // Playback starts as soon as the listeners are wired.
        start()
    }

    private fun prepareMusicPlayer() {
        // Must run before effects are set or music starts. updateRhythm calls it again after every
        // stop().
        mPlayer.prepare(KaraLibUtils.AUDIO_DECODE_TYPE_PLAY)

        val audioEffect = mParam.getVoiceAudioEffect()
        mPlayer.setAudioEffect(audioEffect, mParam.getBeatAudioEffect(true))
        onVocalEffectTypeChange(mParam.audioEffectType)
        mPlayer.setOnCompleteListener(object : NativeMultiAudioPlayer.CompleteListener {
            // The player is rewound to zero, and the UI work is moved onto the main dispatcher.
            // The lyric view resets, and polling waits two intervals before resuming.
            override fun onComplete() {
                // Reset player to beginning
                Log.d(TAG, "onComplete: seek to position = 0")
                mPlayer.seek(0f, 0f)
                CoroutineScope(Dispatchers.Main).launch {
                    mProgressHandler.removeCallbacks(mProgressRunnable)
                    mBinding.lyric.reset()
                    mProgressHandler.postDelayed(
                        mProgressRunnable,
                        PROGRESS_UPDATE_INTERVAL * 2
                    )
                }
            }
        })
    }

    /**
     * Stores the type so later volume changes and the export build effects that include it.
     */
    private fun onVocalEffectTypeChange(type: Int) {
        mParam.audioEffectType = type
        val effect = mParam.getVoiceAudioEffect()
        mPlayer.setAudioEffect(effect, mParam.getBeatAudioEffect(true))
    }

    /**
     * Passes both paths with their start offsets in seconds. Unlike resume(), it has no guard, and
     * it resets the lyric view to the beginning.
     */
    private fun start() {
        isPlaying = true
        mPlayer.startMusic(
            mParam.recordVocalPath,
            mParam.recordBeatPath,
            mParam.startPosition,
            mParam.beatStartPosition
        )
        mPlayer.start()
        mBinding.lyric.reset()
        mBinding.btPlayPause.setImageResource(R.drawable.ic_kara_pause)
        mProgressHandler.postDelayed(mProgressRunnable, PROGRESS_UPDATE_INTERVAL)
    }

    /**
     * The guard makes a repeated pause a no-op, so it does not call into the player twice.
     */
    private fun pause() {
        if (!isPlaying) {
            return
        }
        isPlaying = false
        mPlayer.pauseMusic()
        mBinding.lyric.pause()
        mProgressHandler.removeCallbacks(mProgressRunnable)
        mBinding.btPlayPause.setImageResource(R.drawable.ic_kara_play)
    }

    /**
     * Mirror of pause(); the guard keeps a second resume from posting another polling loop.
     */
    private fun resume() {
        if (isPlaying) {
            return
        }
        isPlaying = true
        mPlayer.resumeMusic()
        mBinding.lyric.resume()
        mProgressHandler.postDelayed(mProgressRunnable, PROGRESS_UPDATE_INTERVAL)
        mBinding.btPlayPause.setImageResource(R.drawable.ic_kara_pause)
    }

    /**
     * Unconditional, and stops both the music and the player. prepareMusicPlayer must run again
     * before the next start(), as updateRhythm does.
     */
    private fun stop() {
        isPlaying = false
        mPlayer.stopMusic()
        mPlayer.stop()
        mBinding.tvProgress.text = 0L.msToTimeStr()
        mBinding.progress.progress = 0
        mBinding.lyric.reset()
        mBinding.btPlayPause.setImageResource(R.drawable.ic_kara_play)
        mProgressHandler.removeCallbacks(mProgressRunnable)
    }

    /**
     * Rhythm is measured from the bar's centre at 50 ms per step. If the max were 40, progress 17
     * gives −3, shown as −150 ms, and the vocal start moves to 0.15 s; progress 24 gives a beat
     * start of 0.2 s.
     */
    private fun updateRhythm(updateUIOnly: Boolean = false) {
        val mid = mBinding.sbRhythm.max / 2
        val rhythm = mBinding.sbRhythm.progress - mid
        val ms = rhythm * 50
        mBinding.tvRhythm.text = getString(R.string.kara_record_rhythm, ms)

        if (updateUIOnly) {
            return
        }

        // A change that arrives while a restart is pending updates the label but is not applied to
        // playback.
        if (!updateRhythmEnable) {
            return
        }
        updateRhythmEnable = false

        // Milliseconds offset (1 progress = 50ms)
        val adjustOffset = 50

        if (rhythm == 0) {
            // At center point, no adjustment needed
            mParam.startPosition = 0f
            mParam.beatStartPosition = 0f
        } else if (rhythm < 0) {
            // Left of center point: shift the vocal start
            val absRhythm = abs(rhythm)
            val leftMs = (adjustOffset * absRhythm).toFloat()
            mParam.startPosition = leftMs / 1000f
            mParam.beatStartPosition = 0f
        } else {
            // Right of center point: shift the beat start
            val absRhythm = abs(rhythm)
            val leftMs = (adjustOffset * absRhythm).toFloat()
            mParam.startPosition = 0f
            mParam.beatStartPosition = leftMs / 1000f
        }
        Log.d(TAG, "updateRhythm: ${mParam.startPosition} | ${mParam.beatStartPosition}")
        // Stops playback, then after 100 ms prepares the player again and restarts it from the
        // beginning with the new offsets.
        stop()
        CoroutineScope(Dispatchers.Main).launch {
            delay(100L)
            prepareMusicPlayer()
            start()
            updateRhythmEnable = true
        }
    }

    /**
     * Playback pauses while the dialog is shown. Continuing resumes it; remaking stops playback
     * and, only when the host is a KaraokeActivity, returns to the recording screen.
     */
    private fun remake() {
        showRemakeDialog(object : RecordRemakeDialog.RemakeListener {
            override fun onContinue() {
                resume()
            }

            override fun onRemakeListener() {
                stop()
                val activity = activity
                if (activity is KaraokeActivity) {
                    activity.startRecordFragment(true)
                }
            }

        })
        pause()
    }

    /**
     * Held so the export callbacks can update and dismiss the progress dialog.
     */
    private var mExportDialog: ProgressDialog? = null
    /**
     * Set by the audio mix callback; checked by startEditVideoFragment.
     */
    private var isExportCompleteAudio = false
    /**
     * Set once the video input is ready, whether it was trimmed or passed through.
     */
    private var isExportCompleteVideo = false
    /**
     * Blocks back navigation until the export finishes or fails.
     */
    private var isExporting = false

    /**
     * Starts the audio mix and prepares the video input. Whichever of the two finishes second
     * passes the gate in startEditVideoFragment.
     */
    private fun export() {
        isExporting = true
        stop()
        // A video recorded over the previous mix carries that mix's audio, so it is dropped.
        mParam.recordNewVideoPath = ""
        // A var because it is replaced by the original recording path whenever no trim is done or
        // the trim fails.
        var videoInput = Utils.genTempFilePath(requireContext(), mParam.songName, ".mp4")
        mParam.recordMixAudioPath =
            Utils.genTempFilePath(requireContext(), mParam.songName, ".aac")
        val exportService = MediaExportService.Builder(requireActivity().assets)
            .type(KaraLibUtils.EXPORT_TYPE_MIXTURE_TWO_AUDIO_INPUT)
            .input(mParam.recordVocalPath)
            .output(mParam.recordMixAudioPath)
            .accompanyInputPath(mParam.recordBeatPath)
            .inputEffect(mParam.getVoiceAudioEffect())
            .accompanyInputEffect(mParam.getBeatAudioEffect(true))
            .inputStartPosition(mParam.startPosition)
            .accompanyInputStartPosition(mParam.beatStartPosition)
            .usingHardware(true)
            .build()
        exportService.setExportListener(object : MediaExportService.ExportListener {
            // Used only to log how long the export took.
            private var mStartTime: Long = 0
            override fun onStart() {
                mExportDialog = ProgressDialog.newInstance()
                mExportDialog?.show(childFragmentManager, "")
                mStartTime = System.currentTimeMillis()
            }

            override fun onComplete() {
                Log.d(TAG, "onComplete, total time = ${System.currentTimeMillis() - mStartTime}ms")
                mExportDialog?.dismiss()
                mExportDialog = null
                isExportCompleteAudio = true
                // Returns early if the video side is not ready yet; that side's callback then
                // completes the hand-off.
                startEditVideoFragment(videoInput)
                exportService.release()
            }

            override fun onProgress(percent: Float) {
                mExportDialog?.updateMessage(getString(R.string.txt_exporting_progress, percent.toInt()))
            }

            // On error the dialog closes but isExportCompleteAudio stays false, so this export
            // never moves on to the next screen; back press works again.
            override fun onError(error: String) {
                Log.d(TAG, "onError: $error")
                mExportDialog?.dismiss()
                mExportDialog = null
                isExporting = false
                exportService.release()
            }
        })
        exportService.startExport()

        // Both branches trim the recording only when the vocal offset is positive, e.g. a 0.15 s
        // offset becomes "-ss 0.15s". Otherwise the untouched recording is used as the video
        // input.
        if (isDuet) {
            if (mParam.startPosition > 0) {
                // Convert to video file with audio starting at startPosition, but with no audio edits
                val command = "-ss ${mParam.startPosition}s -i ${mParam.recordVocalPath} -c copy $videoInput"
                FFmpeg.executeAsync(command, object : FFmpeg.ExecuteCallback {
                    override fun apply(executionId: Long, returnCode: Int) {
                        isExportCompleteVideo = true
                        // If command running error => set videoInput = recordPath
                        if (returnCode != 0) {
                            videoInput = mParam.recordVocalPath
                        }
                        startEditVideoFragment(videoInput)
                    }
                })
            } else {
                isExportCompleteVideo = true
                videoInput = mParam.recordVocalPath
                startEditVideoFragment(videoInput)
            }
        } else {
            if (mParam.isVideo) {
                if (mParam.startPosition > 0) {
                    // Convert to video file with audio starting at startPosition, but with no audio edits
                    val command = "-ss ${mParam.startPosition}s -i ${mParam.recordVocalPath} -c copy $videoInput"
                    FFmpeg.executeAsync(command, object : FFmpeg.ExecuteCallback {
                        override fun apply(executionId: Long, returnCode: Int) {
                            isExportCompleteVideo = true
                            // If command running error => set videoInput = recordPath
                            if (returnCode != 0) {
                                videoInput = mParam.recordVocalPath
                            }
                            startEditVideoFragment(videoInput)
                        }
                    })
                } else {
                    isExportCompleteVideo = true
                    videoInput = mParam.recordVocalPath
                    startEditVideoFragment(videoInput)
                }
            } else {
                // Audio-only records skip the trim; isVideo is false, so no mux happens later
                // either.
                isExportCompleteVideo = true
                videoInput = mParam.recordVocalPath
                startEditVideoFragment(videoInput)
            }
        }
    }

    /**
     * Returns until both flags are set. For video it muxes the video stream from videoInput with
     * the mixed AAC audio.
     */
    private fun startEditVideoFragment(videoInput: String) {
        if (!isExportCompleteAudio || !isExportCompleteVideo) {
            return
        }

        if (mParam.isVideo) {
            // Merge mixed audio file and modified video into final video
            mParam.recordMixVideoPath = KaraPaths.genRecordVocalPath(
                requireContext(),
                mParam.songName,
                1,
                mParam.isVideo
            )
            Log.d(TAG, "mix video final = ${mParam.recordMixVideoPath}")
            // Copies both streams without re-encoding; -shortest ends the file at the end of the
            // shorter stream.
            val command = "-y -i $videoInput -i ${mParam.recordMixAudioPath} -c:v copy -c:a copy -map 0:v:0 -map 1:a:0 -shortest ${mParam.recordMixVideoPath}"
            Log.d(TAG, "command = $command")
            // On failure the flags reset and isExporting is cleared, so back works again and a new
            // export starts from scratch.
            if (FFmpeg.execute(command) != 0) {
                Log.d(TAG, "mix video failed")
                isExportCompleteAudio = false
                isExportCompleteVideo = false
                isExporting = false
                return
            }
        }
        val activity = activity
        // The hand-off happens only when the host is a KaraokeActivity.
        if (activity is KaraokeActivity) {
            activity.startEditVideoFragment(mParam)
        }
    }

    /**
     * Pauses whenever the fragment leaves the foreground; playback does not resume automatically
     * on return.
     */
    override fun onPause() {
        pause()
        super.onPause()
    }

}
