/*
 * Relays a fixed set of native-named entry points to one MediaCodecDecode instance. It reports
 * hardware decoding as available only when setUseMediaCodec has not disabled it and the device is
 * not on the decoder's model list.
 */
package vn.seldador.vtkaralib.decode

abstract class MediaCodecDecodeLifeCycle {
    private var mDecoder: MediaCodecDecode? = null
    private var mUseMediaCodec = true

    fun nativeIsHWCodecAvailable(): Boolean {
        return mUseMediaCodec && !MediaCodecDecode.hwIsBlackList()
    }

    fun nativeCreateVideoDecoder(
        width: Int,
        height: Int,
        texId: Int,
        sps: ByteArray,
        spsSize: Int,
        pps: ByteArray,
        ppsSize: Int
    ): Boolean {
        // Each call builds a new MediaCodecDecode and returns its createVideoDecoder result.
        mDecoder = MediaCodecDecode()
        return mDecoder!!.createVideoDecoder(width, height, texId, sps, spsSize, pps, ppsSize)
    }

    fun nativeDecodeFrame(data: ByteArray?, inputSize: Int, timeStamp: Long): Int {
        // Before the first create call, these relays return 0 and 0L or do nothing.
        return mDecoder?.decodeFrame(data, inputSize, timeStamp) ?: 0
    }

    fun nativeUpdateTexImage(): Long {
        return mDecoder?.updateTexImage() ?: 0L
    }

    fun nativeOnTimeOut() {
        mDecoder?.onTimeOut()
    }

    fun nativeFlushMediaCodecBuffers() {
        // Maps to beforeSeek, which may rebuild the codec after end of stream.
        mDecoder?.beforeSeek()
    }

    fun nativeDestroyVideoDecoder() {
        mDecoder?.destroyDecoder()
    }

    fun setUseMediaCodec(value: Boolean) {
        mUseMediaCodec = value
    }
}
