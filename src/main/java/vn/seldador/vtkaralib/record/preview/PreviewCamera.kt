/*
 * Opens an android.hardware.Camera, configures it and streams its preview into a SurfaceTexture
 * built on a GL texture id, forwarding frame and error events to one PreviewCameraCallback.
 * nativeConfigCamera must run before nativeStartPreview, because the later calls all go through
 * the nullable camera field and do nothing without it. Reconfiguring releases the current camera
 * and its SurfaceTexture, so the preview has to be started again afterwards.
 * nativeUpdateTextureImage latches the newest frame into the texture, and nativeReleaseCamera
 * tears both objects down.
 */
package vn.seldador.vtkaralib.record.preview

import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.Surface
import java.io.IOException

class PreviewCamera(private val mContext: Activity) {
    companion object {
        private const val TAG = "Camera"
        private const val DEFAULT_VIDEO_WIDTH = 1280
        private const val DEFAULT_VIDEO_HEIGHT = 720
    }

    interface PreviewCameraCallback {
        fun onFrameAvailable()

        fun onCameraError()
    }

    private var mCallback: PreviewCameraCallback? = null

    private var mCameraFacing = 0

    private var mCamera: Camera? = null

    private var mSurfaceTexture: SurfaceTexture? = null

    private var mDegree = 0

    private var mPreviewWidth = DEFAULT_VIDEO_WIDTH
    private var mPreviewHeight = DEFAULT_VIDEO_HEIGHT

    /**
     * The first field of the returned info holds the mirror flag (1 for a front camera, 0
     * otherwise), followed by the rotation and the size the camera actually streams; any exception
     * inside is rethrown as a RuntimeException.
     */
    fun nativeConfigCamera(facing: Int): CameraConfigInfo {
        try {
            mCameraFacing = facing
            if (mCamera != null) {
                nativeReleaseCamera()
            }

            // fall back to the first camera if the requested one doesn't exist
            if (mCameraFacing >= Camera.getNumberOfCameras()) {
                mCameraFacing = 0
            }

            mCamera = Camera.open(mCameraFacing)
            // Camera errors go to the callback, where PreviewScheduler answers by stopping the
            // preview and notifying its listener.
            mCamera?.setErrorCallback { _, _ ->
                mCallback?.onCameraError()
            }

            var previewWidth = mPreviewWidth
            var previewHeight = mPreviewHeight
            mCamera?.run {
                val parameters = mCamera?.parameters
                parameters?.run {
                    if (supportedPreviewFormats.contains(ImageFormat.NV21)) {
                        previewFormat = ImageFormat.NV21
                    }

                    // The preview size is set only on an exact 1280x720 match. Otherwise the
                    // driver's default size stays, and the returned info carries the size the
                    // camera actually streams.
                    for (size in supportedPreviewSizes) {
                        if (size.width == mPreviewWidth && size.height == mPreviewHeight) {
                            setPreviewSize(size.width, size.height)
                            break
                        }
                    }

                    if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                        focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                    }

                    // Assigning the edited parameters back is what applies the changes; the size
                    // is then read from them, so the returned values match what was set.
                    mCamera?.parameters = this
                    previewWidth = previewSize.width
                    previewHeight = previewSize.height
                }
            }

            val rotation = mContext.windowManager.defaultDisplay.rotation
            var degrees = 0
            // A rotation outside the four constants leaves degrees at 0.
            when (rotation) {
                Surface.ROTATION_0 -> degrees = 0
                Surface.ROTATION_90 -> degrees = 90
                Surface.ROTATION_180 -> degrees = 180
                Surface.ROTATION_270 -> degrees = 270
            }
            mDegree = degrees

            var mirror = 1
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(mCameraFacing, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera example: sensor orientation 270 with the display at 90 gives (270 +
                // 90) % 360 = 0.
                mDegree = (info.orientation + mDegree) % 360
            } else {  // back-facing
                mirror = 0
                // Back camera: adding 360 keeps the result non-negative, e.g. orientation 90 with
                // the display at 180 gives (90 - 180 + 360) % 360 = 270.
                mDegree = (info.orientation - mDegree + 360) % 360
            }

            return CameraConfigInfo(mirror, mDegree, previewWidth, previewHeight)
        } catch (e: Exception) {
            throw RuntimeException("Error when config camera")
        }
    }

    @Throws(IOException::class)
    fun nativeStartPreview(texId: Int) {
        // updateTexImage on this texture must later be called on the thread whose GL context owns
        // texId.
        mSurfaceTexture = SurfaceTexture(texId)
        mSurfaceTexture?.setOnFrameAvailableListener {
            mCallback?.onFrameAvailable()
        }
        mCamera?.setPreviewTexture(mSurfaceTexture)
        mCamera?.startPreview()
    }

    fun nativeUpdateTextureImage() {
        try {
            mSurfaceTexture?.updateTexImage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Release errors are printed rather than thrown, and every step is null-checked, so a call
     * with nothing open does nothing.
     */
    fun nativeReleaseCamera() {
        try {
            mSurfaceTexture?.release()
            mSurfaceTexture = null
            mCamera?.setPreviewTexture(null)
            mCamera?.setPreviewCallback(null)
            mCamera?.release()
            mCamera = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setCallback(callback: PreviewCameraCallback) {
        mCallback = callback
    }
}
