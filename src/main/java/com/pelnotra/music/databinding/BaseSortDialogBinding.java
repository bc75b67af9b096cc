/*
 * Abstract base that holds a sort dialog's views in public final fields: title, album, artist and
 * duration radio buttons, their radio group, an order check box and a caption text. The
 * dialogLayout constructor argument is accepted but not stored.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseSortDialogBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton title;

  @NonNull
  public final RadioButton album;

  @NonNull
  public final AppCompatCheckBox orderCheckBox;

  @NonNull
  public final RadioButton artist;

  @NonNull
  public final RadioGroup sortOptions;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final RadioButton duration;

  /**
   * Several arguments share the RadioButton type, so a subclass super call that swaps two of them
   * still compiles and puts views in the wrong fields.
   */
  protected BaseSortDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton title, RadioButton album, AppCompatCheckBox orderCheckBox,
      RadioButton artist, RadioGroup sortOptions, RelativeLayout dialogLayout,
      AppCompatTextView captionText, RadioButton duration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.album = album;
    this.orderCheckBox = orderCheckBox;
    this.artist = artist;
    this.sortOptions = sortOptions;
    this.captionText = captionText;
    this.duration = duration;
  }

}
