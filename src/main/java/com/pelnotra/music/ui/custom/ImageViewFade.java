package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Image whose top and bottom edges fade out when vertical fading edges are on, over a length set in dp. */
public class ImageViewFade extends AppCompatImageView {
    public ImageViewFade(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEdgeLength(int dp) {
        // Length given in dp is converted to pixels.
        setFadingEdgeLength((int) (dp * getResources().getDisplayMetrics().density));
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // Always full strength, so the fade shows even when no content scrolls past the edge.
        return 1f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 1f;
    }
}
