package vn.seldador.vtkara.ui.parody.effect.thumb

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vn.seldador.vtkara.ui.parody.data.MediaItem

@RunWith(RobolectricTestRunner::class)
class ThumbOverlayTest {

    @Test
    fun durationStaysBetweenTheMinimumAndTheEndOfTheVideo() {
        val context = RuntimeEnvironment.getApplication()
        val bar = OverlayThumbBarView(context)
        // 10 s of video: ten 60 px thumbnails (mdpi), so the bar is 600 px and 1 s is 60 px.
        bar.setup(MediaItem().apply { duration = 10_000 }, null, object : ThumbBarView.VideoPlayerInfoListener {
            override fun getDuration() = 10_000L

            override fun getCurrentPosition() = 0L
        })
        val view = Overlay(context)

        val overlay = bar.addOverlay(8_000, 0, view, 500)
        assertEquals(30, view.getMiddleView().layoutParams.width)
        overlay.updateDuration(1_000)
        assertEquals(60, view.getMiddleView().layoutParams.width)
        // From 8 s on, only 2 s of video are left.
        overlay.updateDuration(5_000)
        assertEquals(120, view.getMiddleView().layoutParams.width)
    }

    private class Overlay(context: Context) : ThumbOverlay.ThumbOverlayView {
        private val mViews = List(3) { View(context) }
        private val mContainer = LinearLayout(context).apply {
            mViews.forEach { addView(it, LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT)) }
        }

        override fun getContainer(): ViewGroup = mContainer

        override fun getHeadView() = mViews[0]

        override fun getMiddleView() = mViews[1]

        override fun getTailView() = mViews[2]
    }
}
