/*
 * Base binding for an input row that holds two text labels, a text field with its TextInputLayout,
 * and an action label. It also declares a bindable click listener: each subclass implements the
 * setter, and getClickListener returns the stored value.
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

public abstract class InputBindingBase extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView secondaryText;
  @NonNull
  public final AppCompatTextView primaryText;
  @Bindable
  protected android.view.View.OnClickListener clickListener;
  @NonNull
  public final TextInputEditText input;
  @NonNull
  public final TextInputLayout inputLayout;

  protected InputBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView actionText,
      AppCompatTextView dropdownSubtitleText, TextInputEditText dropdownText,
      TextInputLayout inputLayout, AppCompatTextView voiceText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameter names differ from the fields: actionText feeds primaryText, dropdownSubtitleText
    // feeds secondaryText, dropdownText feeds input and voiceText feeds actionText.
    this.primaryText = actionText;
    this.secondaryText = dropdownSubtitleText;
    this.input = dropdownText;
    this.inputLayout = inputLayout;
    this.actionText = voiceText;
  }
  @NonNull
  public final AppCompatTextView actionText;

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    // Returns whatever the protected field holds, which is null until something assigns it.
    return clickListener;
  }
}
