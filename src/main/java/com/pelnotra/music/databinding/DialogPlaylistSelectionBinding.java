/*
 * Declares the views of a playlist selection dialog and a bindable click listener. The
 * implementing subclass supplies the views through the constructor and pushes the listener to
 * them.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Base binding for dialog_playlist_selection: a title, the playlist rows and two buttons. */
public abstract class DialogPlaylistSelectionBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView cancelButton;
    @NonNull
    public final AppCompatTextView confirmButton;
    /**
     * Written only through the subclass setter, which also marks it dirty so the next pass
     * attaches it.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * The subclass must pass the views in this order: title, list, cancel, confirm.
     */
    protected DialogPlaylistSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             AppCompatTextView titleText, RecyclerView recyclerView,
                                             AppCompatTextView cancelButton, AppCompatTextView confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    /**
     * Implementations store the listener and schedule a rebind rather than touching the views
     * directly.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
