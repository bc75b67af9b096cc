/*
 * Keeps a horizontal list centred on one item at a time. onLayout pads both sides by half the free
 * width, the snap helper settles scrolls on the item nearest the centre, and both scroll methods
 * target that centre. After each layout and scroll, every laid-out child goes to the transformer
 * with its offset from the centre.
 */
package com.pelnotra.music.ui.custom.scrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list that rests with one item in the centre: padding lets the first and last items
 * reach the centre, scrolls snap to it, and the transformer shapes each item by its distance from
 * it (in item widths).
 */
public class CarouselView extends RecyclerView {
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ViewTransformer transformer;
    private OnScrollListener scrollListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // Lets items draw inside the padding, so neighbours stay visible.
        setClipToPadding(false);
        snapHelper.attachToRecyclerView(this);
    }

    public void setTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
        transformChildren();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /** The adapter position of the item nearest the centre, 0 with none. */
    public int getCurrentAdapterPosition() {
        View view = snapHelper.findSnapView(getLayoutManager());
        return view == null ? 0 : getChildAdapterPosition(view);
    }

    /**
     * With the padding set in onLayout, an offset of 0 from the padded start leaves the item
     * centred.
     */
    @Override
    public void scrollToPosition(int position) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Moves the view's midpoint onto the box's midpoint. A box from 0 to 1000 and a
                // view from 100 to 300 give 300, which lands the view at 400 to 600.
                return (boxStart + boxEnd - viewStart - viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // Assumes all items are as wide as the first. A width of 1080 with 360-wide items
            // gives 360 on each side.
            int pad = Math.max(0, (getWidth() - getChildAt(0).getWidth()) / 2);
            // Padding is set only on change, because setPadding requests a new layout and would
            // otherwise loop.
            if (pad != getPaddingLeft()) setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
        }
        transformChildren();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        transformChildren();
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (scrollListener != null) scrollListener.onScrollStateChanged(this, state);
    }

    private void transformChildren() {
        if (transformer == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children with zero width are skipped, which avoids dividing by zero before layout.
            if (child.getWidth() > 0) {
                // Distance in item widths: a child centred at 900 in a 1080-wide view with
                // 360-wide items gives (900 - 540) / 360 = 1.
                transformer.transform(child, ((child.getLeft() + child.getRight()) / 2f - getWidth() / 2f) / child.getWidth());
            }
        }
    }

    public interface ViewTransformer {
        void transform(View view, float position);
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(CarouselView carouselView, int newState) {
        }
    }
}
