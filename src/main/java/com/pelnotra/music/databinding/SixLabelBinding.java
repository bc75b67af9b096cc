/*
 * Abstract binding for a layout of six text views, five numbered labels and a goToArtist view,
 * plus a bindable click listener. SixLabelScrollBinding extends it and passes the six views from
 * its bindings array into this constructor. Its setClickListener stores the listener in the
 * clickListener field here and attaches it to all six views on the next rebind. getClickListener
 * returns that stored value.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SixLabelBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected android.view.View.OnClickListener clickListener;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label3;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label4;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView label5;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView goToArtist;

    protected SixLabelBinding(Object bindingComponent, View root_, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView label1
        , androidx.appcompat.widget.AppCompatTextView label2
        , androidx.appcompat.widget.AppCompatTextView label3
        , androidx.appcompat.widget.AppCompatTextView label4
        , androidx.appcompat.widget.AppCompatTextView label5
        , androidx.appcompat.widget.AppCompatTextView goToArtist
        ) {
        // Fields are assigned straight from the parameters, so the mapping from layout slots to
        // labels lives entirely in the subclass's super call.
        super(bindingComponent, root_, localFieldCount);
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.goToArtist = goToArtist;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }
}
