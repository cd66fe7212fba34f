/*
 * Encodes PCM audio to AAC-LC with an asynchronous MediaCodec whose callbacks pull input from, and
 * push output to, a MediaCodecAACEncoderListener. The constructor configures the codec, starts a
 * handler thread and starts the codec. If any of these steps fails, it cleans up and rethrows.
 * Input callbacks ask the listener for PCM until it returns null, which queues end of stream.
 * Output callbacks copy each encoded frame to the listener and, once input has ended, send an
 * empty frame of size -1000 as the end marker. shutdown stops the codec and the thread.
 */
package vn.seldador.vtkaralib.encode

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.nio.ByteBuffer
import vn.seldador.vtkaralib.utils.CodecUtils

class MediaCodecAACEncoder(val sampleRate: Int,
                           val channels: Int,
                           val bitrate: Int,
                           val mListener: MediaCodecAACEncoderListener?) : MediaCodec.Callback() {

    companion object {
        const val TAG = "MediaCodecAACEncoder"
    }

    private var mEndEncoding: Boolean = false
    private lateinit var mEncoder: MediaCodec
    /**
     * Total PCM bytes queued so far; the input timestamps are derived from it.
     */
    private var mQueuedBytes: Long = 0

    /**
     * Runs the delayed end marker and, from API 23, the codec callbacks.
     */
    private var mCodecHandlerThread = HandlerThread("MediaCodecAACEncoder")
    private lateinit var mHandler: Handler

    init {
        // create audio format and codec
        try {
            val codecList = CodecUtils.getAllEncoders(MediaFormat.MIMETYPE_AUDIO_AAC, true)
            val audioFormat = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels)
            mEndEncoding = false
            // When CodecUtils lists an encoder, the first is created by name; otherwise the
            // platform picks one by type.
            if (codecList.isNotEmpty()) {
                Log.d(TAG, "AACEncoder selected: ${codecList[0].name}")
                mEncoder = MediaCodec.createByCodecName(codecList[0].name)
            }
            else {
                mEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
            }

            audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)

            mEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

            mCodecHandlerThread.start()
            mHandler = Handler(mCodecHandlerThread.looper)

            // The setCallback overload that takes a Handler exists only from API 23, so older
            // levels use the one without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mEncoder.setCallback(this, mHandler)
            }
            else {
                mEncoder.setCallback(this)
            }

            mEncoder.start()
        }
        catch (e: Exception) {
            // Cleans up whatever was created, then rethrows so construction fails; shutdown copes
            // with an encoder that was never assigned because each of its steps catches its own
            // exception.
            e.printStackTrace()
            shutdown()
            throw e
        }

    }

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        // After end of stream, each further input buffer is queued back empty with no flags, so
        // the codec does not stay waiting on it.
        if (mEndEncoding) {
            try { mEncoder.queueInputBuffer(index, 0, 0, 0, 0) } catch (e: Exception) { e.printStackTrace() }
            return
        }
        val inputBuffer = mEncoder.getInputBuffer(index) ?: return
        // Asks for at most the buffer's capacity; the listener returns null to end the stream, and
        // more bytes than the capacity would make put throw.
        val audionData = mListener?.getAudioFrameData(inputBuffer.capacity(), channels)
        if (audionData != null) {
            inputBuffer.put(audionData)
            // Input is 16-bit PCM, so its time is the bytes queued before it over the byte rate.
            // Example: at 44100 Hz in stereo, 176400 bytes before it give 1 s.
            mEncoder.queueInputBuffer(index, 0, audionData.size, mQueuedBytes * 1000000 / (2 * channels * sampleRate), 0)
            mQueuedBytes += audionData.size
        }
        else {
            Log.d(TAG, "onInputBufferAvailable: end encoding")
            mEndEncoding = true
            mEncoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        }
    }

    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        try {
            val outputBuffer = codec.getOutputBuffer(index)
            // The empty end-of-stream buffer is not passed on; it sends the end marker below.
            if (outputBuffer != null && info.size > 0) {
                // Cancels a pending delayed end marker, so after end of input it fires only once
                // no frame has arrived for 200 ms.
                mHandler.removeCallbacksAndMessages(null)
                val bytes = byteArrayFromByteBuffer(outputBuffer)
                mListener?.onAudioFrameEncoded(bytes, bytes.size, info.presentationTimeUs)
                // Once input has ended, each frame re-arms a 200 ms timer that sends the end
                // marker unless another output arrives first.
                if (mEndEncoding) {
                    mHandler.postDelayed({
                        mListener?.onAudioFrameEncoded(ByteArray(0), -1000, 0)

                    }, 200)
                }
            }
            else if (mEndEncoding) {
                // An empty buffer after end of input sends the end marker at once and drops any
                // pending timer.
                mHandler.removeCallbacksAndMessages(null)
                mListener?.onAudioFrameEncoded(ByteArray(0), -1000, 0)
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        finally {
            // Runs even when the listener throws, so the codec always gets the index back.
            codec.releaseOutputBuffer(index, false)
        }
    }

    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {

    }

    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {

    }

    /**
     * Returns the backing array itself, with no copy, when it covers exactly the buffer's bytes;
     * otherwise it copies the remaining bytes from the current position. Example: a heap buffer
     * with offset 0, capacity 1024 and 1024 bytes remaining is returned as is; with position 16 it
     * is copied instead, giving 1008 bytes.
     */
    private fun byteArrayFromByteBuffer(byteBuffer: ByteBuffer): ByteArray {
        var bytesArray: ByteArray
        if (byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0 && byteBuffer.capacity() == byteBuffer.remaining())
            bytesArray = byteBuffer.array()
        else {
            // Make a duplicate sharing the same content; only the duplicate's
            // position, limit, and mark are independent.
            bytesArray = ByteArray(byteBuffer.remaining())
            if (byteBuffer.hasArray()) {
                System.arraycopy(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), bytesArray, 0, bytesArray.size)
            } else {
                // Reading through a duplicate leaves the original buffer's position unchanged.
                val inputBuffer = byteBuffer.duplicate()
                inputBuffer.mark()
                inputBuffer.get(bytesArray)
                inputBuffer.reset()
            }
        }
        return bytesArray
    }

    /**
     * Each step is caught on its own, so release and the thread quit still run if stop fails; the
     * constructor's error path also calls this.
     */
    fun shutdown() {
        try {
            mEncoder.stop()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mEncoder.release()
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
        mCodecHandlerThread.quit()
    }
}
