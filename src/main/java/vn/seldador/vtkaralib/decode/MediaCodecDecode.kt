/*
 * Decodes an H.264 stream with the platform MediaCodec decoder straight into a SurfaceTexture
 * built on a caller-supplied GL texture. createVideoDecoder builds the format from SPS and PPS,
 * creates the SurfaceTexture and its Surface, then configures and starts the codec. Each
 * decodeFrame call queues at most one input buffer and takes at most one output buffer. When it
 * renders a frame, it blocks until the SurfaceTexture's frame-available callback signals, and the
 * caller then latches that frame with updateTexImage. The frame flag and the wait timeout are
 * shared by the decode thread, the callback and onTimeOut under one lock; beforeSeek flushes or
 * rebuilds the codec, and destroyDecoder releases it all.
 */
package vn.seldador.vtkaralib.decode

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.opengl.GLES20
import android.os.Build
import android.view.Surface
import java.nio.ByteBuffer

class MediaCodecDecode {
    companion object {
        private const val TAG = "MediaCodecDecode"
        private const val VIDEO_MIME_TYPE = "video/avc"

        /**
         * Results of decodeFrame: ERROR_OK when a frame reached the texture, ERROR_EOF when the
         * end-of-stream output buffer came out, ERROR_FAIL when nothing was rendered or an
         * exception was thrown, and ERROR_UNUSUAL when no input buffer was free and no frame was
         * output.
         */
        private const val ERROR_OK = 0
        private const val ERROR_EOF = 1
        private const val ERROR_FAIL = 2
        private const val ERROR_UNUSUAL = 3

        /**
         * True when the manufacturer and model match one of a fixed list of pairs. All but one of
         * the pairs compare the model exactly, and one accepts any model that contains the given
         * text.
         */
        fun hwIsBlackList(): Boolean {
            return (Build.MANUFACTURER == "Meizu" && Build.MODEL == "m2") ||
                    (Build.MANUFACTURER == "Meizu" && Build.MODEL == "M351") ||
                    (Build.MANUFACTURER == "HUAWEI" && Build.MODEL == "SUR-TL01H") ||
                    (Build.MANUFACTURER == "Xiaomi" && Build.MODEL == "MI 4W") ||
                    (Build.MANUFACTURER == "HUAWEI" && Build.MODEL == "HUAWEI TAG-AL00") ||
                    (Build.MANUFACTURER == "samsung" && Build.MODEL == "SM-G9250") ||
                    (Build.MANUFACTURER == "samsung" && Build.MODEL.contains("SM-S918")) ||
                    (Build.MANUFACTURER == "Coolpad" && Build.MODEL == "Coolpad 8720L") ||
                    (Build.MANUFACTURER == "samsung" && Build.MODEL == "GT-I9500") ||
                    (Build.MANUFACTURER == "BBK" && Build.MODEL == "vivo X5L")
        }
    }

    private var mSurfaceTexture: SurfaceTexture? = null
    private var mDecoder: MediaCodec? = null
    private var mDecoderIsStarted = false
    private var mFormat: MediaFormat? = null
    private var mSurface: Surface? = null
    /**
     * Reused across decodeFrame calls; dequeueOutputBuffer fills it, and its presentationTimeUs is
     * read again after awaitNewImage returns.
     */
    private var mBufferInfo = MediaCodec.BufferInfo()
    /**
     * Lock and monitor for mFrameAvailable and mFrameSyncTimeOut, held by the frame-available
     * listener, awaitNewImage and onTimeOut.
     */
    private val mFrameSyncObject = Object()
    /**
     * Set by the listener and cleared by awaitNewImage as it consumes the signal; two frames
     * arriving before one wait collapse into a single signal.
     */
    private var mFrameAvailable = false
    /**
     * Milliseconds that awaitNewImage waits. onTimeOut sets it to zero and awaitNewImage restores
     * it before waiting.
     */
    private var mFrameSyncTimeOut = 3000L
    /**
     * True once any input was queued since the last flush; flush is called only when it is set.
     */
    private var mInputBufferQueued = false
    /**
     * Set once the end-of-stream input is queued; decodeFrame then stops taking input buffers and
     * blocks on output instead.
     */
    private var mSawInputOES = false
    private var mSawOutputOES = false
    /**
     * Incremented per queued data buffer, decremented per rendered output buffer, zeroed on flush
     * and cleanup.
     */
    private var mPendingInputFrameCount = 0
    private var mTimeStampOfLastDecodeFrame = Long.MIN_VALUE
    /**
     * Returned by updateTexImage; Long.MIN_VALUE until a frame has been rendered since the last
     * cleanup.
     */
    private var mTimeStampOfCurrentTexImage = Long.MIN_VALUE
    private var mFirstPlaybackTexFrameUnConsumed = false

    /**
     * Returns false at once if a codec already exists. spsSize and ppsSize are not read: the whole
     * arrays go into csd-0 and csd-1, the platform keys that carry SPS and PPS for video/avc. If
     * codec setup fails, destroyDecoder releases the surface and texture first.
     */
    fun createVideoDecoder(
        width: Int,
        height: Int,
        texId: Int,
        sps: ByteArray,
        spsSize: Int,
        pps: ByteArray,
        ppsSize: Int
    ): Boolean {
        if (isValid()) return false
        showLog("createVideoDecoder : w=$width, h=$height, texId=$texId")
        mFormat = MediaFormat.createVideoFormat(VIDEO_MIME_TYPE, width, height)
        mFormat?.setByteBuffer("csd-0", ByteBuffer.wrap(sps))
        mFormat?.setByteBuffer("csd-1", ByteBuffer.wrap(pps))
        mFormat?.setInteger("max-input-size", 0)
        showLog("media format is : $mFormat")
        try {
            mSurfaceTexture = SurfaceTexture(texId)
            showLog("surface texture with texture : $texId has been created")
            mSurfaceTexture?.let { surfaceTexture ->
                surfaceTexture.setOnFrameAvailableListener {
                    synchronized(mFrameSyncObject) {
                        if (mFrameAvailable) {
                            showLog("mFrameAvailable already set, frame could be dropped!")
                        }
                        mFrameAvailable = true
                        mFrameSyncObject.notifyAll()
                    }
                }
            }
            // Wraps the texture so that setupDecoder can pass it to configure, and the codec then
            // renders output frames straight into it.
            mSurface = Surface(mSurfaceTexture)
        } catch (e: Exception) {
            return false
        }
        if (!setupDecoder(VIDEO_MIME_TYPE)) {
            destroyDecoder()
            return false
        }
        return true
    }

    /**
     * timeStamp is in microseconds, as MediaCodec expects. An inputSize of 0 queues end of stream
     * instead of data. After ERROR_OK, the caller must call updateTexImage on the thread whose GL
     * context owns the texture, before the next frame.
     */
    fun decodeFrame(data: ByteArray?, inputSize: Int, timeStamp: Long): Int {
        var result = ERROR_FAIL
        var inputUnavailable = false
        var tmpInputSize = inputSize
        try {
            if (!mSawInputOES) {
                // MediaCodec timeouts are in microseconds, so this waits up to 4 ms; a null
                // decoder counts as no free buffer.
                val index = mDecoder?.dequeueInputBuffer(4000L) ?: -1
                if (index < 0) {
                    inputUnavailable = true
                    showLog("input buffer not available")
                } else {
                    val buffer = mDecoder?.getInputBuffer(index)
                    // An empty buffer carrying the EOS flag and timestamp 0 ends the stream.
                    if (tmpInputSize == 0) {
                        mDecoder?.queueInputBuffer(
                            index,
                            0,
                            0,
                            0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                        mSawInputOES = true
                        showLog("input EOS")
                    } else {
                        // clear resets the position to 0, so the data starts at the offset 0 given
                        // to queueInputBuffer.
                        buffer?.clear()
                        buffer?.put(data, 0, tmpInputSize)
                        mDecoder?.queueInputBuffer(index, 0, tmpInputSize, timeStamp, 0)
                        showLog("submitted frame to decoder input buffer : " + index + ", size=" + tmpInputSize.toString() + ", timestamp=" + timeStamp.toString())
                        mInputBufferQueued = true
                        mPendingInputFrameCount++
                        showLog("pending input frame count increased: $mPendingInputFrameCount")
                    }
                }
            }
            // Before end of stream, the poll returns at once so the caller can keep feeding input.
            // After it, the poll waits up to 4 ms so the remaining frames can drain.
            val timeOut = if (mSawInputOES) 4000L else 0L
            val res: Int = mDecoder?.dequeueOutputBuffer(mBufferInfo, timeOut) ?: 0
            // The status codes below are only logged; result stays ERROR_FAIL, or becomes
            // ERROR_UNUSUAL further down.
            if (res == MediaCodec.INFO_TRY_AGAIN_LATER) {
                showLog("no output from decoder available")
            } else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                showLog("decoder output buffer changed")
            } else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                val newFormat = mDecoder?.outputFormat
                showLog("decoder output format changed : $newFormat")
            } else if (res < 0) {
                showLog("Unexpected result from decoder.dequeueOutputBuffer : $res")
            } else {
                showLog("Surface decoder given buffer : " + res + ", size=" + mBufferInfo.size.toString() + ", pts=" + mBufferInfo.presentationTimeUs.toString())
                if (mBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    showLog("output EOS")
                    mSawOutputOES = true
                }
                // Only frames that come before the output EOS are rendered. For example, a buffer
                // with the EOS flag sets mSawOutputOES, is released without rendering and yields
                // ERROR_EOF. So does every later buffer until cleanupDecoder clears the flag.
                var fresh = false
                if (!mSawOutputOES) {
                    mTimeStampOfLastDecodeFrame = mBufferInfo.presentationTimeUs
                    fresh = true
                    mPendingInputFrameCount--
                    showLog("pending input frame count decreased : $mPendingInputFrameCount")
                }
                // Passing true sends the buffer to the Surface, which later fires the listener
                // that awaitNewImage waits for.
                mDecoder?.releaseOutputBuffer(res, fresh)
                if (fresh) {
                    showLog("rendering decoded frame to surface texture")
                    result = if (awaitNewImage()) {
                        // mBufferInfo still describes this buffer, because nothing is dequeued
                        // between these steps.
                        mTimeStampOfCurrentTexImage = mBufferInfo.presentationTimeUs
                        showLog("surface texture update, pts=$mTimeStampOfCurrentTexImage")
                        ERROR_OK
                    } else {
                        showLog("render decoded frame to surface texture failed!")
                        ERROR_FAIL
                    }
                } else {
                    result = ERROR_EOF
                }
                return result
            }
        } catch (e: Exception) {
            // Exceptions are printed, and the call falls through to ERROR_FAIL, or ERROR_UNUSUAL
            // if no input buffer was free.
            e.printStackTrace()
        }
        if (inputUnavailable) {
            result = ERROR_UNUSUAL
        }
        return result
    }

    /**
     * Latches the newest frame into the GL texture, so it must run with that texture's GL context
     * current. It returns the timestamp that decodeFrame stored, not the SurfaceTexture's own
     * timestamp, and swallows exceptions.
     */
    fun updateTexImage(): Long {
        showLog("before updateTexImage : $mTimeStampOfCurrentTexImage")
        try {
            mSurfaceTexture?.updateTexImage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        showLog("after updateTexImage")
        return mTimeStampOfCurrentTexImage
    }

    /**
     * Wakes a thread blocked in awaitNewImage; since no frame is flagged, that wait returns false
     * and decodeFrame yields ERROR_FAIL. Zeroing the timeout is harmless, because awaitNewImage
     * puts back 3000 before it waits.
     */
    fun onTimeOut() {
        synchronized(mFrameSyncObject) {
            mFrameSyncTimeOut = 0
            mFrameSyncObject.notifyAll()
        }
    }

    /**
     * After either end-of-stream flag, the codec is stopped, released and rebuilt from the stored
     * format on the same Surface, and cleanupDecoder clears the flags. Otherwise it is only
     * flushed, and only if input was queued.
     */
    fun beforeSeek() {
        if (mSawInputOES || mSawOutputOES) {
            cleanupDecoder()
            mDecoder?.release()
            mDecoder = null
            val mime = mFormat?.getString(MediaFormat.KEY_MIME) ?: ""
            // On failure setupDecoder has already called destroyDecoder, so the surface and format
            // are gone as well.
            if (!setupDecoder(mime)) {
                return
            }
            showLog("decoder has been created")
        } else {
            if (mInputBufferQueued) {
                mDecoder?.flush()
                mInputBufferQueued = false
                mPendingInputFrameCount = 0
                showLog("video decoder has been flushed")
            }
        }
    }

    private fun isValid(): Boolean {
        return mDecoder != null
    }

    /**
     * Passing mSurface to configure makes the codec render into the SurfaceTexture; flags 0
     * selects decoding. Any exception tears everything down through destroyDecoder.
     */
    private fun setupDecoder(mime: String): Boolean {
        try {
            mDecoder = MediaCodec.createDecoderByType(mime)
            mDecoder?.configure(mFormat, mSurface, null, 0)
            mDecoder?.start()
            mDecoderIsStarted = true
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        destroyDecoder()
        return false
    }

    /**
     * Stops and releases the codec before releasing the Surface and SurfaceTexture it renders
     * into. Every field is null-checked and then cleared, so a second call releases nothing more.
     */
    fun destroyDecoder() {
        cleanupDecoder()
        mDecoder?.release()
        mDecoder = null
        mSurface?.release()
        mSurface = null
        mSurfaceTexture?.release()
        mSurfaceTexture = null
        mFormat = null
    }

    /**
     * Discards its argument, though callers still build the strings.
     */
    private fun showLog(str: String) {}

    /**
     * Flushes only if input was queued, then stops the codec. A failing stop is printed and the
     * codec is still marked stopped. The codec is not released here, and all per-stream state, the
     * EOS flags included, returns to its initial values.
     */
    fun cleanupDecoder() {
        if (mDecoderIsStarted) {
            try {
                if (mInputBufferQueued) {
                    mDecoder?.flush()
                    mInputBufferQueued = false
                }
                mDecoder?.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mDecoderIsStarted = false
        }
        mTimeStampOfLastDecodeFrame = Long.MIN_VALUE
        mTimeStampOfCurrentTexImage = Long.MIN_VALUE
        mFirstPlaybackTexFrameUnConsumed = false
        mPendingInputFrameCount = 0
        mSawInputOES = false
        mSawOutputOES = false
        showLog("cleanup decoder called")
    }


    /**
     * Waits once for the frame flag. A wake with no flag, whether from the 3000 ms timeout,
     * onTimeOut or a spurious wake, returns false, and on success the flag is consumed.
     */
    private fun awaitNewImage(): Boolean {
        synchronized(mFrameSyncObject) {
            if (mFrameSyncTimeOut == 0L) mFrameSyncTimeOut = 3000L
            while (!mFrameAvailable) {
                try {
                    mFrameSyncObject.wait(mFrameSyncTimeOut)
                    if (!mFrameAvailable) {
                        showLog("frame wait timeout")
                        return false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return false
                }
            }
            mFrameAvailable = false
        }
        // glGetError clears one pending GL error flag; its value goes only to the no-op log.
        val GLerror = GLES20.glGetError()
        if (GLerror != GLES20.GL_NO_ERROR) {
            showLog("before updateTexImage(): glError = $GLerror")
        }
        showLog("frame is available, need updateTexImage")
        return true
    }
}
