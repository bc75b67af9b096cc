/*
 * Gives typed access to a 22-slot player screen and attaches one click handler to six of its
 * buttons. The constructor maps the tagged views into the parent binding, clears the listed tags
 * and schedules a full rebind. Four variables each have a setter that stores the value, raises a
 * bit in mDirtyFlags, notifies observers and requests a rebind, and setVariable routes integer ids
 * to those setters. executeBindings snapshots and clears the bits under the object's lock and
 * reapplies the handler only when the handler bit or the full-rebind bit is set.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_simple_skin: every slot is tagged; the buttons also carry
 * the ids that the screen's onClick switches on.
 */
public class ActivitySimpleSkinBinding extends PlayerControlsBaseBinding {

    /**
     * There are no includes and no id-only views, so slot filling relies on tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // dirty bits: 0x1L clickHandler, 0x2L selected, 0x4L position, 0x8L favorite, 0x10L full rebind
    private long mDirtyFlags = -1L;

    public ActivitySimpleSkinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 22 slots, indices 0 to 21; index 0 is the root ConstraintLayout, passed
        // seventh below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivitySimpleSkinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is fixed by the parent constructor, and every cast must match the
        // view in that slot or a ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.pelnotra.music.ui.custom.CircularImageView) bindings[3]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.pelnotra.music.ui.custom.CheckBoxImageView) bindings[7]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[9]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[10]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[11]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[12]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[13]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.view.View) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[21]
            );
        // Captured views have their lookup tags cleared, and the root then receives the binding as
        // its tag.
        this.titleText.setTag(null);
        this.artistText.setTag(null);
        this.albumArt.setTag(null);
        this.playButton.setTag(null);
        this.nextButton.setTag(null);
        this.prevButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.repeatButton.setTag(null);
        this.favoriteButton.setTag(null);
        this.durationText.setTag(null);
        this.queueButton.setTag(null);
        this.elapsedText.setTag(null);
        setRootTag(root);
        // This is called last so that the first scheduled pass finds every field in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets exactly 0x10, which the 0x11 check in executeBindings accepts.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any outstanding bit, even one whose variable no pass reads, keeps this true until
            // executeBindings runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 3, 17, 12 and 14 are accepted; null passes each cast and is stored as is.
        if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (17 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (12 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (14 == variableId) {
            setFavorite((java.lang.Boolean) variable);
        }
        else {
            // Other ids return false and leave the binding unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
        // The handler is saved before bit 0x1 is raised, so the next pass applies this handler.
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies property id 3, the same id that setVariable routes to this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean selected) {
        // This uses bit 0x2 and id 17; setPosition uses 0x4 with id 12, and setFavorite uses 0x8
        // with id 14.
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer position) {
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setFavorite(@Nullable java.lang.Boolean favorite) {
        this.favorite = favorite;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The read and the reset happen under one lock, so a set made during the pass
            // re-raises its bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The handler bit gives 0x1 & 0x11, which is nonzero; setFavorite alone gives 0x8 & 0x11
        // == 0, so this block is skipped.
        if ((dirtyFlags & 0x11L) != 0) {
            // Only these six buttons receive the shared handler, and a null handler removes it
            // from each of them.
            this.playButton.setOnClickListener(clickHandler);
            this.nextButton.setOnClickListener(clickHandler);
            this.prevButton.setOnClickListener(clickHandler);
            this.shuffleButton.setOnClickListener(clickHandler);
            this.repeatButton.setOnClickListener(clickHandler);
            this.queueButton.setOnClickListener(clickHandler);
        }
    }
}
