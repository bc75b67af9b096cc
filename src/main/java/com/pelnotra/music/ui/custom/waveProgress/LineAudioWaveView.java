/*
 * Draws the sampled levels as a zigzag. Each segment joins the slot centres of samples i-1 and i,
 * with even samples above the midline and odd samples below it.
 */
package com.pelnotra.music.ui.custom.waveProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** AudioWaveView drawn as a zigzag line through the sampled levels. */
public class LineAudioWaveView extends AudioWaveView {
    public LineAudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // drawLine uses the stroke width. Two dp converted by display density keeps both paints
        // equally thick on any screen.
        float stroke = 2 * getResources().getDisplayMetrics().density;
        wavePaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) samples.length, mid = getHeight() / 2f;
        for (int i = 1; i < samples.length; i++) {
            canvas.drawLine((i - 0.5f) * w, y(i - 1, mid), (i + 0.5f) * w, y(i, mid), paintAt(i));
        }
    }

    private float y(int i, float mid) {
        return mid + (i % 2 == 0 ? -1 : 1) * samples[i] * mid;
    }
}
