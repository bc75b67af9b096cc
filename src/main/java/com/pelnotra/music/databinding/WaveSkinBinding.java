/*
 * Holds typed view references and bindable player state for a full-screen playback layout. A
 * concrete subclass passes twenty-one views to the constructor, which keeps them in final fields,
 * and implements the four abstract setters. The getters here return the protected state fields
 * exactly as they stand. Views are fixed after construction, while the listener, playing flag,
 * shuffle flag and repeat mode are the parts that can change, so the layout can follow playback
 * updates through data binding.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.WaveView;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

/** Base binding for the wave skin (WaveSkinActivity). */
public abstract class WaveSkinBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final RelativeLayout toolbar;
    @NonNull
    public final WrapperImageView minimiseButton;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView artistText;
    @NonNull
    public final WrapperImageView queueButton;
    @NonNull
    public final WrapperImageView moreButton;
    @NonNull
    public final View shadowView;
    @NonNull
    public final WrapperImageView albumBlur;
    @NonNull
    public final WrapperImageView albumArt;
    @NonNull
    public final WaveView waveView;
    @NonNull
    public final CheckBoxImageView favoriteButton;
    @NonNull
    public final WrapperImageView lyricsIcon;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final AppCompatTextView currentTime;
    @NonNull
    public final AppCompatTextView totalTime;
    @NonNull
    public final WrapperImageView shuffleButton;
    @NonNull
    public final WrapperImageView prevButton;
    @NonNull
    public final WrapperImageView playButton;
    @NonNull
    public final WrapperImageView nextButton;
    @NonNull
    public final WrapperImageView repeatButton;
    /**
     * Null until a subclass assigns it, and getListener hands it back unchanged.
     */
    @Bindable
    protected View.OnClickListener mListener;
    /**
     * This field and the two after it use boxed Boolean and Integer rather than primitives. Each
     * can therefore be null, which is also its value before anything is assigned.
     */
    @Bindable
    protected Boolean mIsPlaying;
    @Bindable
    protected Boolean mShuffling;
    /**
     * An Integer code for the repeat state, kept boxed and nullable like the two flags.
     */
    @Bindable
    protected Integer mRepeatMode;

    protected WaveSkinBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AdView adView, RelativeLayout toolbar, WrapperImageView minimiseButton,
                              AppCompatTextView titleText, AppCompatTextView artistText,
                              WrapperImageView queueButton, WrapperImageView moreButton, View shadowView,
                              WrapperImageView albumBlur, WrapperImageView albumArt, WaveView waveView,
                              CheckBoxImageView favoriteButton, WrapperImageView lyricsIcon,
                              AppCompatSeekBar seekBar, AppCompatTextView currentTime,
                              AppCompatTextView totalTime, WrapperImageView shuffleButton,
                              WrapperImageView prevButton, WrapperImageView playButton,
                              WrapperImageView nextButton, WrapperImageView repeatButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.toolbar = toolbar;
        this.minimiseButton = minimiseButton;
        this.titleText = titleText;
        this.artistText = artistText;
        this.queueButton = queueButton;
        this.moreButton = moreButton;
        this.shadowView = shadowView;
        this.albumBlur = albumBlur;
        this.albumArt = albumArt;
        this.waveView = waveView;
        this.favoriteButton = favoriteButton;
        this.lyricsIcon = lyricsIcon;
        this.seekBar = seekBar;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
        this.shuffleButton = shuffleButton;
        this.prevButton = prevButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.repeatButton = repeatButton;
    }

    /**
     * The getters return the raw fields, so a caller can receive null and must unbox with care.
     * For example, getIsPlaying() returns null while mIsPlaying is still unset.
     */
    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    /**
     * This setter and the other three are left to the subclass, and each one accepts null.
     */
    public abstract void setListener(@Nullable View.OnClickListener listener);

    @Nullable
    public Boolean getIsPlaying() {
        return mIsPlaying;
    }

    public abstract void setIsPlaying(@Nullable Boolean isPlaying);

    @Nullable
    public Boolean getShuffling() {
        return mShuffling;
    }

    public abstract void setShuffling(@Nullable Boolean shuffling);

    @Nullable
    public Integer getRepeatMode() {
        return mRepeatMode;
    }

    public abstract void setRepeatMode(@Nullable Integer repeatMode);
}
