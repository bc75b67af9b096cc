/*
 * Gives typed access to the views of an inflated popup menu layout on top of the data-binding
 * ViewDataBinding base. A concrete subclass hands the eleven AppCompatTextView rows to the
 * constructor and implements setClickListener. Callers then reach each row through its final
 * field, and the rows' clicks are meant to go to the one bindable listener. The rows are fixed
 * once constructed, while the listener can be replaced at any time.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Base binding for song_popup: eleven menu items sharing one click listener. */
public abstract class SongPopupBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final AppCompatTextView secondText;
    @NonNull
    public final AppCompatTextView goToArtist;
    @NonNull
    public final AppCompatTextView goToAlbum;
    @NonNull
    public final AppCompatTextView fifthText;
    @NonNull
    public final AppCompatTextView sixthText;
    @NonNull
    public final AppCompatTextView seventhText;
    @NonNull
    public final AppCompatTextView eighthText;
    @NonNull
    public final AppCompatTextView delete;
    @NonNull
    public final AppCompatTextView tenthText;
    @NonNull
    public final AppCompatTextView eleventhText;
    /**
     * Protected so the implementing subclass can store it. This class declares no getter for it,
     * only the abstract setter below.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * The views are passed in rather than looked up, and the three leading arguments go to
     * ViewDataBinding unchanged.
     */
    protected SongPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatTextView firstText, AppCompatTextView secondText,
                               AppCompatTextView goToArtist, AppCompatTextView goToAlbum,
                               AppCompatTextView fifthText, AppCompatTextView sixthText,
                               AppCompatTextView seventhText, AppCompatTextView eighthText,
                               AppCompatTextView delete, AppCompatTextView tenthText,
                               AppCompatTextView eleventhText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.goToArtist = goToArtist;
        this.goToAlbum = goToAlbum;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.delete = delete;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
    }

    /**
     * How the listener is stored and applied is left to the subclass, and null is accepted.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
