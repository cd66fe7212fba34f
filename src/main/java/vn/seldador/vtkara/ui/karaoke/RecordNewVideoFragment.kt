/*
 * Records a new camera video over an existing karaoke mix, either next to a duet video played by
 * the preview scheduler or over accompaniment audio played by MediaRecordService. onCreate reads a
 * parceled RecordParams, and onViewCreated wires the controls and sizes the progress bar from the
 * mix file's duration. It then calls init, which builds a fresh recording service and preview for
 * the chosen mode. The isRecording and isPaused flags gate pause and resume, so repeated calls do
 * nothing. A main-looper handler feeds progress and lyric time, and on completion the recording is
 * released, paths in mParam are rewritten and the edit-video screen takes over.
 */
package vn.seldador.vtkara.ui.karaoke

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentKaraRecordNewVideoBinding
import vn.seldador.vtkara.ui.karaoke.data.RecordParams
import vn.seldador.vtkara.ui.karaoke.dialog.ExitDialog
import vn.seldador.vtkara.ui.karaoke.dialog.RecordRemakeDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkaralib.player.NativeSingleAudioPlayer
import vn.seldador.vtkaralib.record.MediaRecordService
import vn.seldador.vtkaralib.record.preview.PreviewScheduler
import vn.seldador.vtkaralib.utils.KaraLibUtils
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg
import vn.seldador.vtkaralib.utils.msToTimeStr

class RecordNewVideoFragment :
    BaseKaraFragment(R.layout.fragment_kara_record_new_video) {

    private lateinit var mBinding: FragmentKaraRecordNewVideoBinding
    /**
     * Shared parameter object: its path fields are rewritten here and the same instance is handed
     * to the edit screen, so it also carries the result.
     */
    internal lateinit var mParam: RecordParams
    /**
     * Derived once in onCreate from recordType; it picks the init branch and turns off progress
     * polling.
     */
    private var isDuet = false
    private lateinit var mMediaRecord: MediaRecordService
    /**
     * True only while capturing; false before the first start, while paused and after a stop.
     */
    private var isRecording = false
    /**
     * Set by pauseRecord and cleared by resumeRecord or init; stopRecord leaves it unchanged.
     */
    private var isPaused = false
    /**
     * Set by the preview error callback and checked in onResume, where it triggers a reset if a
     * session was active or paused.
     */
    private var isErrorWhenAppPaused = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument falls back to a default RecordParams.
        mParam = arguments?.getParcelable<RecordParams>("param") ?: RecordParams()
        isDuet = mParam.recordType == RecordParams.RECORD_TYPE_DUET
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentKaraRecordNewVideoBinding.bind(view)
        val padding = dipToPix(16f).toInt()
        mBinding.progress.setPadding(padding, 0, padding, 0)

        // A tap anywhere on the root pauses; pauseRecord ignores it when nothing is recording.
        mBinding.root.setOnSingleClickListener {
            pauseRecord()
        }

        mBinding.ivBack.setOnSingleClickListener {
            onBackPressPerform()
        }

        mBinding.tvSongName.text = mParam.songName
        mBinding.tvSingerName.text = mParam.singerName

        mBinding.ivSwitchCamera.setOnSingleClickListener {
            // The button stays disabled for 500 ms, so a second tap within that time cannot
            // trigger another camera switch.
            mBinding.ivSwitchCamera.isEnabled = false
            mMediaRecord.mPreviewScheduler?.switchCameraFacing()
            mBinding.ivSwitchCamera.postDelayed(
                { mBinding.ivSwitchCamera.isEnabled = true },
                500
            )
        }

        mBinding.clPause.setOnSingleClickListener {
            resumeRecord()
        }

        mBinding.btRecord.setOnSingleClickListener {
            if (!isRecording) {
                startRecord()
                mBinding.btRecord.setImageResource(R.drawable.ic_record_pause)
            }
        }
        mBinding.clRecord.setOnSingleClickListener {
            pauseRecord()
        }
        // The recording controls stay hidden until startRecord shows them.
        mBinding.clRecord.hide()

        mBinding.clRemake.setOnSingleClickListener {
            showRemakeDialog(listener = object : RecordRemakeDialog.RemakeListener {
                override fun onContinue() {
                    resumeRecord()
                }

                override fun onRemakeListener() {
                    resetRecord()
                }
            })
            // The dialog opens first and recording is then paused; Continue resumes it, and Remake
            // stops, releases and rebuilds everything through resetRecord.
            pauseRecord()
        }

        // Consuming every touch makes the bar display-only, so the user cannot seek.
        mBinding.progress.setOnTouchListener { _, _ -> true }

        // Video mixes take their duration from the video file and audio-only mixes from the audio
        // file.
        val audioPathForGetDuration = if (mParam.isVideo)
            mParam.recordMixVideoPath else mParam.recordMixAudioPath

        val mixDuration =
            KaraLibUtils.getFileDuration(audioPathForGetDuration).toInt()

        // The max is in milliseconds, the same unit as the accompaniment time and the duet
        // position, so a 180000 ms mix fills the bar at 03:00.
        mBinding.progress.max = mixDuration
        mBinding.tvDuration.text = mixDuration.toLong().msToTimeStr()

        init()
    }

    override fun onBackPressPerform() {
        // Captured before pauseRecord sets isPaused, so Continue resumes only when this back press
        // caused the pause; a session the user had already paused stays paused.
        val wasPaused = isPaused
        if (isRecording) {
            pauseRecord()
        }

        showExitDialog(listener = object : ExitDialog.ExitListener {
            override fun onContinue() {
                if (isPaused && !wasPaused) resumeRecord()
            }

            override fun onExit() {
                stopRecord(true)
                // Clearing the path hands the edit screen no new recording.
                mParam.recordNewVideoPath = ""
                (activity as? KaraokeActivity)?.startEditVideoFragment(mParam, true)
            }
        }, isRecordNew = true)
    }

    override fun onBackPressContinue() {
        if (isPaused) resumeRecord()
    }

    override fun onBackPressExit() {
        stopRecord(true)
    }

    /**
     * Returns flags, progress and lyrics to zero and builds a new service and preview for the
     * current mode; it is called from onViewCreated and from resetRecord.
     */
    private fun init() {
        mBinding.lyric.setOnSingleClickListener {
            pauseRecord()
        }
        isRecording = false
        isPaused = false
        mBinding.progress.progress = 0
        mBinding.tvProgress.text = 0L.msToTimeStr()

        mBinding.lyric.setOption(mParam.lyricOption)
        mBinding.lyric.setLyric(mParam.songLyric)

        // A new service is built on every init, including after resetRecord has stopped and
        // released the old one.
        mMediaRecord = MediaRecordService(requireContext())
        // In duet mode only video mixes get a preview and callbacks; the duet audio case
        // configures nothing beyond the new service.
        if (isDuet) {
            if (mParam.isVideo) {
                mMediaRecord.setIsAudioRecord(false)
                mBinding.flPreview.show()
                addPreviewScheduler()
                mMediaRecord.mPreviewScheduler?.setListener(object :
                    PreviewScheduler.PreviewSchedulerListener {
                    override fun onReady() {
                        // The mix video is loaded as the duet video only once the preview reports
                        // it is ready.
                        mMediaRecord.mPreviewScheduler?.setDuetVideoPath1(mParam.recordMixVideoPath)
                    }

                    override fun onError() {
                        isErrorWhenAppPaused = true
                    }

                    override fun onDuetPlayPosition(position: Float) {
                        val message = mProgressHandler.obtainMessage(2)
                        // The position arrives in seconds as a Float and is scaled to
                        // milliseconds, so 12.345f becomes 12345, then posted as message 2 to the
                        // main-thread handler.
                        message.arg1 = (position * 1000).toInt()
                        message.sendToTarget()
                    }

                    override fun onDuetCompletion() {
                        CoroutineScope(Dispatchers.Main).launch {
                            // The service is stopped and released, and the coroutine waits 200 ms
                            // before reading the recorded file.
                            stopRecord(true)
                            delay(200)
                            // merge the new video track with the audio track of the original video
                            val input = mParam.recordNewVideoPath
                            var output = Utils.genTempFilePath(
                                requireContext(),
                                mParam.songName,
                                ".mp4"
                            )
                            // The video stream is taken from the new recording and the audio
                            // stream from the mix video, both copied without re-encoding;
                            // -shortest trims the output to the shorter input.
                            val cmd = "-i $input -i ${mParam.recordMixVideoPath} " +
                                    "-c:v copy -c:a copy -map 0:v:0 -map 1:a:0 -shortest $output"
                            // From here on recordNewVideoPath points at the merged file, not the
                            // raw recording, or is cleared when the merge fails.
                            mParam.recordNewVideoPath = if (FFmpeg.execute(cmd) == 0) output else ""
                            (activity as? KaraokeActivity)?.startEditVideoFragment(mParam, true)
                        }
                    }

                })
            }
        } else {
            // In solo mode the accompaniment source follows isVideo, and the service plays it with
            // lip-sync decoding and the default effect.
            val pathToPlay = if (mParam.isVideo) mParam.recordMixVideoPath else mParam.recordMixAudioPath
            mMediaRecord.setAccompanyMusic(pathToPlay)
            mMediaRecord.setIsAudioRecord(false)
            mMediaRecord.setAccompanyDecodeType(KaraLibUtils.AUDIO_DECODE_TYPE_PLAY_LIP_SYNC)
            mMediaRecord.setAccompanyAudioEffect(mParam.getDefaultAudioEffect())
            mMediaRecord.setAccompanyCompleteListener(object: NativeSingleAudioPlayer.CompleteListener {
                override fun onComplete() {
                    CoroutineScope(Dispatchers.Main).launch {
                        stopRecord(true)
                        delay(200)
                        // For an audio-only mix, the new recording becomes the mix video: isVideo
                        // flips to true, recordMixVideoPath takes the new file and
                        // recordNewVideoPath is cleared.
                        if (!mParam.isVideo) {
                            mParam.isVideo = true
                            mParam.recordMixVideoPath = mParam.recordNewVideoPath
                            mParam.recordNewVideoPath = ""
                        }
                        (activity as? KaraokeActivity)?.startEditVideoFragment(mParam, true)
                    }
                }
            })
            addPreviewScheduler()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isErrorWhenAppPaused) {
            // The flag is cleared first, so each error causes at most one reset.
            isErrorWhenAppPaused = false
            if (isRecording || isPaused) resetRecord()
        }
    }

    override fun onPause() {
        super.onPause()
        // Backgrounding pauses capture; this does nothing when not recording.
        pauseRecord()
    }

    private fun addPreviewScheduler() {
        mBinding.flPreview.show()
        val previewScheduler = PreviewScheduler(requireActivity())
        // Drops any preview view left from an earlier init before the new view is inserted at
        // index 0.
        mBinding.flPreview.removeAllViews()
        mBinding.flPreview.addView(previewScheduler.mPreviewView, 0)
        val lpCameraView = previewScheduler.mPreviewView.layoutParams
        lpCameraView.width = ViewGroup.LayoutParams.MATCH_PARENT
        lpCameraView.height = ViewGroup.LayoutParams.MATCH_PARENT
        previewScheduler.mPreviewView.layoutParams = lpCameraView
        // Camera switching and the duet callbacks reach the preview through this field on the
        // service.
        mMediaRecord.mPreviewScheduler = previewScheduler
    }

    private fun startRecord() {
        // Each start writes to a fresh temporary mp4 path stored in mParam.
        mParam.recordNewVideoPath = Utils.genTempFilePath(requireContext(), mParam.songName, ".mp4")
        // The flag, lyric reset and polling are set only inside this callback, so isRecording
        // stays false until the service invokes it.
        mMediaRecord.startRecord(mParam.recordNewVideoPath) {
            isRecording = true
            mBinding.lyric.reset()
            scheduleUpdateProgress()
        }
        mBinding.clRecord.show()
        mBinding.ivSwitchCamera.hide()
    }

    private fun pauseRecord() {
        if (!isRecording) return
        isPaused = true
        mBinding.lyric.pause()
        mMediaRecord.pauseRecord()
        stopUpdateProgress()
        mBinding.clPause.show()
        mBinding.btRecord.setImageResource(R.drawable.ic_record_video_mode)
        // Ending with isRecording false and isPaused true lets resumeRecord pass its guard.
        isRecording = false
    }

    internal fun resumeRecord() {
        if (isRecording) return
        isPaused = false
        mBinding.lyric.resume()
        mMediaRecord.resumeRecord()
        scheduleUpdateProgress()
        mBinding.clPause.hide()
        mBinding.btRecord.setImageResource(R.drawable.ic_record_pause)
        isRecording = true
    }

    internal fun stopRecord(isRelease: Boolean = false) {
        isRecording = false
        mBinding.lyric.reset()
        // Every call in this file passes true, so the service is released and must be rebuilt by
        // init before reuse.
        if (isRelease) {
            mMediaRecord.stopRecordAndRelease()
        } else {
            mMediaRecord.stopRecord()
        }
        mBinding.clRecord.hide()
        stopUpdateProgress()
    }

    internal fun resetRecord() {
        // The old service is released before init replaces mMediaRecord; otherwise that instance
        // would no longer be reachable.
        stopRecord(true)
        init()
    }

    private fun scheduleUpdateProgress() {
        // Duet progress comes from message 2 pushed by the preview, so there is no polling.
        if (isDuet) return
        mProgressHandler.obtainMessage(1).sendToTarget()
    }

    private fun stopUpdateProgress() {
        if (isDuet) return
        // Removing pending message 1 breaks the self-rescheduling loop below.
        mProgressHandler.removeMessages(1)
    }

    /**
     * Bound to the main looper, so both message kinds update views on the main thread.
     */
    private val mProgressHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // accompaniment progress, polled every 200 ms
                    1 -> {
                        val currentTime = mMediaRecord.getAccompanyCurrentTimeMillis()
                        mBinding.tvProgress.text = currentTime.msToTimeStr()
                        mBinding.progress.progress = currentTime.toInt()
                        mBinding.lyric.updateTime(currentTime)
                        // Re-posts itself every 200 ms until stopUpdateProgress removes message 1.
                        val msg = obtainMessage(1)
                        sendMessageDelayed(msg, 200)
                    }
                    // duet playback position in ms, reported by the preview scheduler
                    2 -> {
                        val positionMs = msg.arg1
                        mBinding.tvProgress.text = positionMs.toLong().msToTimeStr()
                        mBinding.progress.progress = positionMs
                        mBinding.lyric.updateTime(positionMs.toLong())
                    }
                }
            }
        }

    override fun handlerBackPress(): Int {
        return BACK_PRESS_MANUAL_HANDLE
    }

    companion object {
        private const val TAG = "RecordNewVideoFragment"

        /**
         * Stores the parameters under the "param" key that onCreate reads back.
         */
        fun newInstance(param: RecordParams) =
            RecordNewVideoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("param", param)
                }
            }
    }
}
