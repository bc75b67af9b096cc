package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

/**
 * Base for a layout with two images and four text views. Subclasses pass the views in this exact
 * parameter order.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , WrapperImageView previewImage, WrapperImageView thumbnailImage
        , AppCompatTextView titleView, AppCompatTextView subtitleView, AppCompatTextView durationView
        , AppCompatTextView sizeView) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and must be assigned exactly once, here.
        this.mPreviewImage = previewImage;
        this.mThumbnailImage = thumbnailImage;
        this.mTitleView = titleView;
        this.mSubtitleView = subtitleView;
        this.mDurationView = durationView;
        this.mSizeView = sizeView;
    }
    @NonNull
    public final WrapperImageView mPreviewImage;
    @NonNull
    public final WrapperImageView mThumbnailImage;
    @NonNull
    public final AppCompatTextView mTitleView;
    @NonNull
    public final AppCompatTextView mSubtitleView;
    @NonNull
    public final AppCompatTextView mDurationView;
    @NonNull
    public final AppCompatTextView mSizeView;
}
