/*
 * Holds public final references to seven views, which a subclass passes in and which cannot be
 * replaced afterwards. It declares no variables or rebinding logic, so the abstract
 * ViewDataBinding methods are left to the subclass.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EqualizerBinding extends ViewDataBinding {
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView albumArt;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView indicatorIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView albumName;
    @NonNull
    public final com.pelnotra.music.ui.custom.EqualizerView equalizerView;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView options;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView duration;

    /**
     * Java requires the binding component, root and local field count to be passed to
     * ViewDataBinding first. Each view argument is then stored in the final field of the same
     * name. Arguments are positional, so two views of the same type swapped at the call site would
     * still compile.
     */
    protected EqualizerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.pelnotra.music.ui.custom.WrapperImageView albumArt
        , androidx.appcompat.widget.AppCompatTextView title
        , RelativeLayout rlContainer
        , androidx.appcompat.widget.AppCompatImageView indicatorIcon
        , androidx.appcompat.widget.AppCompatTextView albumName
        , com.pelnotra.music.ui.custom.EqualizerView equalizerView
        , com.pelnotra.music.ui.custom.WrapperImageView options
        , androidx.appcompat.widget.AppCompatTextView duration
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumArt = albumArt;
        this.title = title;
        this.indicatorIcon = indicatorIcon;
        this.albumName = albumName;
        this.equalizerView = equalizerView;
        this.options = options;
        this.duration = duration;
    }
}
