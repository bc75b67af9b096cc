/*
 * Abstract base for the artist sort layout that exposes three sort radio buttons, their radio
 * group and a checkbox as public final fields, each assigned once by the subclass constructor.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class ArtistSortBinding extends ViewDataBinding {

    @NonNull
    public final RadioButton rbArtists;

    @NonNull
    public final RadioButton rbAlbums;

    @NonNull
    public final RadioButton rbArtistTracks;

    @NonNull
    public final RadioGroup sortGroup;

    @NonNull
    public final AppCompatCheckBox checkBox;


    /**
     * rbArtists, rbAlbums and rbArtistTracks come from binding indices 3, 4 and 2 in the subclass,
     * so the names do not follow index order.
     */
    protected ArtistSortBinding(Object binder, View root, int index, RadioButton rbArtists, RadioButton rbAlbums,
                                RadioButton rbArtistTracks, RadioGroup sortGroup,
                                AppCompatCheckBox checkBox, RelativeLayout container) {
        // The index goes straight to ViewDataBinding as its local field count;
        // ArtistCheckboxBinding passes 0 because it observes no fields.
        super(binder, root, index);
        this.rbArtists = rbArtists;
        this.rbAlbums = rbAlbums;
        this.rbArtistTracks = rbArtistTracks;
        this.sortGroup = sortGroup;
        this.checkBox = checkBox;
    }
}
