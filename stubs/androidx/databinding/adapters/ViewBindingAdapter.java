// Stand-in for the androidx data-binding runtime, written from this app's callers.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The data-binding library also has end, left, right and all-sides padding setters and listener
 * adapters; this stub has only these four setters.
 */
public class ViewBindingAdapter {

    private ViewBindingAdapter() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setPaddingTop(View view, float paddingTop) {
        view.setPadding(view.getPaddingLeft(), toPixels(paddingTop), view.getPaddingRight(),
                view.getPaddingBottom());
    }

    public static void setPaddingBottom(View view, float paddingBottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                toPixels(paddingBottom));
    }

    public static void setPaddingStart(View view, float paddingStart) {
        view.setPaddingRelative(toPixels(paddingStart), view.getPaddingTop(), view.getPaddingEnd(),
                view.getPaddingBottom());
    }

    /** Rounds a dimension to whole pixels; a non-zero size never becomes 0. */
    private static int toPixels(float size) {
        int pixels = Math.round(size);
        if (pixels == 0 && size != 0f) {
            return size > 0 ? 1 : -1;
        }
        return pixels;
    }
}
