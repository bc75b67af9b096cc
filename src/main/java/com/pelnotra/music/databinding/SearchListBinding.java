/*
 * Declares the views of a searchable list screen: back, clear, search and sort buttons, a text
 * input, title, count and footer texts, a RecyclerView with a drag scroll bar, a divider and the
 * search layout. It also holds two bindable values, a click listener and a selectable flag.
 * Subclasses implement both setters, and the getters return the stored fields as they are.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.alphabetScrollView.DragScrollBar;

public abstract class SearchListBinding extends ViewDataBinding {
    @NonNull
    public final WrapperImageView backButton;
    @NonNull
    public final DragScrollBar dragScrollBar;
    @NonNull
    public final WrapperImageView searchIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final WrapperImageView clearButton;
    @NonNull
    public final AppCompatTextView countText;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final WrapperImageView sort;
    @NonNull
    public final AppCompatTextView footerText;
    @NonNull
    public final RelativeLayout searchLayout;
    /**
     * Returned by getClickListener; it stays null until a subclass setter stores a value.
     */
    @Bindable
    protected View.OnClickListener clickListener;
    /**
     * Boxed, so getSelectable can return null when no value has been set.
     */
    @Bindable
    protected Boolean selectable;

    /**
     * The twelve views are stored in the order given, and the local field count goes to the base
     * class unchanged.
     */
    protected SearchListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                WrapperImageView backButton, DragScrollBar dragScrollBar,
                                WrapperImageView searchIcon, View divider, AppCompatTextView titleText,
                                androidx.recyclerview.widget.RecyclerView listView,
                                WrapperImageView clearButton, AppCompatTextView countText,
                                AppCompatEditText searchInput, WrapperImageView sort,
                                AppCompatTextView footerText, RelativeLayout searchLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.dragScrollBar = dragScrollBar;
        this.searchIcon = searchIcon;
        this.divider = divider;
        this.titleText = titleText;
        this.listView = listView;
        this.clearButton = clearButton;
        this.countText = countText;
        this.searchInput = searchInput;
        this.sort = sort;
        this.footerText = footerText;
        this.searchLayout = searchLayout;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * Subclasses store the value in selectable, the field getSelectable returns.
     */
    public abstract void setSelectable(@Nullable Boolean selectable);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Returns the boxed value unchanged; callers that unbox it must handle null first.
     */
    @Nullable
    public Boolean getSelectable() {
        return selectable;
    }
}
