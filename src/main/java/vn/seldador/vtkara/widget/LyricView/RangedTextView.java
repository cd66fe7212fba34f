package vn.seldador.vtkara.widget.LyricView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import vn.seldador.vtkara.widget.LyricView.lyric.LyricString;

/**
 * Lyric row text with a karaoke sweep. The characters from start to end of setRangedText are the
 * range: its first setRange fraction is painted in the ranged color, the rest of it in the ranged
 * back color; text outside the range keeps the normal color. The sweep runs through the range
 * character by character, line after line, with the character under it filled in part.
 */
public class RangedTextView extends AppCompatTextView {
    private int mNormalColor;
    private int mRangedBackColor;
    private int mRangedColor;
    private int mRangeStart;
    private int mRangeEnd;
    private float mRange;
    private final Path mClip = new Path();
    /**
     * True while onDraw swaps the text color, which would otherwise invalidate the view and draw it
     * again and again.
     */
    private boolean mIsDrawing;

    public RangedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Until a caller sets colors, every part keeps the color that the layout gives the text.
        mNormalColor = getCurrentTextColor();
        mRangedBackColor = mNormalColor;
        mRangedColor = mNormalColor;
    }

    public void setRangedText(LyricString lyric, int start, int end) {
        mRangeStart = start;
        mRangeEnd = end;
        setText(lyric.getContent());
    }

    /**
     * Sets the sung fraction of the range, 0 to 1.
     */
    public void setRange(float range) {
        mRange = range;
        invalidate();
    }

    public RangedTextView setNormalColor(int color) {
        mNormalColor = color;
        invalidate();
        return this;
    }

    public RangedTextView setRangedBackColor(int color) {
        mRangedBackColor = color;
        invalidate();
        return this;
    }

    public RangedTextView setRangedColor(int color) {
        mRangedColor = color;
        invalidate();
        return this;
    }

    public void setRangedGravity(int gravity) {
        setGravity(gravity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        int length = getText().length();
        int start = Math.max(0, Math.min(mRangeStart, length));
        int end = Math.max(start, Math.min(mRangeEnd, length));
        if (layout == null || start == end) {
            drawIn(canvas, mNormalColor, null);
            return;
        }
        // The layout's own coordinates start at the padding, below the gravity's vertical offset.
        float dx = getCompoundPaddingLeft();
        float dy = getExtendedPaddingTop() + verticalOffset(layout);

        drawIn(canvas, mNormalColor, null);
        layout.getSelectionPath(start, end, mClip);
        mClip.offset(dx, dy);
        drawIn(canvas, mRangedBackColor, mClip);

        float sweep = start + (end - start) * Math.max(0f, Math.min(1f, mRange));
        int whole = (int) sweep;
        layout.getSelectionPath(start, whole, mClip);
        if (whole < end && sweep > whole) {
            // The character under the sweep is filled by the fraction that is past it.
            int line = layout.getLineForOffset(whole);
            float left = layout.getPrimaryHorizontal(whole);
            float right = whole + 1 < layout.getLineEnd(line)
                    ? layout.getPrimaryHorizontal(whole + 1) : layout.getLineRight(line);
            mClip.addRect(left, layout.getLineTop(line), left + (right - left) * (sweep - whole),
                    layout.getLineBottom(line), Path.Direction.CW);
        }
        mClip.offset(dx, dy);
        drawIn(canvas, mRangedColor, mClip);
    }

    private void drawIn(Canvas canvas, int color, Path clip) {
        mIsDrawing = true;
        setTextColor(color);
        mIsDrawing = false;
        canvas.save();
        if (clip != null) {
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
        canvas.restore();
    }

    private int verticalOffset(Layout layout) {
        int box = getHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int gap = box - layout.getHeight();
        if (gap <= 0) {
            return 0;
        }
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                return gap / 2;
            case Gravity.BOTTOM:
                return gap;
            default:
                return 0;
        }
    }

    @Override
    public void invalidate() {
        if (!mIsDrawing) {
            super.invalidate();
        }
    }
}
