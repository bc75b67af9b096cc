/*
 * Abstract base for a control-bar binding: it stores the container layout and action button as
 * public views, and it holds a bindable click handler that each subclass must apply through its
 * own setClickListener.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class ControlBarBaseBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final WrapperImageView actionButton;

    @Bindable
    protected android.view.View.OnClickListener clickHandler;

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickHandler);

    protected ControlBarBaseBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final RelativeLayout container
            , final WrapperImageView actionButton
            , final RelativeLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);

        this.container = container;
        this.actionButton = actionButton;

    }
}
