/*
 * Gives typed access to a 22-slot song screen and attaches one click listener to its control
 * buttons. The constructor maps the tagged views, passes them to the parent binding, clears the
 * listed tags and requests a full rebind. Four variables are stored in fields without an m prefix;
 * each setter also raises its own bit in mDirtyFlags, notifies observers and schedules a rebind,
 * and setVariable routes integer ids to them. executeBindings takes the bits under the object's
 * lock and reapplies the listener when the listener bit or the full-rebind bit is present.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_retro_song: every slot is tagged; the buttons also carry
 * the ids that the screen's onClick switches on.
 */
public class ActivityRetroSongBinding extends PlayerBaseBinding {

    /**
     * With no includes and no id-only views, mapBindings fills the slots purely from layout tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // dirty bits: 0x1L clickListener, 0x2L showAd, 0x4L selected, 0x8L sortOrder, 0x10L full rebind
    private long mDirtyFlags = -1L;

    public ActivityRetroSongBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 22 entries, indices 0 to 21, and index 0 is the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ActivityRetroSongBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is the parent constructor's. The root slot bindings[0] goes in sixth
        // place, and a mismatched view type throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[4]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.pelnotra.music.ui.custom.CheckBoxImageView) bindings[6]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[7]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[9]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[10]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[11]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[12]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[13]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.view.View) bindings[20]
            , (com.pelnotra.music.ui.custom.waveProgress.LineAudioWaveView) bindings[21]
            );
        // Each listed view has its slot tag cleared once it has been captured in a field.
        this.adView.setTag(null);
        this.titleText.setTag(null);
        this.backButton.setTag(null);
        this.playButton.setTag(null);
        this.checkBox.setTag(null);
        this.nextButton.setTag(null);
        this.prevButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.repeatButton.setTag(null);
        this.favoriteButton.setTag(null);
        this.addButton.setTag(null);
        this.moreButton.setTag(null);
        this.closeButton.setTag(null);
        this.list.setTag(null);
        this.shareButton.setTag(null);
        this.durationText.setTag(null);
        this.positionText.setTag(null);
        this.rootLayout.setTag(null);
        this.waveView.setTag(null);
        // The binding becomes the root's tag, which ties this object to the inflated root.
        setRootTag(root);
        // This schedules the first pass only after every field above is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites any earlier bits with 0x10 alone, which still satisfies the 0x11
            // check in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag means a pass is still owed.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // This accepts ids 3, 22, 17 and 23; null values pass the casts and are stored as null.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (22 == variableId) {
            setShowAd((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setSelected((java.lang.Boolean) variable);
        }
        else if (23 == variableId) {
            setSortOrder((java.lang.Integer) variable);
        }
        else {
            // Unrecognised ids are left alone and return false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // The listener is assigned before bit 0x1 is set, so the scheduled pass reads it.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 3 is notified, matching the id that setVariable uses for this setter.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setShowAd(@Nullable java.lang.Boolean showAd) {
        // This uses bit 0x2 and id 22; setSelected uses 0x4 with id 17, and setSortOrder uses 0x8
        // with id 23.
        this.showAd = showAd;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable java.lang.Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setSortOrder(@Nullable java.lang.Integer sortOrder) {
        this.sortOrder = sortOrder;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The copy and the reset share one lock, so a set made during the pass raises its bit
            // again and triggers a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // setClickListener leaves 0x1 and invalidateAll leaves 0x10, and either passes 0x11;
        // setShowAd alone leaves 0x2, so this block is skipped.
        if ((dirtyFlags & 0x11L) != 0) {
            // The same listener goes to nine views, so it has to distinguish them by the view it
            // receives. The check box, favourite, share button and list get no listener from this
            // pass.
            this.backButton.setOnClickListener(clickListener);
            this.playButton.setOnClickListener(clickListener);
            this.nextButton.setOnClickListener(clickListener);
            this.prevButton.setOnClickListener(clickListener);
            this.shuffleButton.setOnClickListener(clickListener);
            this.repeatButton.setOnClickListener(clickListener);
            this.addButton.setOnClickListener(clickListener);
            this.moreButton.setOnClickListener(clickListener);
            this.closeButton.setOnClickListener(clickListener);
        }
    }
}
