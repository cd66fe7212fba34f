/*
 * Wraps a native single-source music decoder, addressed by a string handle that create returns
 * during construction. Each public method forwards the handle and its own arguments to the
 * matching external function, so the native library must be loaded before the first instance is
 * built. init is the only call here with extra settings, a bit rate and an output path, and their
 * defaults are passed unchanged. Nothing here tracks state or enforces the order of init, start,
 * readSamples, seek and release.
 */
package vn.seldador.vtkaralib.decode

class SingleMusicDecode {
    /**
     * Assigned once in the init block, sent with every native call, and left in place by release.
     */
    private var mNativeObject: String = ""

    init {
        create().also { mNativeObject = it }
    }

    /**
     * bitRate and outputPath default to 0 and an empty string, and they reach native code as
     * given.
     */
    fun init(
        packetBufferTimePercent: Float,
        sampleRate: Int,
        decodeType: Int,
        bitRate: Int = 0,
        outputPath: String = ""
    ) {
        init(
            mNativeObject,
            packetBufferTimePercent,
            sampleRate,
            decodeType,
            bitRate,
            outputPath
        )
    }

    /**
     * The config string is passed through unparsed.
     */
    fun setAudioEffect(config: String) {
        setAudioEffect(
            mNativeObject,
            config
        )
    }

    /**
     * Passes samples.size as the size, so the length given to native code always matches the
     * buffer.
     */
    fun readSamples(samples: ShortArray, silenceSizeArr: IntArray, extraSampleType: IntArray): Int {
        return readSamples(mNativeObject, samples, samples.size, silenceSizeArr, extraSampleType)
    }

    /**
     * Forwards the path and start position and returns the native Long result unchanged.
     */
    fun start(
        path: String,
        startPosition: Float
    ): Long {
        return start(
            mNativeObject,
            path,
            startPosition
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

    fun seek(position: Float) {
        seek(
            mNativeObject,
            position
        )
    }

    fun release() {
        // The handle is not cleared here, so any later call passes the same handle again.
        release(mNativeObject)
    }


    private external fun create(): String

    private external fun init(
        nativeObject: String,
        packetBufferTimePercent: Float,
        sampleRate: Int,
        decodeType: Int,
        bitRate: Int,
        outputPath: String
    )

    private external fun readSamples(
        nativeObject: String,
        samples: ShortArray,
        size: Int,
        silenceSizeArr: IntArray,
        extraSampleType: IntArray
    ): Int

    private external fun setAudioEffect(nativeObject: String, config: String)

    private external fun start(
        nativeObject: String,
        path: String,
        startPosition: Float
    ): Long

    private external fun pause(nativeObject: String)
    private external fun resume(nativeObject: String)
    private external fun stop(nativeObject: String)
    private external fun seek(
        nativeObject: String,
        position: Float
    )

    private external fun release(nativeObject: String)
}
