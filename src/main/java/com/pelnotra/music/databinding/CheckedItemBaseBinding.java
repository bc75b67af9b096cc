/*
 * Abstract data-binding base that holds one CheckedTextView as a public final field, passed in by
 * the subclass constructor, so callers can reach it without a view lookup.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CheckedItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView checkedText;

  protected CheckedItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckedTextView checkedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedText = checkedText;
  }
}
