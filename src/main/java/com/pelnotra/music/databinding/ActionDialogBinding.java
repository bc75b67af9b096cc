/*
 * Declares the views of a dialog layout that a subclass binds: a container layout, a title text
 * and an exit text, plus a bindable click listener. Subclasses implement setClickListener and
 * store the value in mClickListener, and getClickListener returns that stored value.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActionDialogBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout addLayout;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView exitText;
    /**
     * Written by the subclass setter before it asks for a rebind, so getClickListener reports a
     * new listener before the views have it.
     */
    @Bindable
    protected View.OnClickListener mClickListener;

    protected ActionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  RelativeLayout addLayout, RelativeLayout exitActionLayout,
                                  AppCompatTextView titleText, AppCompatTextView titleView,
                                  AppCompatTextView exitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addLayout = addLayout;
        this.titleText = titleText;
        this.exitText = exitText;
    }

    /**
     * The implementation stores the listener, marks it dirty and asks for a rebind that attaches
     * it to both texts.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
