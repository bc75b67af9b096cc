/*
 * Declares a binding with left and right panel layouts and a bindable click listener that
 * subclasses must store through setClickListener. Unlike the other bindings here it has no getter,
 * so the field is reachable only from subclasses and this package.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DualPanelBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @Bindable
    protected View.OnClickListener clickListener;

    protected DualPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               LinearLayout leftPanel, LinearLayout rightPanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
