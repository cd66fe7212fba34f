package vn.seldador.vtkaralib.utils.ffmpeg

/**
 * Signals that the FFmpeg runs can be told to ignore, with their Linux numbers.
 */
enum class Signal(val value: Int) {
    SIGXCPU(24)
}
