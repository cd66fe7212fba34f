package vn.seldador.vtkaralib.utils.ffmpeg

import org.json.JSONObject

/**
 * Media information that FFprobe read: its JSON output and the streams in it.
 */
class MediaInformation(private val mJsonObject: JSONObject, val streams: List<StreamInformation>) {
    /**
     * Milliseconds, from the format's duration that FFprobe gives in seconds ("12.345000" gives
     * 12345.0); null when it has none.
     */
    val duration: Double?
        get() = mJsonObject.optJSONObject("format")?.optString("duration")?.toDoubleOrNull()?.times(1000)
}
