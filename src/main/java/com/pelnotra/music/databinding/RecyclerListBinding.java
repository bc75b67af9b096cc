/*
 * Abstract binding for a screen built around a RecyclerView, with an image, a main text, a footer
 * text and a bindable click listener. The protected constructor stores the image, footer text,
 * RecyclerView and main text as public fields. Concrete subclasses implement setClickListener.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerListBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected android.view.View.OnClickListener clickListener;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected RecyclerListBinding(Object bindingComponent, View root_, int localFieldCount
        , com.pelnotra.music.ui.custom.WrapperImageView image
        , androidx.appcompat.widget.AppCompatTextView footerText
        , android.widget.RelativeLayout footerBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout containerLayout
        , androidx.appcompat.widget.AppCompatTextView text_
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.image = image;
        this.footerText = footerText;
        // The parameter is named text_ but is exposed as the text field.
        this.text = text_;
        this.recyclerView = recyclerView;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

}
