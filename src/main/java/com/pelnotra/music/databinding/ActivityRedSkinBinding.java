/*
 * Gives typed access to a 28-slot player screen, keeps its buttons wired to one click listener,
 * and keeps its play button's icon in line with a playing flag. Construction maps the tagged
 * views, passes them to the parent binding, clears the listed tags and requests a full rebind.
 * Each setter records its value, raises its own bit in mDirtyFlags, notifies observers and
 * schedules a rebind, and setVariable routes integer ids to those setters. executeBindings
 * consumes the bits under the object's lock and updates only the groups whose bits were raised, so
 * a change to one variable does not redo the other group.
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
 * Binding of activity_red_skin: every slot is tagged; the buttons also carry
 * the ids that the screen's onClick switches on.
 */
public class ActivityRedSkinBinding extends PlayerControlsBinding {

    /**
     * With no includes and no id-only views, every slot that mapBindings fills comes from a tag in
     * the layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // dirty bits: 0x1L mClickListener, 0x2L mPlaying, 0x4L mPosition, 0x8L mShuffleEnabled, 0x10L full rebind
    private long mDirtyFlags = -1L;

    public ActivityRedSkinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 slots are indices 0 through 27; slot 0 is the root ConstraintLayout, which is
        // passed near the end of the call below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private ActivityRedSkinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the parent constructor's parameter order, not slot order. Each cast must
        // match the view the layout placed in that slot, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.pelnotra.music.ui.custom.CheckBoxImageView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[10]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[11]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[12]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[13]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[14]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[15]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[16]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (com.pelnotra.music.ui.custom.scrollView.CarouselView) bindings[20]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (com.pelnotra.music.ui.custom.visualizer.BarVisualizer) bindings[26]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[27]
            );
        // These tags were only needed to fill the slots, so they are cleared now that every view
        // sits in a field.
        this.adView.setTag(null);
        this.artistText.setTag(null);
        this.titleText.setTag(null);
        this.favoriteButton.setTag(null);
        this.repeatButton.setTag(null);
        this.shuffleButton.setTag(null);
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        this.playButton.setTag(null);
        this.queueButton.setTag(null);
        this.volumeButton.setTag(null);
        this.lyricsButton.setTag(null);
        this.controlsLayout.setTag(null);
        this.elapsedText.setTag(null);
        this.carousel.setTag(null);
        this.albumArt.setTag(null);
        this.durationText.setTag(null);
        this.seekContainer.setTag(null);
        this.visualizer.setTag(null);
        this.seekBar.setTag(null);
        // The root carries the binding itself as its tag, which is separate from the per-view tags
        // cleared above.
        setRootTag(root);
        // This comes last so the first scheduled pass sees every field already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single full-rebind bit 0x10 is part of both masks, 0x11 and 0x12, so one pass
            // refreshes the listeners and the play icon together.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true whenever any bit is still set, including right after construction.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This recognises ids 3, 8, 12 and 20. A value of the wrong type fails the cast, and null
        // is passed on unchanged.
        boolean variableSet = true;
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setPlaying((java.lang.Boolean) variable);
        }
        else if (12 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (20 == variableId) {
            setShuffleEnabled((java.lang.Boolean) variable);
        }
        else {
            // Any other id is ignored and reported as false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // The listener is stored first and bit 0x1 raised second, so the triggered pass reads the
        // new listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setPlaying(@Nullable java.lang.Boolean playing) {
        // Bit 0x2 is the only variable bit that the icon update below tests, and property id 8 is
        // the one that setVariable maps here.
        this.mPlaying = playing;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer position) {
        // This uses bit 0x4 and id 12; setShuffleEnabled below uses bit 0x8 and id 20.
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setShuffleEnabled(@Nullable java.lang.Boolean shuffleEnabled) {
        this.mShuffleEnabled = shuffleEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are snapshot and zeroed together, so a setter that runs mid-pass marks its
            // bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener block runs on bit 0x1 or the full-rebind bit; setting only the playing flag
        // gives 0x2 & 0x11 == 0, so the listeners are left untouched.
        if ((dirtyFlags & 0x11L) != 0) {
            // Eight views share the listener, which must tell the buttons apart by the view it is
            // given; null clears all eight.
            this.repeatButton.setOnClickListener(mClickListener);
            this.shuffleButton.setOnClickListener(mClickListener);
            this.nextButton.setOnClickListener(mClickListener);
            this.previousButton.setOnClickListener(mClickListener);
            this.playButton.setOnClickListener(mClickListener);
            this.queueButton.setOnClickListener(mClickListener);
            this.volumeButton.setOnClickListener(mClickListener);
            this.lyricsButton.setOnClickListener(mClickListener);
        }
        // After setPlaying(true) the flags are 0x2, and 0x2 & 0x12 is nonzero, so the icon is
        // refreshed.
        if ((dirtyFlags & 0x12L) != 0) {
            // safeUnbox turns null into false, so an unset or null playing flag shows ic_play, and
            // true shows ic_pause.
            this.playButton.setImageResource(safeUnbox(mPlaying) ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }
}
