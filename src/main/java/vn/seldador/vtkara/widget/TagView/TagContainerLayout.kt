/*
 * Lays out tags in wrapping rows in two passes that share flow. onMeasure measures every child,
 * then flows them to find the widest row and the total height. onLayout flows them again with the
 * final width and places each child. Rows break at the same tags in both passes only when the
 * laid-out width matches the measured one. Style values are read once from XML in init and applied
 * to each TextView that addTag creates.
 */
package vn.seldador.vtkara.widget.TagView

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import vn.seldador.vtkara.R

/**
 * Tags (rounded one-line labels, added by addTag) laid out left to right in rows, a new row starting
 * when the next tag does not fit. Reads these AndroidTagView attributes: horizontal_interval,
 * vertical_interval, tag_background_color, tag_border_color, tag_border_width, tag_corner_radius,
 * tag_text_color, tag_text_size, tag_horizontal_padding, tag_vertical_padding.
 */
class TagContainerLayout(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val mHorizontalInterval: Int
    private val mVerticalInterval: Int
    private val mTagBackgroundColor: Int
    private val mTagBorderColor: Int
    private val mTagBorderWidth: Float
    private val mTagCornerRadius: Float
    private val mTagTextColor: Int
    private val mTagTextSize: Float
    private val mTagHorizontalPadding: Int
    private val mTagVerticalPadding: Int

    init {
        val metrics = resources.displayMetrics
        fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics)
        val a = context.obtainStyledAttributes(attrs, R.styleable.AndroidTagView)
        mHorizontalInterval = a.getDimensionPixelSize(R.styleable.AndroidTagView_horizontal_interval, dp(5f).toInt())
        mVerticalInterval = a.getDimensionPixelSize(R.styleable.AndroidTagView_vertical_interval, dp(5f).toInt())
        // The default background is white at alpha 0x33 (51 of 255), about one fifth opaque.
        mTagBackgroundColor = a.getColor(R.styleable.AndroidTagView_tag_background_color, 0x33FFFFFF)
        mTagBorderColor = a.getColor(R.styleable.AndroidTagView_tag_border_color, Color.WHITE)
        mTagBorderWidth = a.getDimension(R.styleable.AndroidTagView_tag_border_width, dp(0.5f))
        mTagCornerRadius = a.getDimension(R.styleable.AndroidTagView_tag_corner_radius, dp(15f))
        mTagTextColor = a.getColor(R.styleable.AndroidTagView_tag_text_color, Color.WHITE)
        // The 13sp default follows the user's font scale; the size is kept in px.
        mTagTextSize = a.getDimension(
            R.styleable.AndroidTagView_tag_text_size,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, metrics)
        )
        mTagHorizontalPadding =
            a.getDimensionPixelSize(R.styleable.AndroidTagView_tag_horizontal_padding, dp(10f).toInt())
        mTagVerticalPadding = a.getDimensionPixelSize(R.styleable.AndroidTagView_tag_vertical_padding, dp(6f).toInt())
        a.recycle()
    }

    fun addTag(text: String) {
        val tag = TextView(context)
        tag.text = text
        tag.maxLines = 1
        tag.setTextColor(mTagTextColor)
        // The size is already in px, so giving it as sp would scale it twice.
        tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize)
        tag.setPadding(mTagHorizontalPadding, mTagVerticalPadding, mTagHorizontalPadding, mTagVerticalPadding)
        // Each tag gets its own GradientDrawable, so changing one tag's background leaves the
        // others alone.
        tag.background = GradientDrawable().apply {
            cornerRadius = mTagCornerRadius
            setColor(mTagBackgroundColor)
            // toInt truncates: the default 0.5dp gives 0 px on a 1x screen (0.5) and 1 px at 3x
            // (1.5).
            setStroke(mTagBorderWidth.toInt(), mTagBorderColor)
        }
        addView(tag, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var usedWidth = 0
        // An UNSPECIFIED width sets no limit, so flow keeps all tags in one row.
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            Int.MAX_VALUE
        } else {
            MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        }
        for (i in 0 until childCount) {
            // measureChild narrows the parent's specs by this view's padding; flow reads the
            // resulting measured sizes.
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec)
        }
        // The width used is the right edge of the widest row. For example, tags of 40 and 60 px
        // with a 5 px interval give 105, because the interval after a row's last tag is not
        // counted.
        val height = flow(maxWidth) { child, x, _ -> usedWidth = maxOf(usedWidth, x + child.measuredWidth) }
        // resolveSize keeps the content size unless the spec is EXACTLY or the content passes an
        // AT_MOST limit.
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        flow(r - l - paddingLeft - paddingRight) { child, x, y ->
            val left = paddingLeft + x
            val top = paddingTop + y
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    /**
     * Walks the visible children in rows no wider than [maxWidth], handing each one its place
     * (x, y inside the padding); returns the height of all rows.
     */
    private inline fun flow(maxWidth: Int, place: (View, Int, Int) -> Unit): Int {
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // The x > 0 check keeps a tag wider than maxWidth alone in a row, instead of first
            // opening an empty one.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + mVerticalInterval
                rowHeight = 0
            }
            place(child, x, y)
            // The interval is added after every tag, so x may pass maxWidth; the next tag then
            // wraps.
            x += child.measuredWidth + mHorizontalInterval
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        // This is the height of all rows, with intervals only between them. For example, two 30 px
        // rows with a 5 px interval give 65, and no visible children give 0.
        return y + rowHeight
    }
}
