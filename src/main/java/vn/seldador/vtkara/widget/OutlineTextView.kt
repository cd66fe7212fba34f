package vn.seldador.vtkara.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import vn.seldador.vtkara.R

/**
 * Text with an outline: each draw paints the glyphs once as a stroke of outlineWidth in outlineColor,
 * then fills them in the text colour on top. Without outlineWidth it draws as a plain TextView.
 */
class OutlineTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private val mOutlineColor: Int
    private val mOutlineWidth: Float

    /**
     * True while onDraw swaps the text colour, which would otherwise invalidate the view and draw it
     * again and again.
     */
    private var mIsDrawingOutline = false

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView)
        mOutlineColor = a.getColor(R.styleable.OutlineTextView_outlineColor, Color.BLACK)
        mOutlineWidth = a.getDimension(R.styleable.OutlineTextView_outlineWidth, 0f)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (mOutlineWidth > 0f) {
            val textColors = textColors
            mIsDrawingOutline = true
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeWidth = mOutlineWidth
            setTextColor(mOutlineColor)
            super.onDraw(canvas)
            paint.style = Paint.Style.FILL
            setTextColor(textColors)
            mIsDrawingOutline = false
        }
        super.onDraw(canvas)
    }

    override fun invalidate() {
        if (!mIsDrawingOutline) super.invalidate()
    }
}
