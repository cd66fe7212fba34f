package vn.seldador.vtkara.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] px between neighbouring items along the list's direction, and in a grid also between
 * its columns (rows, when the grid scrolls sideways), shared so that every cell keeps the same size.
 * Nothing goes before the first line or around the outer edges: padding does that. 0 adds nothing.
 */
class SpaceItemDecoration(private val space: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val space = space.toInt()

        val grid = layoutManager as? GridLayoutManager
        val spanCount = grid?.spanCount ?: 1
        val spanIndex = grid?.spanSizeLookup?.getSpanIndex(position, spanCount) ?: 0
        val line = grid?.spanSizeLookup?.getSpanGroupIndex(position, spanCount) ?: position
        // Example: 3 spans and 30 px give 0|20, 10|10 and 20|0, so each cell loses 20 px.
        val before = spanIndex * space / spanCount
        val after = space - (spanIndex + 1) * space / spanCount
        val along = if (line > 0) space else 0

        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            outRect.set(before, along, after, 0)
        } else {
            outRect.set(along, before, 0, after)
        }
    }
}
