/*
 * Concrete binding for the black and white skin. The public constructor asks
 * ViewDataBinding.mapBindings for 21 bound views: index 0 is the ConstraintLayout root, and
 * indices 1 to 20 are handed to the base constructor. Setters record in mDirtyFlags which value
 * changed and request a rebind. executeBindings later reads and clears those bits under the object
 * lock and updates only the affected views. invalidateAll, called at the end of construction, sets
 * the full-rebind bit so that the first pass runs both branches.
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
 * Binding of activity_black_white_skin: every slot is tagged; the buttons also carry
 * the ids that the screen's onClick switches on.
 */
public class ActivityBlackWhiteSkinBindingImpl extends ActivityBlackWhiteSkinBinding {

    /**
     * Both are null: there are no included layouts and no views looked up by id alone, so
     * mapBindings works from the binding tags only.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // dirty bits: 0x1L mHandler, 0x2L mIsPlaying, 0x4L mIsShuffling, 0x8L mRepeatMode, 0x10L full rebind
    private long mDirtyFlags = -1L;

    public ActivityBlackWhiteSkinBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityBlackWhiteSkinBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched. Each cast must match
        // the view type at that index, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[7]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[8]
            , (com.pelnotra.music.ui.custom.visualizer.BarVisualizer) bindings[9]
            , (com.pelnotra.music.ui.custom.CheckBoxImageView) bindings[10]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[16]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[17]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[18]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[19]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[20]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // After mapping, each view's tag is cleared, and setRootTag ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        this.adView.setTag(null);
        this.toolbar.setTag(null);
        this.minimiseButton.setTag(null);
        this.titleText.setTag(null);
        this.artistText.setTag(null);
        this.queueButton.setTag(null);
        this.moreButton.setTag(null);
        this.albumArt.setTag(null);
        this.visualizer.setTag(null);
        this.favoriteCheckBox.setTag(null);
        this.lyricsButton.setTag(null);
        this.seekBar.setTag(null);
        this.positionText.setTag(null);
        this.durationText.setTag(null);
        this.controls.setTag(null);
        this.shuffleButton.setTag(null);
        this.prevButton.setTag(null);
        this.playButton.setTag(null);
        this.nextButton.setTag(null);
        this.repeatButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The bits are assigned, not ORed, so any bits set earlier fold into the full rebind,
            // which both branches of executeBindings test.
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
        // Each variable id routes to one setter with a cast. A value of the wrong type throws
        // ClassCastException, and an unknown id returns false without changing anything.
        if (3 == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setIsPlaying((java.lang.Boolean) variable);
        }
        else if (20 == variableId) {
            setIsShuffling((java.lang.Boolean) variable);
        }
        else if (16 == variableId) {
            setRepeatMode((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener handler) {
        // The field is written before its bit is set, so the pass triggered by the bit sees the
        // new value. requestRebind queues that pass instead of running it, so several setters can
        // share one pass.
        this.mHandler = handler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setIsPlaying(@Nullable java.lang.Boolean isPlaying) {
        this.mIsPlaying = isPlaying;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setIsShuffling(@Nullable java.lang.Boolean isShuffling) {
        this.mIsShuffling = isShuffling;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setRepeatMode(@Nullable java.lang.Integer repeatMode) {
        this.mRepeatMode = repeatMode;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a setter racing with this pass sets its bit
            // again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x11 is the handler bit or full rebind, and all nine buttons receive the same listener.
        // Calling setIsPlaying alone sets only 0x2, which leaves this block skipped.
        if ((dirtyFlags & 0x11L) != 0) {
            this.minimiseButton.setOnClickListener(mHandler);
            this.queueButton.setOnClickListener(mHandler);
            this.moreButton.setOnClickListener(mHandler);
            this.lyricsButton.setOnClickListener(mHandler);
            this.shuffleButton.setOnClickListener(mHandler);
            this.prevButton.setOnClickListener(mHandler);
            this.playButton.setOnClickListener(mHandler);
            this.nextButton.setOnClickListener(mHandler);
            this.repeatButton.setOnClickListener(mHandler);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // 0x12 is the isPlaying bit or full rebind. safeUnbox turns null into false, so true
            // shows ic_pause, while false or null shows ic_play.
            this.playButton.setImageResource(safeUnbox(mIsPlaying) ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }
}
