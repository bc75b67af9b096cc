/*
 * Abstract binding base for sort options that keeps a checkbox, two radio buttons and their radio
 * group as public final fields. The subclass constructor passes all of them by position.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class SortOptionsBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioGroup radioGroup;

  protected SortOptionsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, RadioButton a_z, RadioButton z_a, RadioGroup rgSort,
      RelativeLayout rlCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    // a_z fills radioOne and z_a fills radioTwo; both are RadioButton, so swapping them at the
    // call site compiles but flips the two fields.
    this.radioOne = a_z;
    this.radioTwo = z_a;
    this.radioGroup = rgSort;
  }
}
