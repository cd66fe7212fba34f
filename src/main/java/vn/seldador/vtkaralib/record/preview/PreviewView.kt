/*
 * A SurfaceView that registers itself as its holder's callback and forwards surface creation (with
 * the view's current size), size changes and destruction to one PreviewViewCallback; the pixel
 * format is dropped, and events that arrive before setCallback are lost.
 */
package vn.seldador.vtkaralib.record.preview

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView

class PreviewView(context: Context) : SurfaceView(context), SurfaceHolder.Callback {

    interface PreviewViewCallback {
        fun onSurfaceCreate(surface: Surface, width: Int, height: Int)

        fun onSurfaceChanged(width: Int, height: Int)

        fun onSurfaceDestroyed()
    }

    private var mCallback: PreviewViewCallback? = null

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        mCallback?.onSurfaceCreate(holder.surface, width, height)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        mCallback?.onSurfaceChanged(width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        mCallback?.onSurfaceDestroyed()
    }

    /**
     * Replaces any earlier callback, so only one listener is kept.
     */
    fun setCallback(callback: PreviewViewCallback) {
        mCallback = callback
    }
}
