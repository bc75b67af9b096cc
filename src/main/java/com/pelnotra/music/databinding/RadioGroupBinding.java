/*
 * Abstract data-binding base that exposes a three-option radio group, its three buttons, a check
 * box and a label as public final fields. The constructor assigns firstRadio, secondRadio,
 * thirdRadio, optionGroup, checkBox and labelView to the matching m-prefixed fields, so subclasses
 * and callers reach them directly.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class RadioGroupBinding extends ViewDataBinding {
    protected RadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton firstRadio, RadioButton secondRadio, RadioButton thirdRadio
        , RadioGroup optionGroup, RelativeLayout layout, AppCompatCheckBox checkBox
        , AppCompatTextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mFirstRadio = firstRadio;
        this.mSecondRadio = secondRadio;
        this.mThirdRadio = thirdRadio;
        this.mOptionGroup = optionGroup;
        this.mCheckBox = checkBox;
        this.mLabelView = labelView;
    }
    @NonNull
    public final RadioButton mFirstRadio;
    @NonNull
    public final RadioButton mSecondRadio;
    @NonNull
    public final RadioButton mThirdRadio;
    @NonNull
    public final RadioGroup mOptionGroup;
    @NonNull
    public final AppCompatCheckBox mCheckBox;
    @NonNull
    public final AppCompatTextView mLabelView;
}
