/*
 * Gives typed access to a 28-slot player screen, wires nine of its views to one click handler, and
 * sets the favourite check state and play icon from boolean variables. The constructor keeps the
 * root layout in its own field, passes the other 27 slots to the parent binding, clears tags and
 * requests a full rebind. Five setters store values, raise separate bits in mDirtyFlags, notify
 * observers and schedule a rebind, and setVariable routes integer ids to them. executeBindings
 * consumes the bits under the object's lock and runs each of three update groups only when one of
 * its own bits or the full-rebind bit 0x20 is set.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

/**
 * Binding of activity_second_skin: every slot is tagged; the buttons also carry
 * the ids that the screen's onClick switches on.
 */
public class ActivitySecondSkinBinding extends PlayerControlsBinding2 {

    /**
     * Both are null, so slots are filled only from layout tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * This holds the root layout from slot 0, which is kept here because the parent constructor
     * call receives only slots 1 to 27.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty bits: 0x1L clickHandler, 0x2L isPlaying, 0x4L position, 0x8L isRepeat, 0x10L isShuffle, 0x20L full rebind
    private long mDirtyFlags = -1L;

    public ActivitySecondSkinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 28 entries, indices 0 through 27.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private ActivitySecondSkinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These arguments are in parent-constructor order; a view whose type does not match its
        // cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.pelnotra.music.ui.custom.CheckBoxImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[9]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[10]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[11]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[12]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.view.View) bindings[15]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[16]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[17]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.widget.RelativeLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[27]
            );
        // The root is read from the same array after the parent constructor has taken the rest,
        // and its tag is cleared like the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Once every tagged view is held in a field, its lookup tag is set to null.
        this.adView.setTag(null);
        this.artistText.setTag(null);
        this.closeButton.setTag(null);
        this.durationText.setTag(null);
        this.favoriteButton.setTag(null);
        this.moreButton.setTag(null);
        this.nextButton.setTag(null);
        this.playButton.setTag(null);
        this.prevButton.setTag(null);
        this.queueButton.setTag(null);
        this.repeatButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.coverImage.setTag(null);
        this.timeText.setTag(null);
        this.toggleButton.setTag(null);
        this.titleText.setTag(null);
        this.controlsLayout.setTag(null);
        this.seekBar.setTag(null);
        // The binding itself becomes the root's tag.
        setRootTag(root);
        // This runs after every field, including mboundView0, is assigned, since it schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit here is 0x20, not 0x10, because five variable bits occupy 0x1
            // through 0x10; 0x20 is present in all three masks.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true while any bit remains, which includes right after construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This maps ids 3, 8, 12, 16 and 20 to the setters below. A wrong-typed value throws
        // ClassCastException, and null is stored as null.
        boolean variableSet = true;
        if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setPlaying((java.lang.Boolean) variable);
        }
        else if (12 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (16 == variableId) {
            setRepeat((java.lang.Boolean) variable);
        }
        else if (20 == variableId) {
            setShuffle((java.lang.Boolean) variable);
        }
        else {
            // Ids not listed are reported as not set and change nothing.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
        // The handler is stored before bit 0x1 is raised, so the pass that follows reads it.
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPlaying(@Nullable java.lang.Boolean isPlaying) {
        // This uses bit 0x2 and property id 8, and drives the check state in executeBindings.
        this.isPlaying = isPlaying;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer position) {
        // This uses bit 0x4 and id 12; setRepeat uses 0x8 with id 16, and setShuffle uses 0x10
        // with id 20.
        this.position = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setRepeat(@Nullable java.lang.Boolean isRepeat) {
        this.isRepeat = isRepeat;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setShuffle(@Nullable java.lang.Boolean isShuffle) {
        this.isShuffle = isShuffle;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and reset under one lock, so a concurrent set raises its bit
            // again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x21 combines the handler bit with the full-rebind bit; a lone setRepeat leaves 0x8,
        // which skips this block.
        if ((dirtyFlags & 0x21L) != 0) {
            // Nine views share this handler, and a null handler removes it from all of them.
            this.closeButton.setOnClickListener(clickHandler);
            this.moreButton.setOnClickListener(clickHandler);
            this.nextButton.setOnClickListener(clickHandler);
            this.playButton.setOnClickListener(clickHandler);
            this.prevButton.setOnClickListener(clickHandler);
            this.queueButton.setOnClickListener(clickHandler);
            this.repeatButton.setOnClickListener(clickHandler);
            this.shuffleButton.setOnClickListener(clickHandler);
            this.toggleButton.setOnClickListener(clickHandler);
        }
        // the screen sets playing to the song's favourite state and repeat to playback
        if ((dirtyFlags & 0x22L) != 0) {
            // After setPlaying(null) the flags are 0x2, and 0x2 & 0x22 is nonzero; safeUnbox
            // yields false, so the button is unchecked.
            this.favoriteButton.setChecked(safeUnbox(isPlaying));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // After setRepeat(true) the flags are 0x8, and 0x8 & 0x28 is nonzero, so ic_pause is
            // shown; false or null shows ic_play. The check state is not redone, because 0x8 &
            // 0x22 is 0.
            this.playButton.setImageResource(safeUnbox(isRepeat) ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }
}
