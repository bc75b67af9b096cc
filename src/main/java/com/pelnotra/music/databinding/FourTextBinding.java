/*
 * Abstract binding base that gives callers the album, artist, duration and title text views as
 * public final fields, so they need no view lookups. A subclass finds the four views and passes
 * them in, and the constructor hands the root and observable-field count to ViewDataBinding before
 * storing each view.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FourTextBinding extends ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView albumText;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView artistText;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView durationText;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    /**
     * Arguments are matched by position, and all four have the same type, so a subclass that swaps
     * two of them compiles but fills the wrong fields.
     */
    protected FourTextBinding(Object _bindingComponent, View _root, int _localFieldCount

        , androidx.appcompat.widget.AppCompatTextView albumText
        , androidx.appcompat.widget.AppCompatTextView artistText
        , androidx.appcompat.widget.AppCompatTextView durationText
        , androidx.appcompat.widget.AppCompatTextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumText = albumText;
        this.artistText = artistText;
        this.durationText = durationText;
        this.titleText = titleText;
    }
}
