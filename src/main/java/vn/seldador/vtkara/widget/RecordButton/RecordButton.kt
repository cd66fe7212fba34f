package vn.seldador.vtkara.widget.RecordButton

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import vn.seldador.vtkara.R

/**
 * Round record button: a ring in strokeColor around a filled shape in circleColor. Idle, the shape is a
 * circle rectWidthMax wide inside a ring circleStrokeWidthMin thick; recording, it turns into a square
 * rectWidthMin wide with rectCorner corners, and the ring grows to circleStrokeWidthMax. A tap starts
 * or stops recording and tells the listeners; reset() goes back to idle without telling them.
 */
class RecordButton(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface RecordStateListener {
        fun onRecordStart()
        fun onRecordStop()
    }

    private val mListeners = ArrayList<RecordStateListener>()
    private var mIsRecording = false

    /**
     * 0 draws the idle shape, 1 the recording shape; the animator moves between them.
     */
    private var mFraction = 0f
    private val mAnimator = ValueAnimator().apply {
        duration = 200
        addUpdateListener {
            mFraction = it.animatedValue as Float
            invalidate()
        }
    }

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mCircleColor: Int
    private val mStrokeColor: Int
    private val mStrokeWidthMin: Float
    private val mStrokeWidthMax: Float
    private val mRectWidthMin: Float
    private val mRectWidthMax: Float
    private val mRectCorner: Float

    init {
        val metrics = resources.displayMetrics
        fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)
        val a = context.obtainStyledAttributes(attrs, R.styleable.RecordButton)
        mCircleColor = a.getColor(R.styleable.RecordButton_circleColor, Color.RED)
        mStrokeColor = a.getColor(R.styleable.RecordButton_strokeColor, Color.WHITE)
        mStrokeWidthMin = a.getDimension(R.styleable.RecordButton_circleStrokeWidthMin, dp(3f))
        mStrokeWidthMax = a.getDimension(R.styleable.RecordButton_circleStrokeWidthMax, dp(6f))
        mRectWidthMin = a.getDimension(R.styleable.RecordButton_rectWidthMin, dp(26f))
        mRectWidthMax = a.getDimension(R.styleable.RecordButton_rectWidthMax, dp(56f))
        mRectCorner = a.getDimension(R.styleable.RecordButton_rectCorner, dp(6f))
        a.recycle()
        isClickable = true
    }

    fun addRecordStateListener(listener: RecordStateListener) {
        mListeners.add(listener)
    }

    /**
     * Back to idle, for a caller that could not start or has stopped recording by itself.
     */
    fun reset() {
        mIsRecording = false
        animateTo(0f)
    }

    override fun performClick(): Boolean {
        // The state changes before the listeners run, so a listener may reset() at once.
        mIsRecording = !mIsRecording
        animateTo(if (mIsRecording) 1f else 0f)
        for (listener in ArrayList(mListeners)) {
            if (mIsRecording) listener.onRecordStart() else listener.onRecordStop()
        }
        return super.performClick()
    }

    private fun animateTo(fraction: Float) {
        mAnimator.cancel()
        mAnimator.setFloatValues(mFraction, fraction)
        mAnimator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val strokeWidth = mStrokeWidthMin + (mStrokeWidthMax - mStrokeWidthMin) * mFraction
        val ringRadius = minOf(cx, cy) - strokeWidth / 2

        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = strokeWidth
        mPaint.color = mStrokeColor
        canvas.drawCircle(cx, cy, ringRadius, mPaint)

        // The shape keeps a gap of one ring width inside the ring.
        val size = (mRectWidthMax + (mRectWidthMin - mRectWidthMax) * mFraction)
            .coerceAtMost(2 * (ringRadius - strokeWidth))
        val corner = size / 2 + (mRectCorner - size / 2) * mFraction
        mPaint.style = Paint.Style.FILL
        mPaint.color = mCircleColor
        canvas.drawRoundRect(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2, corner, corner, mPaint)
    }
}
