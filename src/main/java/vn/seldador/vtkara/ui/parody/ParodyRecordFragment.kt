/*
 * Records a parody video in one or more segments over a backing track, then hands the result to an
 * edit screen. onViewCreated wires the controls, builds a silent audio track with FFmpeg, and
 * after a short delay asks for camera and microphone access before init creates the
 * MediaRecordService and its preview. Each record press appends a MediaItem to mParam.recordsList
 * and starts the accompaniment at the total length recorded so far. Recorder duration callbacks
 * are posted to mRecordHandler, which updates the progress bar and stops automatically at
 * mMaxRecordDuration. On finish, a single segment is passed on as is, while several are joined
 * with the FFmpeg concat demuxer and remuxed with the beat audio.
 */
package vn.seldador.vtkara.ui.parody

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import proto.mykara.Mykara
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentParodyRecordBinding
import vn.seldador.vtkara.ui.parody.data.Filter
import vn.seldador.vtkara.ui.parody.data.MediaItem
import vn.seldador.vtkara.ui.parody.data.ParodyParam
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.util.extensions.showToast
import vn.seldador.vtkara.util.permission.PermissionListener
import vn.seldador.vtkara.util.permission.TedPermission
import vn.seldador.vtkara.widget.RecordButton.RecordButton
import vn.seldador.vtkaralib.record.MediaRecordService
import vn.seldador.vtkaralib.record.preview.PreviewScheduler
import vn.seldador.vtkaralib.utils.KaraLibUtils
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg

class ParodyRecordFragment : BaseParodyFragment(R.layout.fragment_parody_record) {

    companion object{
        private const val TAG = "ParodyRecordFragment"
        const val RECOGNIZE_SPEECH_REQUEST_CODE = 100
        /**
         * The param goes in as a Parcelable and the genre list as its protobuf bytes;
         * onViewCreated reads both back under the same "param" and "allGenre" keys.
         */
        fun newInstance(param: ParodyParam, allGenreParody: Mykara.PBGenreList): ParodyRecordFragment {
            val fragment = ParodyRecordFragment()
            val bundle = Bundle()
            bundle.putParcelable("param", param)
            bundle.putByteArray("allGenre", allGenreParody.toByteArray())
            fragment.arguments = bundle
            return fragment
        }
    }
    internal lateinit var allGenreParody: Mykara.PBGenreList
    internal lateinit var mParam: ParodyParam
    private lateinit var mBinding: FragmentParodyRecordBinding
    /**
     * Assigned only in init, which runs after permissions are granted, so any use before that
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var mMediaRecord: MediaRecordService

    private var mCurrentFilter: Filter? = null
    /**
     * The segment being recorded now; mRecordHandler writes each reported duration into it.
     */
    private var mCurrentItem: MediaItem? = null

    /**
     * Set by stopRecord and read by mRecordHandler when the stop message arrives, so the edit
     * screen opens only after the final segment duration is known.
     */
    private var isGoToEditFragment = false
    private var isRecording = false
    /**
     * Set from the chosen tab (15, 30 or 60 s) and lowered to the beat length in updateMusicInfo;
     * every progress fraction divides by it.
     */
    private var mMaxRecordDuration: Long = 0 // ms

    /**
     * Keeps the auto-stop in mRecordHandler from calling stopRecord again while further messages
     * arrive for a segment that is already stopping; startRecord clears it.
     */
    private var stopCalled = false
    private var mBlankMusicPath: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentParodyRecordBinding.bind(view)
        mParam = arguments?.getParcelable("param") ?: ParodyParam()
        allGenreParody = Mykara.PBGenreList.parseFrom(arguments?.getByteArray("allGenre"))
        requireActivity().window.navigationBarColor = Color.BLACK
        // Tab positions 0, 1 and 2 are the mode indices that switchRecordMode maps to 15, 30 and
        // 60 seconds.
        mBinding.tlMode.addTab(mBinding.tlMode.newTab().setText("15s"))
        mBinding.tlMode.addTab(mBinding.tlMode.newTab().setText("30s"))
        mBinding.tlMode.addTab(mBinding.tlMode.newTab().setText("60s"))

        mBinding.tlMode.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if(tab != null){
                    switchRecordMode(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Reselecting only moves the indicator again; the duration and the toast are left
            // alone.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                if(tab != null){
                    switchRecordMode(tab.position, true)
                }
            }

        })
        // Builds a 65 s silent stereo AAC at 44 100 Hz from the lavfi anullsrc source, longer than
        // the 60 s longest mode; the FFmpeg result is not checked.
        if (mBlankMusicPath.isEmpty()) {
            mBlankMusicPath = Utils.genBlankFilePath(requireContext(), mParam.song.name, ".aac")
            val command = "-f lavfi -i " +
                    "anullsrc=r=44100:cl=stereo -t 65 -q:a 9 -acodec libfdk_aac $mBlankMusicPath"
            FFmpeg.executeAsync(command) { _, _ ->

            }
        }
        // Sets the flag back to false first so the event is handled once, then points the beat at
        // the silent track and resets the song fields to the default PBSong values; the recorder
        // picks the new beat up at the next startRecord.
        mParodyViewModel.removeBgMusic.observe(viewLifecycleOwner){
            if (it) {
                mParodyViewModel.removeBgMusic.value = false
                val beatPath  = mBlankMusicPath
                mParam.beatPath = beatPath
                mParam.song = Mykara.PBSong.getDefaultInstance()
                mParam.songId = Mykara.PBSong.getDefaultInstance().songId
                mParam.songName = Mykara.PBSong.getDefaultInstance().name
                mParam.imgUrl =  Mykara.PBSong.getDefaultInstance().imgUrl
                mBinding.tvTitle.hidden()
            }
        }
        // Selecting tab 1 fires onTabSelected, so this sets mMaxRecordDuration to 30 000 ms.
        mBinding.tlMode.getTabAt(1)?.select()

        mBinding.clEffect.setOnSingleClickListener {
            // The chosen filter is kept so the dialog can open with it next time, and it goes
            // straight to the recorder.
            val dialog = FilterEffectDialog.newInstance(mCurrentFilter)
            dialog.setFilterEffectChangeListener(object : FilterEffectDialog.FilterChangeListener {
                override fun onFilterChange(filter: Filter) {
                    mCurrentFilter = filter
                    mMediaRecord.switchFilter(filter.config)
                }
            })
            dialog.show(childFragmentManager, "")
        }

        mBinding.btRecord.addRecordStateListener(object : RecordButton.RecordStateListener {
            override fun onRecordStart() {
                startRecord()
            }

            override fun onRecordStop() {
                stopRecord()
            }

        })

        mBinding.clMusic.setOnSingleClickListener {
            mParodyViewModel.requestSuggestReplaceSong()
            val dialog =
                ChooseMusicDialog.newInstance(mParam.songName, mParam.imgUrl, allGenreParody, true)
            dialog.show(childFragmentManager, "")
        }

        // Blocked while recording; removes the last segment from the param and from the progress
        // bar, then updateUI unlocks the settings if no segments are left.
        mBinding.btDelete.setOnSingleClickListener {
            if (isRecording) return@setOnSingleClickListener
            val dialog = DeleteMediaDialog.newInstance()
            dialog.setDeleteListener(object : DeleteMediaDialog.DeleteListener {
                override fun onDelete() {
                    mParam.deleteLastRecordVideo()
                    mBinding.progress.deleteProgress()
                    updateUI()
                }
            })
            dialog.show(childFragmentManager, "")
        }

        // If a segment is running, the edit screen opens once its stop message arrives; otherwise
        // stopRecord opens it at once.
        mBinding.btDone.setOnSingleClickListener {
            stopRecord(true)
        }

        mBinding.clSwitchCamera.setOnSingleClickListener {
            mMediaRecord.switchCameraFacing()
        }
        // Setting the value back to null consumes the choice so the observer does not switch music
        // again on re-delivery.
        mParodyViewModel.parodyChooseReplaceMusic.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            mParodyViewModel.parodyChooseReplaceMusic.value = null
            switchMusic(it.songId, it.name, it)
        }

        // This scope is not tied to the view lifecycle, so the isAdded check is what keeps
        // permission and init from running on a detached fragment after the 300 ms delay.
        CoroutineScope(Dispatchers.Main).launch {
            delay(300)
            if (!isAdded) return@launch
            permissionCheck {
               init()
            }
        }
        mBinding.btBack.setOnSingleClickListener {
            onBackPressExit()
        }
    }

    /**
     * Creates the recorder for video with lip-sync accompaniment decoding and the param's audio
     * effect at 1f; when the accompaniment ends, recording stops and moves to the edit screen.
     */
    internal fun init() {
        mMediaRecord = MediaRecordService(requireContext())
        mMediaRecord.setIsAudioRecord(false)
        mMediaRecord.setAccompanyDecodeType(KaraLibUtils.AUDIO_DECODE_TYPE_PLAY_LIP_SYNC)
        mMediaRecord.setAccompanyAudioEffect(mParam.getAudioEffect(1f))
        mMediaRecord.setAccompanyCompleteListener {
            stopRecord(true)
        }
        mBinding.flPreview.show()

        val previewScheduler = PreviewScheduler(requireActivity())

        mBinding.flPreview.removeAllViews()
        // The preview view is put at index 0 and stretched to fill the frame.
        mBinding.flPreview.addView(previewScheduler.mPreviewView, 0)

        val layoutParams = previewScheduler.mPreviewView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        previewScheduler.mPreviewView.layoutParams = layoutParams

        mMediaRecord.setMPreviewScheduler(previewScheduler)

        // The duration is multiplied by 1000 and carried as int milliseconds in arg1, with the
        // stop flag in arg2, so 12.345 becomes 12345; the handler then does all UI work on the
        // main looper.
        mMediaRecord.setRecordDurationListener { duration, isStop ->
            Log.d(TAG, "onDuration: $duration, isStop=$isStop")
            val message = mRecordHandler.obtainMessage()
            message.arg1 = (duration * 1000).toInt()
            message.arg2 = if (isStop) 1 else 0
            mRecordHandler.sendMessage(message)
        }

        // A song already in the param gets its beat downloaded now that the recorder exists to
        // receive it.
        if (mParam.song.fileUrl.isNotEmpty()) switchMusic(mParam.songId, mParam.songName, mParam.song)

    }

    override fun onPause() {
        super.onPause()
        // Stopping here does not go on to the edit screen.
        if (isRecording) stopRecord()
    }

    internal fun permissionCheck(callback: () -> Unit) {
        val permissions = listOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        TedPermission.create()
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    callback.invoke()
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>) {
                    // init only runs once both camera and audio are granted; a denial leaves the
                    // screen.
                    onBackPressExit()
                }
            })
            .setPermissions(*permissions.toTypedArray())
            .check()
    }

    private fun switchRecordMode(mode: Int, reselected: Boolean = false){
        // One third of the tab strip width, the offset of the outer tabs; at width 900 the
        // indicator moves to -300, 0 or 300.
        val currentX: Int = (mBinding.tlMode.width / 3)
        if(reselected){
            when(mode){
                0 -> {
                    mBinding.mode.animate().translationX(-currentX.toFloat()).setDuration(100).start()
                }
                1 -> {
                    mBinding.mode.animate().translationX(0f).setDuration(100).start()
                }
                2 -> {
                    mBinding.mode.animate().translationX(currentX.toFloat()).setDuration(100).start()
                }
            }
        }else {
            when (mode) {
                0 -> {
                    mBinding.mode.animate().translationX(-currentX.toFloat()).setDuration(100).start()
                    mMaxRecordDuration = 15 * 1000
                    showToast(getString(R.string.parody_max_record_duration, 15))
                }
                1 -> {
                    mBinding.mode.animate().translationX(0f).setDuration(100).start()
                    mMaxRecordDuration = 30 * 1000
                    showToast(getString(R.string.parody_max_record_duration, 30))
                }
                2 -> {
                    mBinding.mode.animate().translationX(currentX.toFloat()).setDuration(100).start()
                    mMaxRecordDuration = 60 * 1000
                    showToast(getString(R.string.parody_max_record_duration, 60))
                }
            }
        }
    }

    /**
     * Song fields change at once, but the beat path and the recorder change only when the download
     * returns a non-empty path; an empty path keeps the previous beat.
     */
    private fun switchMusic(id: Int, name: String, song: Mykara.PBSong) {
        mParam.songId = id
        mParam.songName = name
        mParam.song = song
        mParam.imgUrl = song.imgUrl
        DownloadDialog.downloadBeat(song, requireActivity()) { beatPath: String, isVip: Boolean ->
            if (beatPath.isNotEmpty()) {
                mParam.beatPath = beatPath
                updateMusicInfo()
            }
        }
    }

    /**
     * Caps the limit to the beat length: in 30 s mode a beat of 20 000 ms gives a limit of 20 000
     * and a toast of 20. Clearing the progress bar and recordsList means changing music drops all
     * recorded segments.
     */
    private fun updateMusicInfo() {
        mBinding.tvTitle.show()
        mBinding.tvTitle.text = mParam.songName
        mBinding.tvTitle.isSelected = true
        mMediaRecord.setAccompanyMusic(mParam.beatPath)

        val duration = KaraLibUtils.getFileDuration(mParam.beatPath)
        if (duration < mMaxRecordDuration) {
            mMaxRecordDuration = duration
            showToast(getString(R.string.parody_max_record_duration, duration / 1000))
        }
        mBinding.progress.clear()
        mParam.recordsList.clear()
    }

    /**
     * Refuses to start without a beat and resets the button so it does not stay in the recording
     * state.
     */
    private fun startRecord() {
        if (mParam.beatPath.isEmpty()) {
            showToast(R.string.parody_beat_path_empty)
            mBinding.btRecord.reset()
            return
        }

        if (isRecording) return
        isRecording = true
        Log.d(TAG, "start record")
        val pathRecord = Utils.genTempFilePath(
            requireContext(),
            mParam.songName,
            ".mp4"
        )

        // The segment is added before recording starts so updateUI already sees a segment and
        // locks the settings.
        mCurrentItem = MediaItem()
        mCurrentItem?.path = pathRecord
        mParam.recordsList.add(mCurrentItem!!)

        mMediaRecord.setAccompanyMusic(mParam.beatPath)
        // The accompaniment resumes where earlier segments ended: after segments of 8 s and 5 s,
        // it starts at 13 s.
        mMediaRecord.setAccompanyMusicStartPosition(mParam.getTotalRecordDurationSec())
        mMediaRecord.startRecord(pathRecord)
        updateUI()
        mBinding.btDelete.hide()

        stopCalled = false
    }

    /**
     * Returns early without a beat; otherwise remembers whether to go to edit, and stops the
     * recorder only if a segment is running.
     */
    private fun stopRecord(goToEdit: Boolean = false) {

        if (mParam.beatPath.isEmpty()) {
            showToast(R.string.parody_beat_path_empty)
            mBinding.btRecord.reset()
            return
        }

        isGoToEditFragment = goToEdit
        if (!isRecording) {
            if (goToEdit) startEditFragment()
            return
        }
        isRecording = false
        mMediaRecord.stopRecord()
        mBinding.btDelete.show()
        stopCalled = true
    }

    /**
     * Each message stores the segment duration; a stop adds the segment's final share to the
     * progress bar, and other messages show a running share. For example 12 000 ms in 30 s mode
     * gives 0.4.
     */
    private val mRecordHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            val durationMs = msg.arg1
            val isStop = msg.arg2 != 0

            mCurrentItem?.duration = durationMs.toLong()
            if (isStop) {
                mBinding.progress.addProgress(durationMs.toFloat() / mMaxRecordDuration)
                updateUI()
                if (isGoToEditFragment) {
                    isGoToEditFragment = false
                    startEditFragment()
                }
            } else {
                mBinding.progress.setLoadingProgress(durationMs.toFloat() / mMaxRecordDuration)
            }
            Log.d("getTotalRecordDuration", "duration: ${mParam.getTotalRecordDuration()}")
            // Stops and goes to edit once the summed segment durations reach the limit, unless a
            // stop is already in progress.
            if (mParam.getTotalRecordDuration() >= mMaxRecordDuration && !stopCalled) {
                stopRecord(true)
            }
        }
    }

    /**
     * Any recorded segment hides the mode, music and camera controls, so all segments keep the
     * same length limit, beat and camera.
     */
    internal fun updateUI() {
        if (mParam.recordsList.size > 0) {
            mBinding.btDelete.show()
            mBinding.btDone.show()
            mBinding.tlMode.hide()
            mBinding.mode.hide()
            mBinding.clMusic.hide()
            mBinding.clSwitchCamera.hide()
        } else {
            mBinding.btDelete.hide()
            mBinding.btDone.hide()
            mBinding.tlMode.show()
            mBinding.mode.show()
            mBinding.clMusic.show()
            mBinding.clSwitchCamera.show()
        }
    }

    private fun startEditFragment() {
        // A single segment is used directly as the record file, with its path and duration.
        if (mParam.recordsList.size == 1) {
            mParam.recordFile.path = mParam.recordsList[0].path
            mParam.recordFile.duration = mParam.recordsList[0].duration
            (activity as? ParodyActivity)?.startEditFragment(mParam, allGenreParody)
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                // The concat runs on the IO dispatcher because concatMedias calls FFmpeg
                // synchronously.
                val concatPath = withContext(Dispatchers.IO) { concatMedias() }
                if (!isAdded) return@launch
                if (concatPath.isEmpty()) {
                    showToast(R.string.parody_unknown_error)
                    return@launch
                }
                val outputPath =
                    ParodyPaths.genVideoPath(requireContext())
                // Takes the video of the joined file and the audio of the beat, both
                // stream-copied; -shortest ends the output with the shorter input.
                val cmd = (
                        "-i $concatPath "
                                + "-i ${mParam.beatPath} "
                                + "-c:v copy -c:a copy -ar 44100 -map 0:v:0 -map 1:a:0 -shortest $outputPath"
                        )
                // The joined file is removed whether the remux succeeds or fails; on success the
                // output's duration is read back before opening the editor.
                FFmpeg.executeAsync(cmd) { executionId, returnCode ->
                    if (returnCode == 0) {
                        Utils.removeFile(concatPath)
                        mParam.recordFile.path = outputPath
                        mParam.recordFile.duration =
                            KaraLibUtils.getFileDuration(mParam.recordFile.path)
                        (activity as? ParodyActivity)?.startEditFragment(mParam, allGenreParody)
                    } else {
                        Utils.removeFile(concatPath)
                        showToast(R.string.parody_unknown_error)
                    }
                }
            }
        }
    }

    /**
     * Writes a list file for the FFmpeg concat demuxer, one "file 'path'" line per segment in
     * recording order, and joins the segments without re-encoding. Returns the output path, or an
     * empty string on failure, which the caller treats as an error.
     */
    private fun concatMedias(): String {
        val outputPath =
            ParodyPaths.genConcatPath(requireContext())
        var content = ""
        mParam.recordsList.forEach {
            content += "file '" + it.path + "'\r\n"
        }
        // Seeks to the current end of the file, so the lines are appended after anything already
        // at that path; "rwd" mode writes the content to storage synchronously.
        RandomAccessFile(File(outputPath), "rwd").use { raf ->
            raf.seek(File(outputPath).length())
            raf.write(content.toByteArray())
        }
        val concatMediasOutputPath =
                ParodyPaths.genVideoPath(
                        requireContext()
                )
        // -safe 0 allows the absolute segment paths, and -y overwrites an existing output.
        val cmd = ("-f concat -safe 0 " + "-i " + outputPath + " -c copy " + "-threads 5 " + "-y " + concatMediasOutputPath)
        val returnCode = FFmpeg.execute(cmd)
        return if (returnCode == 0) {
            Utils.removeFile(outputPath)
            concatMediasOutputPath
        } else ""
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy: onDesstroy")
        // As in KaraRecordFragment, the camera and the preview are released with the screen.
        if (::mMediaRecord.isInitialized) mMediaRecord.stopRecordAndRelease()
    }

    /**
     * Both this and onBackPressExit finish the whole activity.
     */
    override fun onBackPressPerform() {
        onBackPressExit()
    }

    override fun onBackPressExit() {
        requireActivity().finish()
    }

    /**
     * Left empty, so the continue choice does nothing on this screen.
     */
    override fun onBackPressContinue() {

    }
}
