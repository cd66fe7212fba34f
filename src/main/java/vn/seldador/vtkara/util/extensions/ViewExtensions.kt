package vn.seldador.vtkara.util.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/**
 * A second click within this many milliseconds of the last one that went through is dropped.
 */
const val SINGLE_CLICK_INTERVAL = 500L

fun View.setOnSingleClickListener(listener: (View) -> Unit) {
    var mLastClickTime = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (mLastClickTime == 0L || now - mLastClickTime >= SINGLE_CLICK_INTERVAL) {
            mLastClickTime = now
            listener(view)
        }
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Invisible, but the view keeps its space in the layout.
 */
fun View.hidden() {
    visibility = View.INVISIBLE
}

fun dipToPix(dp: Float, context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

fun dipToPix(fragment: Fragment, dp: Float): Float = dipToPix(dp, fragment.requireContext())

@JvmName("fragmentDipToPix")
fun Fragment.dipToPix(dp: Float): Float = dipToPix(dp, requireContext())

@JvmName("floatDipToPix")
fun Float.dipToPix(context: Context): Float = dipToPix(this, context)

fun Float.dipToPix(fragment: Fragment): Float = dipToPix(this, fragment.requireContext())

fun RecyclerView.clearDecorations() {
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Focuses the view and asks for the soft keyboard once the focus has been handed over.
 */
fun View.focusAndShowKeyboard() {
    requestFocus()
    post {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Does nothing once the fragment is detached.
 */
fun Fragment.showToast(text: String) {
    context?.let { Toast.makeText(it, text, Toast.LENGTH_SHORT).show() }
}

fun Fragment.showToast(@StringRes id: Int) {
    context?.let { showToast(it.getString(id)) }
}

fun Fragment.getDrawableCompat(@DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(requireContext(), id)
