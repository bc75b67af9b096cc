/*
 * Abstract base for a playlist header layout. It keeps nine of the views passed to its constructor
 * as public final fields and holds two bindable values, a title and a click listener. Subclass
 * setters write these protected fields and schedule a rebind; FolderItemBinding2 also raises a
 * flag bit for each. The getters here only read the fields back, so each returns the last value
 * set, or null before any set.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ui.custom.ImageViewFade;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class PlaylistHeaderBinding extends ViewDataBinding {

    @NonNull
    public final ImageViewFade background;
    @NonNull
    public final WrapperImageView playButton;
    @NonNull
    public final WrapperImageView nextButton;
    @NonNull
    public final WrapperImageView prevButton;
    @NonNull
    public final AppCompatTextView durationText;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final RecyclerView trackList;
    @NonNull
    public final AppCompatTextView artistText;

    @NonNull
    public final AppCompatTextView albumText;

    /**
     * Written by the subclass setter and read by its executeBindings, which in FolderItemBinding2
     * becomes the text of artistText.
     */
    @Bindable
    protected String title;

    /**
     * FolderItemBinding2 wraps this listener in one ClickHandler shared by nextButton, prevButton
     * and container.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    protected PlaylistHeaderBinding(Object binder, View root, int index, ImageViewFade background, LinearLayout header,
                                    WrapperImageView playButton, WrapperImageView playIcon,
                                    AppCompatTextView durationText, WrapperImageView nextButton,
                                    WrapperImageView prevButton, RelativeLayout container,
                                    RecyclerView trackList, AppCompatTextView artistText, AppCompatTextView albumText) {
        super(binder, root, index);
        this.background = background;
        this.playButton = playButton;
        this.durationText = durationText;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.container = container;
        this.trackList = trackList;
        this.artistText = artistText;
        this.albumText = albumText;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener listener);

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Nullable
    public String getTitle() {
        return title;
    }
}
