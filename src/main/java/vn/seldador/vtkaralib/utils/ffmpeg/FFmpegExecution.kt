/*
 * Records an execution id, its start time and its arguments joined into one command string.
 */
package vn.seldador.vtkaralib.utils.ffmpeg

import java.util.Date

class FFmpegExecution(val executionId: Long, arguments: Array<String>) {
    val startTime: Date = Date()
    val command: String = FFmpeg.argumentsToString(arguments)
}
