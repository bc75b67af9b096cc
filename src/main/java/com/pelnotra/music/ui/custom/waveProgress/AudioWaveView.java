/*
 * Draws a waveform and lets the user drag along it to seek. setRawData samples on a new thread and
 * posts the result to the UI thread, which swaps in samples and tells the sampling listener.
 * paintAt picks the accent paint for bars up to progress. onTouchEvent turns the touch x into a
 * percent and reports it through OnProgressListener.
 */
package com.pelnotra.music.ui.custom.waveProgress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.jvan.music.player.R;

/**
 * Seekable waveform of bars sampled from raw bytes, played part (progress, 0..100) in the accent
 * colour. Touches seek only once a progress listener is set.
 */
public class AudioWaveView extends View {
    private static final int SAMPLES = 100;
    protected final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float[] samples = new float[0];
    protected float progress;
    private OnProgressListener listener;

    public AudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.GRAY);
        progressPaint.setColor(MaterialColors.getColor(context, R.attr.colorAccent, Color.RED));
    }

    /** Samples one byte in each of SAMPLES even chunks off the main thread, as levels 0..1. */
    public void setRawData(byte[] data, OnSamplingListener samplingListener) {
        new Thread(() -> {
            // Empty data yields no samples, so onDraw draws nothing; its float division by zero
            // gives infinity, not an error.
            float[] s = new float[data.length == 0 ? 0 : SAMPLES];
            // The index uses long math so i * data.length cannot overflow int; for example, 1000
            // bytes give indexes 0, 10, ..., 990. Math.abs over 128 maps -128 to 1 and 127 to
            // about 0.99.
            for (int i = 0; i < s.length; i++) s[i] = Math.abs(data[(int) ((long) i * data.length / SAMPLES)]) / 128f;
            // The swap and the listener call run on the main thread, and the array is fully filled
            // before it is assigned.
            post(() -> {
                samples = s;
                invalidate();
                samplingListener.onComplete();
            });
        }).start();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    protected Paint paintAt(int i) {
        // A bar counts as played once its centre, as a percent of the width, is at or below
        // progress. With 100 samples, bar 9 centres at 9.5%, so it turns accent at progress 9.5.
        return (i + 0.5f) * 100 / samples.length <= progress ? progressPaint : wavePaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) samples.length;
        for (int i = 0; i < samples.length; i++) {
            float h = Math.max(samples[i], 0.05f) * getHeight();
            canvas.drawRect(i * w + w / 5, (getHeight() - h) / 2, i * w + w * 4 / 5, (getHeight() + h) / 2, paintAt(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return false;
        progress = Math.max(0, Math.min(100, event.getX() * 100 / getWidth()));
        invalidate();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This stops a scrolling parent from taking over the drag after it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                listener.onStartTracking(progress);
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onProgressChanged(progress, true);
                break;
            case MotionEvent.ACTION_UP:
                listener.onProgressChanged(progress, true);
                listener.onStopTracking(progress);
                break;
        }
        return true;
    }
}
