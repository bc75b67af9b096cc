/*
 * Abstract base for a binding whose layout exposes one text view: it forwards the binding
 * component, root and local field count to ViewDataBinding and keeps the label as a public final
 * field.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView labelText;

    protected SingleTextBaseBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final AppCompatTextView labelText
    ) {
        super(bindingComponent, root, localFieldCount);

        this.labelText = labelText;

    }


}
