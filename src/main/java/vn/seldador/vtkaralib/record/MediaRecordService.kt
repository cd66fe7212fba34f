/*
 * Runs one recording session that combines an optional accompaniment track, voice capture through
 * AudioRecorder, camera preview through PreviewScheduler and a native recorder. Set the
 * accompaniment, effect, start position and flags before startRecord, because the player reads
 * them only when it is built there. startRecord starts the player, then on the main thread runs a
 * coroutine that waits, starts AudioRecorder, and chooses one of three native start calls. The
 * handle string that call returns is kept in mNativeObject and passed to the native pause, resume
 * and stop calls. stopRecord cancels a start that has not run yet and clears the handle and the
 * player.
 */
package vn.seldador.vtkaralib.record

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vn.seldador.vtkaralib.player.NativeSingleAudioPlayer
import vn.seldador.vtkaralib.record.preview.PreviewScheduler
import vn.seldador.vtkaralib.utils.KaraLibUtils

class MediaRecordService(val context: Context) {
    companion object {
        private const val TAG = "MediaRecordService"
    }

    fun interface RecordDurationListener {
        fun onDuration(duration:Float, isStop:Boolean)
    }

    var mPreviewScheduler: PreviewScheduler? = null
    /**
     * Stored even when voice capture is off, because startRecord passes it to AudioRecorder.start
     * later.
     */
    var mIsHeadsetPlug = false
    private var mRecordDurationListener: RecordDurationListener? = null
    /**
     * Empty means no accompaniment, so startRecord creates no player and starts the native
     * recorder without waiting.
     */
    var mAccompanyMusicPath = ""
    private var mAccompanyDecodeType = KaraLibUtils.AUDIO_DECODE_TYPE_PLAY
    /**
     * Passed to prepare together with the decode type; setAccompanyMusic sets the export decode
     * type only when this path is non-empty.
     */
    private var mAccompanyRecordMusicPath = ""
    private var mAccompanyStartPosition = 0f
    private var mAccompanyCompleteListener : NativeSingleAudioPlayer.CompleteListener? = null
    private var mAccompanyEffect = ""

    /**
     * A new player is built on each startRecord and set to null by stopRecord, so the two time
     * getters return 0 outside a session.
     */
    private var mAudioPlayer: NativeSingleAudioPlayer?=null

    /**
     * Holds the delayed start; stopRecord cancels it so that a stop during the wait cannot start
     * recording afterwards.
     */
    private var mStartJob: Job? = null

    /**
     * Empty before startRecord's coroutine runs and after stopRecord, so pausing during the start
     * delay passes an empty handle.
     */
    var mNativeObject = ""

    /**
     * When false, all AudioRecorder calls are skipped, and with a preview and no accompaniment the
     * video-only native start is used.
     */
    var mIsAudioRecord = true

    init {
        testFFmpegCommand()
    }

    fun setRecordDurationListener(listener: RecordDurationListener) {
        mRecordDurationListener = listener
    }

    // The record fragments call this by its Java setter name; its JVM name keeps clear of the property's setter.
    @JvmName("setPreviewScheduler")
    fun setMPreviewScheduler(scheduler: PreviewScheduler?) {
        mPreviewScheduler = scheduler
    }

    fun setIsAudioRecord(enable: Boolean) {
        mIsAudioRecord = enable
    }

    fun getIsAudioRecord(): Boolean {
        return mIsAudioRecord
    }

    fun setIsHeadsetPlug(plug: Boolean) {
        mIsHeadsetPlug = plug
        if (mIsAudioRecord)
            AudioRecorder.setVoiceCallback(mIsHeadsetPlug)
    }

    // A non-empty accompany output path switches the decoder to decode type 2
    fun setAccompanyMusic(path:String, accompanyOutputPath:String = "") {
        this.mAccompanyMusicPath = path
        this.mAccompanyRecordMusicPath = accompanyOutputPath

        if(accompanyOutputPath.isNotEmpty()) setAccompanyDecodeType(KaraLibUtils.AUDIO_DECODE_TYPE_PLAY_EXPORT)
    }

    fun setAccompanyMusicStartPosition(position:Float) {
        this.mAccompanyStartPosition = position
    }

    fun setAccompanyDecodeType(decodeType:Int) {
        this.mAccompanyDecodeType = decodeType
    }

    fun setAccompanyAudioEffect(option:String) {
        this.mAccompanyEffect = option
        // Takes effect at once on a running player and is also kept, so the next startRecord
        // applies it to its new player.
        mAudioPlayer?.setAudioEffect(option)
    }

    fun setAccompanyCompleteListener(listener: NativeSingleAudioPlayer.CompleteListener){
        this.mAccompanyCompleteListener = listener
    }

    fun getAccompanyCurrentTimeMillis(): Long{
        return mAudioPlayer?.getPlayedMusicTimeMillis() ?: 0
    }

    fun getAccompanyDurationTimeMillis(): Long{
        return mAudioPlayer?.getDurationTimeMillis() ?: 0
    }

    fun setVocalVolume(volume:Float) {
        if (mIsAudioRecord)
            AudioRecorder.setVolume(volume)
    }

    fun switchCameraFacing(){
        mPreviewScheduler?.switchCameraFacing()
    }

    fun switchFilter(path: String){
        mPreviewScheduler?.switchFilter(path)
    }

    fun addEffect(type: Int): Int{
        // Returns -1 when no preview scheduler is set.
        return mPreviewScheduler?.addEffect(type) ?: -1
    }

    fun removeEffect(id: Int){
        mPreviewScheduler?.removeEffect(id)
    }

    fun startRecord(path: String, callback:(() -> Unit)? = null) {
        var delayTime = 0L
        if(mAccompanyMusicPath.isNotEmpty()) {
            mAudioPlayer = NativeSingleAudioPlayer()
            // The player is prepared and started before the native recorder, so the music is
            // already playing when capture begins.
            mAudioPlayer?.prepare(mAccompanyDecodeType, mAccompanyRecordMusicPath)

            mAudioPlayer?.setAudioEffect(mAccompanyEffect)
            mAudioPlayer?.setOnCompleteListener(object : NativeSingleAudioPlayer.CompleteListener {
                override fun onComplete() {
                    mAccompanyCompleteListener?.onComplete()
                }
            })
            mAudioPlayer?.startMusic(mAccompanyMusicPath, mAccompanyStartPosition)
            mAudioPlayer?.start()
            // For example, with an accompaniment the native start waits 300 ms; without one
            // delayTime stays 0.
            delayTime += 200L+100L
        }
        mStartJob = CoroutineScope(Dispatchers.Main).launch {
            delay(delayTime)

            if (mIsAudioRecord)
                AudioRecorder.init(context)

            // With a preview and an accompaniment, or with voice capture on, the full
            // audio-and-video start is used; with no preview, only the audio start runs.
            if (mPreviewScheduler != null) {
                // For example, preview set, mAccompanyMusicPath empty and mIsAudioRecord false
                // selects startRecording2, which takes no audio parameters.
                if (mAccompanyMusicPath.isEmpty() && !mIsAudioRecord) {
                    mNativeObject =
                        startRecording2(path, KaraLibUtils.VIDEO_WIDTH, KaraLibUtils.VIDEO_HEIGHT, KaraLibUtils.VIDEO_BIT_RATE, KaraLibUtils.VIDEO_FPS)

                    mPreviewScheduler!!.startRecording(KaraLibUtils.VIDEO_WIDTH, KaraLibUtils.VIDEO_HEIGHT, KaraLibUtils.VIDEO_BIT_RATE, KaraLibUtils.VIDEO_FPS, true, 1)
                }else{
                    mNativeObject =
                        startRecording(path, KaraLibUtils.VIDEO_WIDTH, KaraLibUtils.VIDEO_HEIGHT, KaraLibUtils.VIDEO_BIT_RATE, KaraLibUtils.VIDEO_FPS, KaraLibUtils.AUDIO_SAMPLE_RATE, KaraLibUtils.AUDIO_CHANNELS, KaraLibUtils.AUDIO_BIT_RATE)

                    mPreviewScheduler!!.startRecording(KaraLibUtils.VIDEO_WIDTH, KaraLibUtils.VIDEO_HEIGHT, KaraLibUtils.VIDEO_BIT_RATE, KaraLibUtils.VIDEO_FPS, true, 1)
                }
            } else {
                mNativeObject = startRecording1(path, KaraLibUtils.AUDIO_SAMPLE_RATE, KaraLibUtils.AUDIO_CHANNELS, KaraLibUtils.AUDIO_BIT_RATE)
            }

            if (mIsAudioRecord)
                // AudioRecorder starts only after the native handle exists.
                AudioRecorder.start(mIsHeadsetPlug)

            // Runs on the main thread after the recording has started, not when startRecord
            // returns.
            callback?.invoke()
        }
    }

    fun pauseRecord() {
        // Each part is paused in turn, and resumeRecord resumes them in the same order: native
        // recorder, voice, accompaniment, preview.
        pauseRecording(mNativeObject)

        if (mIsAudioRecord)
            AudioRecorder.pause()

        mAudioPlayer?.pauseMusic()

        mPreviewScheduler?.pauseRecording()
    }

    fun resumeRecord() {
        resumeRecording(mNativeObject)

        if (mIsAudioRecord)
            AudioRecorder.resume()

        mAudioPlayer?.resumeMusic()

        mPreviewScheduler?.resumeRecording()
    }

    fun stopRecord() {
        mStartJob?.cancel()
        mStartJob = null
        stopRecording(mNativeObject)
        // Clearing the handle makes any later pause, resume or stop pass an empty handle.
        mNativeObject = ""

        if (mIsAudioRecord)
            AudioRecorder.stop()

        mAudioPlayer?.stopMusic()
        mAudioPlayer?.stop()
        // Dropping the player makes the next startRecord build a new one.
        mAudioPlayer = null

        mPreviewScheduler?.stopRecording()
    }

    fun stopRecordAndRelease() {
        stopRecord()
        // The preview is released only after recording has stopped.
        mPreviewScheduler?.release()
    }

    /**
     * 通知录屏时长
     */
    private fun nativeNotifyRecordDuration(currentDuration: Float, isComplete: Boolean) {
        // The duration and completion flag go to the listener as given; nothing happens if none is
        // set.
        mRecordDurationListener?.onDuration(currentDuration, isComplete)
    }

    private fun testFFmpegCommand() {
    }

    /**
     * These calls need their native library to be loaded before any method of this class calls
     * them.
     */
    private external fun pauseRecording(nativeObject: String)

    private external fun resumeRecording(nativeObject: String)

    private external fun stopRecording(nativeObject: String)

    internal external fun startRecording(
        path: String,
        width: Int,
        height: Int,
        bitRate: Int,
        videoFPS: Int,
        audioSampleRate: Int,
        audioChannel: Int,
        audioBitRate: Int
    ): String

    private external fun startRecording2(
        path: String,
        width: Int,
        height: Int,
        bitRate: Int,
        videoFPS: Int
    ): String

    private external fun startRecording1(
        path: String,
        audioSampleRate: Int,
        audioChannel: Int,
        audioBitRate: Int
    ): String

}
