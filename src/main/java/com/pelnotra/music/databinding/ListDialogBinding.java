/*
 * Declares the list dialog's close button, title and subtitle texts and the RecyclerView that
 * shows its items, plus a bindable click listener. Subclasses implement setClickListener.
 * getClickListener returns the last value stored, or null before any was set.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class ListDialogBinding extends ViewDataBinding {
    @NonNull
    public final WrapperImageView closeButton;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final AppCompatTextView subtitleText;
    /**
     * Set by the subclass before it requests a rebind, so the getter sees a new listener before
     * the close button does.
     */
    @Bindable
    protected View.OnClickListener mClickListener;

    protected ListDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                WrapperImageView closeButton, AppCompatTextView titleText,
                                RelativeLayout okayLayout, androidx.recyclerview.widget.RecyclerView listView,
                                RelativeLayout toolbarLayout, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.listView = listView;
        this.subtitleText = subtitleText;
    }

    /**
     * The implementation wires the listener only to the close button.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
