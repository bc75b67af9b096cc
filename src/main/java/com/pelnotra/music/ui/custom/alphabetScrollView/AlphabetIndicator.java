package com.pelnotra.music.ui.custom.alphabetScrollView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.material.color.MaterialColors;
import com.jvan.music.player.R;

/** The letter bubble a DragScrollBar shows beside its handle while dragged. */
public class AlphabetIndicator {
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float radius;

    public AlphabetIndicator(Context context) {
        // 28 dp. The text size equals the radius so that one letter fits inside the circle.
        radius = 28 * context.getResources().getDisplayMetrics().density;
        bubblePaint.setColor(MaterialColors.getColor(context, R.attr.colorAccent, Color.GRAY));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(radius);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Draws the bubble with its right edge at right, centred on cy. */
    void draw(Canvas canvas, float right, float cy, char letter) {
        float cx = right - radius;
        canvas.drawCircle(cx, cy, radius, bubblePaint);
        // ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the glyph is centred on cy.
        canvas.drawText(String.valueOf(letter), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
