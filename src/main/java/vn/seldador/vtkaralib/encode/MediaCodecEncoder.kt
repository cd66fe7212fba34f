/*
 * Encodes video to H.264 from a Surface and lets the caller poll the encoded stream synchronously.
 * The constructor configures a constant-bitrate encoder, creates mInputSurface and starts the
 * codec. The caller renders frames to that surface, then calls
 * nativePullH264StreamFromDrainEncoder repeatedly with a byte array, receiving at most one buffer
 * per call. nativeGetLastPresentationTimeUs reports the timestamp of the last frame returned, and
 * shutdown ends input and releases the codec and the surface.
 */
package vn.seldador.vtkaralib.encode

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Log
import android.view.Surface
import java.io.IOException
import java.nio.ByteBuffer

class MediaCodecEncoder @Throws(IOException::class) constructor(mWidth: Int, mHeight: Int, mBitrate: Int, mFps: Int) {

    companion object {
        const val TAG = "MediaCodecEncoder"

        /**
         * Each poll waits up to 5 ms for output.
         */
        const val TIMEOUT_MICRO_SEC = 5000L

        const val MIME_TYPE = "video/avc"
        /**
         * KEY_I_FRAME_INTERVAL is in seconds, so one key frame per second.
         */
        const val IFRAME_INTERVAL = 1
    }

    /**
     * Timestamp of the last frame copied out; the initial -1 lets the first frame pass the
     * ordering check.
     */
    private var mLastPresentationTimeUs: Long = -1

    private var mEncoder: MediaCodec
    var mInputSurface: Surface

    init {
        // create video format and codec
        val videoFormat = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight)
        // COLOR_FormatSurface is needed for the encoder to take its input from createInputSurface.
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate)
        videoFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR)
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps)
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL)

        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE)
        mEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        // createInputSurface must come after configure and before start.
        mInputSurface = mEncoder.createInputSurface()
        mEncoder.start()
    }

    /**
     * Returns the number of bytes copied into data, or 0 when nothing was copied. Codec config and
     * frame data both come back through this array, and data must be large enough for the whole
     * buffer or get throws.
     */
    fun nativePullH264StreamFromDrainEncoder(data: ByteArray): Int {
        var dataSize = 0
        val bufferInfo = MediaCodec.BufferInfo()
        val outIndex = mEncoder.dequeueOutputBuffer(bufferInfo, TIMEOUT_MICRO_SEC)

        when (outIndex) {
            MediaCodec.INFO_TRY_AGAIN_LATER -> {
                Log.i(TAG, "no output available yet")
            }

            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                val newFormat = mEncoder.outputFormat
                Log.i(TAG, "encoder output format changed: $newFormat")
            }

            else -> when {
                outIndex < 0 -> {
                    Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: $outIndex")
                }

                else -> {
                    var encodedData: ByteBuffer?

                    encodedData = mEncoder.getOutputBuffer(outIndex)

                    // Codec config data is copied out, then size is set to 0 so the frame block
                    // below skips it and dataSize stays the config length.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                        if (bufferInfo.size != 0) {
                            encodedData?.position(bufferInfo.offset)
                            encodedData?.limit(bufferInfo.offset + bufferInfo.size)
                            dataSize = bufferInfo.size
                            encodedData?.get(data, 0, bufferInfo.size)
                        }
                        bufferInfo.size = 0
                    }

                    // Frames older than the last returned one are dropped but still released.
                    // Example: with 40000 µs last returned, a frame at 33000 µs gives 0.
                    if (bufferInfo.presentationTimeUs < mLastPresentationTimeUs) {
                    } else {
                        if (bufferInfo.size != 0) {
                            encodedData?.position(bufferInfo.offset)
                            encodedData?.limit(bufferInfo.offset + bufferInfo.size)
                            mLastPresentationTimeUs = bufferInfo.presentationTimeUs
                            dataSize = bufferInfo.size
                            encodedData?.get(data, 0, bufferInfo.size)
                        }
                    }

                    // Every dequeued index is released here, whether or not its bytes were copied.
                    mEncoder.releaseOutputBuffer(outIndex, false)
                    // End of stream is only logged; later calls keep polling.
                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        Log.w(TAG, "reached end of stream unexpectedly")
                    }
                }
            }
        }

        return dataSize
    }

    fun nativeGetLastPresentationTimeUs(): Long {
        return mLastPresentationTimeUs
    }

    /**
     * signalEndOfInputStream applies to surface input; the surface is released after the codec.
     */
    fun shutdown() {
        mEncoder.signalEndOfInputStream()
        mEncoder.stop()
        mEncoder.release()
        mInputSurface.release()
    }
}
