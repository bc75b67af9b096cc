/*
 * Declares the recorder list screen binding. It holds fourteen views, a nullable selection-mode
 * flag and a click listener, both bindable. A subclass passes fifteen views to the constructor.
 * Fourteen are stored in final fields, and the emptyLayout field takes its value from the rlOption
 * argument. Subclasses implement the two setters, and getIsSelectionMode reads the stored flag
 * back.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

/**
 * Base binding for fragment_recorder_list; rlLongClick is accepted but not kept.
 */
public abstract class RecordingListBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final WrapperImageView firstButton;
    @NonNull
    public final WrapperImageView cancelButton;
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final WrapperImageView thirdButton;
    @NonNull
    public final LinearLayout searchBar;
    /**
     * Filled from the rlOption parameter, not from a parameter of the same name.
     */
    @NonNull
    public final RelativeLayout emptyLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final WrapperImageView searchButton;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final AppCompatTextView selectionCountView;
    @NonNull
    public final WrapperImageView footerButton;
    @NonNull
    public final AppCompatTextView emptyText;
    @NonNull
    public final RelativeLayout toolbar;
    /**
     * A boxed Boolean, so callers reading it must allow for null as well as true and false.
     */
    @Bindable
    protected Boolean mIsSelectionMode;
    @Bindable
    protected View.OnClickListener mListener;

    /**
     * Arguments are taken by position. rlLongClick and rlOption sit seventh and eighth, between
     * searchBar and recyclerView, so a subclass must keep that order even though only rlOption is
     * stored.
     */
    protected RecordingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AdView adView, WrapperImageView firstButton,
                                   WrapperImageView cancelButton, AppCompatTextView titleView,
                                   WrapperImageView thirdButton, LinearLayout searchBar,
                                   RelativeLayout rlLongClick, RelativeLayout rlOption,
                                   RecyclerView recyclerView, WrapperImageView searchButton,
                                   AppCompatEditText searchInput, AppCompatTextView selectionCountView,
                                   WrapperImageView footerButton, AppCompatTextView emptyText,
                                   RelativeLayout toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.firstButton = firstButton;
        this.cancelButton = cancelButton;
        this.titleView = titleView;
        this.thirdButton = thirdButton;
        this.searchBar = searchBar;
        this.emptyLayout = rlOption;
        this.recyclerView = recyclerView;
        this.searchButton = searchButton;
        this.searchInput = searchInput;
        this.selectionCountView = selectionCountView;
        this.footerButton = footerButton;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }

    @Nullable
    public Boolean getIsSelectionMode() {
        return mIsSelectionMode;
    }

    /**
     * Implementations store the flag and schedule a rebind, and null is allowed.
     */
    public abstract void setIsSelectionMode(@Nullable Boolean isSelectionMode);

    public abstract void setListener(@Nullable View.OnClickListener listener);
}
