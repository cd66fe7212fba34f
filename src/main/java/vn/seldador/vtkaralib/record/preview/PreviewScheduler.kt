/*
 * Ties a PreviewView surface, a PreviewCamera and a native rendering object together, keeping the
 * handle string returned by prepareEGLContext and passing it to every external call. Surface
 * callbacks drive the GL lifecycle: the first surface creates the context, later ones only attach
 * a window surface, and a destroyed surface either drops just that window surface or, once release
 * was asked for, the whole context. Public recording, filter, effect and duet methods forward
 * straight to native code with the handle. The private native-prefixed methods, none called from
 * Kotlin here, route camera setup and frame updates to PreviewCamera, hand encoder work to one
 * MediaCodecEncoder field, and pass ready, completion and position events to the listener.
 */
package vn.seldador.vtkaralib.record.preview

import android.app.Activity
import android.content.res.AssetManager
import android.view.Surface
import androidx.annotation.Keep
import java.io.IOException
import java.util.concurrent.locks.ReentrantLock
import vn.seldador.vtkaralib.decode.MediaCodecDecodeLifeCycle
import vn.seldador.vtkaralib.encode.MediaCodecEncoder

/**
 * Điều phối xem trước camera, hiển thị và ghi hình thông qua tầng native.
 */
@Keep
class PreviewScheduler(
    @Keep
    val mContext: Activity,
    @Keep
    private var mCameraFacing: Int = 1
) : MediaCodecDecodeLifeCycle(), PreviewView.PreviewViewCallback, PreviewCamera.PreviewCameraCallback {
    /**
     * Only onReady and onError must be implemented; the duet callbacks default to doing nothing.
     */
    interface PreviewSchedulerListener {
        fun onReady()
        fun onError()
        fun onDuetCompletion() {}
        fun onDuetPlayPosition(time: Float) {}
    }

    /**
     * Handle to the native object, replaced on each first-time surface creation and reset by
     * stopPreview.
     */
    @Keep
    private var mNativeObject = ""
    var mPreviewView = PreviewView(mContext)
    private var mCamera = PreviewCamera(mContext)
    private var mVideoEncoder: MediaCodecEncoder? = null
    /**
     * True until a GL context exists; it chooses between creating the context and only
     * re-attaching a window surface.
     */
    private var mIsFirst = true

    private var mListener: PreviewSchedulerListener? = null

    // Indicate weather Surface is ready to render
    private var mIsSurfaceExists = false

    /**
     * Set by release so that the next surface destruction tears down the whole context instead of
     * just the window surface; cleared again in stopPreview.
     */
    private var mIsRelease = false

    private var mTrackingFrame = 0
    private val mFaceMeshLock = ReentrantLock()
    private val mFaceMeshCondition = mFaceMeshLock.newCondition()
    private val mMaxTrackingFrame = 2

    /**
     * Property initializers run before this block, so both collaborators already exist when the
     * scheduler registers itself as their callback.
     */
    init {
        mPreviewView.setCallback(this)
        mCamera.setCallback(this)
    }

    override fun onSurfaceCreate(surface: Surface, width: Int, height: Int) {
        startPreview(surface, width, height)
    }

    override fun onSurfaceChanged(width: Int, height: Int) {
        resetRenderSize(mNativeObject, width, height)
    }

    override fun onSurfaceDestroyed() {
        if (mIsRelease) {  // when release mean it's from release function
            stopPreview()
        } else {
            destroyWindowSurface(mNativeObject)
        }
        mIsSurfaceExists = false
    }

    private fun startPreview(surface: Surface, width: Int, height: Int) {
        if (mIsFirst) {
            // The facing passed here is the constructor value, 1 unless given, or the last one
            // stored by nativeConfigCamera; 0L is passed as the share context.
            mNativeObject = prepareEGLContext(surface, width, height, mCameraFacing, mContext.assets, 0L)
            mIsFirst = false
        } else {
            createWindowSurface(mNativeObject, surface)
        }
        mIsSurfaceExists = true
    }

    /**
     * Resets the flags so that a later surface creation builds a fresh context.
     */
    private fun stopPreview() {
        destroyEGLContext(mNativeObject)
        mNativeObject = ""
        mIsFirst = true
        mIsSurfaceExists = false
        mIsRelease = false
    }

    /**
     * With no surface present the teardown happens at once; otherwise it waits for
     * onSurfaceDestroyed, which sees the flag.
     */
    fun release() {
        mIsRelease = true

        if (!mIsSurfaceExists) {
            stopPreview()
        }
    }

    fun switchCameraFacing() {
        switchCamera(mNativeObject)
    }

    fun switchFilter(path: String) {
        switchFilter(mNativeObject, path)
    }

    fun addEffect(effectEnum: Int): Int {
        return addEffect(mNativeObject, effectEnum)
    }

    fun setDuetVideoPath(path: String) {
        setDuetVideoPath(mNativeObject, path)
    }

    fun setDuetVideoPath1(path: String) {
        setDuetVideoPath1(mNativeObject, path)
    }

    fun playDuetVideo() {
        playDuetVideo(mNativeObject)
    }

    fun pauseDuetVideo() {
        pauseDuetVideo(mNativeObject)
    }

    fun stopDuetVideo() {
        stopDuetVideo(mNativeObject)
    }

    fun setDuetAudioVolume(volume: Float) {
        setDuetAudioVolume(mNativeObject, volume)
    }

    fun startRecording(
        videoWidth: Int,
        videoHeight: Int,
        videoBitrate: Int,
        videoFrameRate: Int,
        isHardWareEncoder: Boolean,
        audioBitRate: Int
    ) {
        startRecording(
            mNativeObject, videoWidth, videoHeight,
            videoBitrate, videoFrameRate, isHardWareEncoder, audioBitRate
        )
    }

    fun pauseRecording() {
        pauseRecording(mNativeObject)
    }

    fun resumeRecording() {
        resumeRecording(mNativeObject)
    }

    fun stopRecording() {
        stopRecording(mNativeObject)
    }

    fun removeEffect(effectId: Int) {
        removeEffect(mNativeObject, effectId)
    }

    fun setListener(listener: PreviewSchedulerListener) {
        mListener = listener
    }

    private fun nativeOnPreviewReady() {
        mListener?.onReady()
    }

    /**
     * Stores the requested facing, which a later prepareEGLContext reuses, while PreviewCamera may
     * still fall back to camera 0.
     */
    private fun nativeConfigCamera(facing: Int): CameraConfigInfo {
        mCameraFacing = facing
        return mCamera.nativeConfigCamera(facing)
    }

    /**
     * Returns the texture id unchanged.
     */
    private fun nativeThirdPartyDraw(id: Int, w: Int, h: Int): Int {
        return id
    }

    @Throws(IOException::class)
    private fun nativeStartPreview(texId: Int) {
        mCamera.nativeStartPreview(texId)
    }

    private fun nativeUpdateTextureImage() {
        mCamera.nativeUpdateTextureImage()
    }

    private fun nativeReleaseCamera() {
        mCamera.nativeReleaseCamera()
    }

    private fun nativeEnableFaceMeshTracker(enable: Boolean) {
    }

    /**
     * Replaces the encoder field with a new MediaCodecEncoder, whose input surface is then exposed
     * by nativeGetMediaCodeEncoderSurface.
     */
    @Throws(IOException::class)
    private fun nativeCreateMediaCodecEncoder(width: Int, height: Int, bitrate: Int, fps: Int) {
        mVideoEncoder = MediaCodecEncoder(width, height, bitrate, fps)
    }

    private fun nativeGetMediaCodeEncoderSurface(): Surface? {
        return mVideoEncoder?.mInputSurface
    }

    /**
     * Without an encoder this returns 0; otherwise the count comes from the encoder's drain.
     */
    private fun nativePullH264StreamFromDrainEncoder(data: ByteArray): Int {
        return mVideoEncoder?.nativePullH264StreamFromDrainEncoder(data) ?: 0
    }

    private fun nativeGetLastPresentationTimeUs(): Long {
        return mVideoEncoder?.nativeGetLastPresentationTimeUs() ?: 0L
    }

    /**
     * Shuts the encoder down and clears the field, so the getters above fall back to null and 0.
     */
    private fun nativeDestroyMediaCodecEncoder() {
        mVideoEncoder?.shutdown()
        mVideoEncoder = null
    }

    private fun nativeOnDuetCompletion() {
        mListener?.onDuetCompletion()
    }

    private fun nativeDuetPositionCallback(time: Float) {
        mListener?.onDuetPlayPosition(time)
    }

    /**
     * Each new camera frame reported by the SurfaceTexture listener is passed on to the native
     * object.
     */
    override fun onFrameAvailable() {
        notifyFrameAvailable(mNativeObject)
    }

    /**
     * Tears down the GL context and tells the listener; a later surface creation will build a new
     * context.
     */
    override fun onCameraError() {
        stopPreview()
        mListener?.onError()
    }

    /**
     * prepareEGLContext returns the handle string, and every other external method takes it as its
     * first argument.
     */
    private external fun prepareEGLContext(surface: Surface, width: Int, height: Int,
                                           cameraFacing: Int, asset: AssetManager,
                                           eglShareContext: Long): String
    private external fun createWindowSurface(nativeObject: String, surface: Surface)
    private external fun resetRenderSize(nativeObject: String, width: Int, height: Int)
    private external fun notifyFrameAvailable(nativeObject: String)
    private external fun destroyWindowSurface(nativeObject: String)
    private external fun destroyEGLContext(nativeObject: String)
    private external fun updateFaceInfoData(nativeObject: String, data: FloatArray)

    private external fun switchCamera(nativeObject: String)
    private external fun switchFilter(nativeObject: String, path: String)

    private external fun addEffect(nativeObject: String, effectEnum: Int): Int
    private external fun removeEffect(nativeObject: String, effectId: Int)

    private external fun startRecording(nativeObject: String, videoWidth: Int, videoHeight: Int,
                                        videoBitrate: Int, videoFrameRate: Int,
                                        isHardWareEncoder: Boolean, audioBitRate: Int)
    private external fun pauseRecording(nativeObject: String)
    private external fun resumeRecording(nativeObject: String)
    private external fun stopRecording(nativeObject: String)

    private external fun setDuetVideoPath(nativeObject: String, path: String)
    private external fun setDuetVideoPath1(nativeObject: String, path: String)
    private external fun playDuetVideo(nativeObject: String)
    private external fun stopDuetVideo(nativeObject: String)
    private external fun pauseDuetVideo(nativeObject: String)
    private external fun setDuetAudioVolume(nativeObject: String, volume: Float)
}
