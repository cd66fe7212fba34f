package vn.seldador.vtkaralib.utils.ffmpeg

/**
 * FFmpeg log levels with their av_log values; AV_LOG_STDERR marks output that a run printed.
 */
enum class Level(val value: Int) {
    AV_LOG_STDERR(-16),
    AV_LOG_DEBUG(48)
}
