package com.pelnotra.music.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for an info row with an icon, a divider and three text lines.
 */
public abstract class ItemInfoBinding extends ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final View divider;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView icon;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView detailText;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    /**
     * The divider comes first in the argument list, ahead of the icon and the texts.
     */
    protected ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount

        , View divider
        , com.pelnotra.music.ui.custom.WrapperImageView icon
        , androidx.appcompat.widget.AppCompatTextView detailText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , androidx.appcompat.widget.AppCompatTextView titleText
    ) {
        // Each field is final and set exactly once from these arguments.
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.icon = icon;
        this.detailText = detailText;
        this.subtitleText = subtitleText;
        // No variables are declared, so these views are filled from outside the binding.
        this.titleText = titleText;
    }
}
