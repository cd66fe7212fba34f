/*
 * Chains a second FFmpeg run after a successful first one, looping the temporary video into
 * videoPath; a failure in either run reports (false, videoPath).
 */
package vn.seldador.vtkara.ui.karaoke

import kotlin.jvm.internal.Ref
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg

class EditVideoFragmentMutedVideoCallback(
    private val generatorDuration: Ref.IntRef,
    private val tempVideoPath: String,
    private val videoPath: String,
    private val callback: (Boolean, String) -> Unit
) : FFmpeg.ExecuteCallback {
    override fun apply(executionId: Long, returnCode: Int) {
        if (returnCode == 0) {
            // SUCCESS
            val command =
                    "-stream_loop ${generatorDuration.element} -i $tempVideoPath -c copy $videoPath"
            FFmpeg.executeAsync(command, EditVideoFragmentMutedVideoResultCallback(callback, videoPath))
        } else {
            // FAILED
            callback.invoke(false, videoPath)
        }
    }
}
