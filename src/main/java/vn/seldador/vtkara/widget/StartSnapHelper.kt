package vn.seldador.vtkara.widget

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps a list so that its first visible item (column, in a grid) lines up with the list's start
 * padding, instead of the centre as LinearSnapHelper does. The item that is less than half shown gives
 * way to the next one; at the end of the list nothing snaps, so the last item stays whole.
 */
class StartSnapHelper : LinearSnapHelper() {

    private var mHorizontalHelper: OrientationHelper? = null
    private var mVerticalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val out = IntArray(2)
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, helper(layoutManager))
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, helper(layoutManager))
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager !is LinearLayoutManager) return super.findSnapView(layoutManager)
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return null
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) return null

        val firstView = layoutManager.findViewByPosition(first) ?: return null
        val helper = helper(layoutManager)
        val shown = helper.getDecoratedEnd(firstView) - helper.startAfterPadding
        return if (shown >= helper.getDecoratedMeasurement(firstView) / 2) {
            firstView
        } else {
            val step = (layoutManager as? GridLayoutManager)?.spanCount ?: 1
            layoutManager.findViewByPosition(first + step)
        }
    }

    private fun distanceToStart(targetView: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(targetView) - helper.startAfterPadding
    }

    private fun helper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        return if (layoutManager.canScrollHorizontally()) {
            mHorizontalHelper?.takeIf { it.layoutManager == layoutManager }
                ?: OrientationHelper.createHorizontalHelper(layoutManager).also { mHorizontalHelper = it }
        } else {
            mVerticalHelper?.takeIf { it.layoutManager == layoutManager }
                ?: OrientationHelper.createVerticalHelper(layoutManager).also { mVerticalHelper = it }
        }
    }
}
