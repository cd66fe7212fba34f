/*
 * Lays ThumbOverlay items over a scrolling thumbnail strip, keeping them in a list and converting
 * between media time and pixel distance with the strip width and mDuration. addOverlay clamps the
 * start time and registers the overlay, while addOverlayView attaches its view and, after layout,
 * places the handle view. Every scroll step, and again when scrolling comes to rest, asks each
 * overlay to lay itself out again. removeOverlay and clearOverlay detach the views and drop the
 * list entries together.
 */
package vn.seldador.vtkara.ui.parody.effect.thumb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

class OverlayThumbBarView(context: Context, attrs: AttributeSet? = null) :
    ThumbBarView(context, attrs) {

    /**
     * Overlays that are laid out again on each scroll event, in the order they were added.
     */
    private val mOverlayList = ArrayList<ThumbOverlay>()

    /**
     * The handle's left margin is set inside post so that the RecyclerView and handle widths it
     * uses have already been measured.
     */
    fun addOverlayView(
        overlayView: View?,
        tailView: ThumbOverlayHandleView?,
        overlay: ThumbOverlay?
    ) {
        addView(overlayView)
        val view = tailView?.view
        overlayView?.post(Runnable {
            (view!!.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                calculateTailViewPosition(tailView)
            view.requestLayout()
            overlay?.setVisibility(true)
        })
    }

    fun addOverlay(
        time: Long,
        duration: Long,
        view: ThumbOverlay.ThumbOverlayView,
        minDuration: Long,
        listener: ThumbOverlay.OnSelectedDurationChangeListener? = null
    ): ThumbOverlay {

        // A negative start time is treated as 0.
        val newStartPos = if (time < 0) {
            0L
        } else {
            time
        }

        val result = ThumbOverlay(
            this,
            newStartPos,
            duration,
            view,
            mDuration,
            minDuration,
            listener
        )
        mOverlayList.add(result)
        return result
    }

    /**
     * Overlay positions depend on mCurrentScroll, so each scroll step asks every overlay to lay
     * out again.
     */
    override fun onRecyclerViewScroll(dx: Int, dy: Int) {
        super.onRecyclerViewScroll(dx, dy)
        val size = mOverlayList.size
        for (i in 0 until size) {
            mOverlayList[i].requestLayout()
        }
    }

    override fun onRecyclerViewScrollStateChanged(newState: Int) {
        super.onRecyclerViewScrollStateChanged(newState)
        // 0 is RecyclerView's idle scroll state, so overlays settle once more after a fling ends.
        if (newState == 0) {
            for (item in mOverlayList) {
                item.requestLayout()
            }
        }
    }

    /**
     * The result is half the RecyclerView width, minus the handle width, plus the handle's time as
     * pixels, minus the scroll. For example, 1080/2 - 40 + 250 - 100 = 650.
     */
    internal fun calculateTailViewPosition(tailView: ThumbOverlayHandleView?): Int {
        return if (tailView?.view != null) {
            val step1 = mRecyclerView.width / 2 - tailView.view.measuredWidth
            val innerThumbnailView = tailView.duration

            step1 + duration2Distance(innerThumbnailView) - mCurrentScroll
        } else {
            0
        }
    }

    /**
     * Multiplying by 1F makes this a float division, so fractions round instead of truncating. For
     * example, a width of 1000 and an mDuration of 20000 turn 5000 into 250.
     */
    internal fun duration2Distance(duration: Long): Int {
        return (getThumbBarViewWidth() * duration * 1F / mDuration).roundToInt()
    }

    /**
     * This is the inverse of duration2Distance. With the same numbers, 250f maps back to 5000.
     */
    internal fun distance2Duration(distance: Float): Long {
        return (mDuration * distance / getThumbBarViewWidth()).roundToInt().toLong()
    }

    fun removeOverlay(overlay: ThumbOverlay?) {
        overlay?.let {
            removeView(it.overlayView)
            mOverlayList.remove(it)
        }
    }

    fun clearOverlay() {
        for (item in mOverlayList) {
            removeView(item.overlayView)
        }
        mOverlayList.clear()
    }


}
