/*
 * Holds the library's audio, video and export settings as constants; video width, height and bit
 * rate stay mutable so callers can change them. It also offers a helper that returns a media
 * file's duration in milliseconds through MediaMetadataRetriever.
 */
package vn.seldador.vtkaralib.utils

import android.media.AudioFormat
import android.media.MediaMetadataRetriever
import android.util.Log

object KaraLibUtils {
    const val AUDIO_DECODE_TYPE_PLAY = 1
    const val AUDIO_DECODE_TYPE_PLAY_EXPORT = 2
    const val AUDIO_DECODE_TYPE_ACCOMPANY = 3
    const val AUDIO_DECODE_TYPE_EXPORT_MIXTURE = 4
    const val AUDIO_DECODE_TYPE_PLAY_LIP_SYNC = 5

    const val AUDIO_SAMPLE_RATE = 44100
    const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
    const val AUDIO_CHANNELS = 2

    var VIDEO_WIDTH = 720
    var VIDEO_HEIGHT = 1280
    const val VIDEO_FPS = 24
    const val AUDIO_BIT_RATE = 131072
    var VIDEO_BIT_RATE = 2097152

    const val DEFAULT_BUFFER_TIME_PERCENT = 0.2f

    const val EXPORT_TYPE_MIXTURE_TWO_AUDIO_INPUT = 100
    const val EXPORT_TYPE_PARODY_VIDEO = 101

    const val EXT_TYPE_VIDEO = ".mp4"
    const val EXT_TYPE_AUDIO = ".aac"
    const val EXT_TYPE_IMAGE = ".png"
    const val TAG = "Utils"

    fun getFileDuration(path: String): Long {
        return try {
            MediaMetadataRetriever().run {
                // If setDataSource throws, the retriever is released before rethrowing, and the
                // outer catch then returns 0.
                try {
                    setDataSource(path)
                } catch (e: Exception) {
                    release()
                    throw e
                }
                // The retriever is released right after the duration is read. A missing duration
                // yields 0, and a non-numeric one makes toLong throw, so the outer catch also
                // returns 0.
                val duration =
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).also {
                        release()
                    }
                Log.d(TAG, "file: $path, duration= ${duration ?: ""}")
                duration?.toLong() ?: 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(TAG, "file: $path error when get duration")
            0L
        }
    }
}
