/*
 * A custom View that draws an accent-coloured ring, plus a short vertical tick running from inside
 * the ring up to its top, sized to fit its bounds.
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

/** Equalizer bass/treble knob: a ring with its pointer at the top. */
public class AnalogController extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Falls back to red if the theme does not resolve colorAccent.
        paint.setColor(MaterialColors.getColor(context, R.attr.colorAccent, Color.RED));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Inset by the stroke width so the ring stays inside the smaller dimension. For example, a
        // 100×80 view with a 6px stroke gives r = 40 - 6 = 34.
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        canvas.drawCircle(cx, cy, r, paint);
        // The tick runs from half the radius above the centre to the ring itself: cy - 17 to cy -
        // 34 in that example.
        canvas.drawLine(cx, cy - r / 2, cx, cy - r, paint);
    }
}
