/*
 * Draws a filled, anti-aliased circle in the centre of the view, sized to the smaller of its width
 * and height, in a colour that starts gray and can be changed at runtime. The size callback
 * computes the geometry that onDraw then uses.
 */
package vn.seldador.vtkara.widget.IconSwitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

class ThumbView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PointF center;
    private float radius;

    {
        // The instance initializer runs before each constructor's body, so every constructor gets
        // the gray paint and a non-null centre.
        paint.setColor(Color.GRAY);
        center = new PointF();
    }

    public ThumbView(Context context) {
        super(context);
    }

    public ThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThumbView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Using half of the smaller side keeps the circle inside the bounds: a 100×60 view gets
        // centre (50, 30) and radius 30. Before the first size change the radius stays 0, so
        // nothing visible is drawn.
        center.set(w * 0.5f, h * 0.5f);
        radius = Math.min(w, h) * 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(center.x, center.y, radius, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // invalidate schedules onDraw, so the new colour shows without waiting for another layout
        // pass.
        invalidate();
    }

    public int getColor() {
        return paint.getColor();
    }

}
