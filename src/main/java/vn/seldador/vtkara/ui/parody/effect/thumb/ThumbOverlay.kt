package vn.seldador.vtkara.ui.parody.effect.thumb

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A coloured span over the thumbnails of an OverlayThumbBarView, from [mStartTime] for a duration (ms).
 * Its view (head, middle, tail in a container) is added to the bar at once, hidden until the bar has
 * placed it; the middle is as wide as the duration on the bar, and the container ends where the
 * duration ends. The duration stays at least [mMinDuration] and never runs past [mMaxDuration], the
 * end of the video.
 */
class ThumbOverlay(
    private val mBar: OverlayThumbBarView,
    private val mStartTime: Long,
    duration: Long,
    view: ThumbOverlayView,
    private val mMaxDuration: Long,
    private val mMinDuration: Long,
    private val mListener: OnSelectedDurationChangeListener?
) {
    val overlayView: View = view.getContainer()
    private val mMiddleView = view.getMiddleView()
    private val mTailHandle: ThumbOverlayHandleView
    private var mDuration = limit(duration)

    init {
        overlayView.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        overlayView.visibility = View.INVISIBLE
        mTailHandle = ThumbOverlayHandleView(overlayView, mStartTime + mDuration)
        setMiddleWidth()
        mBar.addOverlayView(overlayView, mTailHandle, this)
    }

    fun updateDuration(duration: Long) {
        mDuration = limit(duration)
        mTailHandle.duration = mStartTime + mDuration
        setMiddleWidth()
        requestLayout()
        mListener?.onDurationChange(mStartTime, mStartTime + mDuration, mDuration)
    }

    fun updateMiddleViewColor(color: Int) {
        mMiddleView.setBackgroundColor(color)
    }

    fun setVisibility(visible: Boolean) {
        overlayView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Places the container again after the bar has scrolled or the duration has changed.
     */
    fun requestLayout() {
        // The bar reads the container's measured width, so it is measured with the new middle first.
        overlayView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(mBar.height, View.MeasureSpec.EXACTLY)
        )
        (overlayView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
            mBar.calculateTailViewPosition(mTailHandle)
        overlayView.requestLayout()
    }

    private fun limit(duration: Long): Long {
        return maxOf(mMinDuration, minOf(duration, mMaxDuration - mStartTime))
    }

    private fun setMiddleWidth() {
        val params = mMiddleView.layoutParams
        params.width = mBar.duration2Distance(mDuration)
        mMiddleView.layoutParams = params
    }

    interface ThumbOverlayView {
        fun getContainer(): ViewGroup
        fun getHeadView(): View
        fun getTailView(): View
        fun getMiddleView(): View
    }

    interface OnSelectedDurationChangeListener {
        fun onDurationChange(startTime: Long, endTime: Long, duration: Long)
    }
}
