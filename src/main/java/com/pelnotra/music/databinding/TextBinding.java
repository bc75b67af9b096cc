/*
 * Wraps a layout with a single text view, exposed as txtData, for which a concrete subclass
 * supplies the view and runs any bindings.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView txtData;

  protected TextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView txtData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtData = txtData;
  }
}
