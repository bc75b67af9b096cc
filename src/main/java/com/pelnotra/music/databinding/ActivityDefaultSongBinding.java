/*
 * Data binding for the default song screen, built on AudioPlayerBinding, which holds the view
 * fields and the values set here. mapBindings returns 24 slots. The RelativeLayout root at index 0
 * is passed after index 20, followed by two plain Views and the wave view at 21 to 23. Four
 * setters store their value, mark a dirty bit and queue a rebind; executeBindings applies the
 * click listener and the play icon from the bits it clears.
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
 * Binding of activity_default_song: every slot is tagged; the buttons also carry
 * the ids that the screen's onClick switches on.
 */
public class ActivityDefaultSongBinding extends AudioPlayerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // dirty bits: 0x1L clickListener, 0x2L shuffle, 0x4L playing, 0x8L progress, 0x10L full rebind
    private long mDirtyFlags = -1L;

    public ActivityDefaultSongBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 24 slots cover indices 0 to 23, and the cast list below uses all of them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ActivityDefaultSongBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is positional and must follow AudioPlayerBinding's constructor.
        // Same-typed neighbours such as the WrapperImageViews would still compile if swapped but
        // would bind the wrong fields.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[7]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[10]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[13]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[14]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (com.pelnotra.music.ui.custom.scrollView.CarouselView) bindings[18]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (com.pelnotra.music.ui.custom.waveProgress.AudioWaveView) bindings[23]
            );
        // Tags are cleared on the views listed here before setRootTag records this binding on the
        // root.
        this.adView.setTag(null);
        this.titleText.setTag(null);
        this.artistText.setTag(null);
        this.controlsLayout.setTag(null);
        this.previousButton.setTag(null);
        this.playButton.setTag(null);
        this.nextButton.setTag(null);
        this.repeatButton.setTag(null);
        this.artworkLayout.setTag(null);
        this.shuffleButton.setTag(null);
        this.favoriteButton.setTag(null);
        this.queueButton.setTag(null);
        this.moreButton.setTag(null);
        this.elapsedText.setTag(null);
        this.carousel.setTag(null);
        this.equalizerButton.setTag(null);
        this.durationText.setTag(null);
        this.waveView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets only the full-rebind bit, which both masks in executeBindings match, so the first
        // pass sets the listeners and the icon.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Here id 20 goes to setShuffle and id 12 to setProgress, whereas the cassette binding
        // routes 12 to setPosition. An unknown id returns false.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (20 == variableId) {
            setShuffle((java.lang.Boolean) variable);
        }
        else if (8 == variableId) {
            setPlaying((java.lang.Boolean) variable);
        }
        else if (12 == variableId) {
            setProgress((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setShuffle(@Nullable java.lang.Boolean shuffle) {
        // Shuffle owns bit 0x2 here, so playing moves to 0x4 and its mask is 0x14, not the 0x12 of
        // the other skins. Reordering the bits means updating the masks below.
        this.shuffle = shuffle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setPlaying(@Nullable java.lang.Boolean playing) {
        this.playing = playing;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setProgress(@Nullable java.lang.Integer progress) {
        // The field is set before its bit so that the queued pass reads the new value.
        // requestRebind schedules the pass rather than running it, so consecutive setters share
        // one pass.
        this.progress = progress;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; a setter called meanwhile marks its bit again for
            // the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x11 means the listener changed or a full rebind is due; all eight buttons here share
        // the one listener.
        if ((dirtyFlags & 0x11L) != 0) {
            this.previousButton.setOnClickListener(clickListener);
            this.playButton.setOnClickListener(clickListener);
            this.nextButton.setOnClickListener(clickListener);
            this.repeatButton.setOnClickListener(clickListener);
            this.shuffleButton.setOnClickListener(clickListener);
            this.queueButton.setOnClickListener(clickListener);
            this.moreButton.setOnClickListener(clickListener);
            this.equalizerButton.setOnClickListener(clickListener);
        }
        // 0x14 means playing changed or a full rebind is due. For example, setPlaying(true) sets
        // 0x4, which matches 0x14 but not 0x11, so only the icon becomes ic_pause. Null unboxes to
        // false and shows ic_play.
        if ((dirtyFlags & 0x14L) != 0) {
            this.playButton.setImageResource(safeUnbox(playing) ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }
}
