package vn.seldador.vtkaralib.utils.ffmpeg

/**
 * Declared as a fun interface so a Kotlin lambda can be passed where a LogCallback is expected.
 */
fun interface LogCallback {
    /**
     * Function to run when log is received.
     */
    fun apply(message: LogMessage)
}
