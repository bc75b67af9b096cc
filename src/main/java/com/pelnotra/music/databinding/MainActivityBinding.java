/*
 * Declares the main screen's views: ad view and container, bottom player, fragment container,
 * toolbar with title, and four buttons for shuffle, grid or list toggle, search and settings. It
 * also holds two bindable values, a click listener and a list-mode flag, whose setters subclasses
 * implement. The implementation wires the listener to all four buttons and uses the flag to choose
 * the toggle's icon.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.BottomPlayerView;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final AdView adView;
    @NonNull
    public final RelativeLayout adViewContainer;
    @NonNull
    public final BottomPlayerView bottomPlayerView;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final WrapperImageView shuffleButton;
    @NonNull
    public final WrapperImageView gridListToggle;
    @NonNull
    public final WrapperImageView search;
    @NonNull
    public final WrapperImageView setting;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final RelativeLayout toolbar;
    /**
     * Shared by the shuffle, toggle, search and settings buttons, which all receive it through one
     * wrapper.
     */
    @Bindable
    protected View.OnClickListener mClickListener;
    /**
     * Boxed so it can be null; the implementation unboxes null as false, which selects the grid
     * icon.
     */
    @Bindable
    protected Boolean mListMode;

    /**
     * Views arrive in the order the implementation reads them from its bindings array; the local
     * field count is forwarded to the base class.
     */
    protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AdView adView, RelativeLayout adViewContainer, BottomPlayerView bottomPlayerView,
                                  LinearLayout bottomStack, FrameLayout fragmentContainer,
                                  WrapperImageView shuffleButton, WrapperImageView gridListToggle,
                                  WrapperImageView search, WrapperImageView setting,
                                  AppCompatTextView titleText, RelativeLayout toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.adViewContainer = adViewContainer;
        this.bottomPlayerView = bottomPlayerView;
        this.fragmentContainer = fragmentContainer;
        this.shuffleButton = shuffleButton;
        this.gridListToggle = gridListToggle;
        this.search = search;
        this.setting = setting;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * The implementation marks its own dirty bit, so only the toggle icon is redone when this
     * alone changes.
     */
    public abstract void setListMode(@Nullable Boolean listMode);
}
