/*
 * A View that keeps every added level and draws the most recent ones as vertical bars centred on
 * the middle line, newest first from the right. record and stop only change the alpha used, and
 * clear empties the history; each of these repaints.
 */
package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.jvan.music.player.R;

import java.util.ArrayList;
import java.util.List;

/** Recorder level graph: one bar per level in dB (-90..0), newest at the right edge. */
public class PitchView extends View {
    /**
     * Grows with every add and is emptied only by clear.
     */
    private final List<Double> levels = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean recording;

    public PitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(MaterialColors.getColor(context, R.attr.colorAccent, Color.RED));
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void add(double db) {
        levels.add(db);
        invalidate();
    }

    public void clear() {
        levels.clear();
        invalidate();
    }

    public void record() {
        recording = true;
        invalidate();
    }

    public void stop() {
        recording = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Bars are two stroke widths apart, which is 4dp with the 2dp stroke.
        float step = paint.getStrokeWidth() * 2;
        float mid = getHeight() / 2f;
        // Only as many levels as fit the width, plus one, are drawn.
        int n = Math.min(levels.size(), (int) (getWidth() / step) + 1);
        // paused: the graph stays, dimmed
        paint.setAlpha(recording ? 255 : 120);
        for (int i = 0; i < n; i++) {
            // Maps -90 dB to 0 and 0 dB to 1. For example, -45 dB gives 0.5, so the bar extends
            // half of mid above and below the centre line.
            double level = (levels.get(levels.size() - 1 - i) + 90) / 90;
            // Clamped to 0.02..1, so silence still shows a short stub and levels above 0 dB stay
            // within the view.
            float h = (float) Math.max(0.02, Math.min(1, level)) * mid;
            // Index 0 is the newest level, drawn at the right edge.
            float x = getWidth() - i * step;
            canvas.drawLine(x, mid - h, x, mid + h, paint);
        }
    }
}
