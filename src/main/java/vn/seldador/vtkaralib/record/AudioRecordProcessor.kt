/*
 * Owns a String handle from the external create function and forwards each audio control call with
 * it, in the same way VideoPlayerController does. setDefaultStreamValues reads the device output
 * sample rate and frames per buffer from AudioManager and passes them on. initAudioBufferSize
 * instead passes values that the caller chooses. release forwards through the handle and then
 * replaces it with an empty string, so the instance holds nothing afterward.
 */
package vn.seldador.vtkaralib.record

import android.content.Context
import android.media.AudioManager

class AudioRecordProcessor {
    /**
     * Assigned once in init from create and passed as the first argument to every external call.
     */
    private var mNativeObject: String = ""

    init {
        mNativeObject = create()
    }

    private external fun create(): String

    fun setDefaultStreamValues(context: Context) {
        //Output stream information.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val sampleRateStr = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        // The property strings are parsed with toInt, so a missing or non-numeric value throws
        // here before any native call is made.
        val sampleRate = sampleRateStr.toInt()
        val framesPerBufferString =
            audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER)
        val framesPerBufferInt = framesPerBufferString.toInt()
        setDefaultStreamValues(mNativeObject, sampleRate, framesPerBufferInt)
    }

    fun initAudioBufferSize(sampleRate: Int, bufferSize: Int) {
        initAudioBufferSize(mNativeObject, sampleRate, bufferSize)
    }

    fun setVoiceCallback(enable: Boolean) {
        setVoiceCallback(mNativeObject, enable)
    }

    fun setVoiceCallbackVolume(volume: Float) {
        setVoiceCallbackVolume(mNativeObject, volume)
    }

    /**
     * isHeadsetPlug defaults to false when the caller omits it.
     */
    fun start(isHeadsetPlug: Boolean = false) {
        start(mNativeObject, isHeadsetPlug)
    }

    fun pause() {
        pause(mNativeObject)
    }

    fun resume() {
        resume(mNativeObject)
    }

    fun stop() {
        stop(mNativeObject)
    }

    fun release() {
        release(mNativeObject)
        mNativeObject = ""
    }

    private external fun setDefaultStreamValues(
        nativeObject: String,
        sampleRate: Int,
        framePerBuffer: Int
    )

    private external fun initAudioBufferSize(
        nativeObject: String,
        sampleRate: Int,
        bufferSize: Int
    )

    private external fun setVoiceCallback(nativeObject: String, enable: Boolean)
    private external fun setVoiceCallbackVolume(nativeObject: String, volume: Float)
    private external fun start(nativeObject: String, isHeadsetPlug: Boolean)
    private external fun pause(nativeObject: String)
    private external fun resume(nativeObject: String)
    private external fun stop(nativeObject: String)
    private external fun release(nativeObject: String)
}
