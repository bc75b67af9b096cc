/*
 * Declares the base binding for a layout with four clickable text views and one bindable click
 * listener; a subclass implements setClickListener, and the getter reads the protected field that
 * setter fills.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ClickableTextsBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener clickListener;

    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final AppCompatTextView secondText;
    @NonNull
    public final AppCompatTextView thirdText;
    @NonNull
    public final AppCompatTextView fourthText;

    /**
     * The four text views are fixed at construction; which view counts as first through fourth
     * depends on the order in which the subclass passes them.
     */
    protected ClickableTextsBinding(Object _bindingComponent, View _root,
                                    int _localFieldCount, AppCompatTextView firstText, AppCompatTextView secondText,
                                    AppCompatTextView thirdText, AppCompatTextView fourthText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() {
        // Returns null until setClickListener stores a listener.
        return clickListener;
    }
}
