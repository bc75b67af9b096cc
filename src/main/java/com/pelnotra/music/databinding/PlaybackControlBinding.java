/*
 * Binds a playback control layout to six variables: progress, title, subtitle, song, playing state
 * and click listener. Each setter stores its value, sets its own dirty bit, notifies the property
 * id and requests a rebind. executeBindings then snapshots and clears the bits and updates only
 * the views whose inputs changed. Bit 0x40 is the full refresh set by invalidateAll in the
 * constructor, and every view-update test includes it, so the first pass fills every view. Clicks
 * go through one reused ClickDelegate that is shared by the five control buttons.
 */
package com.pelnotra.music.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jvan.music.player.R;
import com.pelnotra.music.data.dao.Song;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;
import com.pelnotra.music.util.FontHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public class PlaybackControlBinding extends PlayerControlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views bound only by id take array slots 10 to 13, after the root at 0 and the nine views
        // with expressions at 1 to 9.
        sViewsWithIds.put(R.id.album_image, 10);
        sViewsWithIds.put(R.id.overlay_image, 11);
        sViewsWithIds.put(androidx.room.R.id.title, 12);
        sViewsWithIds.put(R.id.adView_container, 13);
    }

    // Created on the first pass that has a non-null listener and reused after that, so all buttons
    // get this same instance.
    private ClickDelegate clickDelegate;
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public PlaybackControlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 14 views; the private constructor casts each slot to the
        // type the parent constructor takes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private PlaybackControlBinding(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        super(bindingComponent, root, 0, (AdView) bindings[13],
                (WrapperImageView) bindings[10], (AppCompatImageView) bindings[8],
                (AppCompatTextView) bindings[2], (View) bindings[11],
                (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[5],
                (AppCompatImageView) bindings[7], (AppCompatSeekBar) bindings[1],
                (AppCompatImageView) bindings[9], (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[3]);
        mPlayButton.setTag(null);
        mElapsedView.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        next.setTag(null);
        prev.setTag(null);
        mShuffleButton.setTag(null);
        seek.setTag(null);
        mRepeatButton.setTag(null);
        mArtistView.setTag(null);
        mDurationView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 sits above the six variable bits 0x1 to 0x20, and every mask in executeBindings
            // includes it, so one full pass refreshes all views.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The numeric ids match those the setters pass to notifyPropertyChanged. An unknown id
        // changes nothing and returns false, and a value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (27 == variableId) {
            setProgress((Integer) variable);
        }
        else if (12 == variableId) {
            setTitle((String) variable);
        }
        else if (16 == variableId) {
            setSong((Song) variable);
        }
        else if (17 == variableId) {
            setPlaying((Boolean) variable);
        }
        else if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (1 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProgress(@Nullable Integer Progress) {
        // Bits accumulate with OR, so several setters called before the next pass are all applied
        // in a single executeBindings run.
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mSubtitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setSong(@Nullable Song Song) {
        // A null song is allowed: executeBindings then sets the seek bar maximum to 0 and passes a
        // null artist to the artist text.
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setPlaying(@Nullable Boolean Playing) {
        // Setting the same value again still marks bit 0x8 and reloads the drawable, because there
        // is no equality check.
        this.mPlaying = Playing;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.mTitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so setters that run during this pass set
            // fresh bits and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, false or 0 and keep those values when their inputs are not dirty;
        // each view is written only under the same mask that computes its value, so these defaults
        // never reach a view.
        java.lang.Integer progressGetSongDuration = null;
        java.lang.String progressTitle = mTitle;
        android.view.View.OnClickListener clickListener = mClickListener;
        boolean playingSafeUnboxPlayingInt1Int0Int1 = false;
        int progressSafeUnboxProgress = 0;
        java.lang.String artistName = null;
        Song progressSong = mSong;
        ClickDelegate songClickListenerProxy = null;
        Drawable playingSafeUnboxPlayingInt1 = null;
        int progressGetSongDurationSafeUnboxProgressGetSongDuration = 0;
        java.lang.String subtitle = mSubtitle;
        java.lang.Boolean playing = mPlaying;

        if ((dirtyFlags & 0x41L) != 0) {
            // safeUnbox turns a null progress into 0, so the seek bar falls back to its start.
            progressSafeUnboxProgress = safeUnbox(mProgress);
        }
        // One song change feeds two views: the song's duration becomes the seek bar maximum, and
        // its artist becomes the artist text.
        if ((dirtyFlags & 0x44L) != 0) {
            if (progressSong != null) {
                // read song duration
                progressGetSongDuration = progressSong.getDuration();
                artistName = progressSong.getArtist();
            }
            progressGetSongDurationSafeUnboxProgressGetSongDuration = safeUnbox(progressGetSongDuration);
        }
        // safeUnbox maps a null playing value to false, so an unset state shows the play drawable.
        if ((dirtyFlags & 0x48L) != 0) {
            // read playing.safeUnbox()
            playingSafeUnboxPlayingInt1Int0Int1 = safeUnbox(playing);
            if ((dirtyFlags & 0x48L) != 0) {
                if (playingSafeUnboxPlayingInt1Int0Int1) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }


            // pause icon while playing, play icon otherwise
            playingSafeUnboxPlayingInt1 = playingSafeUnboxPlayingInt1Int0Int1 ? getDrawableFromResource(mPlayButton, R.drawable.ic_drive_mode_pause) : getDrawableFromResource(mPlayButton, R.drawable.ic_drive_mode_play);
        }
        // With a null listener no delegate is made and the proxy stays null, so the buttons below
        // lose their click listener.
        if (((dirtyFlags & 0x50L) != 0) && (clickListener != null)) {
            // read clickListener::onClick
            if (this.clickDelegate == null) {
                this.clickDelegate = new ClickDelegate();
            }
            // wrap stores the listener in the shared delegate and returns that delegate, and the
            // same instance is handed to all five buttons.
            songClickListenerProxy = this.clickDelegate.wrap(clickListener);
        }

        if ((dirtyFlags & 0x50L) != 0) {

            this.mPlayButton.setOnClickListener(songClickListenerProxy);
            this.next.setOnClickListener(songClickListenerProxy);
            this.prev.setOnClickListener(songClickListenerProxy);
            this.mShuffleButton.setOnClickListener(songClickListenerProxy);
            this.mRepeatButton.setOnClickListener(songClickListenerProxy);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text has the same
            // contents as the current text.
            TextViewBindingAdapter.setText(this.mElapsedView, progressTitle);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // The play or pause icon is drawn on the play button, the view it was loaded for.
            FontHelper.setSrcCompat(this.mPlayButton, playingSafeUnboxPlayingInt1);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            // setMax runs before the progress update below, so when song and progress change
            // together the new progress is not clamped against the old maximum. For example, with
            // an old max of 100, a new max of 300 and a progress of 250, the progress stays 250.
            this.seek.setMax(progressGetSongDurationSafeUnboxProgressGetSongDuration);
            TextViewBindingAdapter.setText(this.mArtistView, artistName);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            // SeekBarBindingAdapter.setProgress calls setProgress only when the value differs from
            // the seek bar's current progress.
            SeekBarBindingAdapter.setProgress(this.seek, progressSafeUnboxProgress);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            TextViewBindingAdapter.setText(this.mDurationView, subtitle);
        }
    }

    // Forwards each click to whichever listener wrap last stored, so repeated rebinds reuse one
    // object on every button.
    public static class ClickDelegate implements android.view.View.OnClickListener  {
        private android.view.View.OnClickListener listener;

        public ClickDelegate wrap(android.view.View.OnClickListener listener) {
            this.listener = listener;
            // Returning null for a null listener lets the caller pass the result straight to
            // setOnClickListener.
            return this.listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
