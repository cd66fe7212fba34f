/*
 * Drives playback through external functions that take a String handle. The constructor gets the
 * handle from create with the asset manager, and each public method passes it as the first
 * argument to the matching external function. Callers run init with a path, surface and size, then
 * use play, pause, seek and the surface hooks. Results come back through nativeOnInitialized,
 * which hands a status to the callback that init stored, and through open hook methods that
 * subclasses may override. stop clears the Kotlin-side flag and release clears the handle.
 */
package vn.seldador.vtkaralib.player

import android.content.res.AssetManager
import android.util.Log
import android.view.Surface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vn.seldador.vtkaralib.decode.MediaCodecDecodeLifeCycle

open class VideoPlayerController(asset: AssetManager) : MediaCodecDecodeLifeCycle() {
    companion object {
        private const val TAG = "VideoPlayerController"
    }

    /**
     * Set to true by init before prepare runs, whatever prepare returns, and back to false only by
     * stop; release leaves it as it is.
     */
    var isInitialize: Boolean = false
    /**
     * Stored by init and read only by nativeOnInitialized, so a status that arrives before init is
     * called has no receiver and is dropped.
     */
    private var mCallback: OnInitializeCallback? = null
    /**
     * Holds the handle returned by create and is passed unchanged to every external call until
     * release replaces it with an empty string.
     */
    private var mNativeObject: String = ""

    /**
     * Runs at construction, so create is called once per instance before any method can use the
     * handle.
     */
    init {
        /**
         * Init native object
         * @param asset Android asset manager
         */
        mNativeObject = create(asset)
    }

    /**
     * The callback and flag are set before prepare is called, so the callback is already stored
     * while prepare runs; the Boolean from prepare is returned unchanged.
     */
    fun init(
        path: String,
        surface: Surface,
        width: Int,
        height: Int,
        playWhenReady: Boolean,
        callback: OnInitializeCallback
    ): Boolean {
        mCallback = callback
        isInitialize = true
        return prepare(mNativeObject, path, surface, width, height, playWhenReady)
    }

    fun onSurfaceCreated(surface: Surface, width: Int, height: Int) {
        onSurfaceCreated(mNativeObject, surface, width, height)
    }

    fun onSurfaceSizeChanged(left: Int, top: Int, width: Int, height: Int) {
        onSurfaceSizeChanged(mNativeObject, left, top, width, height)
    }

    fun onSurfaceDestroyed(surface: Surface) {
        onSurfaceDestroyed(mNativeObject, surface)
    }

    fun play() {
        play(mNativeObject)
    }

    fun pause() {
        pause(mNativeObject)
    }

    fun seek(position: Float) {
        seek(mNativeObject, position)
    }

    /**
     * beforeSeekCurrent, seekCurrent and afterSeekCurrent each forward on their own; this class
     * does not enforce any order among them.
     */
    fun beforeSeekCurrent() {
        beforeSeekCurrent(mNativeObject)
    }

    fun seekCurrent(position: Float) {
        seekCurrent(mNativeObject, position)
    }

    fun afterSeekCurrent() {
        afterSeekCurrent(mNativeObject)
    }

    /**
     * Stops through the handle and clears isInitialize, but keeps the handle, so release must
     * still be called to free it.
     */
    fun stop() {
        stop(mNativeObject)
        isInitialize = false
    }

    /**
     * No path in this class calls create again, so after release the instance no longer holds the
     * handle it was built with.
     */
    fun release() {
        release(mNativeObject)
        mNativeObject = ""
    }

    fun getDuration(): Float = getDuration(mNativeObject)

    /**
     * toLong truncates toward zero, so a duration of 2.0007 becomes 2000.7 and then 2000.
     */
    val durationLong: Long get() = (getDuration().times(1000)).toLong()

    fun getCurrentPosition(): Float = getCurrentPosition(mNativeObject)

    /**
     * Same conversion as durationLong: 3.5 gives 3500.
     */
    val currentPositionLong: Long get() = (getCurrentPosition().times(1000)).toLong()

    fun getBufferedPosition(): Float = getBufferedPosition(mNativeObject)

    /**
     * Queried through the handle on every read; nothing is cached on the Kotlin side.
     */
    val isPlaying: Boolean get() = isPlaying(mNativeObject)
    fun switchFilter(path: String) = switchFilter(mNativeObject, path)

    /**
     * Returns the external Int result as is; updateEffect and removeEffect each take an Int id.
     */
    fun addEffect(name: String, start: Long, param: String): Int {
        return addEffect(mNativeObject, name, start, param)
    }

    fun updateEffect(id: Int, start: Long, end: Long) =
        updateEffect(mNativeObject, id, start, end)

    fun removeEffect(id: Int) = removeEffect(mNativeObject, id)

    /**
     * Recomputed on every access by calling getEffectInfo, and it yields a String.
     */
    val effectInfo get() = getEffectInfo(mNativeObject)

    /** Set audio volume */
    fun setAudioVolume(volume: Float) = setAudioVolume(mNativeObject, volume)

    /**
     * Callbacks
     * */
    fun nativeOnInitialized(success: Boolean) {
        // Launches on the Main dispatcher, so the callback runs on the main thread whichever
        // thread calls this. true maps to CONNECT_SUCCESS and false maps to CONNECT_FAILED.
        CoroutineScope(Dispatchers.Main).launch {
            mCallback?.onInitialized(
                if (success) {
                    OnInitializeCallback.Status.CONNECT_SUCCESS
                } else {
                    OnInitializeCallback.Status.CONNECT_FAILED
                }
            )
        }
    }

    /**
     * Open hooks with empty bodies. Subclasses override the ones they need, and the base class
     * ignores the rest.
     */
    open fun nativeOnCompletion() {
    }

    open fun nativeVideoStreamMetaCallback(width: Int, height: Int, duration: Float) {
    }

    open fun nativeVideoStreamPositionCallback(position: Float) {
    }

    open fun nativeVideoPlaying() {
    }

    open fun nativeVideoPaused() {
    }

    open fun nativeShowLoadingDialog() {
    }

    open fun nativeHideLoadingDialog() {
    }

    /**
     * This is the only hook with a default body, and it just logs the event under TAG.
     */
    open fun nativeVideoDecodeException() {
        Log.i(TAG, "nativeVideoDecodeException")
    }

    /*External*/
    private external fun create(asset: AssetManager): String
    private external fun prepare(
        nativeObject: String,
        path: String,
        surface: Surface,
        width: Int,
        height: Int,
        playWhenReady: Boolean
    ): Boolean

    private external fun onSurfaceCreated(
        nativeObject: String,
        surface: Surface,
        width: Int,
        height: Int
    )

    private external fun onSurfaceSizeChanged(
        nativeObject: String,
        left: Int,
        top: Int,
        width: Int,
        height: Int
    )

    private external fun onSurfaceDestroyed(nativeObject: String, surface: Surface)
    private external fun play(nativeObject: String)
    private external fun pause(nativeObject: String)
    private external fun seek(nativeObject: String, position: Float)
    private external fun beforeSeekCurrent(nativeObject: String)
    private external fun seekCurrent(nativeObject: String, position: Float)
    private external fun afterSeekCurrent(nativeObject: String)
    private external fun stop(nativeObject: String)
    private external fun release(nativeObject: String)

    private external fun getDuration(nativeObject: String): Float
    private external fun getCurrentPosition(nativeObject: String): Float
    private external fun getBufferedPosition(nativeObject: String): Float
    private external fun isPlaying(nativeObject: String): Boolean
    private external fun switchFilter(nativeObject: String, path: String)
    private external fun addEffect(nativeObject: String, name: String, start: Long, param: String): Int
    private external fun updateEffect(nativeObject: String, id: Int, start: Long, end: Long)
    private external fun removeEffect(nativeObject: String, id: Int)
    private external fun getEffectInfo(nativeObject: String): String
    private external fun setAudioVolume(nativeObject: String, volume: Float)
}
