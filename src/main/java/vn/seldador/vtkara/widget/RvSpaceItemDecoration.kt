package vn.seldador.vtkara.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [space] px in front of every item but the first: to its left in a sideways list ([isHorizontal]),
 * above it otherwise.
 */
class RvSpaceItemDecoration(private val space: Int, private val isHorizontal: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // NO_POSITION (-1) is an item being removed; it gets no gap either.
        if (parent.getChildAdapterPosition(view) <= 0) return
        if (isHorizontal) {
            outRect.left = space
        } else {
            outRect.top = space
        }
    }
}
