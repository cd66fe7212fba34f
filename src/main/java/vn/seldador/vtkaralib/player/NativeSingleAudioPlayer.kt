/*
 * Plays one decoded audio source through a streaming AudioTrack of 16-bit stereo PCM. prepare
 * creates the decoder (with an optional output path) and the track, choosing the builder or the
 * legacy constructor by API level, and starts a worker thread. That worker pulls chunks from the
 * decoder and holds each one until start has set isPlaying. Calls from the caller's thread set
 * flags that the worker reads when a chunk's type switches between silence and music, and this
 * decides between pausing, switching, stopping or reporting completion. stop ends the worker,
 * which releases and clears the decoder, and then releases the track.
 */
package vn.seldador.vtkaralib.player

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import android.util.Log
import vn.seldador.vtkaralib.decode.SingleMusicDecode
import vn.seldador.vtkaralib.utils.KaraLibUtils
import vn.seldador.vtkaralib.utils.ffmpeg.FFprobe

class NativeSingleAudioPlayer {

    @Volatile
    private var isPlaying = false

    @Volatile
    private var isStop = false
    /**
     * Type of the last chunk handled by the worker, either silence or music. Boundaries are found
     * by comparing it with the next chunk, and isPlayingMusic reports it.
     */
    private var mLastSampleType = 0
    private var mPlayerThread: Thread? = null
    private var mSampleRateHz: Int = -1
    /**
     * Raised by pauseMusic and cleared either by resumeMusic or by the worker at the next
     * music-to-silence boundary.
     */
    private var mPauseRequest = false
    private var isInPauseState = false
    private var isInSwitching = false
    /**
     * Set by stopMusic so the next music-to-silence boundary clears it instead of calling
     * onComplete.
     */
    private var isInStopping = false
    private var mDecoder: SingleMusicDecode? = null
    private var mListener: CompleteListener? = null
    /**
     * Position taken from sampleInfo[1] by the worker. It keeps its last value when the decoder
     * reports -1.
     */
    private var mDecodePosition: Int = 0
    private var mMusicPath: String = ""
    private var mDuration: Long = 0

    private var mAudioTrack: AudioTrack? = null

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface CompleteListener {
        fun onComplete()
    }

    companion object {
        private const val TAG = "NativeAudioPlayer"

        private const val SILENT_SAMPLE_TYPE: Int = 0
        private const val ACCOMPANY_SAMPLE_TYPE: Int = 1

        /**
         * Shared by all instances through the companion object. prepare recomputes it, and the
         * worker sizes its buffer from it when the thread starts.
         */
        private var DECODE_BUFFER_SIZE: Int = 16 * 1024

        private var CHANNEL_CONFIG =
            (AudioFormat.CHANNEL_OUT_FRONT_LEFT or AudioFormat.CHANNEL_OUT_FRONT_RIGHT)

        private const val BITS_PER_CHANNEL: Int = 16
        private const val CHANNEL_PER_FRAME: Int = 2
        private const val BITS_PER_BYTE: Int = 8

        /**
         * Returned by readSamples when nothing is ready yet, which makes the worker sleep 10 ms
         * before asking again.
         */
        private const val ACCOMPANY_QUEUE_USING_UP: Int = -2
    }

    fun prepare(decodeType: Int, outputPath: String = ""): Boolean {
        mSampleRateHz = KaraLibUtils.AUDIO_SAMPLE_RATE
        // Computed as 0.2 s of stereo 16-bit samples counted in shorts. For example, 48000 Hz
        // gives 48000*2*16/8/2 = 96000, then times 0.2 equals 19200.
        DECODE_BUFFER_SIZE =
            (mSampleRateHz * CHANNEL_PER_FRAME * BITS_PER_CHANNEL / BITS_PER_BYTE / 2 * 0.2f).toInt()
        isPlaying = false
        isStop = false
        mDecoder = SingleMusicDecode()
        // Besides the values the multi player passes, this decoder gets 8*16*1024 and the output
        // path, which defaults to an empty string.
        mDecoder?.init(KaraLibUtils.DEFAULT_BUFFER_TIME_PERCENT, mSampleRateHz, decodeType, 8 * 16 * 1024, outputPath)

        var minBufferSize = AudioTrack.getMinBufferSize(
            mSampleRateHz,
            CHANNEL_CONFIG,
            AudioFormat.ENCODING_PCM_16BIT,
        )

        // AudioTrack.Builder exists from API 23 (M). Older devices use the stream-type constructor
        // with the same rate, channel mask, encoding and buffer size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val builder = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            val format = AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setSampleRate(mSampleRateHz)
                .setChannelMask(CHANNEL_CONFIG)
                .build()
            mAudioTrack =
                AudioTrack.Builder().setAudioFormat(format).setAudioAttributes(builder.build())
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setBufferSizeInBytes(minBufferSize).build()
        } else {
            mAudioTrack = AudioTrack(
                AudioManager.STREAM_MUSIC,
                mSampleRateHz,
                CHANNEL_CONFIG,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize,
                AudioTrack.MODE_STREAM
            )
        }
        mAudioTrack?.setVolume(1.0f)
        // On failure the decoder is released and nulled, no worker runs, and the caller gets
        // false.
        if (mAudioTrack?.state != AudioTrack.STATE_UNINITIALIZED) {
            mPlayerThread = Thread(PlayerThread(), "AudioPlayerThread")
            mPlayerThread!!.start()
            return true
        } else {
            mDecoder?.release()
            mDecoder = null
            return false
        }
    }

    fun setOnCompleteListener(listener: CompleteListener) {
        mListener = listener
    }

    fun start() {
        // The worker reads isPlaying under the same class lock, so play, the zero-filled priming
        // write and the flag change happen together with respect to that read.
        synchronized(NativeSingleAudioPlayer::class.java) {
            mAudioTrack?.play()
            mAudioTrack?.write(ShortArray(DECODE_BUFFER_SIZE), 0, DECODE_BUFFER_SIZE)
            isPlaying = true
        }
    }

    fun stop() {
        if (!isStop) {
            if (mAudioTrack != null) {
                if (mAudioTrack?.state != AudioTrack.STATE_UNINITIALIZED) {
                    mAudioTrack?.stop()
                }
                // lets the player thread leave its wait loop and see isStop
                isPlaying = true
                // Because isPlaying is already true, the worker finishes its current chunk, sees
                // isStop at the loop head and exits.
                isStop = true
                // The track is released only after join, so the worker never writes to a released
                // track.
                mPlayerThread?.join()
                mPlayerThread = null
                mAudioTrack?.release()
                mAudioTrack = null
            }
        }
    }

    fun getMusicSampleRate(): Int {
        return mSampleRateHz
    }

    fun setAudioEffect(option: String) {
        mDecoder?.setAudioEffect(option)
    }

    fun startMusic(path: String, startPosition: Float = 0f) {
        mMusicPath = path
        mPauseRequest = false
        isInSwitching = true
        isInStopping = false
        isInPauseState = false
        // The duration comes from the decoder's start, or is 0 without a decoder. The flags are
        // reset so the first music chunk ends the switching phase.
        mDuration = mDecoder?.start(path, startPosition) ?: 0
    }

    fun pauseMusic() {
        mPauseRequest = true
        isInStopping = false
        // The pause takes effect in the worker only at the next music-to-silence boundary, where
        // mPauseRequest turns into isInPauseState.
        mDecoder?.pause()
    }

    fun resumeMusic() {
        mPauseRequest = false
        mDecoder?.resume()
        isInStopping = false
    }

    fun stopMusic() {
        Log.d(TAG, "stopMusic")
        isInStopping = true
        // The resulting boundary clears isInStopping in the worker, so no completion is reported
        // for this stop.
        mDecoder?.stop()
    }

    fun seek(position: Float) {
        mDecoder?.seek(position)
    }

    fun getPlayedMusicTimeMillis(): Long {
        return mDecodePosition.toLong()
    }

    fun getPlayedMusicTime(): Int {
        return (getPlayedMusicTimeMillis() / 1000).toInt()
    }

    fun getDurationTimeMillis(): Long {
        // The first call after a 0 duration probes mMusicPath, first with getFileDuration and then
        // with FFprobe. A result of 0 is not cached.
        if (mDuration == 0L) {
            mDuration = KaraLibUtils.getFileDuration(mMusicPath)
            if (mDuration == 0L) {
                val info = FFprobe.getMediaInformation(mMusicPath)
                mDuration = info?.duration?.toLong() ?: 0
            }
        }
        return mDuration
    }

    fun getDuration(): Int {
        return (getDurationTimeMillis() / 1000).toInt()
    }

    fun isPlayingMusic(): Boolean {
        // True only while the last chunk handled was music, so it is false during silence, pauses
        // and before the first chunk.
        return (mLastSampleType == ACCOMPANY_SAMPLE_TYPE)
    }

    inner class PlayerThread : Runnable {
        override fun run() {
            val buffer = ShortArray(DECODE_BUFFER_SIZE)
            val shieldPosFlag = IntArray(1)
            val sampleInfo = IntArray(2)

            // isStop is volatile, so stop's write becomes visible to this check.
            while (!isStop) {
                shieldPosFlag[0] = 0
                sampleInfo[0] = 0
                sampleInfo[1] = 0

                // readSamples fills the buffer with readLen shorts, a silent lead-in count in
                // shieldPosFlag[0], and the chunk type and position in sampleInfo. Returning -1
                // stands for no decoder.
                val readLen = mDecoder?.readSamples(buffer, shieldPosFlag, sampleInfo) ?: -1
                if (sampleInfo[1] != -1) {
                    mDecodePosition = sampleInfo[1]
                }
                if (readLen == ACCOMPANY_QUEUE_USING_UP) {
                    try {
                        Thread.sleep(10.toLong())
                    } catch (e: InterruptedException) {
                    }
                } else {
                    // Until start runs, the worker keeps yielding here with one chunk held.
                    while (true) {
                        val playing = synchronized(NativeSingleAudioPlayer::class.java) {
                            isPlaying
                        }
                        if (playing) {
                            val currentSampleType = sampleInfo[0]
                            // 上次播放的是静音，碰到下一首的第一帧，则开始切换到下一首
                            if (mLastSampleType == SILENT_SAMPLE_TYPE && currentSampleType == ACCOMPANY_SAMPLE_TYPE) {
                                // Music after silence either ends a pause or, when no pause was
                                // active, marks that the new track from startMusic has begun.
                                if (isInPauseState) {
                                    isInPauseState = false
                                } else {
                                    isInPauseState = false
                                    isInSwitching = false
                                }
                            }

                            // 上次播放的是伴奏，碰到静音帧，则切到下一首
                            if (mLastSampleType == ACCOMPANY_SAMPLE_TYPE && currentSampleType == SILENT_SAMPLE_TYPE) {
                                // A pending pause is checked first, then an unfinished switch,
                                // then a pending stop. Only when none of these applies does
                                // onComplete fire, on this worker thread.
                                if (mPauseRequest) {
                                    isInPauseState = true
                                    mPauseRequest = false
                                } else if (isInSwitching) {
                                    Log.i(TAG, "run: isInSwitching ")
                                } else if (isInStopping) {
                                    isInStopping = false
                                } else {
                                    mListener?.onComplete()
                                }
                            }

                            if (mAudioTrack?.state != AudioTrack.STATE_UNINITIALIZED) {
                                // shieldPosFlag[0] zero shorts are prepended. For example, 50 with
                                // readLen 400 writes 450 shorts, of which the first 50 are
                                // silence.
                                if (shieldPosFlag[0] > 0) {
                                    val mixBuffer = ShortArray(shieldPosFlag[0] + readLen)
                                    System.arraycopy(
                                        buffer, 0, mixBuffer, shieldPosFlag[0],
                                        readLen
                                    )
                                    mAudioTrack?.write(mixBuffer, 0, mixBuffer.size)
                                } else {
                                    mAudioTrack?.write(buffer, 0, readLen)
                                }
                            }
                            // Stored after the boundary checks, so each chunk is compared with the
                            // chunk before it.
                            mLastSampleType = currentSampleType
                            break
                        }
                        Thread.yield()
                    }
                }
            }
            mDecoder?.release()
            // Nulled after release so that later calls to pauseMusic, seek and the others have no
            // effect.
            mDecoder = null
        }

    }
}
