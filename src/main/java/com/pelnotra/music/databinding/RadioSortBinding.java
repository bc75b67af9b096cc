/*
 * Abstract binding base for a sort dialog. It exposes four radio buttons in a radio group, an
 * ascending check box and a header text as public final fields. A subclass finds the views and
 * passes them in, and the constructor forwards the root and observable-field count to
 * ViewDataBinding before storing them.
 */
package com.pelnotra.music.databinding;

import android.view.View;

public abstract class RadioSortBinding extends androidx.databinding.ViewDataBinding {
    // views
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox ascendingCheckBox;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton radioAlbum;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton radioArtist;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton radioDuration;
    @androidx.annotation.NonNull
    public final android.widget.RadioButton radioTitle;
    @androidx.annotation.NonNull
    public final android.widget.RadioGroup sortGroup;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView headerText;

    /**
     * The positional order here is title, artist, album, duration, group, check-box layout, check
     * box, header, and it differs from the field order above; subclasses must follow this list.
     * The four RadioButton arguments can be swapped without any compile error.
     */
    protected RadioSortBinding(Object _bindingComponent, View _root, int _localFieldCount

        , android.widget.RadioButton radioTitle
        , android.widget.RadioButton radioArtist
        , android.widget.RadioButton radioAlbum
        , android.widget.RadioButton radioDuration
        , android.widget.RadioGroup sortGroup
        , android.widget.RelativeLayout checkBoxLayout
        , androidx.appcompat.widget.AppCompatCheckBox ascendingCheckBox
        , androidx.appcompat.widget.AppCompatTextView headerText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ascendingCheckBox = ascendingCheckBox;
        this.radioAlbum = radioAlbum;
        this.radioArtist = radioArtist;
        this.radioDuration = radioDuration;
        this.radioTitle = radioTitle;
        this.sortGroup = sortGroup;
        this.headerText = headerText;
    }
}
