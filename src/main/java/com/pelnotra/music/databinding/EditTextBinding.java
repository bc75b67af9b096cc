/*
 * Abstract data-binding base for a layout with two EditText views. Its constructor hands the
 * binding component, root and local field count to ViewDataBinding.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class EditTextBinding extends ViewDataBinding {
    protected EditTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText firstInput, EditText secondInput) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
