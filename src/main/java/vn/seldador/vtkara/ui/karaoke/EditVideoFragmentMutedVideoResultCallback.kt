/*
 * Final step of the chain started by EditVideoFragmentMutedVideoCallback: it passes true with
 * videoPath only when the looping FFmpeg run returns zero, otherwise false.
 */
package vn.seldador.vtkara.ui.karaoke

import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg

class EditVideoFragmentMutedVideoResultCallback(
    private val callback: (Boolean, String) -> Unit,
    private val videoPath: String
) : FFmpeg.ExecuteCallback {
    override fun apply(executionId: Long, returnCode: Int) {
        if (returnCode == 0) {
            // SUCCESS
            callback.invoke(true, videoPath)
        } else {
            // FAILED
            callback.invoke(false, videoPath)
        }
    }
}
