/*
 * Data binding for the cassette skin, built on PlayerBindingBase, which holds the view fields and
 * the four values written here. mapBindings yields 18 views; the RelativeLayout root at index 0 is
 * passed last, after indices 1 to 17. Setters store a value, mark its dirty bit and queue a
 * rebind. executeBindings then clears the bits under the lock and applies the click listener and
 * the play icon.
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
 * Binding of activity_cassette_skin: every slot is tagged; the buttons also carry
 * the ids that the screen's onClick switches on.
 */
public class ActivityCassetteSkinBinding extends PlayerBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // dirty bits: 0x1L clickListener, 0x2L playing, 0x4L position, 0x8L expanded, 0x10L full rebind
    private long mDirtyFlags = -1L;

    public ActivityCassetteSkinBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 18 covers indices 0 to 17, which are read in the cast list below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivityCassetteSkinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root comes last here, unlike the black and white binding, which keeps its root in
        // its own field. A local field count of 0 means no observable fields.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (com.pelnotra.music.ui.custom.CassetteLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (com.pelnotra.music.ui.custom.CheckBoxImageView) bindings[6]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[7]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[9]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[11]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[13]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[14]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.adView.setTag(null);
        this.cassette.setTag(null);
        this.title.setTag(null);
        this.checkBox.setTag(null);
        this.shuffleButton.setTag(null);
        this.repeatButton.setTag(null);
        this.nextButton.setTag(null);
        this.prevButton.setTag(null);
        this.coverContainer.setTag(null);
        this.favoriteButton.setTag(null);
        this.seekBar.setTag(null);
        this.playButton.setTag(null);
        this.moreButton.setTag(null);
        this.timeText.setTag(null);
        this.backButton.setTag(null);
        // this.root is the base field from bindings[0] and is cleared like the others; setRootTag
        // then uses the constructor's root parameter.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit. Both branches in executeBindings include that bit, so
            // the first pass sets the listeners and the play icon.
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
        // Ids 3 and 8 go to the listener and playing setters, as in the other skins, while 12 and
        // 27 go to position and expanded. A wrong-typed value throws ClassCastException.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (8 == variableId) {
            setPlaying((java.lang.Boolean) variable);
        }
        else if (12 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (27 == variableId) {
            setExpanded((java.lang.Boolean) variable);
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
    public void setPlaying(@Nullable java.lang.Boolean playing) {
        // Written before the bit is set so that the queued pass reads the new value.
        this.playing = playing;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setter running meanwhile marks its bit again
            // for the next pass.
            mDirtyFlags = 0;
        }
        // 0x11 means the listener changed or a full rebind is due; the seven buttons here share
        // one listener.
        if ((dirtyFlags & 0x11L) != 0) {
            this.shuffleButton.setOnClickListener(clickListener);
            this.repeatButton.setOnClickListener(clickListener);
            this.nextButton.setOnClickListener(clickListener);
            this.prevButton.setOnClickListener(clickListener);
            this.playButton.setOnClickListener(clickListener);
            this.moreButton.setOnClickListener(clickListener);
            this.backButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // 0x12 means playing changed or a full rebind is due. For example, setPlaying(true)
            // sets 0x2, which matches 0x12 but not 0x11, so only the icon turns to ic_pause. Null
            // unboxes to false and shows ic_play.
            this.playButton.setImageResource(safeUnbox(playing) ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }
}
