/*
 * Base binding for a progress view that keeps a ProgressBar and its text label passed in by a
 * subclass.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBindingBase extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView label;
  @NonNull
  public final ProgressBar progressBar;

  protected ProgressBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, AppCompatTextView label) {
    // The order of the arguments matters: the progress bar comes before the label, unlike the
    // field order above.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.label = label;
  }
}
