/*
 * Abstract base binding that holds an image view and a text view as public final fields.
 * Subclasses such as CheckableItemBinding pass the two views found in their layout to this
 * constructor.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class ImageTextBinding2 extends ViewDataBinding {

    @NonNull
    public final WrapperImageView image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;

    protected ImageTextBinding2(Object bindingComponent,
                                View root_, int localFieldCount, WrapperImageView image,
                                androidx.appcompat.widget.AppCompatTextView text) {
        super(bindingComponent, root_, localFieldCount);

        this.image = image;
        this.text = text;
    }
}
