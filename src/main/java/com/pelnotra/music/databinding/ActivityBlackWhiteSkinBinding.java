/*
 * Abstract data-binding base for the black and white skin. It holds final references to twenty
 * views of the layout and four bindable values: a click handler, a playing flag, a shuffling flag
 * and a repeat mode. A subclass maps the views out of the inflated layout, passes them to the
 * constructor and implements the four setters; the getters here only read the stored fields. Every
 * bound value is a nullable box, so readers must cope with null until a setter has run.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;
import com.pelnotra.music.ui.custom.visualizer.BarVisualizer;

/** Base binding for the black and white skin (BlackWhiteSkinActivity). */
public abstract class ActivityBlackWhiteSkinBinding extends ViewDataBinding {
    /**
     * Each view field is final and is set once by the constructor from the subclass's arguments.
     */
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
    public final WrapperImageView albumArt;
    @NonNull
    public final BarVisualizer visualizer;
    @NonNull
    public final CheckBoxImageView favoriteCheckBox;
    @NonNull
    public final WrapperImageView lyricsButton;
    @NonNull
    public final AppCompatSeekBar seekBar;
    @NonNull
    public final AppCompatTextView positionText;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final LinearLayout controls;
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
     * These fields are protected so that the subclass setters can write them; the getters below
     * return them unchanged.
     */
    @Bindable
    protected View.OnClickListener mHandler;
    @Bindable
    protected Boolean mIsPlaying;
    @Bindable
    protected Boolean mIsShuffling;
    /**
     * Kept as a nullable Integer; nothing here limits which values callers set.
     */
    @Bindable
    protected Integer mRepeatMode;

    /**
     * Arguments are positional and several share a type. Two swapped WrapperImageView arguments
     * would still compile but attach each field to the other view, so the order must match the
     * subclass's index table.
     */
    protected ActivityBlackWhiteSkinBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            AdView adView, RelativeLayout toolbar,
                                            WrapperImageView minimiseButton, AppCompatTextView titleText,
                                            AppCompatTextView artistText, WrapperImageView queueButton,
                                            WrapperImageView moreButton, WrapperImageView albumArt,
                                            BarVisualizer visualizer, CheckBoxImageView favoriteCheckBox,
                                            WrapperImageView lyricsButton, AppCompatSeekBar seekBar,
                                            AppCompatTextView positionText, AppCompatTextView durationText,
                                            LinearLayout controls, WrapperImageView shuffleButton,
                                            WrapperImageView prevButton, WrapperImageView playButton,
                                            WrapperImageView nextButton, WrapperImageView repeatButton) {
        // Java requires the super call first, so the view fields are assigned only after
        // ViewDataBinding is set up.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.toolbar = toolbar;
        this.minimiseButton = minimiseButton;
        this.titleText = titleText;
        this.artistText = artistText;
        this.queueButton = queueButton;
        this.moreButton = moreButton;
        this.albumArt = albumArt;
        this.visualizer = visualizer;
        this.favoriteCheckBox = favoriteCheckBox;
        this.lyricsButton = lyricsButton;
        this.seekBar = seekBar;
        this.positionText = positionText;
        this.durationText = durationText;
        this.controls = controls;
        this.shuffleButton = shuffleButton;
        this.prevButton = prevButton;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.repeatButton = repeatButton;
    }

    @Nullable
    public View.OnClickListener getHandler() {
        return mHandler;
    }

    /**
     * Implementations store the value and mark it dirty so that the next binding pass applies it
     * to the buttons.
     */
    public abstract void setHandler(@Nullable View.OnClickListener handler);

    @Nullable
    public Boolean getIsPlaying() {
        return mIsPlaying;
    }

    /**
     * Null is allowed. ActivityBlackWhiteSkinBindingImpl unboxes null as false when it chooses the
     * play button icon.
     */
    public abstract void setIsPlaying(@Nullable Boolean isPlaying);

    @Nullable
    public Boolean getIsShuffling() {
        return mIsShuffling;
    }

    public abstract void setIsShuffling(@Nullable Boolean isShuffling);

    @Nullable
    public Integer getRepeatMode() {
        return mRepeatMode;
    }

    public abstract void setRepeatMode(@Nullable Integer repeatMode);
}
