/*
 * A ConstraintLayout that setLayout fills by inflating a layout into it.
 */
package com.daldavel

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

class SplashView(context: Context) : ConstraintLayout(context) {
  fun setLayout(layoutResId: Int) {
    inflate(context, layoutResId, this)
  }
}
