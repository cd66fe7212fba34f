/*
 * Previews a recorded karaoke mix against a chosen backdrop (a still image, a looping GIF or the
 * recorded video), then exports a final file for the share step. onViewCreated builds the picker,
 * and initView reads the RecordParams argument, sets up the option pager, tabs and the solo or
 * duet layout, then calls initPlayer. The play state of mPlayer starts and stops a repeating
 * runnable that drives the seek bar. Option pages call showImageBackground, showGifBackground or
 * showCurrentVideo, which set currentVideoType and swap what playerView and ivBackground show.
 * onSharing releases the players, then passes a video path straight on, or runs FFmpeg to join a
 * still or GIF track with the audio while a progress dialog follows the FFmpeg log.
 */
package vn.seldador.vtkara.ui.karaoke

import android.Manifest
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import vn.seldador.vtkara.R
import vn.seldador.vtkara.databinding.FragmentKaraEditVideoBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.karaoke.data.RecordParams
import vn.seldador.vtkara.ui.karaoke.dialog.ChooseImageDialog
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.ProgressDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.dipToPix
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.hidden
import vn.seldador.vtkara.util.extensions.loadImageFilePath
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkara.util.extensions.setOnSingleClickListener
import vn.seldador.vtkara.util.extensions.show
import vn.seldador.vtkara.util.permission.PermissionListener
import vn.seldador.vtkara.util.permission.TedPermission
import vn.seldador.vtkara.widget.photopicker.ChooserType
import vn.seldador.vtkara.widget.photopicker.DefaultCallback
import vn.seldador.vtkara.widget.photopicker.EasyImage
import vn.seldador.vtkara.widget.photopicker.MediaFile
import vn.seldador.vtkara.widget.photopicker.MediaSource
import vn.seldador.vtkaralib.utils.KaraLibUtils
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpegConfig
import vn.seldador.vtkaralib.utils.msToTimeStr

class EditVideoFragment : BaseKaraFragment(R.layout.fragment_kara_edit_video) {
    /**
     * Scope on the main dispatcher, used to move FFmpeg log results and the record-new-view step
     * onto the UI thread.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    companion object {
        private const val TAG = "EditVideoFragment"

        // Stores the params under the key "param", which initView reads back; with no argument
        // there, initView falls back to a default RecordParams.
        fun newInstance(param: RecordParams): EditVideoFragment {
            return EditVideoFragment().also { fragment ->
                val bundle = Bundle()
                bundle.putParcelable("param", param)
                fragment.arguments = bundle
            }
        }

        // Values of currentVideoType; onSharing chooses its export path from them.
        const val VIDEO_TYPE_NONE = 0
        const val VIDEO_TYPE_GIF = 1
        const val VIDEO_TYPE_IMAGE = 2
        const val VIDEO_TYPE_VIDEO = 3
        // Milliseconds between refreshes of the seek bar and time label while playing.
        const val PROGRESS_UPDATE_INTERVAL = 200L
    }

    /**
     * Bound in onViewCreated; every view access in this class assumes that has run.
     */
    internal lateinit var mBinding: FragmentKaraEditVideoBinding
    internal lateinit var mParam: RecordParams
    private var isDuet: Boolean = false
    /**
     * Set when onSharing starts; while true, handlerBackPress returns 0 instead of the manual back
     * code. In this class only the failed GIF branch sets it back to false.
     */
    private var isExporting = false

    /**
     * The active backdrop; set by initPlayer and the show methods, read by onSharing.
     */
    private var currentVideoType = VIDEO_TYPE_NONE

    private val mProgressHandler = Handler(Looper.getMainLooper())
    /**
     * Plays the recorded video or the mixed audio; built in initPlayer and released in stop.
     */
    internal lateinit var mPlayer: ExoPlayer
    /**
     * A new GIF player is built on every showGifBackground call, so isInitialized checks guard any
     * use before the first GIF.
     */
    internal lateinit var playerGif: ExoPlayer
    /**
     * Self-reposting tick: copies the player position into the label and the seek bar, then
     * schedules itself again, until removeCallbacks ends it on pause, seek drag or stop.
     */
    private val mProgressRunnable: Runnable = object : Runnable {
        override fun run() {
            mBinding.tvProgress.text = mPlayer.currentPosition.msToTimeStr()
            mBinding.progress.progress = mPlayer.currentPosition.toInt()
            mProgressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL)
        }
    }

    /**
     * Option pages handed out by VpOptionAdapter; only the MV page is built for video records, all
     * three for audio records.
     */
    private var mEditVideoGifFragment: EditVideoImageFragment? = null
    private var mEditVideoImageFragment: EditVideoImageFragment? = null
    private var mEditVideoMvFragment: EditVideoMvFragment? = null
    /**
     * Local file of the current GIF, fed to makeVideoWithGif on export.
     */
    private var gifPath = ""
    internal var gifDuration = 0L

    /**
     * Image picker whose results come back through onActivityResult.
     */
    internal lateinit var easyImage: EasyImage
    /**
     * Export progress dialog; shown in onSharing, and in this class dismissed only when the GIF
     * video step fails.
     */
    internal var mExportDialog: ProgressDialog? = null

    /**
     * The binding and the picker must exist before initView and addEvent; initView also builds
     * mPlayer, which the listeners from addEvent use.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentKaraEditVideoBinding.bind(view)
        easyImage = EasyImage.Builder(requireContext())
            .setChooserTitle(getString(R.string.kara_share_image_picker_title))
            .setChooserType(ChooserType.CAMERA_AND_GALLERY)
            .build()
        initView()
        addEvent()
    }

    /**
     * Returns 0 while an export runs; otherwise pauses playback and returns
     * BACK_PRESS_MANUAL_HANDLE.
     */
    override fun handlerBackPress(): Int {
        if (isExporting) {
            return 0
        }

        if (mPlayer.isPlaying) {
            mPlayer.pause()
        }
        return BACK_PRESS_MANUAL_HANDLE
    }

    /**
     * Releases both players before going back to the audio edit step with the same params; nothing
     * opens unless the host is a KaraokeActivity.
     */
    override fun onBackPressPerform() {
        super.onBackPressPerform()
        stop()
        if (activity is KaraokeActivity) {
            (activity as KaraokeActivity).startEditAudioFragment(mParam)
        }
    }

    /**
     * Resumes the playback that handlerBackPress paused.
     */
    override fun onBackPressContinue() {
        if (!mPlayer.isPlaying) {
            mPlayer.play()
        }
    }

    /**
     * Releases the players before closing the whole activity.
     */
    override fun onBackPressExit() {
        stop()
        requireActivity().finish()
    }

    /**
     * mParam and isDuet are set first because the pager, the tabs, the duet layout and initPlayer
     * all read them.
     */
    private fun initView() {
        mParam = arguments?.getParcelable<RecordParams>("param") ?: RecordParams()
        isDuet = mParam.recordType == RecordParams.RECORD_TYPE_DUET
        val progressPadding = dipToPix(16f).toInt()
        mBinding.progress.setPadding(progressPadding, 0, progressPadding, 0)
        // Fonts for selected and unselected tab labels; from API 26 the platform loader is used,
        // below it the compat loader.
        val interBold =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resources.getFont(R.font.inter_bold)
            } else {
                ResourcesCompat.getFont(requireContext(), R.font.inter_bold)
            }
        val interRegular =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resources.getFont(R.font.inter_regular)
            } else {
                ResourcesCompat.getFont(requireContext(), R.font.inter_regular)
            }
        // Video records get a single MV tab; audio records get GIF, image and MV tabs, in that
        // order.
        if (mParam.isVideo) {
            mEditVideoMvFragment = EditVideoMvFragment.newInstance(mParam)
            mBinding.playerView.show()
            mBinding.ivBackground.hide()
            mBinding.vpOption.apply {
                adapter = VpOptionAdapter(this@EditVideoFragment)
                (getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                // Swiping is off, so pages change only by tapping tabs.
                isUserInputEnabled = false
            }
            TabLayoutMediator(mBinding.tlOption, mBinding.vpOption) { tab, _ ->
                tab.text = getString(R.string.kara_edit_video_tab_mv)
            }.attach()
        } else {
            // The pages are built up front because VpOptionAdapter returns these instances instead
            // of creating new ones.
            mEditVideoImageFragment = EditVideoImageFragment.newInstance(mParam)
            mEditVideoGifFragment = EditVideoImageFragment.newInstanceGif(mParam)
            mEditVideoMvFragment = EditVideoMvFragment.newInstance(mParam)
            mBinding.vpOption.apply {
                adapter = VpOptionAdapter(this@EditVideoFragment)
                (getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
                isUserInputEnabled = false
            }
            TabLayoutMediator(mBinding.tlOption, mBinding.vpOption) { tab, position ->
                tab.text = when (position) {
                    0 -> getString(R.string.kara_edit_video_tab_gif)
                    1 -> getString(R.string.kara_edit_video_tab_image)
                    else -> getString(R.string.kara_edit_video_tab_mv)
                }
            }.attach()
            // Opens on the image tab (position 1) without animation and bolds its label by hand,
            // because the selection listener is added afterwards and does not see this selection.
            mBinding.vpOption.setCurrentItem(1, false)
            Utils.setTabTypeFace(mBinding.tlOption.getTabAt(1)!!, interBold!!)
            mBinding.tlOption.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Child 1 of the tab view is taken as its label TextView; if it is missing,
                // nothing changes.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    (tab?.view as ViewGroup).getChildAt(1)?.let {
                        (it as TextView).typeface = interBold
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    (tab?.view as ViewGroup).getChildAt(1)?.let {
                        (it as TextView).typeface = interRegular
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
            // Audio records start on the default image backdrop, matching the image tab.
            showImageBackground(R.mipmap.ic_kara_image_bg1)
        }

        // Duet shows two avatars side by side. For duet audio the pager is hidden and a
        // change-image button appears; a picked image replaces ivDuetAvatar1.
        if (isDuet) {
            mBinding.ivDuetAvatar1.show()
            mBinding.ivDuetAvatar2.show()
            mBinding.ivBackground.hide()
            mBinding.clViewpager.hidden()
            if (mParam.isVideo.not()) {
                mBinding.clViewpager.hidden()
                mBinding.clChangeImage.show()
                // Left is the current user's avatar and right is the partner image from the
                // params; saveDuetImageToSdCard later joins these two drawables.
                mBinding.ivDuetAvatar1.loadImageUrl(User.avatar, ImageViewType.HRECT, 0f)
                mBinding.ivDuetAvatar2.loadImageUrl(
                    mParam.waitingDuetKaraokeStaticImg,
                    ImageViewType.HRECT,
                    0f
                )
            } else {
                // Duet video still shows the pager with its MV tab.
                mBinding.clViewpager.show()
            }
        } else {
            mBinding.ivDuetAvatar1.hide()
            mBinding.ivDuetAvatar2.hide()
            mBinding.ivBackground.show()
            mBinding.clChangeImage.hide()
            mBinding.clViewpager.show()
        }
        mBinding.clChangeImage.setOnSingleClickListener {
            openImagePicker()
        }
        // Runs last because for audio records it calls showImageBackground, which needs isDuet and
        // the views set above.
        initPlayer()
    }

    /**
     * The seek bar range is the media length in ms, read from the file; the new recording path is
     * used when it is not empty, otherwise the mixed video path.
     */
    private fun initPlayer() {
        if (mParam.isVideo) {
            mBinding.progress.max = KaraLibUtils.getFileDuration(
                mParam.recordNewVideoPath.ifEmpty {
                    mParam.recordMixVideoPath
                }
            ).toInt()
        } else {
            mBinding.progress.max = KaraLibUtils.getFileDuration(mParam.recordMixAudioPath).toInt()
        }
        // The same ms value sets the total-time label, and onSharing later uses it as the base for
        // the export percentage.
        mBinding.tvDuration.text = mBinding.progress.max.toLong().msToTimeStr()
        mPlayer = SimpleExoPlayer.Builder(requireContext()).build()
        if (mParam.isVideo) {
            currentVideoType = VIDEO_TYPE_VIDEO
            // Duet video plays in its own player view.
            if (isDuet) {
                mBinding.playerViewDuet.show()
                mBinding.playerViewDuet.player = mPlayer
            } else {
                mBinding.playerView.show()
                mBinding.playerView.player = mPlayer
            }
            mPlayer.setMediaItem(
                MediaItem.fromUri(
                    mParam.recordNewVideoPath.ifEmpty {
                        mParam.recordMixVideoPath
                    }
                )
            )
        } else {
            // Audio-only records show the default image while the audio plays.
            showImageBackground(R.mipmap.ic_kara_image_bg1)
            mPlayer.setMediaItem(MediaItem.fromUri(mParam.recordMixAudioPath))
        }
        // Ties the tick to real playback: it is posted when playing starts and removed when
        // playing stops, so no tick runs while paused.
        mPlayer.addListener(object : Player.EventListener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    mBinding.btPlayPause.setImageResource(R.drawable.ic_kara_pause)
                    mProgressHandler.postDelayed(mProgressRunnable, PROGRESS_UPDATE_INTERVAL)
                } else {
                    mBinding.btPlayPause.setImageResource(R.drawable.ic_kara_play)
                    mProgressHandler.removeCallbacks(mProgressRunnable)
                }
            }
        })
        // Plays as soon as it is prepared and loops the whole item.
        mPlayer.playWhenReady = true
        mPlayer.repeatMode = Player.REPEAT_MODE_ALL
        mPlayer.prepare()
    }

    private fun addEvent() {
        mBinding.ivBack.setOnSingleClickListener {
            requireActivity().onBackPressed()
        }
        // The icon is set here as well as in onIsPlayingChanged, so it changes at once on tap.
        mBinding.btPlayPause.setOnSingleClickListener {
            if (!mPlayer.isPlaying) {
                mPlayer.play()
                mBinding.btPlayPause.setImageResource(R.drawable.ic_kara_pause)
            } else {
                mPlayer.pause()
                mBinding.btPlayPause.setImageResource(R.drawable.ic_kara_play)
            }
        }
        // Pauses the preview while the remake dialog is up; the dialog's choices go to
        // EditVideoFragmentRemakeListener.
        mBinding.btRemake.setOnSingleClickListener {
            showRemakeDialog(EditVideoFragmentRemakeListener(this))
            if (mPlayer.isPlaying) {
                mPlayer.pause()
            }
        }
        mBinding.btNext.setOnSingleClickListener {
            onSharing()
        }
        mBinding.progress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Only drags update the label; the tick sets progress with fromUser false, so those
            // updates are ignored here.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mBinding.progress.progress = progress
                    mBinding.tvProgress.text = progress.toLong().msToTimeStr()
                }
            }

            // The tick stops during a drag so it cannot pull the thumb back to the play position.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                mProgressHandler.removeCallbacks(mProgressRunnable)
            }

            // The player seeks only on release, to the ms value under the thumb, and then ticks
            // resume.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                mPlayer.seekTo(mBinding.progress.progress.toLong())
                mProgressHandler.postDelayed(mProgressRunnable, PROGRESS_UPDATE_INTERVAL)
            }
        })
    }

    /**
     * Playback pauses when the fragment leaves the foreground, and the icon is reset to match.
     */
    override fun onPause() {
        super.onPause()
        if (mPlayer.isPlaying) {
            mPlayer.pause()
            mBinding.btPlayPause.setImageResource(R.drawable.ic_kara_play)
        }
    }

    /**
     * Storage and camera permissions are asked first. Only when they are granted does the
     * choose-image dialog open, and its choice goes to EditVideoFragmentImageChooserListener.
     */
    private fun openImagePicker() {
        TedPermission.create()
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    val dialog = ChooseImageDialog.newInstance()
                    dialog.setListener(EditVideoFragmentImageChooserListener(this@EditVideoFragment))
                    dialog.show(childFragmentManager, "")
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                    // A denial opens no picker; the next tap asks again.
                }
            })
            .setPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .check()
    }

    /**
     * Picker results go to easyImage. Only the first picked file is used: it goes into the left
     * duet avatar in duet, or into the background otherwise. An empty pick changes nothing.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        easyImage.handleActivityResult(
            requestCode,
            resultCode,
            imageReturnedIntent,
            requireActivity(),
            object : DefaultCallback() {
                override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                    if (imageFiles.isNotEmpty()) {
                        if (isDuet) {
                            mBinding.ivDuetAvatar1.loadImageFilePath(
                                imageFiles[0].file.absolutePath,
                                ImageViewType.HRECT,
                                0f
                            )
                        } else {
                            mBinding.ivBackground.loadImageFilePath(
                                imageFiles[0].file.absolutePath,
                                ImageViewType.HRECT,
                                0f
                            )
                        }
                    }
                }

                // Picker errors are only logged; the backdrop stays as it was.
                override fun onImagePickerError(error: Throwable, source: MediaSource) {
                    super.onImagePickerError(error, source)
                    error.printStackTrace()
                }
            })
    }

    /**
     * Switches back to the recorded video: sets the type that onSharing reads, puts mPlayer back
     * on playerView, clears the image page selection and restarts from 0.
     */
    fun showCurrentVideo() {
        currentVideoType = VIDEO_TYPE_VIDEO
        mBinding.playerView.show()
        mBinding.ivBackground.hide()
        mBinding.playerView.player = mPlayer
        mEditVideoImageFragment?.unselected()
        mPlayer.seekTo(0)
    }

    /**
     * Camera and microphone are both needed. When they are granted, RecordNewViewPermissionGranted
     * is invoked inside mainScope with the coroutine scope.
     */
    fun requestRecordNewView() {
        val permissionsList = mutableListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        TedPermission.create()
            .setPermissionListener(object : PermissionListener {
                override fun onPermissionGranted() {
                    mainScope.launch {
                        RecordNewViewPermissionGranted(this@EditVideoFragment)(this)
                    }
                }

                override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                    // A denial stays on this screen; the next tap asks again.
                }
            })
            .setPermissions(*permissionsList.toTypedArray())
            .check()
    }

    /**
     * Shows a bundled image and detaches mPlayer from playerView, so the audio keeps playing with
     * no picture. In duet the resource is not set; the view is made transparent instead, so the
     * avatars show through.
     */
    fun showImageBackground(resId: Int) {
        currentVideoType = VIDEO_TYPE_IMAGE
        mBinding.playerView.hide()
        mBinding.playerView.player = null
        mBinding.ivBackground.show()
        if (!isDuet) {
            mBinding.ivBackground.setImageResource(resId)
        } else {
            mBinding.ivBackground.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.transparent
                )
            )
        }
        mEditVideoMvFragment?.unselected()
    }

    /**
     * Like the resource version, but loads a remote image and also clears the image page
     * selection.
     */
    fun showImageBackground(url: String) {
        currentVideoType = VIDEO_TYPE_IMAGE
        mBinding.playerView.hide()
        mBinding.playerView.player = null
        mBinding.ivBackground.show()
        mBinding.ivBackground.loadImageUrl(url, ImageViewType.HRECT, 0f)
        mEditVideoMvFragment?.unselected()
        mEditVideoImageFragment?.unselected()
    }

    /**
     * Switches to a looping GIF while mPlayer's audio keeps going. Any earlier GIF player is
     * stopped and released, and a new one is built. A cached copy plays at once; otherwise the
     * file is downloaded first and played from the download callback.
     */
    fun showGifBackground(url: String) {
        currentVideoType = VIDEO_TYPE_GIF
        mBinding.playerView.show()
        if (::playerGif.isInitialized) {
            playerGif.stop()
            playerGif.release()
        }
        playerGif = SimpleExoPlayer.Builder(requireContext()).build()
        // The cache name is the last url segment. Example: a url ending in "/a/dance.gif" gives
        // "dance.gif", so the cached file is named "temp_file_dance.gif".
        val gifName = url.substring(url.lastIndexOf("/") + 1)
        val gifFilePath =
            Utils.genTempGifFilePath(requireContext(), "temp_file_${gifName}")

        if (Utils.isFileExists(gifFilePath)) {
            gifPath = gifFilePath
            mBinding.playerView.player = playerGif
            playerGif.setMediaItem(MediaItem.fromUri(gifFilePath))
            playerGif.playWhenReady = true
            playerGif.repeatMode = Player.REPEAT_MODE_ALL
            playerGif.prepare()
            playerGif.addListener(object : Player.EventListener {
                override fun onPlaybackStateChanged(state: Int) {
                    super.onPlaybackStateChanged(state)
                    if (state == Player.STATE_READY) {
                        // gifDuration comes from this listener.
                        gifDuration = playerGif.duration
                    }
                }
            })
        } else {
            DownloadDialog.downloadGifFile(url.trim(), requireActivity()) { filePath, _ ->
                gifPath = filePath
                mBinding.playerView.player = playerGif
                playerGif.setMediaItem(MediaItem.fromUri(filePath))
                playerGif.playWhenReady = true
                playerGif.repeatMode = Player.REPEAT_MODE_ALL
                playerGif.prepare()
                playerGif.addListener(GifPlaybackListener(this))
            }
        }
        // ivBackground is hidden at once, even while a download is still pending.
        mBinding.ivBackground.hide()
    }

    /**
     * The tick is removed before release so it cannot run against a released player. After this,
     * neither player can be used again; mPlayer is built only in initPlayer.
     */
    fun stop() {
        mProgressHandler.removeCallbacks(mProgressRunnable)
        if (mPlayer.isPlaying) {
            mPlayer.pause()
            mBinding.btPlayPause.setImageResource(R.drawable.ic_kara_play)
        }
        mPlayer.stop()
        mPlayer.release()
        if (::playerGif.isInitialized) playerGif.release()
    }

    /**
     * Exports according to the backdrop. Image backdrops and all duet audio are rendered from a
     * saved still; the recorded video is passed on as it is; a GIF is looped into a video. Both
     * FFmpeg paths end by joining in the mixed audio and handing the result to
     * EditVideoFragmentSharingCallback.
     */
    private fun onSharing() {
        isExporting = true
        // stop() releases mPlayer and the GIF player, so neither plays again after this point.
        stop()
        // Target file for the export; the video branch replaces it with the source video path.
        mParam.finalFilePath = KaraPaths.genFinalPath(requireContext(), mParam.songName)
        // Duet audio always takes the still-image path, whatever tab is active.
        val isDuetAudio = isDuet && !mParam.isVideo
        if (currentVideoType == VIDEO_TYPE_IMAGE || isDuetAudio) {
            mExportDialog = ProgressDialog.newInstance()
            mExportDialog?.show(childFragmentManager, "")
            // Captures the hours:minutes:seconds that follow "time=" in FFmpeg progress lines.
            val pattern: Pattern = Pattern.compile("time=(\\d+:\\d+:\\d+)")
            // Whole seconds from the seek bar max; for example, 185 400 ms gives 185.
            val totalDuration: Long = TimeUnit.MILLISECONDS.toSeconds(mBinding.progress.max.toLong())
            // These holders are shared by the log callback, EditVideoFragmentSharingAnimation and
            // EditVideoFragmentSharingCallback, so the last percentage and the running animator
            // last from one log line to the next.
            val currentPercent = Ref.IntRef()
            val progressAnimatorRef = Ref.ObjectRef<ValueAnimator?>()
            // Only lines containing "speed" are parsed for progress; all other lines are logged.
            FFmpegConfig.enableLogCallback {
                if (it.text.contains("speed")) {
                    val matcher: Matcher = pattern.matcher(it.text)
                    if (!matcher.find()) return@enableLogCallback
                    val progress = matcher.group(1) ?: return@enableLogCallback
                    val sections: List<String> = progress.split(":")
                    val timeSeconds: Long = TimeUnit.HOURS.toSeconds(sections[0].toLong()) +
                            TimeUnit.MINUTES.toSeconds(sections[1].toLong()) +
                            sections[2].toLong()
                    // The percentage is elapsed seconds over total seconds, with whole-number
                    // division. Example: a log line carrying "time=00:01:30.50" gives the group
                    // "00:01:30", so 90 s, and for a 180 000 ms bar, 100 * 90 / 180 gives 50. The
                    // decimal part is dropped because the group ends before ".". A line without
                    // such a time, such as "time=N/A", is skipped.
                    val percent = (100 * timeSeconds / totalDuration).toInt()
                    // Each percentage is handed to the animation class on the main thread, and
                    // that class shares the two holders.
                    mainScope.launch {
                        EditVideoFragmentSharingAnimation(
                            progressAnimatorRef,
                            currentPercent,
                            percent,
                            this@EditVideoFragment
                        ).run()
                    }
                } else {
                    Log.d(TAG, it.text)
                }
            }
            // Duet audio saves both avatars joined side by side; otherwise the current background
            // image is saved.
            var staticImageFilePath = if (isDuetAudio) {
                saveDuetImageToSdCard()
            } else {
                saveCurrentImageToSdCard()
            }
            // An empty path ends the export here.
            if (staticImageFilePath.isEmpty()) {
                Log.d(TAG, "Error")
                return
            }
            mParam.staticImageFilePath = staticImageFilePath
            // The commands in this branch write the target without -y, so any earlier file at that
            // path is removed first.
            if (Utils.isFileExists(mParam.finalFilePath)) {
                Utils.removeFile(mParam.finalFilePath)
            }
            // Whole seconds of audio, rounded down; for example, 200 900 ms gives 200.
            val durationSeconds = (KaraLibUtils.getFileDuration(mParam.recordMixAudioPath) / 1000).toInt()
            Log.d(TAG, "file duration = $durationSeconds")
            // If the muted clip step worked, its video is stream-copied together with the audio.
            // If not, the still is encoded directly against the audio.
            makeMutedVideo(staticImageFilePath, durationSeconds) { ok, previewPath ->
                val sharingCallback = EditVideoFragmentSharingCallback(this, progressAnimatorRef)
                if (ok) {
                    // The -map options keep only the first video stream of the clip and the first
                    // audio stream of the mix, and -shortest cuts at the shorter of the two.
                    val ffmpegCommand = "-i $previewPath -i ${mParam.recordMixAudioPath} " +
                            "-c:v copy " +
                            "-c:a copy " +
                            "-map 0:v:0 -map 1:a:0 " +
                            "-shortest ${mParam.finalFilePath}"

                    FFmpeg.executeAsync(ffmpegCommand, sharingCallback)
                } else {
                    // Fallback: the still is looped and encoded at 1 fps, yuv420p and scaled to
                    // the video size, with the audio copied unchanged; -shortest ends it with the
                    // audio because the loop never ends.
                    val ffmpegCommand = "-loop 1 -i $staticImageFilePath " +
                            "-i ${mParam.recordMixAudioPath} " +
                            "-acodec copy " +
                            "-vcodec libx264 -preset ultrafast -tune zerolatency " +
                            "-vf \"fps=1,format=yuv420p,scale=${KaraLibUtils.VIDEO_WIDTH}:${KaraLibUtils.VIDEO_HEIGHT}\" " +
                            "-pix_fmt yuv420p " +
                            "-shortest ${mParam.finalFilePath}"
                    FFmpeg.executeAsync(ffmpegCommand, sharingCallback)
                }
            }
        } else if (currentVideoType == VIDEO_TYPE_VIDEO) {
            // Video exports have no still. The final file is the recorded video itself, with the
            // new recording taking priority, and no FFmpeg step runs.
            mParam.staticImageFilePath = ""
            if (mParam.recordNewVideoPath.isNotEmpty()) {
                mParam.finalFilePath = mParam.recordNewVideoPath
            } else {
                mParam.finalFilePath = mParam.recordMixVideoPath
            }
            startSharingFragment()
        } else if (currentVideoType == VIDEO_TYPE_GIF) {
            // A still of ivBackground is also recorded for the GIF export. stop() above released
            // playerGif, so showGifBackground must run again before it is used.
            mParam.staticImageFilePath = saveCurrentImageToSdCard()
            // Same progress dialog and log parsing as the image branch, with its own holders.
            mExportDialog = ProgressDialog.newInstance()
            mExportDialog?.show(childFragmentManager, "")
            val pattern: Pattern = Pattern.compile("time=(\\d+:\\d+:\\d+)")
            val totalDuration: Long = TimeUnit.MILLISECONDS.toSeconds(mBinding.progress.max.toLong())
            val currentPercent = Ref.IntRef()
            val progressAnimatorRef = Ref.ObjectRef<ValueAnimator?>()
            FFmpegConfig.enableLogCallback {
                if (it.text.contains("speed")) {
                    val matcher: Matcher = pattern.matcher(it.text)
                    if (!matcher.find()) return@enableLogCallback
                    val progress = matcher.group(1) ?: return@enableLogCallback
                    val sections: List<String> = progress.split(":")
                    val timeSeconds: Long = TimeUnit.HOURS.toSeconds(sections[0].toLong()) +
                            TimeUnit.MINUTES.toSeconds(sections[1].toLong()) +
                            sections[2].toLong()
                    val percent = (100 * timeSeconds / totalDuration).toInt()
                    mainScope.launch {
                        EditVideoFragmentSharingAnimation(
                            progressAnimatorRef,
                            currentPercent,
                            percent,
                            this@EditVideoFragment
                        ).run()
                    }
                } else {
                    Log.d(TAG, it.text)
                }
            }

            // The GIF is looped into a video slightly longer than the audio, then stream-copied
            // with the audio; -y overwrites any file at the target.
            makeVideoWithGif(
                gifPath,
                (KaraLibUtils.getFileDuration(mParam.recordMixAudioPath) / 1000).toInt()
            ) { ok, previewPath ->
                val sharingCallback = EditVideoFragmentSharingCallback(this, progressAnimatorRef)
                if (ok) {
                    val ffmpegCommand = "-y -i $previewPath -i ${mParam.recordMixAudioPath} " +
                            "-c:v copy " +
                            "-c:a copy " +
                            "-map 0:v:0 -map 1:a:0 " +
                            "-shortest ${mParam.finalFilePath}"

                    FFmpeg.executeAsync(ffmpegCommand, sharingCallback)
                } else {
                    // The export stops and back works again.
                    mExportDialog?.dismiss()
                    mExportDialog = null
                    isExporting = false
                }
            }
        }
    }

    /**
     * Opens the share step with mParam; nothing opens unless the host is a KaraokeActivity.
     */
    internal fun startSharingFragment() {
        if (activity is KaraokeActivity) {
            (activity as KaraokeActivity).startShareFragment(mParam)
        }
    }

    /**
     * Writes ivBackground, fitted into the video frame, to a temp PNG and returns its path. The
     * drawable must be a BitmapDrawable. With no drawable the path is still returned, but nothing
     * is written to it.
     */
    private fun saveCurrentImageToSdCard(): String {
        val tempFilePath = Utils.genTempFilePath(requireContext(), mParam.songName, ".png", true)
        if (mBinding.ivBackground.drawable != null) {
            val imageBitmap = (mBinding.ivBackground.drawable as BitmapDrawable).bitmap
            val scaledBitmap = imageBitmap.scalePreserveRatio()
            var stream: FileOutputStream? = null
            // The stream is flushed and closed even if compress throws.
            try {
                stream = FileOutputStream(tempFilePath)
                scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            } finally {
                stream?.flush()
                stream?.close()
            }
        }
        return tempFilePath
    }

    /**
     * Joins both avatars into one PNG in a temp file and returns its path. If either drawable is
     * missing, only the path is returned.
     */
    private fun saveDuetImageToSdCard(): String {
        val tempFilePath = Utils.genTempFilePath(requireContext(), mParam.songName, ".png", true)
        if (mBinding.ivDuetAvatar1.drawable != null &&
            mBinding.ivDuetAvatar2.drawable != null
        ) {
            val img1 = (mBinding.ivDuetAvatar1.drawable as BitmapDrawable).bitmap
            val img2 = (mBinding.ivDuetAvatar2.drawable as BitmapDrawable).bitmap

            val imageBitmap = createSingleImageFromTwoImages(img1, img2)

            var stream: FileOutputStream? = null
            try {
                stream = FileOutputStream(tempFilePath)
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            } finally {
                stream?.flush()
                stream?.close()
            }
        }
        return tempFilePath
    }

    /**
     * Each avatar is fitted into one frame, and the two are drawn side by side on a canvas twice
     * as wide. Fitting that back into one frame halves it. Example: a 2W by H canvas scales by 0.5
     * to W by H/2 and sits H/4 from the top, with bands above and below.
     */
    private fun createSingleImageFromTwoImages(img1: Bitmap, img2: Bitmap): Bitmap {
        val adjustedImg1 = img1.scalePreserveRatio()
        val adjustedImg2 = img2.scalePreserveRatio()

        val bitmap = Bitmap.createBitmap(
            KaraLibUtils.VIDEO_WIDTH * 2,
            KaraLibUtils.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.style = Paint.Style.FILL
        // The paint keeps its default black, so any area an avatar does not cover stays black.
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        canvas.drawBitmap(adjustedImg1, 0f, 0f, paint)
        canvas.drawBitmap(adjustedImg2, KaraLibUtils.VIDEO_WIDTH.toFloat(), 0f, paint)
        return bitmap.scalePreserveRatio()
    }

    /**
     * Encodes a 1-second, 24 fps clip of the still into a temp file.
     * EditVideoFragmentMutedVideoCallback receives the rounded duration, both paths and function,
     * whose (ok, previewPath) arguments onSharing uses.
     */
    private fun makeMutedVideo(
        imagePath: String,
        expectedDuration: Int,
        function: (Boolean, String) -> Unit
    ) {
        // Smallest length from 300 up in steps of 50 that exceeds the expected duration
        val duration = Ref.IntRef()
        // Example: an expected 320 s gives 350, an exact 300 s gives 350, and 100 s stays at 300.
        // The value goes to EditVideoFragmentMutedVideoCallback in a Ref together with both temp
        // paths.
        duration.element = 300
        while (duration.element <= expectedDuration) {
            duration.element += 50
        }
        // preVideoPath receives the one-second clip; outFilePath is only passed on to the
        // callback.
        val outFilePath =
            Utils.genTempFilePath(requireContext(), mParam.songName, ".mp4")
        val preVideoPath =
            Utils.genTempFilePath(requireContext(), "temp_${mParam.songName}", ".mp4")
        val preview =
            "-loop 1 -i $imagePath -c:v libx264 -t 1 -vf \"fps=24,format=yuv420p\" $preVideoPath"
        FFmpeg.executeAsync(
            preview,
            EditVideoFragmentMutedVideoCallback(duration, preVideoPath, outFilePath, function)
        )
    }

    /**
     * The loop is stream-copied with -c copy, without re-encoding. The callback receives function
     * and the temp path.
     */
    private fun makeVideoWithGif(
        gifPath: String,
        expectedDuration: Int,
        function: (Boolean, String) -> Unit
    ) {
        val preVideoPath =
            Utils.genTempFilePath(requireContext(), mParam.songName, ".mp4")
        // The GIF loops without end and is cut one second past the whole audio seconds, so it
        // lasts at least as long as the audio, whatever the GIF's own length. Example: 200 s of
        // audio give "-t 201".
        val preview = "-stream_loop -1 -i $gifPath -t ${expectedDuration + 1} -c copy $preVideoPath"
        FFmpeg.executeAsync(
            preview,
            EditVideoFragmentGifVideoCallback(
                function,
                preVideoPath
            )
        )
    }

    /**
     * Fits the bitmap into a frame of VIDEO_WIDTH/scale by VIDEO_HEIGHT/scale, keeping its aspect
     * ratio, on a color_141414 fill. The width factor is tried first; if either side then exceeds
     * the frame, the height factor is used. Example with a 1280x720 frame: 640x640 scales by 2 to
     * 1280x1280, which is too tall, so by 1.125 to 720x720 with 280 px bands on each side.
     */
    private fun Bitmap.scalePreserveRatio(scale: Float = 1f): Bitmap {
        val maxW = (KaraLibUtils.VIDEO_WIDTH / scale).toInt()
        val maxH = (KaraLibUtils.VIDEO_HEIGHT / scale).toInt()
        val width = this.width
        val height = this.height
        val wScale = maxW / width.toFloat()
        val hScale = maxH / height.toFloat()
        val wFin = floor((width * wScale).toDouble()).toInt()
        val hFin = floor((height * wScale).toDouble()).toInt()
        val (scaledWidth, scaledHeight) = if (wFin > maxW || hFin > maxH) {
            floor((width * hScale).toDouble()).toInt() to floor((hScale * height).toDouble()).toInt()
        } else wFin to hFin

        val scaledBitmap = Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, true)

        val bitmap = Bitmap.createBitmap(maxW, maxH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = ContextCompat.getColor(requireContext(), R.color.color_141414)
        paint.style = Paint.Style.FILL
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        // Only one offset is applied. An image wider in shape than the frame is placed at x 0 and
        // centred vertically; a narrower one is placed at y 0 and centred horizontally.
        val xSide = (maxW - scaledWidth) / 2
        val ySide = (maxH - scaledHeight) / 2
        val scaledWScale = scaledWidth / scaledHeight.toFloat()
        val wHScale = maxW / maxH.toFloat()
        canvas.drawBitmap(
            scaledBitmap,
            if (scaledWScale >= wHScale) 0f else xSide.toFloat(),
            if (scaledWScale < wHScale) 0f else ySide.toFloat(),
            null
        )
        return bitmap
    }

    /**
     * Returns the pages built in initView; the page count and order match the tab labels set
     * there.
     */
    inner class VpOptionAdapter(val fragment: EditVideoFragment) :
        FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int {
            return if (mParam.isVideo) 1 else 3
        }

        override fun createFragment(position: Int): Fragment {
            return if (mParam.isVideo) {
                mEditVideoMvFragment!!
            } else {
                when (position) {
                    0 -> mEditVideoGifFragment!!
                    1 -> mEditVideoImageFragment!!
                    else -> mEditVideoMvFragment!!
                }
            }
        }
    }
}
