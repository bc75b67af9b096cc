/*
 * A ring-shaped seek control that draws a grey track, an accent arc for progress and a dot at the
 * arc's end. setProgress repaints without notifying the listener. Touches on the ring compute
 * progress from the touch angle and report it with fromUser true. A drag can only begin with an
 * ACTION_DOWN near the ring, which also stops the parent from taking the gesture. Each later move
 * updates progress until UP or CANCEL ends tracking.
 */
package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.color.MaterialColors;
import com.jvan.music.player.R;

/** Seek ring, progress 0..100 clockwise from the top; dragging along the ring seeks. */
public class CircularSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * setProgress stores its value as given. Touch input always yields a value in [0, 100).
     */
    private float progress;
    /**
     * May be null; every callback site checks it first.
     */
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x55888888);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(MaterialColors.getColor(context, R.attr.colorAccent, Color.RED));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        // Inset by twice the stroke width so the arc and its end dot fit. For example, 200×300px
        // with an 8px stroke gives 100 - 16 = 84.
        return Math.min(getWidth(), getHeight()) / 2f - trackPaint.getStrokeWidth() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawCircle(cx, cy, r, trackPaint);
        // Set on every draw because drawing the dot below leaves the shared paint in FILL style.
        progressPaint.setStyle(Paint.Style.STROKE);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per unit, so progress 25 draws a
        // quarter arc ending at the right.
        canvas.drawArc(oval, -90, 3.6f * progress, false, progressPaint);
        // The same end angle as the arc, in radians. Progress 25 gives 0, which puts the dot at
        // (cx + r, cy).
        double a = Math.toRadians(3.6 * progress - 90);
        progressPaint.setStyle(Paint.Style.FILL);
        // The dot's radius is 1.5 times the stroke width.
        canvas.drawCircle(cx + r * (float) Math.cos(a), cy + r * (float) Math.sin(a),
                trackPaint.getStrokeWidth() * 1.5f, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Offsets from the centre, used both for the on-ring test and for the angle.
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // only touches on the ring; the inside belongs to the views beneath
                if (Math.abs(Math.hypot(dx, dy) - radius()) > trackPaint.getStrokeWidth() * 4) return false;
                // Keeps a scrolling parent from taking over a drag that started on the ring.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
            // ACTION_DOWN falls through to here, so the touch point also sets the progress at
            // once.
            case MotionEvent.ACTION_MOVE:
                // With y pointing down, atan2 gives 0 at the right and grows clockwise. Adding 450
                // and taking mod 360 makes the top 0. For example, a touch straight below the
                // centre gives 90, then (90 + 450) % 360 = 180, which is progress 50.
                progress = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360) / 3.6f;
                invalidate();
                if (listener != null) listener.onProgressChanged(this, progress, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true keeps the gesture's events coming to this view.
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        // Other actions are not consumed.
        return false;
    }

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, float progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);
    }
}
