/*
 * Base binding for a button layout: it keeps the container and icon views handed in by a concrete
 * subclass and declares the bindable click listener that the subclass stores and applies.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class ButtonBindingBase extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;
  @Bindable
  protected android.view.View.OnClickListener clickListener;
  @NonNull
  public final WrapperImageView icon;

  protected ButtonBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout button, WrapperImageView image,
      RelativeLayout progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = button;
    this.icon = image;
  }

  /**
   * Abstract, so each concrete subclass decides how the listener reaches the views; the protected
   * clickListener field is available to it.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);
}
