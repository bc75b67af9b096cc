/*
 * Declares the now-playing screen's binding contract: a subclass hands the views it locates to the
 * constructor, which stores nineteen views in final public fields. Four @Bindable variables
 * (favorite, progress, expanded and a click handler) live in protected fields. They are read
 * through plain getters and written through abstract setters. No view is updated in this class.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.CircularSeekBar;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;
import com.pelnotra.music.ui.custom.scrollView.CarouselView;
import com.pelnotra.music.ui.custom.visualizer.CircleBarVisualizer;

public abstract class NowPlayingBinding extends ViewDataBinding {

    @NonNull
    public final AdView adView;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final CircularSeekBar seekBar;
    @NonNull
    public final AppCompatTextView timeText;
    @NonNull
    public final CheckBoxImageView favoriteCheck;
    @NonNull
    public final WrapperImageView prevButton;
    @NonNull
    public final WrapperImageView playButton;
    @NonNull
    public final WrapperImageView nextButton;
    @NonNull
    public final WrapperImageView shuffleButton;
    @NonNull
    public final WrapperImageView repeatButton;
    @NonNull
    public final WrapperImageView queueButton;
    @NonNull
    public final WrapperImageView moreButton;
    @NonNull
    public final WrapperImageView lyricsButton;
    @NonNull
    public final AppCompatTextView artistText;
    @NonNull
    public final CarouselView carousel;
    @NonNull
    public final WrapperImageView albumArt;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final RelativeLayout controlsLayout;
    @NonNull
    public final CircleBarVisualizer visualizer;

    /**
     * Parameters are positional and many share a type, so swapping two WrapperImageView buttons
     * here or at the call site still compiles but wires the wrong view.
     */
    protected NowPlayingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AdView adView
            , FrameLayout constraintLayout
            , AppCompatTextView durationText
            , RelativeLayout constraintLayout2
            , CircularSeekBar seekBar
            , AppCompatTextView timeText
            , CheckBoxImageView favoriteCheck
            , WrapperImageView prevButton
            , WrapperImageView playButton
            , WrapperImageView nextButton
            , WrapperImageView shuffleButton
            , WrapperImageView repeatButton
            , WrapperImageView queueButton
            , WrapperImageView moreButton
            , WrapperImageView lyricsButton
            , AppCompatTextView artistText
            , RelativeLayout constraintLayout3
            , CarouselView carousel
            , WrapperImageView albumArt
            , AppCompatTextView titleText
            , RelativeLayout controlsLayout
            , View linearLayout1
            , View linearLayout
            , View view
            , CircleBarVisualizer visualizer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.durationText = durationText;
        this.seekBar = seekBar;
        this.timeText = timeText;
        this.favoriteCheck = favoriteCheck;
        this.prevButton = prevButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.queueButton = queueButton;
        this.moreButton = moreButton;
        this.lyricsButton = lyricsButton;
        this.artistText = artistText;
        this.carousel = carousel;
        this.albumArt = albumArt;
        this.titleText = titleText;
        this.controlsLayout = controlsLayout;
        this.visualizer = visualizer;
    }

    /**
     * Abstract, like the other setters: the subclass decides how the handler reaches the buttons
     * and when views rebind.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    @Bindable
    protected Boolean favorite;
    @Bindable
    protected Integer progress;
    @Bindable
    protected Boolean expanded;
    @Bindable
    protected View.OnClickListener clickHandler;

    /**
     * Takes a nullable Boolean, so null is an accepted value alongside true and false.
     */
    public abstract void setFavorite(@Nullable Boolean favorite);

    public abstract void setProgress(@Nullable Integer progress);

    public abstract void setExpanded(@Nullable Boolean expanded);

    /**
     * Returns the stored Integer unchanged; it is null until assigned, so unboxing it to int
     * before then throws NullPointerException.
     */
    @Nullable
    public Integer getProgress() {
        return progress;
    }

    /**
     * Same null rule as getProgress: test for null or compare with Boolean.TRUE instead of
     * unboxing.
     */
    @Nullable
    public Boolean getExpanded() {
        return expanded;
    }

    @Nullable
    public Boolean getFavorite() {
        return favorite;
    }

    /**
     * Returns the handler as stored, possibly null.
     */
    @Nullable
    public View.OnClickListener getClickHandler() {
        return clickHandler;
    }
}
