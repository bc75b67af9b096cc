/*
 * Declares the input dialog's binding contract: a subclass passes the five views it locates to the
 * constructor, which stores them in final public fields. The subclass also implements
 * setOnClickListener, which stores the handler and refreshes the views.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class InputDialogBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView cancelButton;
    @NonNull
    public final AppCompatTextView confirmButton;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final AppCompatTextView hintText;

    protected InputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView cancelButton
            , AppCompatTextView confirmButton
            , TextInputEditText inputField
            , TextInputLayout inputLayout
            , AppCompatTextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.hintText = hintText;
    }

    /**
     * InputDialogBindingImpl implements this: it stores the handler in clickHandler and schedules
     * a rebind that attaches the handler to both buttons.
     */
    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener clickHandler);

    @Bindable
    protected android.view.View.OnClickListener clickHandler;
}
