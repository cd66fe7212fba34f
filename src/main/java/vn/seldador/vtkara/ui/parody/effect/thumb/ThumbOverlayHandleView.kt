package vn.seldador.vtkara.ui.parody.effect.thumb

import android.view.View

/**
 * An edge of an overlay on the thumb bar: the view that the bar places, and the time (ms of the video)
 * that the edge stands for.
 */
class ThumbOverlayHandleView(val view: View, var duration: Long)
