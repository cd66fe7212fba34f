package vn.seldador.vtkaralib.utils.ffmpeg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs FFmpeg commands through kara_library.
 */
object FFmpeg {
    /**
     * Asynchronous runs are numbered from 3000; synchronous ones run as execution 0.
     */
    private val mExecutionId = AtomicLong(3000)

    /**
     * Synchronously executes FFmpeg with the command given.
     *
     * @param command FFmpeg command, arguments split as parseArguments does
     * @return zero on successful execution and non-zero on error
     */
    fun execute(command: String): Int {
        val rc = FFmpegConfig.nativeFFmpegExecute(0L, parseArguments(command))
        FFmpegConfig.setLastReturnCode(rc)
        return rc
    }

    /**
     * Asynchronously executes FFmpeg with the command given. The callback runs on the main
     * thread.
     *
     * @param command         FFmpeg command
     * @param executeCallback callback that will be notified when execution completes
     */
    fun executeAsync(command: String, executeCallback: ExecuteCallback) {
        val executionId = mExecutionId.getAndIncrement()
        val arguments = parseArguments(command)
        CoroutineScope(Dispatchers.IO).launch {
            val rc = FFmpegConfig.nativeFFmpegExecute(executionId, arguments)
            FFmpegConfig.setLastReturnCode(rc)
            withContext(Dispatchers.Main) {
                executeCallback.apply(executionId, rc)
            }
        }
    }

    /**
     * Splits a command at spaces. Text inside single or double quotes stays one argument, without
     * its quotes: -vf "fps=1,format=yuv420p" gives "-vf" and "fps=1,format=yuv420p".
     */
    fun parseArguments(command: String): Array<String> {
        val arguments = ArrayList<String>()
        val current = StringBuilder()
        var quote: Char? = null
        for (c in command) {
            if (quote != null) {
                if (c == quote) quote = null else current.append(c)
            } else if (c == '"' || c == '\'') {
                quote = c
            } else if (c == ' ') {
                if (current.isNotEmpty()) arguments.add(current.toString())
                current.setLength(0)
            } else {
                current.append(c)
            }
        }
        if (current.isNotEmpty()) arguments.add(current.toString())
        return arguments.toTypedArray()
    }

    /**
     * Joins the arguments with single spaces.
     */
    fun argumentsToString(arguments: Array<String>): String {
        return arguments.joinToString(" ")
    }

    /**
     * Declared as a fun interface so a Kotlin lambda can be passed where an ExecuteCallback is
     * expected.
     */
    fun interface ExecuteCallback {
        fun apply(executionId: Long, returnCode: Int)
    }
}
