/*
 * Runs the karaoke recording flow. It reads a serialized song from the launching intent and either
 * uses it with the supplied beat path, or, when a song id is given, fetches the full song through
 * the view model and downloads its beat first. It then fills a single RecordParams and shows the
 * record fragment. The navigation methods swap screens in one container, handing RecordParams
 * forward. A headset-plug receiver, registered from onResume to onPause, forwards plug state to
 * the record fragment when it is showing.
 */
package vn.seldador.vtkara.ui.karaoke

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import proto.mykara.Mykara.PBSong
import vn.seldador.vtkara.R
import vn.seldador.vtkara.VTKaraDelegate
import vn.seldador.vtkara.data.network.WsClient
import vn.seldador.vtkara.databinding.ActivityKaraRecordBinding
import vn.seldador.vtkara.ui.activity.login.User
import vn.seldador.vtkara.ui.base.BaseActivity
import vn.seldador.vtkara.ui.karaoke.data.RecordParams
import vn.seldador.vtkara.util.DownloadDialog
import vn.seldador.vtkara.util.Utils
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.loadImageUrl
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpegConfig
import vn.seldador.vtkaralib.utils.ffmpeg.Level
import vn.seldador.vtkaralib.utils.ffmpeg.Signal

class KaraokeActivity : BaseActivity<ActivityKaraRecordBinding>() {

    /**
     * Set in initView and read when onResume registers the receiver, so initView must run before
     * the first onResume.
     */
    private lateinit var mHeadsetFilter: IntentFilter
    /**
     * Zero means the intent carried a complete song. Any other value means the song is fetched by
     * id, and onStop also reads this value.
     */
    private var songId: Int = 0
    /**
     * This one instance is filled by processSong and handed to every new record fragment, so
     * changes made to it carry over between screens.
     */
    private val mParam = RecordParams()
    private val karaokeViewModel: KaraokeViewModel by viewModels()

    override fun initView() {

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Clearing the light-status-bar bit switches the status bar to light icons. The flag
        // exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = this.window.decorView
            decor.systemUiVisibility =
                decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        // checkNotNull throws IllegalStateException if the extra is absent. Both start overloads
        // always put it; the id overload puts an empty default song.
        val bytes = checkNotNull(intent?.extras?.getByteArray("song"))
        // getInt yields 0 when the key is missing, so a launch through start(context, song,
        // beatPath) takes the songId == 0 branch.
        songId = intent?.extras?.getInt("songId") ?: 0
        mHeadsetFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)

        if (songId == 0) {
            // The bytes are parsed only here, because in the other branch they hold the empty
            // default song and are ignored.
            val song = PBSong.parseFrom(bytes)
            val beatPath = intent?.extras?.getString("beatPath") ?: ""

            mBinding.imgRoot.alpha = .3f
            mBinding.imgRoot.loadImageUrl(song.imgUrl, ImageViewType.NONE, blur = 25)
            processSong(song, beatPath)
        } else {
            karaokeViewModel.requestFullDataSong(songId)

            // Emissions for a different songId are skipped. The observer removes itself after the
            // first match, so the beat download starts once.
            karaokeViewModel.pbSong.observe(this) { pbSong ->

                if (songId == pbSong.songId) {
                    mBinding.imgRoot.alpha = .3f
                    mBinding.imgRoot.loadImageUrl(pbSong.imgUrl, ImageViewType.NONE, blur = 25)

                    // While logged out, a further observer waits for a true login response,
                    // downloads the beat again and then detaches. False responses leave it
                    // attached.
                    if (!User.isLogin) {

                        karaokeViewModel.loginResponse.observe(
                            this@KaraokeActivity
                        ) {
                            if (it) {
                                DownloadDialog.downloadBeat(pbSong, this, { beatPath, _ -> if (beatPath.isNotEmpty()) processSong(pbSong, beatPath) })

                                karaokeViewModel.loginResponse.removeObservers(this@KaraokeActivity)
                            }
                        }
                    }

                    // An empty beat path skips processing. The second callback closes the
                    // activity.
                    DownloadDialog.downloadBeat(pbSong, this, { beatPath, _ ->
                        if (beatPath.isNotEmpty()) processSong(pbSong, beatPath)
                    }, {
                        finish()
                    })

                    karaokeViewModel.pbSong.removeObservers(this);
                }
            }
        }
    }

    fun processSong(song: PBSong, beatPath: String) {
        // karaokeType 1, 2 and 3 map directly. Any other value falls back on songType, for example
        // karaokeType 0 with songType 1 gives solo and songType 2 gives create-duet.
        val recordType = when (song.karaokeType) {
            1 -> RecordParams.RECORD_TYPE_SOLO
            2 -> RecordParams.RECORD_TYPE_CREATE_DUET
            3 -> RecordParams.RECORD_TYPE_DUET
            else -> {
                if (song.songType == 1) {
                    RecordParams.RECORD_TYPE_SOLO
                } else {
                    RecordParams.RECORD_TYPE_CREATE_DUET
                }
            }
        }

        if (recordType == RecordParams.RECORD_TYPE_DUET) {
            // True when the static image is missing or empty. For non-duet types isVideo keeps
            // whatever value mParam already holds.
            mParam.isVideo = (!song.hasKaraokeStaticImg() || song.hasKaraokeStaticImg() && song.karaokeStaticImg.isEmpty())
        }

        mParam.let {
            it.imgCover = song.imgUrl
            it.recordType = recordType
            it.beatPath = beatPath
            it.songName = song.name
            it.songId = song.songId
            it.singerName = Utils.getSingersName(song)
            it.tone = Utils.getToneOfSong(song.karaokeTone)
            it.karaokeId = song.karaokeId
            it.waitingDuetCount = song.waitingDuetCount
            // Joining a duet means singing the other part: a waiting male partner sets vocalType
            // to female. When hasKaraokeMale is false, the female partner's fields are used
            // instead.
            if (mParam.recordType == RecordParams.RECORD_TYPE_DUET) {
                it.waitingDuetIsMale = song.hasKaraokeMale()
                if (it.waitingDuetIsMale) {
                    it.waitingDuetUserId = song.karaokeMale.dbId
                    it.waitingDuetUserName = song.karaokeMale.displayName
                    it.waitingDuetAvatar = song.karaokeMale.avatar
                    it.vocalType = RecordParams.VOCAL_TYPE_FEMALE
                } else {
                    it.waitingDuetUserId = song.karaokeFemale.dbId
                    it.waitingDuetUserName = song.karaokeFemale.displayName
                    it.waitingDuetAvatar = song.karaokeFemale.avatar
                    it.vocalType = RecordParams.VOCAL_TYPE_MALE
                }
                it.waitingDuetKaraokeStaticImg = song.karaokeStaticImg
                // Duets play the beat at full volume. Other types take the beat volume from
                // WsClient.
                it.beatVolume = 1.0f
                it.volume = WsClient.KARA_VOLUME_VOCAL.toFloat()
            } else {
                it.beatVolume = WsClient.KARA_VOLUME_BEAT.toFloat()
                it.volume = WsClient.KARA_VOLUME_VOCAL.toFloat()
            }
        }

        // False skips custom animations when the record screen first appears.
        startRecordFragment(false)
    }

    private val mHeadsetBroadcaster: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (Intent.ACTION_HEADSET_PLUG == intent.action) {
                // -1 is returned when the state extra is missing, and it is ignored like any value
                // other than 0 or 1.
                when (intent.getIntExtra("state", -1)) {
                    0 -> onHeadsetStateChanged(false)
                    1 -> onHeadsetStateChanged(true)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so the receiver is active only while the activity
        // is resumed.
        registerReceiver(mHeadsetBroadcaster, mHeadsetFilter)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(mHeadsetBroadcaster)
    }

    private fun onHeadsetStateChanged(pluggedIn: Boolean) {
        // Only a KaraRecordFragment in the container receives the event. Other screens ignore
        // headset changes.
        supportFragmentManager.findFragmentById(R.id.fl_container)?.run {
            if (this is KaraRecordFragment) {
                onHeadsetStateChanged(pluggedIn)
            }
        }
    }


    /**
     * The default animBack of true slides in from the left, as when returning to recording.
     * processSong passes false.
     */
    fun startRecordFragment(animBack: Boolean = true) {
        // KaraPaths.removeKara runs every time the record screen is shown, including returns from
        // the edit screens.
        KaraPaths.removeKara(this)
        val fragment = KaraRecordFragment.newInstance(mParam)
        val transaction = supportFragmentManager.beginTransaction()
        if (animBack) {
            transaction.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left
            )
        }
        transaction.replace(R.id.fl_container, fragment).commit()
    }

    /**
     * animBack picks the backward slide direction. The default false slides forward, like the
     * share and new-video screens.
     */
    fun startEditAudioFragment(params: RecordParams, animBack: Boolean = false) {
        Log.d(TAG, "startEditAudioFragment")
        val fragment = EditAudioFragment.newInstance(params)
        val transaction = supportFragmentManager.beginTransaction()

        if (animBack) {
            transaction.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left
            )
        } else {
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
            )
        }
        transaction.replace(R.id.fl_container, fragment).commit()
    }

    fun startEditVideoFragment(params: RecordParams, animBack: Boolean = false) {
        val fragment = EditVideoFragment.newInstance(params)
        val transaction = supportFragmentManager.beginTransaction()

        if (animBack) {
            transaction.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_left
            )
        } else {
            transaction.setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
            )
        }
        transaction.replace(R.id.fl_container, fragment).commit()
    }

    fun startShareFragment(params: RecordParams) {
        val fragment = ShareFragment.newInstance(params)
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
        ).replace(R.id.fl_container, fragment)
            .commit()
    }

    fun startRecordNewVideoFragment(params: RecordParams) {
        val fragment = RecordNewVideoFragment.newInstance(params)
        supportFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right
        ).replace(R.id.fl_container, fragment)
            .commit()
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityKaraRecordBinding {
        return ActivityKaraRecordBinding.inflate(layoutInflater)
    }

    override fun addEvent() {

    }

    override fun onStop() {
        // Only sessions launched by song id call VTKaraDelegate.exit. This happens before
        // super.onStop.
        if (songId != 0) {
            VTKaraDelegate.exit()
        }
        super.onStop()
    }

    companion object {
        private const val TAG = "RecordActivity"

        /**
         * Runs once, when the class is first initialized. The native library is loaded before the
         * FFmpeg settings are applied.
         */
        init {
            System.loadLibrary("kara_library")
            FFmpegConfig.ignoreSignal(Signal.SIGXCPU)
            FFmpegConfig.setLogLevel(Level.AV_LOG_DEBUG)
            FFmpegConfig.enableRedirection()
        }

        fun start(context: Context, song: PBSong, beatPath: String) {
            val intent = Intent(context, KaraokeActivity::class.java).apply {
                putExtra("song", song.toByteArray())
                putExtra("beatPath", beatPath)
            }
            context.startActivity(intent)
        }

        fun start(context: Context, songId: Int) {
            val intent = Intent(context, KaraokeActivity::class.java).apply {
                // The default instance's bytes satisfy the checkNotNull in initView. Because
                // songId is nonzero, they are never parsed.
                putExtra("song", PBSong.getDefaultInstance().toByteArray())
                putExtra("beatPath", "")
                putExtra("songId", songId)
            }
            context.startActivity(intent)
        }

    }
}
