package vn.seldador.vtkara.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [vertical_item_space] px below and [horizontalSpace] px after every item, whatever way the list
 * scrolls: a vertical list gets gaps between its rows, a sideways one (0, x) between its columns, and a
 * grid both.
 */
class SpacingItemDecorator(vertical_item_space: Int = 0, horizontalSpace: Int = 0) :
    RecyclerView.ItemDecoration() {

    private val mVerticalSpace = vertical_item_space
    private val mHorizontalSpace = horizontalSpace

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = mVerticalSpace
        outRect.right = mHorizontalSpace
    }
}
