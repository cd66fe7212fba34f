/*
 * Turns the FFmpeg return code into the (success, path) callback, reporting true only when the run
 * returns zero and false otherwise.
 */
package vn.seldador.vtkara.ui.karaoke

import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg

class EditVideoFragmentGifVideoCallback(
    private val callback: (Boolean, String) -> Unit,
    private val videoPath: String
) : FFmpeg.ExecuteCallback {
    override fun apply(executionId: Long, returnCode: Int) {
        if (returnCode == 0) {
            callback.invoke(true, videoPath)
        }else{
            callback.invoke(false, videoPath)
        }
    }
}
