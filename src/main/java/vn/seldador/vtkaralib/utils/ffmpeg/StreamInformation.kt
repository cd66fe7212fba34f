package vn.seldador.vtkaralib.utils.ffmpeg

import org.json.JSONObject

/**
 * One stream object of FFprobe's JSON output.
 */
class StreamInformation(val jsonObject: JSONObject)
