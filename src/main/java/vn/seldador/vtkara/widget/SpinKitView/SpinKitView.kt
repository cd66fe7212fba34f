/*
 * Turns a stock ProgressBar into an indeterminate spinner whose tint comes from XML.
 */
package vn.seldador.vtkara.widget.SpinKitView

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ProgressBar
import vn.seldador.vtkara.R

/**
 * A spinning loading indicator in SpinKit_Color (white when not set).
 */
class SpinKitView(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyle) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SpinKitView)
        indeterminateTintList =
            ColorStateList.valueOf(a.getColor(R.styleable.SpinKitView_SpinKit_Color, Color.WHITE))
        // Recycled right after the colour is read, since the typed array may not be used again
        // after this.
        a.recycle()
        isIndeterminate = true
    }
}
