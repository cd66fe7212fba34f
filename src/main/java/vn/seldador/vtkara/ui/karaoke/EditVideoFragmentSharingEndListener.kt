/*
 * Opens the sharing screen when the progress animation ends; Android also calls onAnimationEnd
 * after a cancel, so a cancelled animation opens it as well.
 */
package vn.seldador.vtkara.ui.karaoke

import android.animation.Animator

class EditVideoFragmentSharingEndListener(private val fragment: EditVideoFragment) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // before start SharingFragment, wait for ffmpeg task complete
        fragment.startSharingFragment()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
