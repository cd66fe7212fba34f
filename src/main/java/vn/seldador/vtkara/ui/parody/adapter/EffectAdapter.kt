/*
 * Turns effect thumbnails into press-and-hold buttons: a long press on a row starts its effect,
 * and releasing that same row ends it. One shared onTouch handler serves every row and feeds each
 * event to a GestureDetector, whose onLongPress starts the effect. mPressView holds the row the
 * gesture began on, and mAdding tracks whether an effect is running. The listener gets
 * MotionEvent.ACTION_DOWN to start and ACTION_UP to stop.
 */
package vn.seldador.vtkara.ui.parody.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import vn.seldador.vtkara.databinding.RvParodyEffectItemBinding
import vn.seldador.vtkara.ui.parody.data.Effect
import vn.seldador.vtkara.util.extensions.ImageViewType
import vn.seldador.vtkara.util.extensions.hide
import vn.seldador.vtkara.util.extensions.loadImageRes
import vn.seldador.vtkara.util.extensions.show

class EffectAdapter(context: Context, effects: List<Effect>) : RecyclerView.Adapter<EffectAdapter.ViewHolder>(), View.OnTouchListener {

    inner class ViewHolder(val mBinding: RvParodyEffectItemBinding) : RecyclerView.ViewHolder(mBinding.root)
    interface OnItemTouchListener {
        fun onTouchEvent(event: Int, effect: Effect)
    }

    private val mEffects = effects
    private val mGestureDetector: GestureDetector
    private var mPressView : View? = null
    private var mTouchListener: OnItemTouchListener? = null
    private var mAdding = false
    private var mCancelTouchEffect = false
    init {
        mGestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                super.onLongPress(e)
                // A long press while an effect is already running is ignored, so the listener
                // never gets two starts without a stop between them.
                if (mAdding) return
                mPressView?.let {
                    // onBindViewHolder stores each row's ViewHolder in its view tag, and that is
                    // how the row's position and effect are recovered here.
                    val holder = it.tag as ViewHolder
                    val effect = mEffects[holder.adapterPosition]
                    mTouchListener?.onTouchEvent(MotionEvent.ACTION_DOWN, effect)
                    mAdding = true
                    holder.mBinding.bgSelected.show()
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RvParodyEffectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val effect = mEffects[position]
        holder.mBinding.ivThumbnail.loadImageRes(effect.thumbnail, ImageViewType.SQUARE)
        holder.itemView.setOnTouchListener(this)
        holder.itemView.tag = holder
    }

    override fun getItemCount(): Int = mEffects.size

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // This is set by cancelCurrentTouchEffect. The next event on any row closes the running
        // effect and clears the press. It then returns false without passing the event to the
        // gesture detector.
        if (mCancelTouchEffect) {
            mCancelTouchEffect = false
            if (mAdding) {
                mAdding = false
                val holder = (mPressView ?: v).tag as ViewHolder
                val effect = mEffects[holder.adapterPosition]
                mTouchListener?.onTouchEvent(MotionEvent.ACTION_UP, effect)
                holder.mBinding.bgSelected.hide()
            }
            mPressView = null
            return false
        }
        // Every event goes to the detector first, so a long press can be recognised while the
        // finger stays down.
        mGestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (mAdding) return false
                // Only the first row touched becomes the press view, and a later finger on another
                // row doesn't replace it.
                if (mPressView == null) mPressView = v
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_CANCEL -> {
                // Releases from rows other than the press view are consumed but change nothing.
                if (mPressView != v) return true
                if (mAdding) {
                    mAdding = false
                    val holder = v.tag as ViewHolder
                    val effect = mEffects[holder.adapterPosition]
                    mTouchListener?.onTouchEvent(MotionEvent.ACTION_UP, effect)
                    holder.mBinding.bgSelected.hide()
                }
                mPressView = null
            }
        }
        return true
    }

    fun setOnTouchListener(listener: OnItemTouchListener?) {
        mTouchListener = listener
    }

    fun cancelCurrentTouchEffect() {
        // This only flags a cancel when a press is in progress, and the stop happens in onTouch on
        // the next touch event. For example, while item 2's effect runs, a call here followed by
        // any touch sends ACTION_UP with item 2 and hides its highlight.
        mCancelTouchEffect = mPressView != null
    }
}
