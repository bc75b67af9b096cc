/*
 * Declares the base binding for an audio player layout. It keeps public final references to the
 * player's ad, text, button, carousel and wave views, plus four bindable variables: click
 * listener, shuffle state, playing state and progress. The setters are abstract and the getters
 * read the protected fields directly, so a subclass setter must assign the field for its getter to
 * return the new value. Until a setter runs, each getter returns null.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;
import com.pelnotra.music.ui.custom.scrollView.CarouselView;
import com.pelnotra.music.ui.custom.waveProgress.AudioWaveView;

@SuppressWarnings({"unchecked", "deprecation"})
public abstract class AudioPlayerBinding extends ViewDataBinding {

    // @Bindable gives clickListener, shuffle, playing and progress property ids that a subclass
    // can pass to notifyPropertyChanged after a change.
    @Bindable
    protected View.OnClickListener clickListener;
    // Boxed types let these variables be null, so a subclass decides what a null shuffle or
    // playing value means when it binds them.
    @Bindable
    protected Boolean shuffle;
    @Bindable
    protected Boolean playing;
    @Bindable
    protected Integer progress;

    // Every view field is final and set once in the constructor, so one binding instance stays
    // tied to one inflated layout.
    @NonNull
    public final AdView adView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView artistText;
    @NonNull
    public final RelativeLayout controlsLayout;
    @NonNull
    public final WrapperImageView previousButton;
    @NonNull
    public final WrapperImageView playButton;
    @NonNull
    public final WrapperImageView nextButton;
    @NonNull
    public final WrapperImageView repeatButton;
    @NonNull
    public final FrameLayout artworkLayout;
    @NonNull
    public final WrapperImageView shuffleButton;
    @NonNull
    public final WrapperImageView favoriteButton;
    @NonNull
    public final WrapperImageView queueButton;
    @NonNull
    public final WrapperImageView moreButton;
    @NonNull
    public final AppCompatTextView elapsedText;
    @NonNull
    public final CarouselView carousel;
    @NonNull
    public final WrapperImageView equalizerButton;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final AudioWaveView waveView;

    // _localFieldCount is passed on to ViewDataBinding, which sizes its tracking of observed
    // fields by it; each stored view matches a @NonNull field and is expected to be non-null.
    protected AudioPlayerBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, AdView adView, AppCompatTextView titleText,
                                 AppCompatTextView artistText, RelativeLayout controlsLayout,
                                 LinearLayout linearLayout8, WrapperImageView previousButton,
                                 WrapperImageView playButton, WrapperImageView nextButton,
                                 WrapperImageView repeatButton, FrameLayout artworkLayout,
                                 WrapperImageView shuffleButton, LinearLayout toolbar,
                                 WrapperImageView favoriteButton, WrapperImageView queueButton,
                                 WrapperImageView moreButton, RelativeLayout linearLayout5,
                                 AppCompatTextView elapsedText, CarouselView carousel,
                                 WrapperImageView equalizerButton, AppCompatTextView durationText,
                                 RelativeLayout linearLayout, View divider, View divider2,
                                 AudioWaveView waveView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.titleText = titleText;
        this.artistText = artistText;
        this.controlsLayout = controlsLayout;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.repeatButton = repeatButton;
        this.artworkLayout = artworkLayout;
        this.shuffleButton = shuffleButton;
        this.favoriteButton = favoriteButton;
        this.queueButton = queueButton;
        this.moreButton = moreButton;
        this.elapsedText = elapsedText;
        this.carousel = carousel;
        this.equalizerButton = equalizerButton;
        this.durationText = durationText;
        this.waveView = waveView;
    }

    // The getters below only read fields and never schedule a rebind, so any view update has to
    // come from the subclass setters.
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    public abstract void setShuffle(@Nullable Boolean shuffle);
    public abstract void setPlaying(@Nullable Boolean playing);
    public abstract void setProgress(@Nullable Integer progress);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    // Returns the boxed value as last stored, which may be null; a caller that unboxes it directly
    // throws NullPointerException on null.
    @Nullable
    public Integer getProgress() {
        return progress;
    }

    @Nullable
    public Boolean getShuffle() {
        return shuffle;
    }

    // Null means no playing state has been set; Boolean.TRUE.equals(getPlaying()) reads it without
    // unboxing null.
    @Nullable
    public Boolean getPlaying() {
        return playing;
    }
}
