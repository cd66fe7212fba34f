package vn.seldador.vtkaralib.utils.ffmpeg

/**
 * <p>Represents a log entry.
 */
class LogMessage(
    /**
     * Returns the execution id.
     *
     * @return execution id
     */
    val executionId: Long,
    /**
     * Returns the log level.
     *
     * @return log level
     */
    val level: Level,
    /**
     * Returns the log text.
     *
     * @return log text
     */
    val text: String
) {
    /**
     * Only the text is shown. The execution id and level are left out of the string.
     */
    override fun toString(): String {
        return "LogMessage{$text}"
    }
}
