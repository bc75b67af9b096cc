/*
 * Abstract base for a full player-controls binding. Its constructor receives the binding
 * component, root and local field count plus 22 layout views, and keeps 12 of them, the text views
 * and image buttons, as public final fields. Four bindable fields, selected, position, favorite
 * and the click handler, are declared here, and subclasses must implement the abstract setters for
 * them.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.CircularImageView;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class PlayerControlsBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView artistText;
    @NonNull
    public final WrapperImageView albumArt;
    @NonNull
    public final WrapperImageView playButton;
    @NonNull
    public final WrapperImageView nextButton;
    @NonNull
    public final WrapperImageView prevButton;
    @NonNull
    public final WrapperImageView shuffleButton;
    @NonNull
    public final WrapperImageView repeatButton;
    @NonNull
    public final WrapperImageView favoriteButton;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final WrapperImageView queueButton;
    @NonNull
    public final AppCompatTextView elapsedText;

    /**
     * Boxed types let these bindable fields stay null until their setters are called, distinct
     * from false or zero.
     */
    @Bindable
    protected Boolean selected;
    @Bindable
    protected Integer position;
    @Bindable
    protected Boolean favorite;

    @Bindable
    protected android.view.View.OnClickListener clickHandler;

    /**
     * Views arrive in this fixed order; swapping two of the same type, such as the
     * WrapperImageView buttons, still compiles but binds the wrong view to a field.
     */
    protected PlayerControlsBaseBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final FrameLayout frameLayout
            , final AppCompatTextView titleText
            , final CircularImageView circularImageView
            , final WrapperImageView extraImageView
            , final RelativeLayout headerLayout
            , final AppCompatTextView artistText
            , final ConstraintLayout constraintLayout
            , final CheckBoxImageView checkBoxImageView
            , final WrapperImageView albumArt
            , final WrapperImageView playButton
            , final WrapperImageView nextButton
            , final WrapperImageView prevButton
            , final WrapperImageView shuffleButton
            , final WrapperImageView repeatButton
            , final WrapperImageView favoriteButton
            , final AppCompatTextView durationText
            , final WrapperImageView queueButton
            , final AppCompatTextView elapsedText
            , final RelativeLayout footerLayout
            , final View divider
            , final RelativeLayout bottomLayout
            , final AppCompatSeekBar seekBar
    ) {
        // localFieldCount sizes the base class's table of observed fields.
        super(bindingComponent, root, localFieldCount);

        // Only the text views and image buttons are kept; the layouts, divider, seek bar and the
        // circular and check-box images are not stored.
        this.titleText = titleText;

        this.artistText = artistText;
        this.albumArt = albumArt;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.favoriteButton = favoriteButton;
        this.durationText = durationText;
        this.queueButton = queueButton;
        this.elapsedText = elapsedText;
    }

    /**
     * The base attaches this handler to no view; each implementation decides where it goes.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setPosition(@Nullable Integer position);

    public abstract void setFavorite(@Nullable Boolean favorite);
}
