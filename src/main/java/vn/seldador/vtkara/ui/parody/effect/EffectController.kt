/*
 * Draws a coloured segment on a thumbnail timeline bar for each animation effect while it is
 * applied, and stretches that segment as the video plays. The public calls (start, end, delete)
 * only post messages to a Handler on the main looper, so the overlay views and `mEffects` are
 * changed on one thread. On start, the handler adds an overlay beginning at `mLastStartTime`, then
 * re-posts a progress update every 10 ms that sets its length to the player's current position
 * minus that start. End cancels the pending updates, which freezes the segment. `setThumbBar` must
 * run before a start, or the recorded overlay is null.
 */
package vn.seldador.vtkara.ui.parody.effect

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import vn.seldador.vtkara.R
import vn.seldador.vtkara.ui.parody.effect.thumb.OverlayThumbBarView
import vn.seldador.vtkara.ui.parody.effect.thumb.ThumbOverlay
import vn.seldador.vtkaralib.player.VideoPlayerController

class EffectController(private val context: Context, private val videoPlayer: VideoPlayerController) {
    private var mThumbLineBar: OverlayThumbBarView? = null
    /**
     * Every progress tick measures from this value, so each running update loop uses the most
     * recent start time.
     */
    private var mLastStartTime: Long = 0
    private val mOverlayHandler: TimelineBarOverlayHandler = TimelineBarOverlayHandler(Looper.getMainLooper())
    private val mEffects = ArrayList<EffectInfo>()

    /**
     * Records the start at once, then posts the add with the id in arg1 and the colour in arg2.
     */
    fun onAnimationEffectStart(id: Int, color: Int, startTime: Long) {
        mLastStartTime = startTime
        val msg = mOverlayHandler.obtainMessage(MESSAGE_ADD_OVERLAY)
        msg.arg1 = id
        msg.arg2 = color
        msg.sendToTarget()
    }

    /**
     * The handler answers this by dropping every queued progress update, which leaves each overlay
     * at its last length.
     */
    fun onAnimationEffectEnd() {
        mOverlayHandler.sendEmptyMessage(MESSAGE_STOP_TO_UPDATE_OVERLAY)
    }

    /**
     * The empty check runs on the caller's thread, and the search by id happens later on the
     * handler.
     */
    fun onAnimationEffectDelete(id: Int) {
        if (mEffects.isNotEmpty()) {
            val msg = mOverlayHandler.obtainMessage(MESSAGE_REMOVE_OVERLAY)
            msg.arg1 = id
            msg.sendToTarget()
        }
    }

    /**
     * Example: with an effect started at 5000 ms and the player at 5040 ms, the overlay starts at
     * 5000 with a length of 40. If no bar is set, the overlay is null but an EffectInfo is still
     * added.
     */
    private fun addOverlay(id: Int, color: Int) {
        val overlayView = OverlayView(context)
        val endTimeStamp = videoPlayer.currentPositionLong
        val duration = endTimeStamp - mLastStartTime
        val overlay = mThumbLineBar?.addOverlay(mLastStartTime, duration, overlayView, 0)
        overlay?.updateMiddleViewColor(color)
        val info = EffectInfo(
            id = id,
            color = color,
            overlay = overlay
        )
        mEffects.add(info)
        // Starts the 10 ms growth loop for this effect.
        val msg = mOverlayHandler.obtainMessage(MESSAGE_UPDATE_PROGRESS)
        msg.obj = info
        msg.sendToTarget()
    }

    /**
     * Reposts itself for the same info, so the loop runs until MESSAGE_STOP_TO_UPDATE_OVERLAY
     * removes the queued message.
     */
    private fun updateProgress(info: EffectInfo) {
        val duration = videoPlayer.currentPositionLong - mLastStartTime
        info.overlay?.updateDuration(duration)
        val loopIntervalMillis = 10
        val message = mOverlayHandler.obtainMessage(MESSAGE_UPDATE_PROGRESS)
        message.obj = info
        mOverlayHandler.sendMessageDelayed(message, loopIntervalMillis.toLong())
    }

    /**
     * Removes only the first entry with a matching id. The break is needed because the loop would
     * throw ConcurrentModificationException if it continued after `remove`.
     */
    private fun removeOverlay(id: Int) {
        if (mEffects.isNotEmpty()) {
            for (info in mEffects) {
                if (info.id == id) {
                    mThumbLineBar?.removeOverlay(info.overlay)
                    mEffects.remove(info)
                    break
                }
            }
        }
    }

    fun setThumbBar(thumbLineBar: OverlayThumbBarView) {
        mThumbLineBar = thumbLineBar
    }

    inner class TimelineBarOverlayHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MESSAGE_ADD_OVERLAY -> addOverlay(msg.arg1, msg.arg2)
                // The cast holds because only `addOverlay` and `updateProgress` post this message,
                // and both set obj to an EffectInfo.
                MESSAGE_UPDATE_PROGRESS -> updateProgress(msg.obj as EffectInfo)
                MESSAGE_REMOVE_OVERLAY -> removeOverlay(msg.arg1)
                MESSAGE_STOP_TO_UPDATE_OVERLAY -> removeMessages(MESSAGE_UPDATE_PROGRESS)
            }
        }
    }

    inner class EffectInfo(
        val id: Int,
        val color: Int,
        val overlay: ThumbOverlay?
    )

    /**
     * Overlay view whose head and tail markers are shrunk to 1x1 px and hidden, so only the
     * coloured middle bar shows.
     */
    class OverlayView(context: Context) : ThumbOverlay.ThumbOverlayView {
        private var mRootView: View = LayoutInflater.from(context).inflate(R.layout.item_parody_overlay_view, null)

        init {
            val headView = mRootView.findViewById<View>(R.id.head_view)
            val tailView = mRootView.findViewById<View>(R.id.tail_view)
            headView.visibility = View.INVISIBLE
            val headLayoutParams = headView.layoutParams
            val tailLayoutParams = tailView.layoutParams
            headLayoutParams.width = 1
            headLayoutParams.height = 1
            tailLayoutParams.width = 1
            tailLayoutParams.height = 1
            tailView.visibility = View.INVISIBLE
            headView.layoutParams = headLayoutParams
            tailView.layoutParams = tailLayoutParams
        }

        /**
         * The cast requires the layout's root element to be a ViewGroup.
         */
        override fun getContainer(): ViewGroup {
            return mRootView as ViewGroup
        }

        override fun getHeadView(): View {
            return mRootView.findViewById(R.id.head_view)
        }

        override fun getTailView(): View {
            return mRootView.findViewById(R.id.tail_view)
        }

        override fun getMiddleView(): View {
            return mRootView.findViewById(R.id.middle_view)
        }
    }

    companion object {
        private const val MESSAGE_ADD_OVERLAY = 0
        private const val MESSAGE_UPDATE_PROGRESS = 1
        private const val MESSAGE_REMOVE_OVERLAY = 2
        private const val MESSAGE_STOP_TO_UPDATE_OVERLAY = 3
    }
}
