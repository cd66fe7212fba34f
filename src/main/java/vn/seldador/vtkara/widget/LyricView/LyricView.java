/*
 * Shows timed lyrics as a vertical list that keeps the active line centered. A player drives it
 * through updateTime: the adapter maps the playback time to a line, the previous line is marked
 * finished, and in karaoke mode one shared 0-to-1 animator fills the current line until the next
 * line's time. A touch on the list pauses auto-scrolling until one second after the finger lifts.
 * seek, stop and reset rebuild line progress and the current index, and the nested layout manager
 * and scroller set the scroll speed and center the target row.
 */
package vn.seldador.vtkara.widget.LyricView;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.widget.LyricView.lyric.LyricString;

public class LyricView extends RecyclerView implements View.OnTouchListener {
    private static final String TAG = "LyricView";

    public static final int DEFAULT_NORMAL_COLOR = Color.parseColor("#c8c8c8");
    public static final int DEFAULT_HIGHLIGHT_COLOR = Color.WHITE;
    public static final int SOLO_COLOR = Color.parseColor("#c8c8c8");
    public static final int HIGHLIGHT_SOLO_COLOR = Color.parseColor("#d8ff62");
    public static final int MALE_COLOR = Color.parseColor("#2bafff");
    public static final int FEMALE_COLOR = Color.parseColor("#ff7e00");
    public static final int DUET_COLOR = Color.parseColor("#ffd200");
    protected LyricAdapter mAdapter;
    /**
     * Index of the active line, or -1 when none is active, so the next updateTime treats any line
     * it finds as a change.
     */
    private int mCurrentIndex = -1;
    /**
     * One animator is reused for every line, and its value is the fraction of the active line
     * already sung.
     */
    private final ValueAnimator sCharAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    private boolean isKaraoke = true;
    /**
     * Set while the user is touching the list, so automatic scrolling does not fight a manual
     * drag.
     */
    volatile boolean isSkipScroll = false;
    /**
     * Posted one second after a touch ends, to bring auto-scrolling back.
     */
    private final Runnable enableAutoScroll = () -> isSkipScroll = false;
    private float startX, startY;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();

    public LyricView(Context context) {
        super(context);
        init(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LyricView);
        // Falls back to -1 when the attribute is not set, and the adapter receives that value as
        // the style id.
        int styleId = typedArray.getResourceId(R.styleable.LyricView_lyricTextAppearance, -1);
        typedArray.recycle();
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        setOnTouchListener(this);
        // With no item animator, the frequent notifyItemChanged calls redraw rows in place instead
        // of running change animations.
        setItemAnimator(null);
        mAdapter = new LyricAdapter(context, Gravity.CENTER, styleId);
        setAdapter(mAdapter);
        // The same snap helper is given to the layout manager so that it can find the row that is
        // currently snapped.
        mSnapHelper.attachToRecyclerView(this);
        setLayoutManager(new CenterLayoutManager(getContext(), VERTICAL, false, mSnapHelper));
    }

    public void setLyric(String lyric) {
        mAdapter.setData(lyric);
    }

    public void setGravity(int gravity) {
        mAdapter.setGravity(gravity);
    }

    public void setKaraoke(boolean karaoke) {
        isKaraoke = karaoke;
    }

    public void setOption(LyricAdapterOption option) {
        mAdapter.setAdapterOption(option);
    }

    public void updateTime(long msTime) {
        int newIndex = mAdapter.getLineIndex(msTime);
        // searchOneLine returns index 0 when the time comes before the first line, so updates
        // before that line's own time are ignored here.
        if (newIndex != -1) {
            if (msTime < mAdapter.getMilliTime(newIndex)) {
                return;
            }
        }

        if (mCurrentIndex != newIndex) {
            if (mCurrentIndex != -1) {
                // A line that has just been left is shown fully sung in karaoke mode and cleared
                // otherwise.
                mAdapter.getLine(mCurrentIndex).setPercent(isKaraoke ? 1.0f : 0.0f);
                mAdapter.notifyItemChanged(mCurrentIndex);
            }
            mCurrentIndex = newIndex;
            if (isKaraoke) {
                sCharAnimator.cancel();
                long startTime = mAdapter.getMilliTime(mCurrentIndex);

                if (msTime < startTime) {
                    return;
                }
                // The animation runs across the gap to the next line's time, so lines at 10000 and
                // 13500 ms give 3500 ms, and the setDuration call below turns that into 3400. For
                // the last line getMilliTime returns -1, so the gap is negative and the duration
                // is clamped to 0.
                long animTime = mAdapter.getMilliTime(mCurrentIndex + 1) - mAdapter.getMilliTime(mCurrentIndex);
                // Without this, every line change would stack one more listener on the shared
                // animator.
                sCharAnimator.removeAllUpdateListeners();
                sCharAnimator.addUpdateListener(animation -> {
                    float rangeValue = (float) animation.getAnimatedValue();
                    mAdapter.getLine(mCurrentIndex).setPercent(rangeValue);
                    RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(mCurrentIndex);
                    if (holder != null) {
                        // A bound CenterViewHolder has its text range set directly and redrawn on
                        // each frame, which avoids a rebind. Any other holder, or a row that is
                        // not on screen, is rebound from the line's stored percent.
                        if (holder instanceof LyricAdapter.CenterViewHolder) {
                            LyricAdapter.CenterViewHolder centerViewHolder = (LyricAdapter.CenterViewHolder) holder;
                            centerViewHolder.mBinding.tv.setRange(rangeValue);
                            centerViewHolder.mBinding.tv.invalidate();
                        } else {
                            mAdapter.notifyItemChanged(mCurrentIndex);
                        }
                    } else
                        mAdapter.notifyItemChanged(mCurrentIndex);
                });

                sCharAnimator.setDuration(Math.max(0, animTime - 100));
                sCharAnimator.start();
            } else {
                // Outside karaoke mode the whole line is highlighted at once, with no animation.
                mAdapter.getLine(newIndex).setPercent(1.0f);
                mAdapter.notifyItemChanged(mCurrentIndex);
            }
            if (!isSkipScroll) {
                LyricString line = mAdapter.getLine(mCurrentIndex);
                // Lines with empty text are not scrolled to, so the view stays on the last line
                // that was sung.
                if (line != null && !line.getContent().isEmpty()) {
                    smoothScrollToPosition(mCurrentIndex);
                }
            }
        }
    }

    public void resume() {
        if (sCharAnimator.isPaused()) {
            sCharAnimator.resume();
        }
    }

    public void pause() {
        if (sCharAnimator.isRunning()) {
            sCharAnimator.pause();
        }
    }

    public void stop() {
        // The animator is paused and then cancelled, and clearing the index makes the next
        // updateTime restart the fill for whatever line it finds.
        pause();
        sCharAnimator.cancel();
        mCurrentIndex = -1;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void seek(long pos) {
        stop();
        int newIndex = mAdapter.getLineIndex(pos);

        if (newIndex >= 0 && newIndex < mAdapter.getItemCount()) {
            // Lines before the seek target count as sung and the rest, the target included, as
            // unsung. All rows are then rebound and the list scrolls to the target.
            for (int i = 0; i < newIndex; i++) {
                LyricString line = mAdapter.getLine(i);
                if (line != null) {
                    line.setPercent(1.0f);
                }
            }
            for (int i = newIndex; i < mAdapter.getItemCount(); i++) {
                LyricString line = mAdapter.getLine(i);
                if (line != null) {
                    line.setPercent(0.0f);
                }
            }
            mAdapter.notifyDataSetChanged();

            smoothScrollToPosition(newIndex);
        }
    }

    public void reset() {
        stop();
        mAdapter.reset();
        smoothScrollToPosition(0);
    }

    public int getRowHeight() {
        return mAdapter.getMinRowHeight();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Parents may not intercept the touch until it lifts, so an enclosing scroller cannot take
        // over a drag on the lyrics.
        requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(enableAutoScroll);
                isSkipScroll = true;
                startX = event.getX();
                startY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                postDelayed(enableAutoScroll, 1000);
                break;
            case MotionEvent.ACTION_UP:
                float endX = event.getX();
                float endY = event.getY();
                if (isAClick(startX, endX, startY, endY)) {
                    performClick();
                }
                postDelayed(enableAutoScroll, 1000);
                break;
        }
        // Returning false lets RecyclerView still handle the gesture, so the list scrolls normally
        // under the finger.
        return false;
    }

    /**
     * A touch counts as a click when it moved no more than 200 px on each axis; a 150 px by 50 px
     * movement is a click, but a 250 px vertical drag is not.
     */
    private boolean isAClick(float startX, float endX, float startY, float endY) {
        float differenceX = Math.abs(startX - endX);
        float differenceY = Math.abs(startY - endY);
        return (!(differenceX > 200 || differenceY > 200));
    }

    /**
     * A vertical list whose smooth scrolls center the target row, with speeds that depend on how
     * far it jumps. setScrollEnabled(false) blocks both axes, including drags.
     */
    public static class CenterLayoutManager extends LinearLayoutManager {
        private boolean isScrollEnabled = true;
        private final LinearSnapHelper mSnapHelper;

        public CenterLayoutManager(Context context, int orientation, boolean reverseLayout, LinearSnapHelper snapHelper) {
            super(context, orientation, reverseLayout);
            this.mSnapHelper = snapHelper;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            CenterSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            // The snapped row stands for the current position, and it stays 0 when no row is
            // snapped.
            View controlledView = mSnapHelper.findSnapView(this);
            int currentPosition = 0;
            if (controlledView != null) {
                currentPosition = recyclerView.getChildAdapterPosition(controlledView);
            }
            // Once the list cannot move further down, only scrolls back up are honored.
            if (!recyclerView.canScrollVertically(1) && position != 0
                    && currentPosition != RecyclerView.NO_POSITION && position >= currentPosition) {
                return;
            }

            if (currentPosition != RecyclerView.NO_POSITION) {
                // Speed is milliseconds per pixel, so jumps of up to two rows glide five times
                // slower than longer jumps.
                if (Math.abs(currentPosition - position) <= 2) {
                    smoothScroller.setSpeed(500);
                } else {
                    smoothScroller.setSpeed(100);
                }
            } else {
                smoothScroller.setSpeed(100);
            }
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        @Override
        public boolean canScrollVertically() {
            return isScrollEnabled && super.canScrollVertically();
        }

        @Override
        public boolean canScrollHorizontally() {
            return isScrollEnabled && super.canScrollHorizontally();
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }
    }

    /**
     * Smooth scroller that ends with the target row's center on the list's center, at a speed that
     * can be set.
     */
    private static class CenterSmoothScroller extends LinearSmoothScroller {
        private float mSpeed = 500f;

        CenterSmoothScroller(Context context) {
            super(context);
        }

        public void setSpeed(int speed) {
            mSpeed = speed;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // LinearSmoothScroller reads this as milliseconds per pixel; at 440 dpi a speed of 500
            // gives about 1.14 ms per pixel and 100 gives about 0.23.
            return mSpeed / displayMetrics.densityDpi;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the offset between the two centers. A box from 0 to 1000 and a view from 800
            // to 900 give 500 - 850 = -350, which moves the view up 350 px.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
