/*
 * A View that fills a circle of a set radius at its centre in a fixed brown. setReelCircleRadius
 * repaints with the new radius.
 */
package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The tape wound on one cassette reel: a filled circle whose radius CassetteLayout sets. */
public class ReelCircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero until set, so nothing shows before the first call.
     */
    private float radius;

    public ReelCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3B2B20);
    }

    public void setReelCircleRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is not limited to the view's size, so a larger circle is cut off at the
        // bounds.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
