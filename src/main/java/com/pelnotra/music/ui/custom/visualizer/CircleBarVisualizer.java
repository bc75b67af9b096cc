/*
 * Draws the same per-bar levels as radial strokes. Each bar starts on a ring at 65% of the smaller
 * half-size and grows outward by its level times the remaining 35%.
 */
package com.pelnotra.music.ui.custom.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** The bars of BarVisualizer standing outward around a circle. */
public class CircleBarVisualizer extends BarVisualizer {
    public CircleBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.65f, len = Math.min(cx, cy) - r;
        // The stroke is 60% of each bar's share of the ring's circumference, which leaves gaps
        // between neighbouring strokes.
        paint.setStrokeWidth((float) (2 * Math.PI * r / density) * 0.6f);
        for (int i = 0; i < density; i++) {
            double a = 2 * Math.PI * i / density;
            float cos = (float) Math.cos(a), sin = (float) Math.sin(a), l = r + len * level(i);
            canvas.drawLine(cx + r * cos, cy + r * sin, cx + l * cos, cy + l * sin, paint);
        }
    }
}
