/*
 * Singleton that holds at most one AudioRecordProcessor and forwards control calls to it. init
 * must run first. Every other method uses a null-safe run, so it silently does nothing while no
 * processor is held.
 */
package vn.seldador.vtkaralib.record

import android.content.Context

object AudioRecorder {
    private var mAudioRecordProcessor: AudioRecordProcessor? = null
    fun init(context: Context) {
        // Releases any previous processor first, so calling init twice never leaves two processors
        // holding handles.
        if (mAudioRecordProcessor != null) {
            mAudioRecordProcessor?.release()
            mAudioRecordProcessor = null
        }
        mAudioRecordProcessor = AudioRecordProcessor()
        mAudioRecordProcessor?.setDefaultStreamValues(context)
        // Fixed values passed after the device defaults have been set.
        mAudioRecordProcessor?.initAudioBufferSize(44100, 8820)
    }

    fun start(isHeadsetPlug: Boolean = false) {
        mAudioRecordProcessor?.run {
            start(isHeadsetPlug)
        }
    }

    /**
     * Stops, releases and drops the processor, so a later start does nothing until init is called
     * again.
     */
    fun stop() {
        mAudioRecordProcessor?.run {
            stop()
            release()
            mAudioRecordProcessor = null
        }
    }

    fun pause() {
        mAudioRecordProcessor?.run {
            pause()
        }
    }

    fun resume() {
        mAudioRecordProcessor?.run {
            resume()
        }
    }

    fun setVolume(volume: Float) {
        mAudioRecordProcessor?.run {
            setVoiceCallbackVolume(volume)
        }
    }

    fun setVoiceCallback(enable: Boolean) {
        mAudioRecordProcessor?.run {
            setVoiceCallback(enable)
        }
    }
}
