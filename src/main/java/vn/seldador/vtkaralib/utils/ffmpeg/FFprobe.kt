package vn.seldador.vtkaralib.utils.ffmpeg

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Runs FFprobe commands.
 */
object FFprobe {
    private val TAG = "FFprobe"

    /**
     * Synchronously executes FFprobe with arguments provided.
     *
     * @param arguments FFprobe command options/arguments as string array
     * @return zero on successful execution and non-zero on error
     */
    fun execute(arguments: Array<String>): Int {
        val rc = FFmpegConfig.nativeFFprobeExecute(arguments)
        // Stores the code so the last return code matches this run. Both synchronous overloads end
        // here.
        FFmpegConfig.setLastReturnCode(rc)
        return rc
    }

    /**
     * Synchronously executes FFprobe with arguments provided.
     *
     * @param command FFprobe command
     * @return zero on successful execution and non-zero on error
     */
    fun execute(command: String): Int {
        val argumentArray = FFmpeg.parseArguments(command)
        return execute(argumentArray)
    }

    /**
     * Asynchronously executes FFprobe with arguments provided.
     *
     * @param arguments   FFprobe command options/arguments as string array
     * @param executeCallback callback that will be notified when execution completes
     */
    fun executeAsync(arguments: Array<String>, executeCallback: FFmpeg.ExecuteCallback) {
        // Each call starts a new scope that the caller holds no handle to, so the job cannot be
        // cancelled from outside.
        CoroutineScope(Dispatchers.IO).launch {
            val rc = execute(arguments)
            withContext(Dispatchers.Main) {
                // The callback always gets 0L as the execution id and runs on the main thread.
                executeCallback.apply(0L, rc)
            }
        }
    }

    /**
     * Asynchronously executes FFprobe with arguments provided.
     *
     * @param command   FFprobe command
     * @param executeCallback callback that will be notified when execution completes
     */
    fun executeAsync(command: String, executeCallback: FFmpeg.ExecuteCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            val rc = execute(command)
            withContext(Dispatchers.Main) {
                executeCallback.apply(0L, rc)
            }
        }
    }

    /**
     * Synchronously gets media information from the file located at the given path. This method
     * is handy when you only want to extract media information from a single file.
     *
     * @param path path or uri of media file
     * @return media information
     */
    fun getMediaInformation(path: String): MediaInformation? {
        // Asks for JSON with the format and streams sections, which fromWithError reads. "-v
        // error" and "-hide_banner" keep banner and info logging out of the output.
        val ffprobeCommand = arrayOf("-v", "error", "-hide_banner", "-print_format",
                "json", "-show_format", "-show_streams", "-i", path)
        return getMediaInformationFromCommandArguments(ffprobeCommand)
    }

    /**
     * Asynchronously gets media information from the file located at the given path.
     *
     * @param path            path or uri of media file
     * @param executeCallback callback that will be notified when execution completes
     */
    fun getMediaInformationAsync(path: String, executeCallback: MediaInformationCallback) {
        CoroutineScope(Dispatchers.IO).launch {
            val mediaInformation = getMediaInformation(path)
            withContext(Dispatchers.Main) {
                executeCallback.apply(mediaInformation)
            }
        }
    }

    /**
     * Synchronously gets media information using the given FFprobe command.
     *
     * @param command FFprobe command
     * @return media information
     */
    fun getMediaInformationFromCommand(command: String): MediaInformation? {
        val argumentArray = FFmpeg.parseArguments(command)
        return getMediaInformationFromCommandArguments(argumentArray)
    }

    /**
     * Synchronously gets media information using the given FFprobe arguments.
     *
     * @param argumentArray FFprobe command as string array
     * @return media information
     */
    private fun getMediaInformationFromCommandArguments(argumentArray: Array<String>): MediaInformation? {
        var mediaInformation: MediaInformation? = null
        // Output is parsed only on a zero return code. Any other code logs the output as a warning
        // and returns null.
        if (execute(argumentArray) == 0) {
            // Reads the shared last output, so this must run straight after the execute call
            // above.
            val ffprobeJsonOutput: String = FFmpegConfig.getLastCommandOutput()
            mediaInformation = FFprobe.parse(ffprobeJsonOutput)
        } else {
            val output = FFmpegConfig.getLastCommandOutput()
            Log.w(FFprobe.TAG, output)
        }
        return mediaInformation
    }

    /**
     * Swallows JSONException, so null means either a failed run or unparsable output.
     */
    private fun parse(ffprobeJsonOutput: String): MediaInformation? {
        try {
            return fromWithError(ffprobeJsonOutput)
        } catch (exception: JSONException) {
            Log.e(FFprobe.TAG, "MediaInformation parsing failed.")
            exception.printStackTrace()
        }
        return null
    }

    /**
     * Builds media information from FFprobe JSON output, collecting every stream object.
     *
     * @param ffprobeJsonOutput FFprobe JSON output
     * @return media information
     */
    @Throws(JSONException::class)
    fun fromWithError(ffprobeJsonOutput: String): MediaInformation {
        val jsonObject = JSONObject(ffprobeJsonOutput)
        // A missing "streams" key gives an empty stream list rather than an error.
        val streamArray = jsonObject.optJSONArray("streams")
        val streamList = ArrayList<StreamInformation>()
        var i = 0
        while (streamArray != null && i < streamArray.length()) {
            // Entries that are not objects are skipped, so list positions can differ from array
            // positions. For example, [obj, 5, obj] gives two streams at indexes 0 and 1.
            val streamObject = streamArray.optJSONObject(i)
            if (streamObject != null) {
                streamList.add(StreamInformation(streamObject))
            }
            i++
        }
        return MediaInformation(jsonObject, streamList)
    }

    /**
     * MediaInformationCallback function, must be implemented to receive notifications
     * if media information is extracted successfully. Results are provided asynchronously.
     */
    interface MediaInformationCallback {
        fun apply(mediaInformation: MediaInformation?)
    }
}
