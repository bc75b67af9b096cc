/*
 * Keeps public final references to two text labels, set once by the constructor for subclasses and
 * callers to use. It declares no bindable variables.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ReelBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView leftLabel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView rightLabel;

    /**
     * Passes the component, root and field count to ViewDataBinding before anything else, as Java
     * requires, then assigns the two labels.
     */
    protected ReelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.pelnotra.music.ui.custom.ReelCircleView leftCircle
        , com.pelnotra.music.ui.custom.WrapperImageView leftIcon
        , com.pelnotra.music.ui.custom.ReelCircleView rightCircle
        , com.pelnotra.music.ui.custom.WrapperImageView rightIcon
        , androidx.appcompat.widget.AppCompatTextView leftLabel
        , androidx.appcompat.widget.AppCompatTextView rightLabel
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }
}
