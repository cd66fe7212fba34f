/*
 * Animates the export progress message from the current percent to a new target over one second.
 * The animator and the current percent sit in shared refs, so each run cancels the previous
 * animation and starts from wherever it stopped, and EditVideoFragmentSharingCallback can check
 * whether it is still running.
 */
package vn.seldador.vtkara.ui.karaoke

import android.animation.ValueAnimator
import kotlin.jvm.internal.Ref
import vn.seldador.vtkara.R

class EditVideoFragmentSharingAnimation(
    private val mAnimator: Ref.ObjectRef<ValueAnimator?>,
    private val mCurrentPercent: Ref.IntRef,
    private val percent: Int,
    private val fragment: EditVideoFragment
) {
    fun run(){
        if(mAnimator.element != null){
            mAnimator.element?.cancel()
            mAnimator.element = null
        }
        mAnimator.element = ValueAnimator.ofInt(mCurrentPercent.element, percent)
        mAnimator.element?.duration = 1000 //in millisecond
        mAnimator.element?.addUpdateListener { animator ->
            updateProgress(mCurrentPercent, fragment, animator)
        }
        mAnimator.element?.start()
    }

    private fun updateProgress(
        mCurrentPercent: Ref.IntRef,
        fragment: EditVideoFragment,
        animator: ValueAnimator
    ) {
        mCurrentPercent.element = animator.animatedValue as Int
        // Caps the shown value, so a target of 105 never shows more than 100%.
        if(mCurrentPercent.element > 100){
            mCurrentPercent.element = 100
        }
        fragment.mExportDialog?.updateMessage(
            fragment.getString(
                R.string.txt_exporting_progress,
                mCurrentPercent.element
            )
        )
    }
}
