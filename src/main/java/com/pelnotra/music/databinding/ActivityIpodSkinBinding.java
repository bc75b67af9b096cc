/*
 * Gives typed access to an inflated player screen whose views are found through their layout tags,
 * and wires its clickable views to one shared click listener. The constructor maps twenty slots,
 * hands them to the parent binding, clears the listed views' tags and schedules a full rebind.
 * Each setter stores its value, ORs its own bit into mDirtyFlags, notifies observers and requests
 * a rebind, and setVariable routes integer ids to those setters. executeBindings later takes and
 * clears the bits under the same lock and reapplies the listener when its bit or the full-rebind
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
 * Binding of activity_ipod_skin: every slot is tagged; the buttons also carry
 * the ids that the screen's onClick switches on.
 */
public class ActivityIpodSkinBinding extends PlayerBinding {

    /**
     * Both are null, so mapBindings has no included sub-layouts to resolve and no views to locate
     * by id alone; every slot is filled from a tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // dirty bits: 0x1L mClickListener, 0x2L mPosition, 0x4L mActive, 0x8L mHidden, 0x10L full rebind
    private long mDirtyFlags = -1L;

    public ActivityIpodSkinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 is the size of the slot array, so the casts below read indices 0 through 19, with
        // index 0 holding the root view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ActivityIpodSkinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order rather than slot order, which is why
        // bindings[0] appears near the end; a view whose type differs from its cast throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[4]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[7]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[9]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[10]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (com.pelnotra.music.ui.custom.scrollView.CarouselView) bindings[14]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[15]
            , (androidx.legacy.widget.Space) bindings[16]
            , (androidx.legacy.widget.Space) bindings[17]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[18]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[19]
            );
        // Slot lookup is finished at this point, so the tags on these views are set to null.
        this.adView.setTag(null);
        this.titleText.setTag(null);
        this.coverImage.setTag(null);
        this.backgroundImage.setTag(null);
        this.shuffleButton.setTag(null);
        this.repeatButton.setTag(null);
        this.favoriteButton.setTag(null);
        this.playButton.setTag(null);
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        this.durationText.setTag(null);
        this.carousel.setTag(null);
        this.menuButton.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        // This runs after every field is assigned, because it schedules the first executeBindings,
        // which reads those fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so any single-variable bits are dropped; 0x10 alone
            // still passes the 0x11 test in executeBindings, so nothing is skipped.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so this stays true from construction until the first
            // executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids are matched by value. A non-null value of the wrong type, such as a String for id
        // 12, throws ClassCastException, while null passes the cast and is stored as null.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (12 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setActive((java.lang.Boolean) variable);
        }
        else if (7 == variableId) {
            setHidden((java.lang.Boolean) variable);
        }
        else {
            // An unknown id changes nothing and returns false, so the caller can tell that this
            // layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // The value is stored before its bit is raised, so the pass that the bit triggers reads
        // this listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies observers of property id 3, the same id that setVariable routes here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer position) {
        // This follows the same pattern with bit 0x2 and id 12; setActive and setHidden below use
        // 0x4 with id 10 and 0x8 with id 7.
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setActive(@Nullable java.lang.Boolean active) {
        this.mActive = active;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setHidden(@Nullable java.lang.Boolean hidden) {
        this.mHidden = hidden;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and zeroed in one locked step, so a setter that runs during the pass
        // raises a fresh bit and schedules another pass rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After setClickListener the flags are 0x1, and 0x1 & 0x11 is nonzero, so the block runs.
        // After only setPosition they are 0x2, and 0x2 & 0x11 is 0, so the listeners stay as they
        // were.
        if ((dirtyFlags & 0x11L) != 0) {
            // A null listener removes the click listener from all nine views at once.
            this.shuffleButton.setOnClickListener(mClickListener);
            this.repeatButton.setOnClickListener(mClickListener);
            this.playButton.setOnClickListener(mClickListener);
            this.nextButton.setOnClickListener(mClickListener);
            this.previousButton.setOnClickListener(mClickListener);
            this.menuButton.setOnClickListener(mClickListener);
            this.coverImage.setOnClickListener(mClickListener);
            this.backgroundImage.setOnClickListener(mClickListener);
            this.favoriteButton.setOnClickListener(mClickListener);
        }
    }
}
