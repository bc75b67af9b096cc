/*
 * Abstract base for a two-line text layout that stores the title and subtitle views as public
 * final fields and declares a bindable click listener for a subclass to set.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    @Bindable
    protected View.OnClickListener clickListener;

    protected TwoTextBinding(Object binder, View root, int index, AppCompatTextView title, AppCompatTextView subtitle) {
        super(binder, root, index);
        this.titleText = title;
        this.subtitleText = subtitle;
    }
}
