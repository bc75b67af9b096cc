/*
 * Declares the views of an album item: title and duration texts, album art, a placeholder image
 * and a selection check box. A subclass applies fonts to the two texts. The class holds no
 * bindable variables, so it exposes only these view references.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class AlbumItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final WrapperImageView placeholderImage;
    @NonNull
    public final CheckBoxImageView selectionCheckBox;
    @NonNull
    public final WrapperImageView albumArt;
    @NonNull
    public final AppCompatTextView durationText;

    /**
     * Views arrive in the order the implementation reads them from its bindings array. The local
     * field count is forwarded to the base class; the implementation passes 0 because it watches
     * no observable fields.
     */
    protected AlbumItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatTextView titleText, WrapperImageView placeholderImage,
                               CheckBoxImageView selectionCheckBox, WrapperImageView albumArt,
                               LinearLayout bottomLayout, AppCompatTextView durationText,
                               MaterialCardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.placeholderImage = placeholderImage;
        this.selectionCheckBox = selectionCheckBox;
        this.albumArt = albumArt;
        this.durationText = durationText;
    }

}
