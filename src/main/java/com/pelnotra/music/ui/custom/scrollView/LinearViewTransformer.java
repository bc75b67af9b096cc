package com.pelnotra.music.ui.custom.scrollView;

import android.view.View;

/** Shrinks items as they leave the centre: scale 1 / (1 + factor * distance). */
public class LinearViewTransformer implements CarouselView.ViewTransformer {
    private final float factor;

    public LinearViewTransformer(float factor) {
        this.factor = factor;
    }

    @Override
    public void transform(View view, float position) {
        // For example, factor 0.5 one item away gives 1/1.5, a scale of about 0.67.
        float scale = 1 / (1 + factor * Math.abs(position));
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
