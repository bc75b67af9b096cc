/*
 * A View that draws three accent-coloured bars of equal width with gaps between them. animateBars
 * and stopBars flip a flag and repaint. While the flag is set, each onDraw schedules the next
 * frame.
 */
package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.jvan.music.player.R;

/** Three bars that bounce while the row's song plays and rest low when stopped. */
public class EqualizerView extends View {
    private static final int BARS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(MaterialColors.getColor(context, R.attr.colorAccent, Color.RED));
    }

    public void animateBars() {
        animating = true;
        invalidate();
    }

    public void stopBars() {
        animating = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three bars and two bar-wide gaps share the width, so it is split into 5. A 50px view
        // gives 10px bars starting at x 0, 20 and 40.
        float w = getWidth() / (BARS * 2f - 1);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            // Each bar follows a sine of elapsed time with its own period and offset, so the bars
            // stay between 0.1 and 1.0 of the height and move out of step. When stopped, every bar
            // sits at a quarter height.
            float level = animating ? (float) (0.55 + 0.45 * Math.sin(t / (110.0 + 40 * i) + i * 2)) : 0.25f;
            canvas.drawRect(i * 2 * w, getHeight() * (1 - level), i * 2 * w + w, getHeight(), paint);
        }
        // Each frame posts the next until stopBars clears the flag; stopBars then repaints once to
        // show the rest state.
        if (animating) postInvalidateOnAnimation();
    }
}
