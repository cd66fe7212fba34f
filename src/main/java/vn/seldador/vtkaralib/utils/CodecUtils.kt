package vn.seldador.vtkaralib.utils

import android.media.MediaCodecInfo
import android.media.MediaCodecList

object CodecUtils {
    /**
     * Encoders that take the mime type, in the platform's order. With hardwarePriority the
     * hardware ones come first; Android's own software codecs are named "OMX.google." and
     * "c2.android.".
     */
    fun getAllEncoders(mime: String, hardwarePriority: Boolean): List<MediaCodecInfo> {
        val encoders = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos.filter { info ->
            info.isEncoder && info.supportedTypes.any { it.equals(mime, ignoreCase = true) }
        }
        if (!hardwarePriority) return encoders
        return encoders.sortedBy { it.name.startsWith("OMX.google.") || it.name.startsWith("c2.android.") }
    }
}
