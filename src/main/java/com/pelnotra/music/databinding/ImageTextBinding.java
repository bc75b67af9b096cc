/*
 * Abstract data-binding base that exposes six views of an image-and-text row as public final
 * fields: two images and four text views. The constructor assigns each view argument to a field in
 * order. previewImage becomes albumArt and thumbnailImage becomes options. The four text views
 * become title, path, totalSongs and songs.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class ImageTextBinding extends ViewDataBinding {
    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WrapperImageView previewImage, WrapperImageView thumbnailImage
        , AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView durationView
        , AppCompatTextView sizeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.albumArt = previewImage;
        this.options = thumbnailImage;
        this.title = titleView;
        this.path = subtitleView;
        this.totalSongs = durationView;
        this.songs = sizeView;
    }
    @NonNull
    public final WrapperImageView albumArt;
    @NonNull
    public final WrapperImageView options;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView path;
    @NonNull
    public final AppCompatTextView totalSongs;
    @NonNull
    public final AppCompatTextView songs;
}
