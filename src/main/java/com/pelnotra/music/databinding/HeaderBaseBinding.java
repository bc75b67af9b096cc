/*
 * Abstract binding base for a header with an icon, a title and four more text views, each stored
 * in a public final field by the subclass constructor. It also holds a bindable click listener.
 * The setter is left abstract for the subclass, while the getter here returns the stored value
 * unchanged.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class HeaderBaseBinding extends ViewDataBinding {
  @NonNull
  public final WrapperImageView iconView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  @NonNull
  public final AppCompatTextView fourthText;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Parameters el1 to el4 fill firstText to fourthText in order; the five text views share one
   * type, so a swapped argument compiles but binds the wrong view.
   */
  protected HeaderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WrapperImageView icon, AppCompatTextView title, RelativeLayout rlRoot, AppCompatTextView el1,
      AppCompatTextView el2, AppCompatTextView el3, AppCompatTextView el4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = icon;
    this.titleText = title;
    this.firstText = el1;
    this.secondText = el2;
    this.thirdText = el3;
    this.fourthText = el4;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    // Returns null until a subclass assigns the field.
    return clickListener;
  }
}
