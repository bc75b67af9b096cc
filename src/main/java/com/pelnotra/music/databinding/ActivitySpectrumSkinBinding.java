/*
 * Connects the spectrum-skin player layout to its views. The public constructor has mapBindings
 * collect 26 views from the inflated tree: slot 0 is the root ConstraintLayout, and slots 1–25 go
 * in order to the NowPlayingBinding constructor. Each of the four setters stores its value, sets
 * its own bit in mDirtyFlags under the object lock, notifies observers and requests a rebind.
 * executeBindings later reads and clears those bits in one locked step. It pushes only the click
 * handler to the views, attaching it to eight buttons whenever the handler bit or the full-rebind
 * bit is set.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_spectrum_skin: every slot is tagged; the buttons also carry
 * the ids that the screen's onClick switches on.
 */
public class ActivitySpectrumSkinBinding extends NowPlayingBinding {

    /**
     * With no included layouts, mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings finds views only by their binding tags, which the constructor
     * clears once the views are collected.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The layout root, held here because the superclass takes only slots 1–25.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty bits: 0x1L clickHandler, 0x2L favorite, 0x4L progress, 0x8L expanded, 0x10L full rebind
    private long mDirtyFlags = -1L;

    /**
     * The count of 26 covers the root at index 0 and the 25 views at 1–25 that the private
     * constructor casts. Each cast throws ClassCastException if the view in that slot has another
     * type.
     */
    public ActivitySpectrumSkinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private ActivitySpectrumSkinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views reach the superclass strictly by position, so this list must keep the same order
        // as the superclass parameters. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.pelnotra.music.ui.custom.CircularSeekBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.pelnotra.music.ui.custom.CheckBoxImageView) bindings[7]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[9]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[10]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[11]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[12]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[13]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[14]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.pelnotra.music.ui.custom.scrollView.CarouselView) bindings[18]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (com.pelnotra.music.ui.custom.visualizer.CircleBarVisualizer) bindings[25]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the binding tags after mapping leaves them free for other uses. setRootTag then
        // stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.adView.setTag(null);
        this.durationText.setTag(null);
        this.seekBar.setTag(null);
        this.timeText.setTag(null);
        this.favoriteCheck.setTag(null);
        this.prevButton.setTag(null);
        this.playButton.setTag(null);
        this.nextButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.repeatButton.setTag(null);
        this.queueButton.setTag(null);
        this.moreButton.setTag(null);
        this.lyricsButton.setTag(null);
        this.artistText.setTag(null);
        this.carousel.setTag(null);
        this.albumArt.setTag(null);
        this.titleText.setTag(null);
        this.controlsLayout.setTag(null);
        this.visualizer.setTag(null);
        setRootTag(root);
        // This replaces the initial -1L with only the full-rebind bit and schedules the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR drops any partial bits, since the full-rebind bit
            // already makes executeBindings update everything it handles.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction (-1L, then 0x10) until executeBindings clears the
            // flags, and again after any setter runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each numeric id selects one setter. A value of the wrong type makes the cast throw
        // ClassCastException before anything is stored.
        if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setFavorite((java.lang.Boolean) variable);
        }
        else if (12 == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else if (27 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        else {
            // An unknown id changes nothing and returns false, so the caller can tell that the
            // variable was not taken.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
        // The field is written outside the lock and the bit is set inside it. The order is store,
        // mark, notify, rebind, so the pass that follows reads the new handler.
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // This tells property observers that bindable id 3 changed. The same id selects this
        // setter in setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setFavorite(@Nullable java.lang.Boolean favorite) {
        this.favorite = favorite;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setProgress(@Nullable java.lang.Integer progress) {
        // Example: setProgress(42) on clean flags leaves 0x4. The next pass computes 0x4 & 0x11 =
        // 0, so the button listeners are not reassigned.
        this.progress = progress;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setExpanded(@Nullable java.lang.Boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing under one lock means a bit set by a setter during this pass is
            // either seen now or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x11 covers the handler bit and the full-rebind bit. After construction the
        // flags are 0x10, and 0x10 & 0x11 is nonzero, so the first pass attaches clickHandler even
        // when it is still null. Passing null to setOnClickListener removes any listener.
        if ((dirtyFlags & 0x11L) != 0) {
            this.prevButton.setOnClickListener(clickHandler);
            this.playButton.setOnClickListener(clickHandler);
            this.nextButton.setOnClickListener(clickHandler);
            this.shuffleButton.setOnClickListener(clickHandler);
            this.repeatButton.setOnClickListener(clickHandler);
            this.queueButton.setOnClickListener(clickHandler);
            this.moreButton.setOnClickListener(clickHandler);
            this.lyricsButton.setOnClickListener(clickHandler);
        }
    }
}
