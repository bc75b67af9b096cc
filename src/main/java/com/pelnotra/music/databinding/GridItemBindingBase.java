package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

/**
 * View fields for a grid item; the constructor takes more views than it keeps, so "data" and
 * "flBack" get no field.
 */
public abstract class GridItemBindingBase extends ViewDataBinding {
  @NonNull
  public final WrapperImageView leftImage;
  @NonNull
  public final WrapperImageView rightImage;
  @NonNull
  public final AppCompatTextView leftText;
  @NonNull
  public final AppCompatTextView rightText;

  protected GridItemBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout data, FrameLayout flBack,
      WrapperImageView image, WrapperImageView selected, AppCompatTextView leftText,
      AppCompatTextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    // The "image" view becomes leftImage and "selected" becomes rightImage; subclasses pass them
    // in that order.
    this.leftImage = image;
    this.rightImage = selected;
    this.leftText = leftText;
    this.rightText = rightText;
  }
}
