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
 * Base binding for fragment_recorder_list; rlLongClick and rlOption are accepted but not kept.
 */
public abstract class RecordingListBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final WrapperImageView firstButton;
    @NonNull
    public final WrapperImageView secondButton;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final WrapperImageView thirdButton;
    @NonNull
    public final LinearLayout fourthButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final WrapperImageView sideButton;
    @NonNull
    public final AppCompatEditText searchInput;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final WrapperImageView footerButton;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final RelativeLayout toolbar;
    @Bindable
    protected Boolean loading;
    @Bindable
    protected View.OnClickListener clickListener;

    protected RecordingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AdView adView, WrapperImageView firstButton,
                                   WrapperImageView secondButton, AppCompatTextView titleText,
                                   WrapperImageView thirdButton, LinearLayout fourthButton,
                                   RelativeLayout rlLongClick, RelativeLayout rlOption,
                                   RecyclerView recyclerView, WrapperImageView sideButton,
                                   AppCompatEditText searchInput, AppCompatTextView subtitleText,
                                   WrapperImageView footerButton, AppCompatTextView labelText,
                                   RelativeLayout toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.recyclerView = recyclerView;
        this.sideButton = sideButton;
        this.searchInput = searchInput;
        this.subtitleText = subtitleText;
        this.footerButton = footerButton;
        this.labelText = labelText;
        this.toolbar = toolbar;
    }

    public abstract void setLoading(@Nullable Boolean loading);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
