package vn.seldador.vtkara.ui.karaoke

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpeg
import vn.seldador.vtkaralib.utils.ffmpeg.FFmpegConfig

class EditVideoFragmentGifSharingCallback(
    private val fragment: EditVideoFragment,
    private val mAnimator: Ref.ObjectRef<ValueAnimator?>
) : FFmpeg.ExecuteCallback {
    override fun apply(executionId: Long, returnCode: Int) {
        if (returnCode == 0) {
            FFmpegConfig.enableLogCallback(null)
            fragment.mExportDialog?.dismiss()
            fragment.mExportDialog = null
            // Sharing waits for the running progress animation to end; with none, it opens at
            // once. Non-zero return codes do nothing here.
            val animator = mAnimator.element
            if (animator != null && animator.isStarted) {
                animator.addListener(EditVideoFragmentSharingEndListener(fragment))
            } else {
                // before start SharingFragment, wait for ffmpeg task complete
                fragment.startSharingFragment()
            }
        }
    }
}
