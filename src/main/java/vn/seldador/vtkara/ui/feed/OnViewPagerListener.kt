package vn.seldador.vtkara.ui.feed

/**
 * Page events of the feed's ViewPagerLayoutManager.
 */
interface OnViewPagerListener {
    /**
     * The first layout with pages has finished.
     */
    fun onInitComplete()

    /**
     * The page at [position] left the screen; [isNext] is true when the list was moving forward.
     */
    fun onPageRelease(isNext: Boolean, position: Int)

    /**
     * The list settled on the page at [position]; [isBottom] is true on the last page.
     */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
