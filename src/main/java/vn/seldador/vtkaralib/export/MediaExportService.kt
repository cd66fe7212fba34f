/*
 * Runs a media export through a native engine that is addressed by a string handle. The Builder
 * checks the export type and paths, reads the input's duration, and hands itself to the private
 * constructor. The constructor gets the handle from the asset manager and packs the builder's
 * settings into a JSON string that callers read with getJsonParam. The hardware encoder hooks
 * create, feed and destroy a video encoder and an AAC encoder, and the AAC encoder exchanges audio
 * frames with the native object through the current handle. Private notify methods post each event
 * to the listener on the main thread.
 */
package vn.seldador.vtkaralib.export

import android.content.res.AssetManager
import android.view.Surface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import vn.seldador.vtkaralib.decode.MediaCodecDecodeLifeCycle
import vn.seldador.vtkaralib.encode.MediaCodecAACEncoder
import vn.seldador.vtkaralib.encode.MediaCodecAACEncoderListener
import vn.seldador.vtkaralib.encode.MediaCodecEncoder
import vn.seldador.vtkaralib.utils.KaraLibUtils
import java.io.IOException

/**
 * Service to export media with audio and video effects through the native engine
 */
public class MediaExportService private constructor(public val builder: Builder) :
    MediaCodecDecodeLifeCycle() {
    /**
     * Every native call here uses this value, including those made from the AAC encoder's
     * listener; release sets it to empty, and later calls pass that empty value.
     */
    private var mNativeObject: String = "" // handle of the native export object
    private var paramStr: String = ""
    /**
     * Both encoders stay null until their create hooks run, and are null again after their destroy
     * hooks.
     */
    private var mVideoEncoder: MediaCodecEncoder? = null
    private var mAACEncoder: MediaCodecAACEncoder? = null
    private var mListener: ExportListener? = null

    init {
        // The handle is created first; the asset manager is used only here and stays reachable
        // only through builder.
        mNativeObject = create(builder.asset)

        val jObj = JSONObject()
        jObj.put("exportType", builder.mExportType)
        jObj.put("duration", builder.mDurationInSecs)

        // Only two export types add input keys, so the key count depends on the type: mixture
        // gives 2 + 7 + 4 + 1 = 14 keys, parody video gives 10, and any other type gives only the
        // 7 shared keys.
        if (builder.mExportType == KaraLibUtils.EXPORT_TYPE_MIXTURE_TWO_AUDIO_INPUT) {
            jObj.put("audioPath", builder.mInputPath)
            jObj.put("accompanyAudioPath", builder.mAccompanyInputPath)
            jObj.put("audioEffect", builder.mInputEffect)
            jObj.put("accompanyAudioEffect", builder.mAccompanyInputEffect)
            jObj.put("audioStartPosition", builder.mInputStartPosition)
            jObj.put("accompanyAudioStartPosition", builder.mAccompanyInputStartPosition)
            jObj.put("outputPath", builder.mOutputPath)
        } else if (builder.mExportType == KaraLibUtils.EXPORT_TYPE_PARODY_VIDEO) {
            jObj.put("inputPath", builder.mInputPath)
            jObj.put("outputPath", builder.mOutputPath)
            jObj.put("effectInfo", builder.mVideoEffectInfo)
        }

        // The audio format comes from library constants rather than from the builder, so it is the
        // same for every export.
        jObj.put("audioBufferTimePercent", KaraLibUtils.DEFAULT_BUFFER_TIME_PERCENT)
        jObj.put("audioSampleRate", KaraLibUtils.AUDIO_SAMPLE_RATE)
        jObj.put("audioChannels", KaraLibUtils.AUDIO_CHANNELS)
        jObj.put("audioBitrate", KaraLibUtils.AUDIO_BIT_RATE)

        jObj.put("usingHardware", builder.mHardwareEncode)

        // The string is serialized once; later changes to the public builder's vars do not change
        // it.
        paramStr = jObj.toString()
    }

    /// Listen to event => func onStart / onStop / onProgress / onError / onComplete
    /// Use this method to listen to the events in the rendering process.
    fun setExportListener(listener: ExportListener) {
        this.mListener = listener
    }

    /// Start export
    fun startExport() {
        // Called after release, this passes the empty handle.
        startExport(mNativeObject)
    }

    /// Release the native export object
    fun release() {
        release(mNativeObject)
        mNativeObject = ""
    }

    fun getJsonParam(): String {
        return paramStr
    }

    /************************************************************
     *** NATIVE METHODS
     ************************************************************/
    private external fun create(ass: AssetManager): String
    private external fun startExport(token: String)
    private external fun resumeExport(token: String)
    private external fun stopExport(token: String)
    private external fun pauseExport(token: String)
    private external fun release(token: String)

    /************************************************************
     *** NATIVE CALLBACKS
     ************************************************************/
    private external fun getAudioFrameData(
        nativeObject: String,
        length: Int,
        channels: Int
    ): ByteArray

    private external fun onAudioFrameEncoded(
        nativeObject: String,
        data: ByteArray,
        length: Int,
        presentationTimeUs: Long
    )

    /**
     * Each notification starts a new main-thread coroutine, and mListener is read when that
     * coroutine runs, not when the notification is made.
     */
    private fun nativeNotifyExportStart() {
        CoroutineScope(Dispatchers.Main).launch {
            mListener?.onStart()
        }
    }

    /**
     * The value is passed through unchanged to the listener's percent parameter.
     */
    private fun nativeNotifyExportProgress(progress: Float) {
        CoroutineScope(Dispatchers.Main).launch {
            mListener?.onProgress(progress)
        }
    }

    private fun nativeNotifyExportComplete() {
        CoroutineScope(Dispatchers.Main).launch {
            mListener?.onComplete()
        }
    }

    private fun nativeNotifyExportStop() {
        CoroutineScope(Dispatchers.Main).launch {
            mListener?.onStop()
        }
    }

    private fun nativeNotifyExportError(error: String) {
        CoroutineScope(Dispatchers.Main).launch {
            mListener?.onError(error)
        }
    }

    /************************************************************
     *** HARDWARE ENCODER CALLBACKS (functions)
     ************************************************************/
    @Throws(IOException::class)
    fun nativeCreateMediaCodecEncoder(width: Int, height: Int, bitrate: Int, fps: Int) {
        // If the constructor throws IOException, the assignment does not happen and mVideoEncoder
        // keeps its previous value.
        mVideoEncoder = MediaCodecEncoder(width, height, bitrate, fps)
    }

    fun nativeGetMediaCodeEncoderSurface(): Surface? {
        // Returns null when no video encoder exists.
        return mVideoEncoder?.mInputSurface
    }

    fun nativePullH264StreamFromDrainEncoder(data: ByteArray): Int {
        // With no encoder this returns 0, so the caller sees no bytes pulled.
        return mVideoEncoder?.nativePullH264StreamFromDrainEncoder(data) ?: 0
    }

    fun nativeGetLastPresentationTimeUs(): Long {
        // Falls back to 0L when no video encoder exists.
        return mVideoEncoder?.nativeGetLastPresentationTimeUs() ?: 0L
    }

    fun nativeDestroyMediaCodecEncoder() {
        // The encoder is shut down before the reference is dropped, so the next create hook starts
        // from null.
        mVideoEncoder?.shutdown()
        mVideoEncoder = null
    }

    fun nativeCreateAACEncoder(sampleRate: Int, channels: Int, bitrate: Int) {
        // The anonymous listener links the encoder to the native object: it asks for PCM data of a
        // given size and channel count, and it sends back encoded bytes with their length and
        // presentation time.
        mAACEncoder = MediaCodecAACEncoder(
            sampleRate,
            channels,
            bitrate,
            object :
                MediaCodecAACEncoderListener {
                override fun getAudioFrameData(size: Int, channels: Int): ByteArray {
                    // mNativeObject is read at call time, so after release the encoder's requests
                    // carry the empty handle.
                    return this@MediaExportService.getAudioFrameData(
                        this@MediaExportService.mNativeObject,
                        size,
                        channels
                    )
                }

                override fun onAudioFrameEncoded(
                    data: ByteArray,
                    dataIsLength: Int,
                    presentationTimeUs: Long
                ) {
                    this@MediaExportService.onAudioFrameEncoded(
                        this@MediaExportService.mNativeObject,
                        data,
                        dataIsLength,
                        presentationTimeUs
                    )
                }
            }
        )
    }

    fun nativeDestroyAACEncoder() {
        mAACEncoder?.shutdown()
        mAACEncoder = null
    }

    /**
     * Use it to build instance of  class.Don't call MediaExportService constructor directly.
     */
    public class Builder(public val asset: AssetManager) {
        /**
         * Empty strings and zeros mean "not set"; build rejects a zero type and empty input or
         * output paths.
         */
        public var mOutputPath: String = ""
        public var mExportType: Int = 0
        public var mInputPath: String = ""
        public var mInputStartPosition: Float = 0f
        public var mInputEffect: String = ""

        public var mAccompanyInputPath: String = ""
        public var mAccompanyInputStartPosition: Float = 0f
        public var mAccompanyInputEffect: String = ""

        public var mVideoEffectInfo: String = ""
        /**
         * There is no setter for this field; build overwrites it from the input file on every
         * call.
         */
        public var mDurationInSecs: Float = 0f

        /**
         * Hardware encoding is on unless usingHardware(false) is called, and the value goes into
         * the JSON as "usingHardware".
         */
        public var mHardwareEncode: Boolean = true

        /**
         * @param type the export operation type
         */
        public fun type(type: Int): Builder {
            mExportType = type
            return this
        }

        /**
         * @param path the path of the media you wanna export
         */
        public fun input(path: String): Builder {
            mInputPath = path
            return this
        }

        /**
         * @param path the path of the output. After the file is exported, you can find output file in this path.
         */
        public fun output(path: String): Builder {
            mOutputPath = path
            return this
        }

        /**
         * @param path the path of the accompany media you wanna export
         */
        public fun accompanyInputPath(path: String): Builder {
            mAccompanyInputPath = path
            return this
        }

        /**
         * @param position the time when the original media will start playing
         */
        public fun inputStartPosition(position: Float): Builder {
            mInputStartPosition = position
            return this
        }

        /**
         * @param position the time when the accompany media will start playing
         */
        public fun accompanyInputStartPosition(position: Float): Builder {
            mAccompanyInputStartPosition = position
            return this
        }

        /**
         * @param info the json string includes the effect infomation
         */
        public fun videoEffectInfo(info: String): Builder {
            mVideoEffectInfo = info
            return this
        }


        /**
         *
         * @param effect the json string includes the audio effect infomation
         */
        public fun inputEffect(effect: String): Builder {
            mInputEffect = effect
            return this
        }

        /**
         *
         * @param effect the json string includes the audio effect infomation
         */
        public fun accompanyInputEffect(effect: String): Builder {
            mAccompanyInputEffect = effect
            return this
        }

        /**
         * @param useHardware enable or disable hardware encoding
         */
        public fun usingHardware(useHardware: Boolean): Builder {
            mHardwareEncode = useHardware
            return this
        }


        /**
         * Build a MediaExportService instance
         */
        public fun build(): MediaExportService {
            // Zero is the unset marker, so a type constant of 0 could never be built.
            if (mExportType == 0) {
                throw RuntimeException("export_type not set")
            }
            if (mInputPath.isEmpty() || mOutputPath.isEmpty()) {
                throw RuntimeException("input path and output path empty")
            }
            // The value from getFileDuration is divided by 1000, so 185000 becomes 185.0 seconds.
            // This runs before the accompany check, so the file is read even when build then
            // throws.
            mDurationInSecs = KaraLibUtils.getFileDuration(mInputPath) / 1000f

            // Only the two-input mixture needs an accompany path; the other types build without
            // one.
            if (mExportType == KaraLibUtils.EXPORT_TYPE_MIXTURE_TWO_AUDIO_INPUT) {
                if (mAccompanyInputPath.isEmpty()) {
                    throw RuntimeException("accompany_input_path not set")
                }
            }

            // The constructor is private, so build is the only way to make an instance, and each
            // call makes a new native handle.
            return MediaExportService(this)
        }
    }

    /**
     * Every method has an empty default, so an implementation overrides only the events it needs.
     */
    interface ExportListener {
        fun onStart() {}
        fun onStop() {}
        fun onProgress(percent: Float) {}
        fun onComplete() {}
        fun onError(error: String) {}
    }
}
