/*
 * A base class that exposes twenty public final view references and four @Bindable variables: a
 * playing flag, a position, a shuffle flag and a click listener. The variable fields are
 * protected, and the setters are abstract, so a subclass decides how each value is stored and
 * shown on the views. The three getters here return whatever the matching field holds. Views are
 * fixed at construction.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerControlsBinding extends ViewDataBinding {
    @Bindable
    protected java.lang.Boolean mPlaying;
    @Bindable
    protected java.lang.Integer mPosition;
    @Bindable
    protected java.lang.Boolean mShuffleEnabled;
    /**
     * The only variable here without a getter. It is written through the abstract
     * setClickListener.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    @NonNull
    public final com.pelnotra.music.ui.custom.admanager.AdView adView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView artistText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final com.pelnotra.music.ui.custom.CheckBoxImageView favoriteButton;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView repeatButton;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView shuffleButton;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView nextButton;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView previousButton;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView playButton;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView queueButton;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView volumeButton;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView lyricsButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout controlsLayout;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView elapsedText;
    @NonNull
    public final com.pelnotra.music.ui.custom.scrollView.CarouselView carousel;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView albumArt;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView durationText;
    @NonNull
    public final android.widget.RelativeLayout seekContainer;
    @NonNull
    public final com.pelnotra.music.ui.custom.visualizer.BarVisualizer visualizer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatSeekBar seekBar;

    /**
     * Arguments are positional, and many share a type, such as the nine WrapperImageView
     * parameters and several AppCompatTextView ones. Swapping two of them at a call site compiles
     * but binds the wrong views. The superclass call comes first, and each kept view is then
     * assigned once to its final field.
     */
    protected PlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.pelnotra.music.ui.custom.admanager.AdView adView
        , FrameLayout adLayout
        , androidx.appcompat.widget.AppCompatTextView artistText
        , androidx.appcompat.widget.AppCompatTextView titleText
        , com.pelnotra.music.ui.custom.CheckBoxImageView favoriteButton
        , androidx.constraintlayout.widget.Guideline guidelineStart
        , androidx.constraintlayout.widget.Guideline guidelineCenter
        , androidx.constraintlayout.widget.Guideline guidelineEnd
        , LinearLayout lLayout
        , com.pelnotra.music.ui.custom.WrapperImageView repeatButton
        , com.pelnotra.music.ui.custom.WrapperImageView shuffleButton
        , com.pelnotra.music.ui.custom.WrapperImageView nextButton
        , com.pelnotra.music.ui.custom.WrapperImageView previousButton
        , com.pelnotra.music.ui.custom.WrapperImageView playButton
        , com.pelnotra.music.ui.custom.WrapperImageView queueButton
        , com.pelnotra.music.ui.custom.WrapperImageView volumeButton
        , com.pelnotra.music.ui.custom.WrapperImageView lyricsButton
        , androidx.constraintlayout.widget.ConstraintLayout controlsLayout
        , androidx.appcompat.widget.AppCompatTextView elapsedText
        , com.pelnotra.music.ui.custom.scrollView.CarouselView carousel
        , com.pelnotra.music.ui.custom.WrapperImageView albumArt
        , androidx.appcompat.widget.AppCompatTextView durationText
        , android.widget.RelativeLayout seekContainer
        , androidx.constraintlayout.widget.ConstraintLayout root
        , View dividerView
        , View shadowView
        , com.pelnotra.music.ui.custom.visualizer.BarVisualizer visualizer
        , androidx.appcompat.widget.AppCompatSeekBar seekBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.artistText = artistText;
        this.titleText = titleText;
        this.favoriteButton = favoriteButton;
        this.repeatButton = repeatButton;
        this.shuffleButton = shuffleButton;
        this.nextButton = nextButton;
        this.previousButton = previousButton;
        this.playButton = playButton;
        this.queueButton = queueButton;
        this.volumeButton = volumeButton;
        this.lyricsButton = lyricsButton;
        this.controlsLayout = controlsLayout;
        this.elapsedText = elapsedText;
        this.carousel = carousel;
        this.albumArt = albumArt;
        this.durationText = durationText;
        this.seekContainer = seekContainer;
        this.visualizer = visualizer;
        this.seekBar = seekBar;
    }
    /**
     * Abstract setters for the four variables. The Boolean and Integer parameters are nullable, so
     * an implementation has to handle null, for example by unboxing it safely.
     */
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
    public abstract void setPlaying(@Nullable java.lang.Boolean Playing);
    public abstract void setPosition(@Nullable java.lang.Integer Position);
    public abstract void setShuffleEnabled(@Nullable java.lang.Boolean ShuffleEnabled);

    /**
     * Returns the value currently held in mShuffleEnabled, or null if none was stored. Reading it
     * does not trigger a rebind.
     */
    @Nullable
    public java.lang.Boolean getShuffleEnabled() {
        return mShuffleEnabled;
    }

    /**
     * Returns the stored Integer, which may be null, so callers must not auto-unbox it without a
     * check.
     */
    @Nullable
    public java.lang.Integer getPosition() {
        return mPosition;
    }

    /**
     * Returns the stored playing flag, or null before any value is set.
     */
    @Nullable
    public java.lang.Boolean getPlaying() {
        return mPlaying;
    }
}
