package vn.seldador.vtkaralib.utils.ffmpeg

/**
 * Settings of the FFmpeg and FFprobe runs and their entry points in kara_library, which this
 * object loads.
 */
object FFmpegConfig {
    private var mLogCallback: LogCallback? = null
    private var mLastReturnCode = 0

    init {
        System.loadLibrary("kara_library")
    }

    /**
     * Receives every output line once redirection is enabled; null turns it off.
     */
    fun enableLogCallback(logCallback: LogCallback?) {
        mLogCallback = logCallback
    }

    /**
     * Routes the output of the runs to the log callback. It is kept for getLastCommandOutput
     * either way.
     */
    fun enableRedirection() {
        enableNativeRedirection()
    }

    fun ignoreSignal(signal: Signal) {
        ignoreNativeSignal(signal.value)
    }

    fun setLogLevel(level: Level) {
        setNativeLogLevel(level.value)
    }

    fun setLastReturnCode(returnCode: Int) {
        mLastReturnCode = returnCode
    }

    /**
     * Called by kara_library for each output line of a run, on the thread of that run.
     */
    private fun log(executionId: Long, text: ByteArray) {
        mLogCallback?.apply(LogMessage(executionId, Level.AV_LOG_STDERR, String(text)))
    }

    external fun nativeFFmpegExecute(executionId: Long, arguments: Array<String>): Int

    external fun nativeFFprobeExecute(arguments: Array<String>): Int

    /**
     * Output of the last run, stdout and stderr together (FFprobe's JSON for getMediaInformation).
     */
    external fun getLastCommandOutput(): String

    private external fun enableNativeRedirection()

    private external fun ignoreNativeSignal(signum: Int)

    private external fun setNativeLogLevel(level: Int)
}
