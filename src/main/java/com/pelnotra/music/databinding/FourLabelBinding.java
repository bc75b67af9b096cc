/*
 * Abstract binding for a layout with four text labels, exposed as public final fields label1 to
 * label4, plus a bindable click listener. A concrete subclass fills the fields through the
 * protected constructor and implements setClickListener. getClickListener reads the stored value
 * back.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FourLabelBinding extends ViewDataBinding {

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

    protected FourLabelBinding(Object bindingComponent, View root_, int localFieldCount
        , androidx.appcompat.widget.AppCompatTextView label1
        , androidx.appcompat.widget.AppCompatTextView label2
        , androidx.appcompat.widget.AppCompatTextView label3
        , androidx.appcompat.widget.AppCompatTextView label4
        ) {
        // The observable field count goes to ViewDataBinding before the label references are
        // stored.
        super(bindingComponent, root_, localFieldCount);
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
    }
    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        // Null until a subclass has stored a listener.
        return clickListener;
    }
}
