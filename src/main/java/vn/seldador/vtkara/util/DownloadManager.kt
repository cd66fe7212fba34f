/*
 * Downloads each file on its own new thread and reports progress to a caller-supplied callback
 * through main-thread posts. download hands out an id, marks it enabled in a shared map and starts
 * the worker. cancelDownload clears that flag, and the worker checks it before every read. The
 * worker streams the OkHttp response body into the target file in small reads, flushes in larger
 * batches and posts progress at most once per UPDATE_RATE milliseconds.
 */
package vn.seldador.vtkara.util

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okio.BufferedSink
import okio.buffer
import okio.sink

object DownloadManager {
    /**
     * Every method has an empty default, so implementers override only what they need, and every
     * call arrives on the main thread.
     */
    interface Callback {
        fun onDownloadStarted(id: Int, totalLength: Long) {}
        fun onDownloadProgress(id: Int, percent: Float) {}
        fun onDownloadComplete(id: Int, file: File) {}
        fun onDownloadError(id: Int, e: Exception) {}
        fun onDownloadCancel(id: Int) {}
    }

    /**
     * Ids come from incrementAndGet, so the first id handed out is 2 and each later call gets the
     * next value.
     */
    private val mIndex = AtomicInteger(1)
    /**
     * Per-id enable flag shared between callers and worker threads; every access is synchronized
     * on the map itself because HashMap is not thread-safe.
     */
    private val mMapDownloadEnable = HashMap<Int, Boolean>()
    private val mHandler = Handler(Looper.getMainLooper())

    fun download(url: String, path: String, callback: Callback): Int{
        val downloadId = mIndex.incrementAndGet()
        synchronized(mMapDownloadEnable) { mMapDownloadEnable[downloadId] = true }
        Thread { downloadFile(downloadId, url, path, callback) }.start()
        return downloadId
    }

    /**
     * Only clears the flag, so a read already in progress finishes first. An unknown id just gets
     * a false entry.
     */
    fun cancelDownload(id: Int){
        synchronized(mMapDownloadEnable) { mMapDownloadEnable[id] = false }
    }

    private fun downloadFile(downloadId: Int, url: String, path: String, callback: Callback) {
        var response: Response? = null
        var sink: BufferedSink? = null
        try {
            val file = File(path)

            val request = Request.Builder().url(url).build()
            response = OkHttpClient().newCall(request).execute()
            if(!response.isSuccessful) {
                notifyError(downloadId, callback, IOException("Unexpected response code " + response.code))
                return
            }
            if(response.body == null) {
                notifyError(downloadId, callback, NullPointerException("Response body null"))
                return
            }

            val body = response.body!!
            sink = file.sink().buffer()
            val totalLength = body.contentLength()

            var totalSize = 0L
            var countMilliseconds = 0L
            var dataFlush = 0L

            notifyStarted(downloadId, callback, totalLength)

            var read: Long
            while (true) {
                // Comparing with false rather than negating treats a missing entry (null) as still
                // enabled.
                if(synchronized(mMapDownloadEnable) { mMapDownloadEnable[downloadId] } == false) {
                    notifyCancel(downloadId, callback)
                    return
                }

                // Reads up to BUFFER_SIZE bytes straight into the sink's buffer, so no separate
                // byte array is needed; a negative count means the body is exhausted.
                read = body.source().read(sink.buffer, BUFFER_SIZE)

                if(read < 0){
                    break
                }

                totalSize += read
                dataFlush += read

                // Bytes stay buffered in the sink until at least FLUSH_SIZE have accumulated,
                // which limits how often the file is written.
                if(dataFlush >= FLUSH_SIZE) {
                    sink.flush()
                    dataFlush = 0
                }

                // countMilliseconds starts at 0, so the first chunk always posts progress. For
                // example, totalSize 512 of totalLength 2048 gives 25.0.
                if (System.currentTimeMillis() > countMilliseconds + UPDATE_RATE) {
                    val percent = totalSize.toFloat() * 100 / totalLength
                    notifyProgress(downloadId, callback, percent)
                    countMilliseconds = System.currentTimeMillis()
                }
            }

            // Closing here writes the remaining buffered bytes before completion is posted, so the
            // callback sees the whole file.
            sink.close()
            notifyComplete(downloadId, callback, file)

        }catch (e: IOException){
            e.printStackTrace()
            notifyError(downloadId, callback, e)
        } finally {
            try {
                sink?.close()
            } catch (ignored: IOException) {
            }
            response?.close()
        }
    }

    /**
     * Each notify wraps the callback in a main-looper post, so callbacks run in posting order and
     * never on the worker thread.
     */
    private fun notifyStarted(downloadId: Int, callback: Callback, totalLength: Long) = mHandler.post {
        callback.onDownloadStarted(downloadId, totalLength)
    }

    private fun notifyProgress(downloadId: Int, callback: Callback, percent: Float) = mHandler.post {
        callback.onDownloadProgress(downloadId, percent)
    }

    private fun notifyComplete(downloadId: Int, callback: Callback, file: File) = mHandler.post {
        callback.onDownloadComplete(downloadId, file)
    }

    private fun notifyError(downloadId: Int, callback: Callback, ex: Exception) = mHandler.post {
        callback.onDownloadError(downloadId, ex)
    }

    private fun notifyCancel(downloadId: Int, callback: Callback) = mHandler.post {
        callback.onDownloadCancel(downloadId)
    }

    private val BUFFER_SIZE = 2 * 1024L
    private val FLUSH_SIZE = 1098304L
    private val UPDATE_RATE = 100L
}
