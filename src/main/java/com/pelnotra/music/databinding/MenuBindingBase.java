/*
 * Declares a menu binding with eight option rows and one bindable click listener. A subclass
 * supplies the rows through the constructor and implements the setter that hands the listener to
 * them.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Base binding for song_bottom_dialog: eight option rows sharing one click listener. */
public abstract class MenuBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout optionOne;
    @NonNull
    public final LinearLayout optionTwo;
    @NonNull
    public final LinearLayout optionThree;
    @NonNull
    public final LinearLayout optionFour;
    @NonNull
    public final LinearLayout optionFive;
    @NonNull
    public final LinearLayout optionSix;
    @NonNull
    public final LinearLayout optionSeven;
    @NonNull
    public final LinearLayout optionEight;
    /**
     * One listener is shared by all eight rows, so it must tell them apart by the clicked view.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * Rows are taken strictly by position from one to eight. A subclass that passes them out of
     * order gives the fields the wrong views.
     */
    protected MenuBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout optionOne, LinearLayout optionTwo, LinearLayout optionThree,
                              LinearLayout optionFour, LinearLayout optionFive, LinearLayout optionSix,
                              LinearLayout optionSeven, LinearLayout optionEight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.optionSix = optionSix;
        this.optionSeven = optionSeven;
        this.optionEight = optionEight;
    }

    /**
     * Implementations are expected to store the listener and schedule a rebind.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
