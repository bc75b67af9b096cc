/*
 * Holds the four grid-item views that other code reads: the left image, the selection marker, and
 * the title and unlock text views. The constructor also receives the data and flBack views.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class GridItemBindingBase extends ViewDataBinding {
  @NonNull
  public final WrapperImageView leftImage;
  @NonNull
  public final WrapperImageView selected;
  @NonNull
  public final AppCompatTextView title;
  @NonNull
  public final AppCompatTextView unlock;

  protected GridItemBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout data, FrameLayout flBack,
      WrapperImageView image, WrapperImageView selected, AppCompatTextView title,
      AppCompatTextView unlock) {
    // The local field count is passed through unchanged; GridItemBinding passes 0 because it
    // observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    // The "image" view becomes leftImage and "selected" keeps its name; subclasses pass them
    // in that order.
    this.leftImage = image;
    this.selected = selected;
    this.title = title;
    this.unlock = unlock;
  }
}
