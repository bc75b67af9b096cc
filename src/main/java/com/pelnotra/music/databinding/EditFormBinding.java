/*
 * Abstract binding for an edit form. The form has a header with left, right and action icons plus
 * title and subtitle texts, and four text inputs for title, artist, album and genre. The
 * constructor receives the views found in the layout and keeps those that callers reach as public
 * final fields. The clickListener variable is set through the abstract setClickListener, which
 * each concrete subclass implements, and is read back through getClickListener.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * clickListener is a bindable variable and stays null until a subclass's setClickListener stores a
 * value.
 */
public abstract class EditFormBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected android.view.View.OnClickListener clickListener;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputArtist;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputAlbum;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView rightIcon;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputGenre;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView actionIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final com.pelnotra.music.ui.custom.WrapperImageView leftIcon;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText inputTitle;

    /**
     * The parameter order must match the arguments a subclass passes to super. Fields are assigned
     * by name, so their declaration order has no effect.
     */
    protected EditFormBinding(Object bindingComponent, View root_, int localFieldCount
        , android.widget.RelativeLayout headerLayout
        , com.pelnotra.music.ui.custom.WrapperImageView leftIcon
        , com.pelnotra.music.ui.custom.WrapperImageView rightIcon
        , com.google.android.material.textfield.TextInputEditText inputAlbum
        , com.google.android.material.textfield.TextInputEditText inputArtist
        , com.google.android.material.textfield.TextInputEditText inputGenre
        , com.google.android.material.textfield.TextInputEditText inputTitle
        , androidx.appcompat.widget.AppCompatTextView titleText
        , android.widget.RelativeLayout footerLayout
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , com.pelnotra.music.ui.custom.WrapperImageView actionIcon
        ) {
        // localFieldCount tells ViewDataBinding how many observable local fields the subclass
        // tracks.
        super(bindingComponent, root_, localFieldCount);
        this.inputArtist = inputArtist;
        this.inputAlbum = inputAlbum;
        this.subtitleText = subtitleText;
        this.rightIcon = rightIcon;
        this.inputGenre = inputGenre;
        this.actionIcon = actionIcon;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.inputTitle = inputTitle;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        // Returns null until a listener has been stored.
        return clickListener;
    }
}
