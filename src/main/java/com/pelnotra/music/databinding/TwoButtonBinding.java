/*
 * Exposes two text views and a bindable click listener field. A concrete subclass supplies the
 * views through the constructor and implements setClickListener.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView firstText;
  @NonNull
  public final AppCompatTextView secondText;
  @Bindable
  protected OnClickListener mClickListener;

  protected TwoButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView firstText, AppCompatTextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
  }

  /**
   * No getter is declared, so mClickListener is readable only from subclasses or this package.
   */
  public abstract void setClickListener(@Nullable OnClickListener ClickListener);
}
