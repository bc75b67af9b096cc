package com.pelnotra.music.ui.custom.scrollView;

import android.view.View;

/** Turns items away and fades them as they leave the centre. */
public class Transform implements CarouselView.ViewTransformer {
    @Override
    public void transform(View view, float position) {
        // Clamped so items beyond one width keep a 45 degree turn and alpha 0.5.
        float p = Math.max(-1, Math.min(1, position));
        view.setRotationY(-45 * p);
        view.setAlpha(1 - Math.abs(p) / 2);
    }
}
