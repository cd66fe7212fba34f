package vn.seldador.vtkara.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.absoluteValue

/**
 * Wraps a scrolling child (such as a sideways list) that sits inside another scrolling parent (a
 * ViewPager2 or a vertical list). While the child can still scroll in the direction of the gesture, the
 * parents are kept from taking the touch; once it can't, they get it back.
 */
class NestedScrollableHost(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var mInitialX = 0f
    private var mInitialY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        if (childCount == 0) return
        val child = getChildAt(0)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mInitialX = e.x
                mInitialY = e.y
                // Until the direction is known, the child keeps the gesture.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = e.x - mInitialX
                val dy = e.y - mInitialY
                if (dx.absoluteValue > mTouchSlop || dy.absoluteValue > mTouchSlop) {
                    // A finger moving left scrolls the content right (direction 1), and so on.
                    val childCanScroll = if (dx.absoluteValue > dy.absoluteValue) {
                        child.canScrollHorizontally(if (dx < 0) 1 else -1)
                    } else {
                        child.canScrollVertically(if (dy < 0) 1 else -1)
                    }
                    parent.requestDisallowInterceptTouchEvent(childCanScroll)
                }
            }
        }
    }
}
