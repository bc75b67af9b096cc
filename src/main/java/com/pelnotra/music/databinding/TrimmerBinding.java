/*
 * Abstract base for an audio trimmer layout. It keeps the start and end markers and time fields,
 * the play, zoom and reset buttons, the duration text, the song title and the waveform view as
 * public final fields. Two bindable values, a flag and a click listener, have abstract setters for
 * a subclass. Their getters read the protected fields back and return null until a setter runs.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.MarkerView;
import com.pelnotra.music.ui.custom.WaveformView;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class TrimmerBinding extends ViewDataBinding {

    /**
     * A boxed Boolean, so null is possible and is what getFlag returns before setFlag runs.
     */
    @Bindable
    protected Boolean flag;

    @Bindable
    protected View.OnClickListener clickListener;


    /**
     * Holds the controls argument, not the root view handed to ViewDataBinding, so this field and
     * getRoot() can refer to different views.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final MarkerView startMarker;
    @NonNull
    public final AppCompatEditText startTime;
    @NonNull
    public final WrapperImageView playButton;
    @NonNull
    public final WrapperImageView zoomInButton;
    @NonNull
    public final WrapperImageView zoomOutButton;
    @NonNull
    public final WrapperImageView resetButton;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final MarkerView endMarker;
    @NonNull
    public final AppCompatEditText endTime;
    @NonNull
    public final AppCompatTextView songTitle;
    @NonNull
    public final WaveformView waveform;


    /**
     * Nineteen views are passed in and twelve are stored; startBar, utilityControls, timeBar,
     * endBar and waveformContainer go to no field.
     */
    protected TrimmerBinding(Object binder, View root, int index,
                             ConstraintLayout controls, WrapperImageView startBar,
                             MarkerView startMarker, AppCompatTextView startText,
                             AppCompatEditText startTime, WrapperImageView playButton,
                             WrapperImageView zoomInButton, WrapperImageView zoomOutButton,
                             ConstraintLayout utilityControls, WrapperImageView resetButton,
                             RelativeLayout timeBar, AppCompatTextView durationText,
                             WrapperImageView endBar, MarkerView endMarker,
                             AppCompatTextView endText, AppCompatEditText endTime,
                             AppCompatTextView durationDisplay, RelativeLayout waveformContainer,
                             WaveformView waveform) {
        super(binder, root, index);
        this.root = controls;
        this.startMarker = startMarker;
        this.startTime = startTime;
        this.playButton = playButton;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.resetButton = resetButton;
        // durationText keeps its own argument, while durationDisplay goes to songTitle below.
        this.durationText = durationText;
        this.endMarker = endMarker;
        this.endTime = endTime;
        // songTitle is taken from durationDisplay, not from startText or endText, which are not
        // kept.
        this.songTitle = durationDisplay;
        this.waveform = waveform;
    }

    public abstract void setFlag(@Nullable Boolean flag);

    public abstract void setClickListener(@Nullable View.OnClickListener listener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Nullable
    public Boolean getFlag() {
        return flag;
    }
}
