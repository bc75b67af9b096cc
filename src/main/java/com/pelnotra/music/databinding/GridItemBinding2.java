/*
 * Abstract base for a grid item layout that keeps two image views and two text views as public
 * final fields, set once by the subclass constructor.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class GridItemBinding2 extends ViewDataBinding {

    @NonNull
    public final WrapperImageView imageLeft;
    @NonNull
    public final WrapperImageView imageRight;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    protected GridItemBinding2(Object bindingComponent, View root, int localFieldCount, RelativeLayout data, FrameLayout theme,
                               WrapperImageView imageLeft, WrapperImageView imageRight, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        // SelectableItemBinding fills imageLeft and imageRight from slots 4 and 6, titleText from
        // slot 2 and subtitleText from slot 1.
        super(bindingComponent, root, localFieldCount);
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
