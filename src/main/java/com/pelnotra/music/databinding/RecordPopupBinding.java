/*
 * Declares a popup binding with a title, a message, three buttons and help text, plus one bindable
 * click listener. A subclass passes in the six views and implements the setter that delivers the
 * listener.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Base binding for recording_popup: six menu items sharing one click listener. */
public abstract class RecordPopupBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final AppCompatTextView positiveButton;
    @NonNull
    public final AppCompatTextView negativeButton;
    @NonNull
    public final AppCompatTextView neutralButton;
    @NonNull
    public final AppCompatTextView helpText;
    /**
     * A single listener serves every clickable view here, so it has to branch on which view was
     * clicked.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * Views arrive by position: title, message, positive, negative, neutral, then help. Swapping
     * arguments in a subclass silently swaps the fields.
     */
    protected RecordPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatTextView titleText, AppCompatTextView messageText,
                                 AppCompatTextView positiveButton, AppCompatTextView negativeButton,
                                 AppCompatTextView neutralButton, AppCompatTextView helpText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.helpText = helpText;
    }

    /**
     * Implementations store the listener and request a rebind rather than changing views directly.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
