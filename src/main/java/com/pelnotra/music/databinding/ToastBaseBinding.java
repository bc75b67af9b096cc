/*
 * Abstract base for a toast layout binding: it forwards setup to ViewDataBinding and keeps the
 * toast text view as a public field, while the icon view passed to the constructor is not stored.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class ToastBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView toastText;

    protected ToastBaseBinding(final Object bindingComponent, final View root, final int localFieldCount
            , final WrapperImageView toastIcon
            , final AppCompatTextView toastText
    ) {
        super(bindingComponent, root, localFieldCount);

        this.toastText = toastText;
    }


}
