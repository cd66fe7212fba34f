/*
 * Checks Utils' formatting helpers and HeadsetDetector's reading of the device's audio outputs.
 */
package vn.seldador.vtkara.util

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.AudioDeviceInfoBuilder

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun viewCountsAndFileNamesAreFormatted() {
        // Below 1000 the count stays as digits; thousands get one decimal and k, so 1520 becomes
        // 1.5k, and millions get M.
        assertEquals(listOf("999", "1.5k", "3.4M"), listOf(999L, 1520L, 3_400_000L).map { Utils.formatViewCount(it) })
        // The slash is dropped, joining "nay" and "em", and the double space becomes a single
        // underscore.
        assertEquals("Dem_nayem_o_dau", Utils.removeAccent("Đêm nay/em  ở đâu"))
        assertEquals("Tone Nữ", Utils.getToneOfSong(2))
    }

    @Test
    fun wiredHeadphonesAndBluetoothCountAsAHeadset() {
        val context = RuntimeEnvironment.getApplication()
        val audio = shadowOf(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        // Each type is set as the only output device before a new detector reads it: the built-in
        // speaker gives false, wired headphones and Bluetooth A2DP give true.
        val detected = listOf(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).map {
            audio.setOutputDevices(listOf(AudioDeviceInfoBuilder.newBuilder().setType(it).build()))
            HeadsetDetector(context).detect()
        }
        assertEquals(listOf(false, true, true), detected)
    }
}
