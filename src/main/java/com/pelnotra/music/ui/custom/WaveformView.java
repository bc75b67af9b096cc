/*
 * Draws a gain envelope in which column x shows frame x + offset, with each frame's gain scaled
 * against the loudest frame so that the tallest line fills the view height. setSoundFile builds
 * the heights. setParameters and setPlayback supply the scroll offset, the selection and the
 * playback line, all in the same frame units. The conversion methods map those units to and from
 * seconds through samplesPerFrame and sampleRate. Touches become start, move and end calls on the
 * listener, a fling takes the place of the end call, and the listener hears of every draw.
 */
package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.jvan.music.player.R;
import com.pelnotra.music.ui.custom.soundfile.SoundFile;

/**
 * Trimmer waveform: one pixel per SoundFile frame, its height the frame gain. The selection and
 * the playback line are drawn as set; touches and flings go to the WaveformListener.
 */
public class WaveformView extends View {
    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final GestureDetector gestureDetector;
    private SoundFile soundFile;
    /**
     * Each entry is a frame's gain divided by the loudest gain, so entries run from 0 to 1.
     */
    private float[] heights;
    private int sampleRate;
    private int samplesPerFrame;
    private int selectionStart;
    private int selectionEnd;
    /**
     * The frame shown at x = 0. A negative value shifts the waveform right.
     */
    private int offset;
    /**
     * With -1, the line stays hidden while offset is zero or more.
     */
    private int playbackPos = -1;
    private WaveformListener listener;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(MaterialColors.getColor(context, R.attr.colorAccent, Color.RED));
        unselectedPaint.setColor(Color.GRAY);
        playbackPaint.setColor(Color.WHITE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Events reach the detector only after onTouchEvent has found a listener, so this
                // is never called without one.
                listener.waveformFling(vx);
                return true;
            }
        });
    }

    public boolean hasSoundFile() {
        return soundFile != null;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        sampleRate = soundFile.getSampleRate();
        samplesPerFrame = soundFile.getSamplesPerFrame();
        int[] gains = soundFile.getFrameGains();
        // Starting at 1 avoids dividing by zero for a silent file. For example, gains 200, 800 and
        // 400 give heights 0.25, 1 and 0.5.
        float max = 1;
        for (int i = 0; i < soundFile.getNumFrames(); i++) max = Math.max(max, gains[i]);
        heights = new float[soundFile.getNumFrames()];
        for (int i = 0; i < heights.length; i++) heights[i] = gains[i] / max;
        invalidate();
    }

    public boolean isInitialized() {
        return heights != null;
    }

    public int maxPos() {
        return heights == null ? 0 : heights.length;
    }

    /**
     * One pixel is one frame, so 430 pixels at 1024 samples per frame and 44100 Hz come to about
     * 9.98 seconds.
     */
    public double pixelsToSeconds(int pixels) {
        return pixels * (double) samplesPerFrame / sampleRate;
    }

    public int secondsToPixels(double seconds) {
        // Adding 0.5 rounds to the nearest frame: 10 seconds gives 430.66 + 0.5, so 431.
        return (int) (seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public int millisecsToPixels(int msecs) {
        return secondsToPixels(msecs / 1000.0);
    }

    /**
     * Nothing is redrawn here. The values, all in frames, appear at the next onDraw.
     */
    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    /** The playback line's pixel, or -1 for none. */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) return false;
        // A fling consumes its up event, so waveformTouchEnd is not sent for it. Downs and moves
        // fall through because the default gesture callbacks leave them unhandled.
        if (gestureDetector.onTouchEvent(event)) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (heights != null) {
            float mid = getHeight() / 2f;
            // Starting at -offset leaves a blank gap on the left when offset is negative. The loop
            // stops at the view's right edge or at the last frame, whichever comes first.
            for (int x = Math.max(0, -offset); x < getWidth() && x + offset < heights.length; x++) {
                int i = x + offset;
                // The line reaches at least one pixel each way, so a silent frame still shows a
                // 2-pixel line.
                float half = Math.max(1, heights[i] * mid);
                // The selection is half-open: selectionStart is drawn selected, selectionEnd is
                // not.
                canvas.drawLine(x, mid - half, x, mid + half,
                        i >= selectionStart && i < selectionEnd ? selectedPaint : unselectedPaint);
            }
            // The line is drawn only when its frame lies inside the visible window.
            if (playbackPos >= offset && playbackPos < offset + getWidth()) {
                canvas.drawLine(playbackPos - offset, 0, playbackPos - offset, getHeight(), playbackPaint);
            }
        }
        // This runs on every draw, whether a file is loaded or not.
        if (listener != null) listener.waveformDraw();
    }

    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformFling(float velocity);

        void waveformDraw();
    }
}
