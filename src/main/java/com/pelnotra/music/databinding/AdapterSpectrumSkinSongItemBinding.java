/*
 * Holds the two image views of a song item, the album art and the overlay above it, for a binding
 * subclass to fill.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

/** Base binding for adapter_spectrum_skin_song_item: the album art and the hole drawn over it. */
public abstract class AdapterSpectrumSkinSongItemBinding extends ViewDataBinding {
    @NonNull
    public final WrapperImageView albumArt;
    @NonNull
    public final WrapperImageView albumHole;

    /**
     * The subclass passes the views in order, art first and hole second. The local field count
     * goes to ViewDataBinding.
     */
    protected AdapterSpectrumSkinSongItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                 WrapperImageView albumArt, WrapperImageView albumHole) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumArt = albumArt;
        this.albumHole = albumHole;
    }
}
