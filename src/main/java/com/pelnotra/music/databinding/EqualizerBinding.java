package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of an equalizer row. It declares no bindable variables, so it offers only view
 * references.
 */
public abstract class EqualizerBinding extends ViewDataBinding {
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView coverImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView indicatorIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final com.pelnotra.music.ui.custom.EqualizerView equalizerView;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView menuButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView durationText;

    /**
     * rlContainer is taken to keep the argument order, but no field stores it.
     */
    protected EqualizerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.pelnotra.music.ui.custom.WrapperImageView coverImage
        , androidx.appcompat.widget.AppCompatTextView titleText
        , RelativeLayout rlContainer
        , androidx.appcompat.widget.AppCompatImageView indicatorIcon
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , com.pelnotra.music.ui.custom.EqualizerView equalizerView
        , com.pelnotra.music.ui.custom.WrapperImageView menuButton
        , androidx.appcompat.widget.AppCompatTextView durationText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.indicatorIcon = indicatorIcon;
        this.subtitleText = subtitleText;
        this.equalizerView = equalizerView;
        this.menuButton = menuButton;
        this.durationText = durationText;
    }
}
