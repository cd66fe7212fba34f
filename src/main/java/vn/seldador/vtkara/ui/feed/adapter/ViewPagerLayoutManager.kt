package vn.seldador.vtkara.ui.feed.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import vn.seldador.vtkara.ui.feed.OnViewPagerListener

/**
 * Turns a RecyclerView of full-size items into a vertical pager: a fling or drag always settles on
 * one whole page, and the listener hears which page was selected (and whether it is the last one),
 * which pages left the screen, and when the first layout is done.
 */
class ViewPagerLayoutManager(context: Context) : LinearLayoutManager(context, VERTICAL, false) {

    private val mPagerSnapHelper = PagerSnapHelper()
    private var mListener: OnViewPagerListener? = null
    private var mInitComplete = false

    /**
     * The last scroll step, positive when moving towards later pages.
     */
    private var mDrift = 0

    private val mChildAttachStateChangeListener =
        object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            override fun onChildViewDetachedFromWindow(view: View) {
                val position = getPosition(view)
                if (position != RecyclerView.NO_POSITION) {
                    mListener?.onPageRelease(mDrift >= 0, position)
                }
            }
        }

    fun setOnViewPagerListener(listener: OnViewPagerListener) {
        mListener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        mPagerSnapHelper.attachToRecyclerView(view)
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        super.onDetachedFromWindow(view, recycler)
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener)
        mPagerSnapHelper.attachToRecyclerView(null)
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        if (!mInitComplete && childCount > 0) {
            mInitComplete = true
            mListener?.onInitComplete()
        }
    }

    /**
     * Each time the list comes to rest, the page that the snap helper holds is reported, also when it
     * is the same page again: pulling at the last page asks for more.
     */
    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val view = mPagerSnapHelper.findSnapView(this) ?: return
        val position = getPosition(view)
        mListener?.onPageSelected(position, position == itemCount - 1)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        mDrift = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}
