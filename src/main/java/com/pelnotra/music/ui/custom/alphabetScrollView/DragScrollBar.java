/*
 * Draws a rounded handle whose position follows the list's scroll fraction, and lets a drag from
 * the right edge jump the list to the row at the same fraction. On attach it hooks the first
 * RecyclerView among its parent's children and redraws on each scroll. On detach it lets go, so a
 * later attach searches again. During a drag the handle follows the finger through dragFraction
 * instead of the list, and the indicator shows the letter for dragPosition.
 */
package com.pelnotra.music.ui.custom.alphabetScrollView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.MaterialColors;
import com.jvan.music.player.R;

/**
 * Fast-scroll handle at the right edge of this view for the first RecyclerView in the same parent.
 * Dragging the handle scrolls the list, and the indicator then shows the letter the adapter (an
 * INameableAdapter) gives the row under it. Touches away from the right edge pass through, so
 * the view may overlay the list.
 */
public class DragScrollBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleWidth;
    private final float handleHeight;
    private final RecyclerView.OnScrollListener onScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            invalidate();
        }
    };
    private RecyclerView recyclerView;
    private AlphabetIndicator indicator;
    private float indicatorGap;
    /**
     * True from an accepted down until up or cancel. onDraw chooses between the list's position
     * and the finger's based on it.
     */
    private boolean dragging;
    private float dragFraction;
    private int dragPosition;

    public DragScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleWidth = 6 * density;
        handleHeight = 48 * density;
        paint.setColor(MaterialColors.getColor(context, R.attr.colorAccent, Color.GRAY));
    }

    /** addSpace keeps a handle's width between the indicator and the handle. */
    public void setIndicator(AlphabetIndicator indicator, boolean addSpace) {
        this.indicator = indicator;
        indicatorGap = addSpace ? handleWidth : 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent is assumed to be a ViewGroup. The loop stops at the first RecyclerView it
        // finds.
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount() && recyclerView == null; i++) {
            if (parent.getChildAt(i) instanceof RecyclerView) recyclerView = (RecyclerView) parent.getChildAt(i);
        }
        if (recyclerView != null) recyclerView.addOnScrollListener(onScroll);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (recyclerView != null) recyclerView.removeOnScrollListener(onScroll);
        recyclerView = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The handle is hidden when the list cannot scroll in either direction.
        if (recyclerView == null || !recyclerView.canScrollVertically(1) && !recyclerView.canScrollVertically(-1)) return;
        float fraction = dragFraction;
        if (!dragging) {
            // With range 2000 and extent 500 the scrollable length is 1500, so offset 750 puts the
            // handle halfway down its free height.
            int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
            fraction = range <= 0 ? 0 : recyclerView.computeVerticalScrollOffset() / (float) range;
        }
        float top = fraction * (getHeight() - handleHeight);
        canvas.drawRoundRect(getWidth() - handleWidth, top, getWidth(), top + handleHeight,
                handleWidth / 2, handleWidth / 2, paint);
        if (dragging && indicator != null && recyclerView.getAdapter() instanceof INameableAdapter) {
            // Clamped by the radius so the bubble stays inside the view at both ends of the track.
            float cy = Math.max(indicator.radius, Math.min(getHeight() - indicator.radius, top + handleHeight / 2));
            indicator.draw(canvas, getWidth() - handleWidth - indicatorGap, cy,
                    ((INameableAdapter) recyclerView.getAdapter()).getCharacterForElement(dragPosition));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only downs within four handle widths (24 dp) of the right edge start a drag. Other
            // touches return false and reach the views below.
            if (event.getX() < getWidth() - handleWidth * 4) return false;
            dragging = true;
            // Stops the parent from taking over the drag as its own scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!dragging) return false;
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        } else {
            int count = recyclerView.getAdapter().getItemCount();
            // The finger marks the handle's centre. With height 1000 and a 144-pixel handle, y 572
            // gives (572 - 72) / 856, about 0.58.
            dragFraction = Math.max(0, Math.min(1, (event.getY() - handleHeight / 2) / (getHeight() - handleHeight)));
            // Clamped to the last row: fraction 1 with 100 items gives 100, which maps to 99.
            dragPosition = Math.max(0, Math.min(count - 1, (int) (dragFraction * count)));
            // Offset 0 puts the row at the top. The plain scrollToPosition only brings the row
            // into view.
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(dragPosition, 0);
            } else {
                recyclerView.scrollToPosition(dragPosition);
            }
        }
        // Also redraws after up, which hides the indicator.
        invalidate();
        return true;
    }
}
