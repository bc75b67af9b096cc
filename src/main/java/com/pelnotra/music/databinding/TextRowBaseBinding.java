/*
 * Abstract base for a row binding whose five text views, title, subtitle, artist, album and
 * duration, are stored as public final fields in constructor order. It holds a bindable click
 * handler that subclasses assign through setClickListener, and getClickListener returns the stored
 * value, which is null until one is assigned.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextRowBaseBinding extends ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView artistText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView albumText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView durationText;

    @Bindable
    protected android.view.View.OnClickListener clickHandler;

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickHandler);

    /**
     * All five views share one type, so passing them out of order compiles but swaps which view
     * each field names.
     */
    protected TextRowBaseBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final androidx.appcompat.widget.AppCompatTextView titleText
            , final androidx.appcompat.widget.AppCompatTextView subtitleText
            , final androidx.appcompat.widget.AppCompatTextView artistText
            , final androidx.appcompat.widget.AppCompatTextView albumText
            , final androidx.appcompat.widget.AppCompatTextView durationText
    ) {
        super(bindingComponent, root, localFieldCount);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.artistText = artistText;
        this.albumText = albumText;
        this.durationText = durationText;
    }

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        // Reads the field directly, so it reflects the last assignment even before any rebind
        // runs.
        return clickHandler;
    }
}
