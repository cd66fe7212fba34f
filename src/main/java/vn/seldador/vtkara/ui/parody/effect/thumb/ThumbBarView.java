/*
 * Shows a horizontal strip of video thumbnails under a fixed, centered indicator line, and maps
 * the strip's scroll offset to a playback position and back. setup supplies the data, the
 * listeners and the duration. User drags and flings become onSeekStart, onSeekCurrent and
 * onSeekFinish calls, while setCurrentPosition scrolls the strip to follow playback. Both
 * directions go through a main-looper Handler, and the offset is tracked by summing onScrolled
 * deltas into mCurrentScroll and dividing by the track length from getThumbBarViewWidth.
 */
package vn.seldador.vtkara.ui.parody.effect.thumb;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import vn.seldador.vtkara.R;
import vn.seldador.vtkara.ui.parody.data.MediaItem;

public class ThumbBarView extends FrameLayout {
    /**
     * KEY_RATE and KEY_POSITION name the Bundle entries carried by the message codes below.
     */
    private static final String KEY_RATE = "rate";
    private static final String KEY_POSITION = "position";
    private static final int THUMBNAIL_VIEW_AUTO_MOVE = 1;
    private static final int TIMELINE_BEGIN_SEEK = 2;
    private static final int TIMELINE_ON_SEEK = 3;
    private static final int TIMELINE_FINISH_SEEK = 4;

    /**
     * setup reads getDuration once, so later duration changes are not picked up;
     * getCurrentPosition is not called by this class.
     */
    public interface VideoPlayerInfoListener {
        long getDuration();

        long getCurrentPosition();
    }

    /**
     * Each call arrives on the main thread through mUIHandler, after the scroll event that caused
     * it.
     */
    public interface SeekListener {
        /**
         * 视频跳转至 position 位置
         */
        void onSeekCurrent(long position);

        /**
         * 滑动开始时调用
         */
        void onSeekStart(long position);

        /**
         * 滑动结束时调用
         */
        void onSeekFinish(long position);
    }

    protected RecyclerView mRecyclerView;
    protected VideoPlayerInfoListener mPlayerListener;
    protected long mDuration;
    /**
     * Sum of every dx reported by onScrolled, which is the strip's horizontal offset in pixels;
     * forced back to 0 on the onScrolled after scroll(0).
     */
    protected int mCurrentScroll;
    /**
     * Cached track length in pixels; 0 means it has not been computed yet.
     */
    private int mThumbLineWidth;
    private SeekListener mSeekListener;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the list, so onScrolled can tell
     * user scrolls from programmatic ones.
     */
    private boolean mIsTouching = false;
    /**
     * Holds the previous scroll state so onScrollStateChanged can compare the old state with the
     * new one.
     */
    protected int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * 为 true 时，下一次 onScrolled 会将 mCurrentScroll 归零
     */
    private boolean isResetScrollPosition = false;
    private int mThumbItemWidth;
    /**
     * Last known position, in the units of mDuration; set by onScrolled or setCurrentPosition and
     * sent with begin and finish seek events.
     */
    protected long mCurrentPosition = 0;
    /**
     * The three timeline codes forward KEY_POSITION to mSeekListener, which is null-checked when
     * the message is delivered, not when it is sent; THUMBNAIL_VIEW_AUTO_MOVE scrolls by KEY_RATE.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long position = msg.getData().getLong(KEY_POSITION);
            switch (msg.what) {
                case TIMELINE_BEGIN_SEEK:
                    if (mSeekListener != null) {
                        mSeekListener.onSeekStart(position);
                    }
                    break;
                case TIMELINE_ON_SEEK:
                    if (mSeekListener != null) {
                        mSeekListener.onSeekCurrent(position);
                    }

                    break;
                case TIMELINE_FINISH_SEEK:
                    if (mSeekListener != null) {
                        mSeekListener.onSeekFinish(position);
                    }

                    break;
                case THUMBNAIL_VIEW_AUTO_MOVE: {
                    float rate = msg.getData().getFloat(KEY_RATE);
                    scroll(rate);
                    break;
                }
            }
        }
    };

    public ThumbBarView(Context context) {
        this(context, null);
    }

    public ThumbBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs) {
        // Defaults are a 2dp indicator width, a 2dp vertical list margin, a red indicator and 60dp
        // per thumbnail, each overridable by an XML attribute.
        final int defaultIndicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        final int defaultIndicatorMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        final int defaultIndicatorColor = Color.RED;
        final int defaultThumbItemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

        int indicatorWidth = defaultIndicatorWidth;
        int indicatorMargin = defaultIndicatorMargin;
        int indicatorColor = defaultIndicatorColor;
        mThumbItemWidth = defaultThumbItemWidth;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ThumbBarView);
            indicatorWidth = a.getDimensionPixelSize(R.styleable.ThumbBarView_indicator_width, defaultIndicatorWidth);
            indicatorMargin = a.getDimensionPixelSize(R.styleable.ThumbBarView_indicator_margin, defaultIndicatorMargin);
            indicatorColor = a.getColor(R.styleable.ThumbBarView_indicator_color, defaultIndicatorColor);
            mThumbItemWidth = a.getDimensionPixelOffset(R.styleable.ThumbBarView_thumb_item_width, defaultThumbItemWidth);
            a.recycle();
        }

        mRecyclerView = new RecyclerView(getContext());
        FrameLayout.LayoutParams recyclerViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The indicator is full height, so these margins let it stick out past the thumbnails by
        // indicatorMargin at the top and bottom.
        recyclerViewParams.setMargins(0, indicatorMargin, 0, indicatorMargin);
        mRecyclerView.setLayoutParams(recyclerViewParams);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setHorizontalFadingEdgeEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        View indicatorView = new View(getContext());
        indicatorView.setLayoutParams(new FrameLayout.LayoutParams(
                indicatorWidth,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        indicatorView.setBackgroundColor(indicatorColor);

        addView(mRecyclerView);
        // Added after the list so it draws on top; it stays centered while the list scrolls
        // beneath it.
        addView(indicatorView);
    }

    /**
     * Must run before setCurrentPosition, which divides by the mDuration set here;
     * getThumbBarViewWidth returns 0 until the adapter at the end is attached.
     */
    public void setup(@NonNull MediaItem data, SeekListener seekListener, VideoPlayerInfoListener videoInfoListener) {
        mSeekListener = seekListener;
        mPlayerListener = videoInfoListener;
        mDuration = mPlayerListener.getDuration();
        mRecyclerView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mIsTouching = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mIsTouching = false;
                    break;
            }
            // Returning false leaves the event for RecyclerView to scroll with; this listener only
            // records the touch state.
            return false;
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A seek begins when a drag starts from rest or interrupts a fling.
                if ((mScrollState == RecyclerView.SCROLL_STATE_IDLE || mScrollState == RecyclerView.SCROLL_STATE_SETTLING) && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Message message = mUIHandler.obtainMessage(TIMELINE_BEGIN_SEEK);
                    Bundle data = new Bundle();
                    data.putLong(KEY_POSITION, mCurrentPosition);
                    message.setData(data);
                    mUIHandler.sendMessage(message);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Every return to idle ends the seek, whether it followed a drag or a fling.
                    Message message = mUIHandler.obtainMessage(TIMELINE_FINISH_SEEK);
                    Bundle data = new Bundle();
                    data.putLong(KEY_POSITION, mCurrentPosition);
                    message.setData(data);
                    mUIHandler.sendMessage(message);
                }
                ThumbBarView.this.onRecyclerViewScrollStateChanged(newState);
                // Updated after the checks and the subclass hook, so both still see the previous
                // state here.
                mScrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mCurrentScroll += dx;

                // scroll(0) 之后强制将 mCurrentScroll 归零
                if (isResetScrollPosition) {
                    mCurrentScroll = 0;
                    isResetScrollPosition = false;
                }
                // With no adapter the width is 0; returning avoids dividing by it, though
                // mCurrentScroll has already been updated.
                if (getThumbBarViewWidth() == 0) {
                    return;
                }
                // The int offset is divided by a float width, so the ratio keeps its fraction: 150
                // px scrolled on a 600 px track with mDuration 10000 gives 0.25 * 10000 = 2500.
                long position = (long) (mCurrentScroll / getThumbBarViewWidth() * mDuration);

                // Only drags and flings report onSeekCurrent; scrollBy from setCurrentPosition
                // runs while the list is idle and untouched, so playback updates are not echoed
                // back as seeks.
                if (mSeekListener != null && (mIsTouching || mScrollState == RecyclerView.SCROLL_STATE_SETTLING)) {
                    Message message = mUIHandler.obtainMessage(TIMELINE_ON_SEEK);
                    Bundle data = new Bundle();
                    data.putLong(KEY_POSITION, position);
                    message.setData(data);
                    mUIHandler.sendMessage(message);
                }
                mCurrentPosition = position;
                ThumbBarView.this.onRecyclerViewScroll(dx, dy);
            }
        });

        ThumbAdapter adapter = new ThumbAdapter(getContext(), data, mRecyclerView.getWidth(), mThumbItemWidth, mRecyclerView.getHeight());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 按比例滚动缩略图列表
     */
    private void scroll(float rate) {
        if (rate == 0) {
            isResetScrollPosition = true;
        }
        // Scrolls by the gap between the target and the tracked offset: rate 0.5 on a 600 px track
        // at offset 100 scrolls 200 px. The float gap is truncated to int.
        float offset = rate * getThumbBarViewWidth() - mCurrentScroll;
        mRecyclerView.scrollBy((int) offset, 0);
    }

    public float getThumbBarViewWidth() {
        if (mRecyclerView.getAdapter() == null) {
            return 0;
        }

        if (mThumbLineWidth == 0) {
            // Item count minus two, times the thumbnail width: 12 items at 60 px give 600 px. The
            // value is cached once it is non-zero, so later item count changes are not reflected.
            mThumbLineWidth = (mRecyclerView.getAdapter().getItemCount() - 2) * mThumbItemWidth;
        }
        return mThumbLineWidth;
    }

    /**
     * Runs on each state change before mScrollState takes the new value; empty by default.
     */
    protected void onRecyclerViewScrollStateChanged(int newState) {

    }

    /**
     * Runs only after an onScrolled that found a non-zero track width, once mCurrentPosition is
     * updated.
     */
    protected void onRecyclerViewScroll(int dx, int dy) {

    }

    public boolean isTouching() {
        return mIsTouching;
    }

    /**
     * 设置当前位置，并将缩略图列表滚动到对应比例
     */
    public void setCurrentPosition(long currentPosition) {
        // The position is stored at once but the scroll happens later on the main thread; the rate
        // is position over duration, so 2500 of 10000 gives 0.25.
        mCurrentPosition = currentPosition;
        float rate = currentPosition * 1.f / mDuration;
        Message message = mUIHandler.obtainMessage(THUMBNAIL_VIEW_AUTO_MOVE);
        Bundle data = new Bundle();
        data.putFloat(KEY_RATE, rate);
        data.putLong(KEY_POSITION, currentPosition);
        message.setData(data);
        mUIHandler.sendMessage(message);
    }
}
