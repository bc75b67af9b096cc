/*
 * Abstract base for a data-binding class over an album-art layout: it passes the binding
 * component, root view and local field count up to ViewDataBinding and keeps the art image and
 * favorite toggle as public final view fields.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class AlbumArtBaseBinding extends ViewDataBinding {

    @NonNull
    public final WrapperImageView albumArt;
    @NonNull
    public final CheckBoxImageView favorite;

    protected AlbumArtBaseBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final WrapperImageView albumArt
            , final CheckBoxImageView favorite
            , final WrapperImageView recIcon
    ) {
        super(bindingComponent, root, localFieldCount);

        this.albumArt = albumArt;
        this.favorite = favorite;

    }


}
