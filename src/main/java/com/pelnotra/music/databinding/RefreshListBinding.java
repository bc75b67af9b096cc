/*
 * Abstract binding base for a list screen with swipe-to-refresh. It exposes the RecyclerView and
 * the SwipeRefreshLayout as public final fields and holds bindable refreshing and click-handler
 * values that subclass setters write.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class RefreshListBinding extends androidx.databinding.ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView songList;
    @androidx.annotation.NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    // variables
    public abstract void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler);

    /**
     * Order is song list first, then swipe layout; the two types differ, so a swapped call fails
     * to compile.
     */
    protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount

        , androidx.recyclerview.widget.RecyclerView songList
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.songList = songList;
        this.swipeRefresh = swipeRefresh;
    }
    // variables
    @Bindable
    protected java.lang.Boolean isRefreshing;
    @Bindable
    protected android.view.View.OnClickListener clickHandler;

    /**
     * Returns the current clickHandler field, which stays null until something assigns it.
     */
    @Nullable
    public android.view.View.OnClickListener getClickHandler() {
        return clickHandler;
    }
}
