/*
 * Exposes five views of an info layout, four text views and a cover image, as public final fields
 * set once by the constructor, with no bindable variables. A concrete subclass supplies the views
 * and handles binding.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class InfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView artistText;

  @NonNull
  public final AppCompatTextView albumText;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final WrapperImageView coverImage;

  /**
   * The local field count is passed straight to ViewDataBinding, which sizes its tracking of
   * observable fields from it.
   */
  protected InfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatTextView artistText, AppCompatTextView albumText,
      AppCompatTextView durationText, WrapperImageView coverImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.artistText = artistText;
    this.albumText = albumText;
    this.durationText = durationText;
    this.coverImage = coverImage;
  }
}
