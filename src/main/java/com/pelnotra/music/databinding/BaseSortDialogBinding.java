package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a sort dialog with four radio options in one group, a checkbox and a caption. The
 * dialogLayout argument is not kept.
 */
public abstract class BaseSortDialogBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton optionOne;

  @NonNull
  public final RadioButton optionTwo;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final RadioButton optionThree;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final RadioButton optionFour;

  /**
   * Four arguments share the RadioButton type and all are positional. A subclass that swaps two of
   * them still compiles but binds the wrong option.
   */
  protected BaseSortDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton optionOne, RadioButton optionTwo, AppCompatCheckBox checkBox,
      RadioButton optionThree, RadioGroup optionGroup, RelativeLayout dialogLayout,
      AppCompatTextView captionText, RadioButton optionFour) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.checkBox = checkBox;
    this.optionThree = optionThree;
    this.optionGroup = optionGroup;
    this.captionText = captionText;
    this.optionFour = optionFour;
  }

}
