/*
 * Abstract binding base for a player control panel. It holds buttons, text views, a seek bar, an
 * AdView and a controls layout as public final fields, and five bindable values: click handler,
 * playing, position, repeat and shuffle. Callers change state only through the abstract setters,
 * and each concrete subclass decides how a setter stores its value in the protected fields and
 * triggers a rebind. The constructor takes views that a subclass has located, in a fixed
 * positional order, and passes the root and observable-field count to ViewDataBinding.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class PlayerControlsBinding2 extends androidx.databinding.ViewDataBinding {
    // variables
    public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);

    /**
     * Takes a boxed Boolean, so null is a valid argument separate from false until an
     * implementation unboxes it.
     */
    public abstract void setPlaying(@Nullable java.lang.Boolean isPlaying);

    /**
     * Boxed Integer, so null can be passed as well as any int value, including negatives.
     */
    public abstract void setPosition(@Nullable java.lang.Integer position);

    /**
     * Repeat and shuffle follow the same boxed, nullable convention as playing.
     */
    public abstract void setRepeat(@Nullable java.lang.Boolean isRepeat);

    public abstract void setShuffle(@Nullable java.lang.Boolean isShuffle);

    /**
     * Arguments are bound by position, so a subclass must pass views in exactly this order. Views
     * of different types fail to compile if misplaced, but two of the same type, such as the
     * WrapperImageView buttons, can be swapped with no error.
     */
    protected PlayerControlsBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , com.pelnotra.music.ui.custom.admanager.AdView adView
        , android.widget.FrameLayout constraintLayout
        , androidx.appcompat.widget.AppCompatTextView artistText
        , com.pelnotra.music.ui.custom.WrapperImageView closeButton
        , android.widget.RelativeLayout container
        , androidx.appcompat.widget.AppCompatTextView durationText
        , com.pelnotra.music.ui.custom.CheckBoxImageView favoriteButton
        , android.widget.RelativeLayout glassLayout
        , com.pelnotra.music.ui.custom.WrapperImageView moreButton
        , com.pelnotra.music.ui.custom.WrapperImageView nextButton
        , com.pelnotra.music.ui.custom.WrapperImageView playButton
        , com.pelnotra.music.ui.custom.WrapperImageView prevButton
        , com.pelnotra.music.ui.custom.WrapperImageView queueButton
        , androidx.constraintlayout.widget.ConstraintLayout queueLayout
        , android.view.View dividerView
        , com.pelnotra.music.ui.custom.WrapperImageView repeatButton
        , com.pelnotra.music.ui.custom.WrapperImageView shuffleButton
        , com.pelnotra.music.ui.custom.WrapperImageView coverImage
        , androidx.appcompat.widget.AppCompatTextView timeText
        , androidx.constraintlayout.widget.ConstraintLayout titleLayout
        , com.pelnotra.music.ui.custom.WrapperImageView toggleButton
        , androidx.appcompat.widget.AppCompatTextView titleText
        , android.widget.RelativeLayout controlsLayout
        , android.view.View lowerDivider
        , android.view.View bottomDivider
        , android.widget.RelativeLayout progressLayout
        , androidx.appcompat.widget.AppCompatSeekBar seekBar
    ) {
        // The super call must come first, because it records the root and the number of observable
        // fields that the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.artistText = artistText;
        this.closeButton = closeButton;
        this.durationText = durationText;
        this.favoriteButton = favoriteButton;
        this.moreButton = moreButton;
        this.nextButton = nextButton;
        this.playButton = playButton;
        this.prevButton = prevButton;
        this.queueButton = queueButton;
        this.repeatButton = repeatButton;
        this.shuffleButton = shuffleButton;
        this.coverImage = coverImage;
        this.timeText = timeText;
        this.toggleButton = toggleButton;
        this.titleText = titleText;
        this.controlsLayout = controlsLayout;
        this.seekBar = seekBar;
    }
    // variables
    @Bindable
    protected android.view.View.OnClickListener clickHandler;
    /**
     * The bindable fields are protected so subclass setters can write them. Because they are
     * boxed, each one starts as null until something assigns it.
     */
    @Bindable
    protected java.lang.Boolean isPlaying;
    /**
     * Holds the position last stored by a subclass setter, or null before any such store.
     */
    @Bindable
    protected java.lang.Integer position;
    @Bindable
    protected java.lang.Boolean isRepeat;
    @Bindable
    protected java.lang.Boolean isShuffle;
    // views
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.admanager.AdView adView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView artistText;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView closeButton;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView durationText;
    /**
     * favoriteButton is a CheckBoxImageView, unlike the other buttons, which are WrapperImageView.
     */
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.CheckBoxImageView favoriteButton;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView moreButton;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView nextButton;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView playButton;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView prevButton;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView queueButton;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView repeatButton;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView shuffleButton;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView coverImage;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView timeText;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView toggleButton;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    /**
     * controlsLayout is the only layout container kept as a field; the other views kept are
     * controls, texts or the ad view.
     */
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout controlsLayout;
    /**
     * seekBar is public, so callers can attach their own listeners to it directly.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatSeekBar seekBar;
}
