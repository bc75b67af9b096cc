/*
 * Draws a row of bars from a byte list. Each setter stores its value and calls invalidate, and
 * onDraw splits the width into density slots and sizes each bar from level.
 */
package com.pelnotra.music.ui.custom.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/** Spectrum bars: `density` bars along the bottom, each as high as its sampled byte (0..255). */
public class BarVisualizer extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int density = 60;
    private List<Byte> bytes;

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setDensity(float density) {
        // The cast truncates the float, so 60.9 gives 60 bars.
        this.density = (int) density;
        invalidate();
    }

    public void setBytes(List<Byte> bytes) {
        this.bytes = bytes;
        invalidate();
    }

    /** Bar i's level, 0..1, sampled evenly over the bytes; 0 with none. */
    protected float level(int i) {
        int n = bytes == null ? 0 : bytes.size();
        // i * n / density maps bar i to a byte index below n; for example, 120 bytes over 60 bars
        // read indexes 0, 2, ..., 118. Masking with 0xFF reads the signed byte -1 as 255, which
        // gives level 1.
        return n == 0 ? 0 : (bytes.get(i * n / density) & 0xFF) / 255f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) density;
        for (int i = 0; i < density; i++) {
            canvas.drawRect(i * w + w / 6, getHeight() * (1 - level(i)), (i + 1) * w - w / 6, getHeight(), paint);
        }
    }
}
