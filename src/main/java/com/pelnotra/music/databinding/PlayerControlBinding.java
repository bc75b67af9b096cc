/*
 * Abstract data-binding base for a playback control bar. It keeps the ad view, album art, playback
 * buttons, seek bar and text views as public final fields. It also declares six bindable
 * properties: song, playing, progress, title, subtitle and click listener. Subclasses implement
 * the six setters, while the getters here read the protected fields directly, so each getter
 * returns null until something assigns its field.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.data.dao.Song;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

public abstract class PlayerControlBinding extends ViewDataBinding {
    /**
     * Stores the view arguments in fields under different names; for example, previousButton
     * becomes prev and seekBar becomes seek.
     */
    protected PlayerControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AdView adView, WrapperImageView albumArt
        , AppCompatImageView playButton, AppCompatTextView elapsedView
        , View dividerView
        , AppCompatImageView nextButton, AppCompatImageView previousButton, AppCompatImageView shuffleButton
        , AppCompatSeekBar seekBar, AppCompatImageView repeatButton, AppCompatTextView artistView
        , AppCompatTextView titleView, AppCompatTextView durationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.albumArt = albumArt;
        this.mPlayButton = playButton;
        this.mElapsedView = elapsedView;
        this.next = nextButton;
        this.prev = previousButton;
        this.mShuffleButton = shuffleButton;
        this.seek = seekBar;
        this.mRepeatButton = repeatButton;
        this.mArtistView = artistView;
        this.mDurationView = durationView;
    }
    @NonNull
    public final AdView adView;
    @NonNull
    public final WrapperImageView albumArt;
    @NonNull
    public final AppCompatImageView mPlayButton;
    @NonNull
    public final AppCompatTextView mElapsedView;
    @NonNull
    public final AppCompatImageView next;
    @NonNull
    public final AppCompatImageView prev;
    @NonNull
    public final AppCompatImageView mShuffleButton;
    @NonNull
    public final AppCompatSeekBar seek;
    @NonNull
    public final AppCompatImageView mRepeatButton;
    @NonNull
    public final AppCompatTextView mArtistView;
    @NonNull
    public final AppCompatTextView mDurationView;
    @Bindable
    protected Song mSong;
    @Bindable
    protected Boolean mPlaying;
    @Bindable
    protected Integer mProgress;
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mSubtitle;
    @Bindable
    protected View.OnClickListener mClickListener;
    /**
     * Each concrete binding implements these setters, choosing which dirty bits a new value sets
     * and which views it updates.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    public abstract void setSong(@Nullable Song song);
    public abstract void setPlaying(@Nullable Boolean playing);
    public abstract void setProgress(@Nullable Integer progress);
    public abstract void setTitle(@Nullable String title);
    public abstract void setSubtitle(@Nullable String subtitle);

    /**
     * Returns the stored subtitle without touching any view.
     */
    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Nullable
    public Integer getProgress() {
        return mProgress;
    }

    @Nullable
    public Song getSong() {
        return mSong;
    }

    @Nullable
    public Boolean getPlaying() {
        return mPlaying;
    }
}
