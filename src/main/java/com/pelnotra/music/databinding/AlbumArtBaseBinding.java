package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.WrapperImageView;

/**
 * Base for the album art layout. It keeps the image and the favorite icon, and recIcon is accepted
 * but not stored.
 */
public abstract class AlbumArtBaseBinding extends ViewDataBinding {

    @NonNull
    public final WrapperImageView albumImage;
    @NonNull
    public final CheckBoxImageView favoriteIcon;

    /**
     * Subclasses must pass the views in this order.
     */
    protected AlbumArtBaseBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final WrapperImageView albumImage
            , final CheckBoxImageView favoriteIcon
            , final WrapperImageView recIcon
    ) {
        super(bindingComponent, root, localFieldCount);

        this.albumImage = albumImage;
        this.favoriteIcon = favoriteIcon;

    }


}
