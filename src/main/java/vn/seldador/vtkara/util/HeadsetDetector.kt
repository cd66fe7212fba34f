/*
 * Checks whether a wired or Bluetooth headset output is present, using the AudioManager fetched
 * once at construction. detect picks its method by API level, because device listing only exists
 * from API 23.
 */
package vn.seldador.vtkara.util

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build

class HeadsetDetector(context: Context){

    private val mAudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun detect(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 a device counts only if it is listed among the output devices with one of
            // these types.
            val audioDeviceInfoList = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            for (deviceInfo in audioDeviceInfoList) {
                if (deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || deviceInfo.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                ) {
                    return true
                }
            }
            return false
        } else if (mAudioManager.isWiredHeadsetOn || mAudioManager.isBluetoothA2dpOn) {
            return true
        }
        return false
    }
}
