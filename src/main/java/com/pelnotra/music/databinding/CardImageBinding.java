/*
 * Abstract binding base that exposes one image view as a public final field; a subclass finds the
 * view and passes it in, and the constructor forwards the root and observable-field count to
 * ViewDataBinding.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardImageBinding extends ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView imageView;

    protected CardImageBinding(Object _bindingComponent, View _root, int _localFieldCount

        , com.pelnotra.music.ui.custom.WrapperImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
