package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

/**
 * Holds a single image view and a bindable click listener; this class declares no setter for the
 * listener.
 */
public abstract class ImageButtonBinding extends ViewDataBinding {
  @NonNull
  public final WrapperImageView imageView;

  @Bindable
  protected View.OnClickListener listener;

  /**
   * Only the image view is kept; the listener is left for subclasses to set.
   */
  protected ImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WrapperImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
