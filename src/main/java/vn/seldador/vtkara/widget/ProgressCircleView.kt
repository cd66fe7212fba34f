package vn.seldador.vtkara.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import vn.seldador.vtkara.R

/**
 * Progress from 0 to 100 as a ring: the done part is an arc in colorActive from twelve o'clock
 * (clockwise unless clockwise is false) over a full ring in colorInactive, with "N%" in the middle.
 * radius 0 fits the ring to the view.
 */
class ProgressCircleView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val mRingPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val mOval = RectF()
    private val mClockwise: Boolean
    private val mColorActive: Int
    private val mColorInactive: Int
    private val mRadius: Float
    private var mProgress = 0

    init {
        val metrics = resources.displayMetrics
        val a = context.obtainStyledAttributes(attrs, R.styleable.ProgressCircleView)
        mClockwise = a.getBoolean(R.styleable.ProgressCircleView_clockwise, true)
        mColorActive = a.getColor(R.styleable.ProgressCircleView_colorActive, Color.WHITE)
        mColorInactive = a.getColor(R.styleable.ProgressCircleView_colorInactive, Color.DKGRAY)
        mRadius = a.getDimension(R.styleable.ProgressCircleView_radius, 0f)
        mTextPaint.color = a.getColor(R.styleable.ProgressCircleView_textColor, Color.WHITE)
        mTextPaint.textSize = a.getDimension(
            R.styleable.ProgressCircleView_textSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, metrics)
        )
        mRingPaint.strokeWidth = a.getDimension(
            R.styleable.ProgressCircleView_thickness,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, metrics)
        )
        a.recycle()
    }

    /**
     * Values outside 0..100 are clamped.
     */
    fun setProgress(progress: Int) {
        mProgress = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = if (mRadius > 0f) mRadius else minOf(cx, cy) - mRingPaint.strokeWidth / 2
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius)

        mRingPaint.color = mColorInactive
        canvas.drawOval(mOval, mRingPaint)
        mRingPaint.color = mColorActive
        val sweep = 360f * mProgress / 100
        canvas.drawArc(mOval, -90f, if (mClockwise) sweep else -sweep, false, mRingPaint)

        // The baseline that centres the text's ascent and descent on cy.
        val baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2
        canvas.drawText("$mProgress%", cx, baseline, mTextPaint)
    }
}
