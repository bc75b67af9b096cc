package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Sine waves drawn across the view (the wave skin), each with its own amplitude, frequency, phase,
 * colour and stroke; they travel along the view while animating.
 */
public class WaveView extends View {

    private final List<float[]> waves = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float baseWaveAmplitudeScale = 1f;
    private float shift;
    private boolean animating;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Adds a wave: amplitude as a fraction of half the height, frequency in periods across the
     * width, phase in periods, its colour and stroke width in pixels.
     */
    public void addWave(float amplitude, float frequency, float phase, int color, float strokeWidth) {
        // Stored as [amplitude, frequency, phase, stroke]; colors holds each wave's colour at the
        // same index.
        waves.add(new float[]{amplitude, frequency, phase, strokeWidth});
        colors.add(color);
        invalidate();
    }

    public float getBaseWaveAmplitudeScale() {
        return baseWaveAmplitudeScale;
    }

    /** Scales every wave's amplitude. */
    public void setBaseWaveAmplitudeScale(float scale) {
        baseWaveAmplitudeScale = scale;
        invalidate();
    }

    public void startAnimation() {
        animating = true;
        postInvalidateOnAnimation();
    }

    public void stopAnimation() {
        // The loop ends at the next draw, leaving the waves where they are.
        animating = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float middle = getHeight() / 2f;
        for (int i = 0; i < waves.size(); i++) {
            float[] wave = waves.get(i);
            paint.setColor(colors.get(i));
            paint.setStrokeWidth(wave[3]);
            path.reset();
            // Sampled every 4 px; when the width is not a multiple of 4 the path stops short of
            // the right edge.
            for (float x = 0; x <= width; x += 4) {
                // Frequency 2 draws two full periods across the width; shift is added to every
                // wave so they travel together.
                double angle = 2 * Math.PI * (wave[1] * x / width + wave[2] + shift);
                // Amplitude 1 at scale 1 reaches the top and bottom edges.
                float y = middle + (float) Math.sin(angle) * wave[0] * baseWaveAmplitudeScale * middle;
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
        if (animating) {
            // 0.01 period per frame, so one full period every 100 frames.
            shift += 0.01f;
            postInvalidateOnAnimation();
        }
    }
}
