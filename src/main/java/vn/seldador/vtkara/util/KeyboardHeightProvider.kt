package vn.seldador.vtkara.util

import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import vn.seldador.vtkara.databinding.KeyboardPopupBinding

/**
 * Measures the soft keyboard through an invisible, zero-wide popup that fills the activity's
 * height and resizes with the keyboard, whichever window the keyboard serves. What the popup's
 * visible frame has lost against its tallest is the keyboard's height, 0 when it is hidden.
 */
class KeyboardHeightProvider(private val mActivity: Activity) {

    interface KeyboardListener {
        fun onHeightChanged(height: Int)
    }

    private val mListeners = ArrayList<KeyboardListener>()
    private val mPopupView = KeyboardPopupBinding.inflate(mActivity.layoutInflater).root
    private val mPopup = PopupWindow(mActivity)
    private var mMaxBottom = 0
    private var mKeyboardHeight = 0

    init {
        mPopup.contentView = mPopupView
        mPopup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        mPopup.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        mPopup.width = 0
        mPopup.height = ViewGroup.LayoutParams.MATCH_PARENT
        mPopup.setBackgroundDrawable(ColorDrawable(0))
        mPopupView.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            mPopupView.getWindowVisibleDisplayFrame(rect)
            mMaxBottom = maxOf(mMaxBottom, rect.bottom)
            val height = mMaxBottom - rect.bottom
            if (height != mKeyboardHeight) {
                mKeyboardHeight = height
                mListeners.toList().forEach { it.onHeightChanged(height) }
            }
        })
    }

    fun addKeyboardListener(listener: KeyboardListener) {
        mListeners.add(listener)
    }

    /**
     * With no listener left the popup is removed, as the owner may drop the provider without
     * pausing it.
     */
    fun removeKeyboardListener(listener: KeyboardListener) {
        mListeners.remove(listener)
        if (mListeners.isEmpty()) mPopup.dismiss()
    }

    fun onResume() {
        val parent = mActivity.window.decorView
        // The decor view has no window token until it is attached, so showing waits for that.
        parent.post {
            if (!mPopup.isShowing && mListeners.isNotEmpty() && parent.windowToken != null) {
                mPopup.showAtLocation(parent, 0, 0, 0)
            }
        }
    }

    fun onPause() {
        mPopup.dismiss()
    }
}
