/*
 * Plays a recorded parody video on a SurfaceView through a native player controller, and lets the
 * user lay timed effects over it, swap or remove its background audio, and export the result.
 * Player callbacks become Handler messages, so view updates run on the main looper. A held effect
 * item adds an effect to the player on touch down and closes it on touch up, then pushes it onto a
 * stack that undo pops. Replacing audio stops the player, remuxes the record file's video with a
 * new audio track through FFmpeg, points mParam at the new file and reinitialises the player.
 * Export stops playback, hands the player's effect info to an export service, and then moves to
 * the share screen or restarts the player.
 */
package vn.seldador.vtkara.ui.parody

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.io.File
import java.util.LinkedList

import proto.mykara.Mykara.PBGenreList
import proto.mykara.Mykara.PBSong

import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentParodyEditBinding
import vn.seldador.vtkara.ui.activity.login.GenreList
import vn.seldador.vtkara.ui.parody.adapter.EffectAdapter
import vn.seldador.vtkara.ui.parody.data.Effect
import vn.seldador.vtkara.ui.parody.data.EffectInfo
import vn.seldador.vtkara.ui.parody.data.Filter
import vn.seldador.vtkara.ui.parody.data.ParodyParam
import vn.seldador.vtkara.ui.parody.effect.EffectContainerFragment
import vn.seldador.vtkara.ui.parody.effect.EffectController
import vn.seldador.vtkara.ui.parody.effect.thumb.OverlayThumbBarView
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.widget.LockableBottomSheetBehavior
import vn.seldador.vtkaralib.export.MediaExportService
import vn.seldador.vtkaralib.player.OnInitializeCallback
import vn.seldador.vtkaralib.player.VideoPlayerController
import vn.seldador.vtkaralib.utils.KaraLibUtils
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg

/**
 * mParam is changed in place as the audio is replaced, and is read again when going back,
 * exporting and sharing.
 */
class EditFragment : Fragment(R.layout.fragment_parody_edit) {
    private lateinit var mViewModel: ParodyViewModel

    lateinit var mBinding: FragmentParodyEditBinding
    lateinit var mParam: ParodyParam
    private lateinit var mEffectController: EffectController
    private var mBackPressedCallback: OnBackPressedCallback? = null
    lateinit var mVideoPlayer: VideoPlayerController

    /**
     * True until the first surface has initialised the player; set to true again whenever a new
     * controller is built.
     */
    private var mFirst = true

    /**
     * Finished effects, in the order they were released; undo takes them off the end.
     */
    private val mEffects = LinkedList<EffectInfo>()
    /**
     * The effect currently held down. It is non-null between ACTION_DOWN and ACTION_UP, and while
     * it is set a second press is ignored.
     */
    private var mEffectInfo: EffectInfo? = null
    private lateinit var surfaceCallback: SurfaceHolder.Callback
    /**
     * Every player callback posts a message here, so the play/pause button and the effect panel
     * are only touched on the main looper.
     */
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_SHOW_CONTROL -> mBinding.ivPlayPause.show()
                MSG_HIDE_CONTROL -> mBinding.ivPlayPause.hide()
                MSG_VIDEO_PLAYING -> mBinding.ivPlayPause.setImageResource(R.drawable.ic_full_pause)
                MSG_VIDEO_PAUSED -> mBinding.ivPlayPause.setImageResource(R.drawable.ic_full_play)
                MSG_DURATION -> {}
                // The position arrives boxed in msg.obj from nativeVideoStreamPositionCallback and
                // is cast back to Float.
                MSG_POSITION -> if (mEffectFragment != null) mEffectFragment!!.setCurrentPosition(msg.obj as Float)
                // Rewinds to the start and cancels any effect still held, so a press does not stay
                // open past the end of the video.
                MSG_COMPLETE -> {
                    mVideoPlayer.seek(0f)
                    mEffectFragment?.cancelCurrentTouchEffect()
                }
            }
        }
    }
    private var mThumbView: OverlayThumbBarView? = null
    /**
     * Empty until onViewCreated generates it. Because it is kept on the fragment, the silent track
     * is generated once per fragment instance, not once per view.
     */
    private var mBlankMusicPath: String = ""
    var mEffectFragment: EffectContainerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        // With no "param" argument, editing starts from a default ParodyParam.
        mParam = arg?.getParcelable("param") ?: ParodyParam()
        // Activity scope lets the remove-music flag and the chosen replacement song, set elsewhere
        // in the activity, reach this fragment.
        mViewModel = ViewModelProvider(requireActivity()).get(ParodyViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentParodyEditBinding.bind(view)

        mBinding.btBack.setOnSingleClickListener {
            Log.d("editParody","edit Parody: ${this.activity?.localClassName}")
            if(this.activity is ParodyActivity){
                val mParodyActivity = this.activity as ParodyActivity
                mParodyActivity.startRecordFragment(mParam, true)
            }
        }
        // Shows the button and restarts the hide timer. Removing the pending hide first stops an
        // older timer from hiding the button before the new 3 s have passed.
        mBinding.root.setOnSingleClickListener {
            mHandler.sendEmptyMessage(MSG_SHOW_CONTROL)
            mHandler.removeMessages(MSG_HIDE_CONTROL)
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DELAY_HIDE_CONTROL_UI)
        }
        mBinding.ivPlayPause.setOnSingleClickListener {
            // Taps made before the player has initialised change nothing except restarting the
            // hide timer.
            if (mVideoPlayer.isInitialize) {
                if (mVideoPlayer.isPlaying) {
                    mVideoPlayer.pause()
                } else {
                    mVideoPlayer.play()
                }
            }
            mHandler.removeMessages(MSG_HIDE_CONTROL)
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DELAY_HIDE_CONTROL_UI)
        }
        mBinding.clEffect.setOnSingleClickListener {
            showEffectFragment()
        }
        mBinding.btNext.setOnSingleClickListener {
            export()
        }

        // Silent audio track used when the background music is removed
        if (mBlankMusicPath.isEmpty()) {
            mBlankMusicPath = Utils.genBlankFilePath(requireContext(), mParam.song.name, ".aac")
            // anullsrc produces 65 seconds of 44100 Hz stereo silence. replaceMusic later remuxes
            // it with -shortest, so a 40 s clip stays 40 s long.
            val command = "-f lavfi -i anullsrc=r=44100:cl=stereo -t 65 -q:a 9 -acodec libfdk_aac $mBlankMusicPath"
            FFmpeg.executeAsync(command) { executionId, returnCode ->

            }
        }

        // The flag is set back to false before acting, so a re-delivered true value does not strip
        // the music a second time.
        mViewModel.removeBgMusic.observe(viewLifecycleOwner) {
            if (it) {
                mViewModel.removeBgMusic.value = false
                stopPlayer()
                replaceMusic(mBlankMusicPath)
                // The default PBSong clears the song id, name and image held in mParam.
                updateMusicInfo(PBSong.getDefaultInstance())
            }
        }

        // mVideoPlayer outlives the view, so the controller from a previous view is stopped and
        // released before it is replaced.
        if (::mVideoPlayer.isInitialized) {
            mVideoPlayer.stop()
            mVideoPlayer.release()
        }
        mFirst = true
        mVideoPlayer = object : VideoPlayerController(requireActivity().assets) {
            override fun nativeVideoPlaying() {
                mHandler.sendEmptyMessage(MSG_VIDEO_PLAYING)
            }

            override fun nativeVideoPaused() {
                mHandler.sendEmptyMessage(MSG_VIDEO_PAUSED)
            }

            override fun nativeOnCompletion() {
                mHandler.sendEmptyMessage(MSG_COMPLETE)
            }

            override fun nativeVideoStreamPositionCallback(pos: Float) {
                Message.obtain(mHandler, MSG_POSITION, pos).sendToTarget()
            }
        }
        // Built after the player so the controller drives the current player instance.
        mEffectController = EffectController(requireContext(), mVideoPlayer)

        // The effect panel is a child fragment from the layout and may be absent, so the listeners
        // and mEffectFragment are optional.
        val effectFragment = childFragmentManager.findFragmentById(R.id.effect_container_fragment) as EffectContainerFragment?
        mEffectFragment = effectFragment
        effectFragment?.setListener(object : EffectAdapter.OnItemTouchListener {
            override fun onTouchEvent(event: Int, effect: Effect) {
                if (!mVideoPlayer.isInitialize)
                    return
                // A press starts a new player effect at the current position and starts playback
                // so the effect covers a span. The release records the end position, sets the span
                // and pauses.
                if (event == MotionEvent.ACTION_DOWN) {
                    if (mEffectInfo != null)
                        return
                    val currentTime = mVideoPlayer.currentPositionLong

                    val startTime = currentTime
                    // The returned id is the handle used later by updateEffect, by the controller
                    // animation and by undo's removeEffect.
                    val effectId = mVideoPlayer.addEffect(effect.effect, startTime, "")
                    mEffectController.onAnimationEffectStart(effectId, effect.color, startTime)
                    Log.d(TAG, "onTouchEvent: $event, start_time = $startTime, id = $effectId")
                    mEffectInfo = EffectInfo().apply {
                        this.startTime = startTime
                        this.effectId = effectId
                        actionName = effect.effect
                    }
                    if (!mVideoPlayer.isPlaying)
                        mVideoPlayer.play()
                } else if (event == MotionEvent.ACTION_UP) {
                    // A release with no matching press is ignored.
                    if (mEffectInfo == null) return
                    val currentTime = mVideoPlayer.currentPositionLong
                    val endTime = currentTime
                    mEffectInfo?.endTime = endTime
                    mEffects.add(mEffectInfo!!)
                    Log.d(
                        TAG,
                        "onTouchEvent: $event, start_time = ${mEffectInfo?.startTime}, end_time = $endTime, id = ${mEffectInfo?.effectId}"
                    )
                    val effectId = mEffectInfo?.effectId?:0
                    // The effect was added with only its start position. This call gives it its
                    // full span from the press position to the release position.
                    mVideoPlayer.updateEffect(effectId, mEffectInfo!!.startTime, endTime)
                    mEffectController.onAnimationEffectEnd()
                    mEffectInfo = null
                    // Pausing leaves the video on the frame where the effect ended until the user
                    // presses again or taps play.
                    mVideoPlayer.pause()
                }
            }
        },object :EffectContainerFragment.UndoListener{
            // Undo is last-in first-out. It removes the effect from the controller's animation and
            // from the player by the same id.
            override fun onUndo() {
                if (mEffects.isNotEmpty()){
                    val effectInfo = mEffects.removeLast()
                    mEffectController.onAnimationEffectDelete(effectInfo.effectId)
                    mVideoPlayer.removeEffect(effectInfo.effectId)
                }
            }
        })
        // A thumb bar set on an earlier view is attached again to the newly built controller.
        if (mThumbView != null)
            mEffectController.setThumbBar(mThumbView!!)

        surfaceCallback = object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // The surface view's size at creation time is passed to the player.
                val width = mBinding.svPlayer.width
                val height = mBinding.svPlayer.height
                // The player is initialised with the record file only on the first surface. Later
                // surfaces, such as after the app returns from the background, are just rebound to
                // the running player. mFirst is reset with each new controller, so a recreated view
                // initialises its new player again.
                if (mFirst)
                    mVideoPlayer.init(
                        mParam.recordFile.path,
                        holder.surface,
                        width,
                        height,
                        true
                    ) {
                        if (it == OnInitializeCallback.Status.CONNECT_SUCCESS) {
                            mHandler.sendEmptyMessage(MSG_SHOW_CONTROL)
                        }
                    }
                else
                    mVideoPlayer.onSurfaceCreated(holder.surface, width, height)
                mFirst = false
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                // Only the new size is passed, with a zero x and y offset.
                mVideoPlayer.onSurfaceSizeChanged(0, 0, width, height)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                mVideoPlayer.onSurfaceDestroyed(holder.surface)
            }
        }
        mBinding.svPlayer.holder.addCallback(surfaceCallback)

        // Starts the first hide timer, so the button shown after a successful init disappears
        // within 3 s.
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL, DELAY_HIDE_CONTROL_UI)


        mBinding.clMusic.setOnSingleClickListener {
            mViewModel.requestSuggestReplaceSong()
            // The dialog gets the current song name, its image and the parody genre list.
            ChooseMusicDialog.newInstance(
                mParam.songName,mParam.imgUrl, GenreList.pbGenreListParody,
                true
            ).show(
                childFragmentManager,
                ""
            )
        }
        mViewModel.parodyChooseReplaceMusic.observe(viewLifecycleOwner) {
            // Null marks the choice as consumed. It is cleared before switching so that a
            // re-delivered value does not download again.
            if (it == null) return@observe
            mViewModel.parodyChooseReplaceMusic.value = null
            switchMusic(it)
        }
    }

    private fun switchMusic(song: PBSong) {
        // The swap happens only when the download returns a non-empty path. Otherwise the
        // recording and the song info are left as they were.
        DownloadDialog.downloadBeat(song, requireActivity()) { path, canceled ->
            if (path.isNotEmpty()) {
                replaceMusic(path)
                updateMusicInfo(song)
            }
        }
    }

    /**
     * Builds a new temp MP4 that copies the old file's video stream without re-encoding and takes
     * its audio from path. On FFmpeg return code 0 it runs func, deletes the old file, updates the
     * duration and path, and starts the player again.
     */
    private fun replaceMusic(path: String, func: (() -> Unit)? = null) {
        stopPlayer()

        val newRecordFile = Utils.genTempFilePath(requireContext(), mParam.song.name, ".mp4")
        val oldRecordFile = mParam.recordFile.path
        val param =
            "-i $oldRecordFile -i $path -map 0:v -map 1:a -c:v copy -shortest $newRecordFile"
        FFmpeg.executeAsync(param) { executionId: Long, returnCode: Int ->
            if (returnCode == 0) {
                func?.invoke()
                Utils.removeFile(oldRecordFile)
                // The duration is read from the new file, because -shortest may make it shorter
                // than the old one.
                mParam.recordFile.duration = KaraLibUtils.getFileDuration(newRecordFile)
                Log.d(TAG, "newRecordFile: $newRecordFile")
                val file = File(newRecordFile)
                if (!file.exists()) {
                    Log.d(TAG, "newRecordFile: $newRecordFile does not exists")
                }
                // Later swaps take this file as their input, so repeated music changes chain on
                // the latest remux.
                mParam.recordFile.path = newRecordFile
                startPlayer()
                Log.d(TAG, "Thread: ${Thread.currentThread()}")
            }
        }
    }

    /**
     * Reinitialises the same controller on the current surface with the current record path. It is
     * used after a remux and after a failed export.
     */
    fun startPlayer() {
        mVideoPlayer.init(
            mParam.recordFile.path,
            mBinding.svPlayer.holder.surface,
            mBinding.svPlayer.width,
            mBinding.svPlayer.height,
            true
        ) {
            if (it == OnInitializeCallback.Status.CONNECT_SUCCESS) {
                mHandler.sendEmptyMessage(MSG_SHOW_CONTROL)
            }
        }
    }

    private fun stopPlayer() {
        mVideoPlayer.stop()
    }

    private fun updateMusicInfo(song: PBSong) {
        // The song details kept in mParam are what the back navigation and later screens receive.
        mParam.song = song
        mParam.songId = song.songId
        mParam.songName = song.name
        mParam.imgUrl = song.imgUrl
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and removed on pause, so it only acts while the fragment is
        // in front. It closes the effect sheet first, and otherwise goes back to recording with
        // the current param.
        mBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isBottomSheetOpened()) {
                    closeBottomSheet()
                    return
                }
                if(this@EditFragment.activity is ParodyActivity){
                    val mParodyActivity = this@EditFragment.activity as ParodyActivity
                    mParodyActivity.startRecordFragment(mParam, true)
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, mBackPressedCallback!!)
        // Playback resumes by itself on return, but only if the player has already initialised.
        if (mVideoPlayer.isInitialize)
            mVideoPlayer.play()

    }

    override fun onPause() {
        super.onPause()
        mBackPressedCallback?.remove()
        mBackPressedCallback = null
        if (mVideoPlayer.isInitialize)
            mVideoPlayer.pause()
    }

    override fun onDestroy() {
        // The player is released and pending messages are dropped, so the handler does not act
        // after destruction.
        mVideoPlayer.stop()
        mVideoPlayer.release()
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun showEffectFragment() {
        // Swipe is disabled, so dragging cannot dismiss the sheet; the back handler closes it.
        openBottomSheet(false)
    }

    fun seekTo(to: Long) {
        // Callers pass milliseconds and the player takes seconds, so 2500 becomes 2.5f.
        mVideoPlayer.seek(to.toFloat() / 1000)
    }

    fun beforeSeekCurrent() {
        mVideoPlayer.beforeSeekCurrent()
    }

    fun seekCurrent(to: Long) {
        // The same millisecond-to-second conversion as seekTo.
        mVideoPlayer.seekCurrent(to.toFloat() / 1000)
    }

    fun afterSeekCurrent() {
        mVideoPlayer.afterSeekCurrent()
    }

    /**
     * Stored so that a later onViewCreated can attach it to a new controller. mEffectController is
     * lateinit, so calling this before onViewCreated throws.
     */
    fun setThumbnailView(thumb: OverlayThumbBarView) {
        mThumbView = thumb
        mEffectController.setThumbBar(thumb)
    }

    fun updateFilter(effect: Filter){
        mVideoPlayer.switchFilter(effect.config)
    }

    /**
     * A height of -1 keeps the current peek height. The cast requires the container's behavior to
     * be a LockableBottomSheetBehavior. Opening the sheet pauses the video.
     */
    private fun openBottomSheet(swipeEnable: Boolean = true, height: Int = -1) {
        BottomSheetBehavior.from(mBinding.flContainer).apply {
            this as LockableBottomSheetBehavior<*>
            this.setSwipeEnabled(swipeEnable)
            this.isHideable = false
            if (height != -1)
                this.peekHeight = height
            this.state = BottomSheetBehavior.STATE_EXPANDED
            mVideoPlayer.pause()
        }
    }

    /**
     * Restores swipe and hideable, hides the sheet and resumes playback, undoing each change
     * openBottomSheet made.
     */
    private fun closeBottomSheet() {
        BottomSheetBehavior.from(mBinding.flContainer).apply {
            this as LockableBottomSheetBehavior<*>

            this.setSwipeEnabled(true)
            this.isHideable = true
            this.state = BottomSheetBehavior.STATE_HIDDEN
            mVideoPlayer.play()
        }
    }

    /**
     * Whether the sheet is open is judged from isHideable, which openBottomSheet sets false and
     * closeBottomSheet sets true, not from the sheet's state.
     */
    private fun isBottomSheetOpened(): Boolean {
        return !BottomSheetBehavior.from(mBinding.flContainer).apply {
            this as LockableBottomSheetBehavior<*>
        }.isHideable
    }


    private fun export() {
        // The effect info is read before stop is called, and is then passed to the export service.
        val info = mVideoPlayer.effectInfo
        mVideoPlayer.stop()
        // Each export writes to a newly generated output path.
        mParam.finalFile.path = ParodyPaths.genVideoPath(requireContext())
        val exportService = MediaExportService.Builder(  requireActivity().assets)
            .type(KaraLibUtils.EXPORT_TYPE_PARODY_VIDEO)
            .input(mParam.recordFile.path)
            .output(mParam.finalFile.path)
            .videoEffectInfo(info)
            .build()
        exportService.setExportListener(object : MediaExportService.ExportListener {
            override fun onProgress(percent: Float) {
                // The percentage is cut to an Int, so 42.9 shows as 42.
                mBinding.pcvExport.setProgress(percent.toInt())
            }

            override fun onStart() {
                mBinding.clExport.show()
            }

            override fun onComplete() {
                Log.d(TAG, "onComplete")
                mBinding.clExport.hide()
                exportService.release()
                (activity as ParodyActivity).startShareFragment(mParam)
            }

            override fun onError(msg: String) {
                Log.d(TAG, "onError: $msg")
                mBinding.clExport.hide()
                exportService.release()
                // After an error the player is started again so editing can go on.
                startPlayer()
            }
        })
        exportService.startExport()
    }

    companion object {
        private const val TAG = "EditFragment"

        /**
         * The message codes must stay distinct, because handleMessage dispatches on msg.what
         * alone.
         */
        private const val MSG_HIDE_CONTROL = 2
        private const val MSG_SHOW_CONTROL = 1
        private const val DELAY_HIDE_CONTROL_UI = 3_000L
        private const val MSG_VIDEO_PLAYING = 3
        private const val MSG_VIDEO_PAUSED = 4
        private const val MSG_DURATION = 5
        private const val MSG_POSITION = 6
        private const val MSG_COMPLETE = 7

        /**
         * Puts the param and the serialised genre list into the arguments under "param" and
         * "allGenre".
         */
        fun newInstance(param: ParodyParam, allGenreParody: PBGenreList) : EditFragment{
            val fragment = EditFragment()
            var bundle = Bundle()
            bundle.putParcelable("param",param)
            bundle.putByteArray("allGenre", allGenreParody.toByteArray())
            fragment.arguments = bundle
            return fragment
        }

    }

}
