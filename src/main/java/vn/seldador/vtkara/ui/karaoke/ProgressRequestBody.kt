package vn.seldador.vtkara.ui.karaoke

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Sends the delegate's bytes as they are and reports the whole percent written, each time it
 * changes. The listener hears it on the thread that writes the request.
 */
class ProgressRequestBody(
    private val mDelegate: RequestBody,
    private val mListener: Listener
) : RequestBody() {

    interface Listener {
        fun onProgressUpdate(percent: Int)
    }

    override fun contentType(): MediaType? = mDelegate.contentType()

    override fun contentLength(): Long = mDelegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = 0L
        var lastPercent = -1
        val countingSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                val percent = if (total > 0) (written * 100 / total).toInt() else 0
                if (percent != lastPercent) {
                    lastPercent = percent
                    mListener.onProgressUpdate(percent)
                }
            }
        }.buffer()
        mDelegate.writeTo(countingSink)
        countingSink.flush()
    }
}
