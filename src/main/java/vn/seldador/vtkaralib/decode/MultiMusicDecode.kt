/*
 * Wraps a native music decoder that takes two sources, addressed by a string handle that create
 * returns during construction. Each public method passes that handle and its own arguments
 * straight to the matching external function. Construction already calls into native code, so the
 * library providing these functions must be loaded first. Paths and positions come in pairs, one
 * per source, and this class enforces no order among init, start, seek and release.
 */
package vn.seldador.vtkaralib.decode

class MultiMusicDecode {

    /**
     * Set once in the init block and passed on every call; release does not clear it.
     */
    private var mNativeObject: String = ""

    init {
        // Runs before any public method, so every method has a handle to pass.
        create().also { mNativeObject = it }
    }

    fun init(
        packetBufferTimePercent: Float,
        sampleRate: Int,
        decodeType: Int
    ) {
        init(mNativeObject, packetBufferTimePercent, sampleRate, decodeType)
    }

    /**
     * samples.size is passed as the size, so the length given to native code always matches the
     * array.
     */
    fun readSamples(samples: ShortArray, silenceSizeArr: IntArray, extraSampleType: IntArray): Int {
        return readSamples(mNativeObject, samples, samples.size, silenceSizeArr, extraSampleType)
    }

    /**
     * Both positions default to 0f; the Long result is returned unchanged.
     */
    fun start(
        path1: String,
        path2: String,
        position1: Float = 0.0f,
        position2: Float = 0.0f
    ): Long {
        return start(
            mNativeObject,
            path1,
            path2,
            position1,
            position2
        )
    }

    fun pause() {
        pause(mNativeObject)
    }

    fun resume() {
        resume(mNativeObject)
    }

    fun stop() {
        stop(mNativeObject)
    }

    fun seek(
        position1: Float,
        position2: Float
    ) {
        // Both positions are sent in one call.
        seek(
            mNativeObject,
            position1,
            position2
        )
    }

    fun setAudioEffect(option1: String, option2: String) {
        setAudioEffect(
            mNativeObject,
            option1, option2
        )
    }

    fun release() {
        // The handle stays stored afterwards, and later calls still pass it to native code.
        release(mNativeObject)
    }


    private external fun create(): String
    private external fun init(
        nativeObject: String,
        packetBufferTimePercent: Float,
        sampleRate: Int,
        decodeType: Int
    )

    private external fun readSamples(
        nativeObject: String,
        samples: ShortArray,
        size: Int,
        silenceSizeArr: IntArray,
        extraSampleType: IntArray
    ): Int

    private external fun start(
        nativeObject: String,
        path1: String,
        path2: String,
        position1: Float,
        position2: Float
    ): Long

    private external fun pause(nativeObject: String)
    private external fun resume(nativeObject: String)
    private external fun stop(nativeObject: String)
    private external fun seek(
        nativeObject: String,
        position1: Float,
        position2: Float
    )

    private external fun setAudioEffect(nativeObject: String, option1: String, option2: String)
    private external fun release(nativeObject: String)
}
