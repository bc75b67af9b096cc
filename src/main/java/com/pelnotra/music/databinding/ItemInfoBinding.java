/*
 * Abstract binding base that exposes a row's title, two value texts, an options image and a second
 * value view as public final fields. A subclass locates the views and passes them to the
 * constructor, which forwards the root and observable-field count to ViewDataBinding and then
 * stores each view.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemInfoBinding extends ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final View imgValue2;
    @androidx.annotation.NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView options;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtValue2;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView txtValue1;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    /**
     * imgValue2 is typed only as View, so callers must cast it before using anything beyond View
     * methods. The three text views share one type, so swapping them in the argument list compiles
     * but fills the wrong fields.
     */
    protected ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount

        , View imgValue2
        , com.pelnotra.music.ui.custom.WrapperImageView options
        , androidx.appcompat.widget.AppCompatTextView txtValue2
        , androidx.appcompat.widget.AppCompatTextView txtValue1
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgValue2 = imgValue2;
        this.options = options;
        this.txtValue2 = txtValue2;
        this.txtValue1 = txtValue1;
        this.title = title;
    }
}
