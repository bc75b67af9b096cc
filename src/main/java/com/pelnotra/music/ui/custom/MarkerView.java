/*
 * An ImageView that turns touch, focus, draw and key events into MarkerListener calls, forwarding
 * nothing while no listener is set. Drags report raw screen x, so the listener can follow the
 * finger even as the view itself moves. D-pad left and right report a step that grows while the
 * key repeats. Focus gain, the centre and enter keys, every key release and every draw are
 * forwarded too.
 */
package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/** Trimmer start/end handle: reports drags, focus and arrow keys to its MarkerListener. */
public class MarkerView extends AppCompatImageView {
    /**
     * Null until setListener is called; every event handler checks it.
     */
    private MarkerListener listener;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    requestFocus();
                    // Focus is requested before the start call, so markerFocus can arrive first
                    // when the view is focusable.
                    listener.markerTouchStart(this, event.getRawX());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw x is in screen coordinates, so moving this view during the drag does not
                    // skew it.
                    listener.markerTouchMove(this, event.getRawX());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    listener.markerTouchEnd(this);
                    break;
            }
        }
        // the click listener still gets taps
        super.onTouchEvent(event);
        // Always claims the gesture, even with no listener, so MOVE and UP keep arriving.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Only gaining focus is reported, not losing it.
        if (gainFocus && listener != null) listener.markerFocus(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called after the image is drawn, on every redraw of this view.
        if (listener != null) listener.markerDraw();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener != null) {
            // held keys move faster
            int step = 1 + event.getRepeatCount();
            // The first press gives a step of 1; the fifth repeat gives 6.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.markerLeft(this, step);
                // Arrow keys are consumed here and never reach the superclass.
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.markerRight(this, step);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                // and the key still clicks
                listener.markerEnter(this);
            }
        }
        // Enter and centre fall through to here, as do all keys when there is no listener.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Fires on every key release, not only for the arrow keys.
        if (listener != null) listener.markerKeyUp();
        return super.onKeyUp(keyCode, event);
    }

    public interface MarkerListener {
        void markerTouchStart(MarkerView marker, float x);

        void markerTouchMove(MarkerView marker, float x);

        void markerTouchEnd(MarkerView marker);

        void markerFocus(MarkerView marker);

        void markerLeft(MarkerView marker, int velocity);

        void markerRight(MarkerView marker, int velocity);

        void markerEnter(MarkerView marker);

        void markerKeyUp();

        void markerDraw();
    }
}
