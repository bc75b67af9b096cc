/*
 * Abstract binding base for a song row that keeps a checkbox, an options button, an icon and four
 * text views as public final fields. The subclass constructor fills them by position.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class SongItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final WrapperImageView options;

  @NonNull
  public final WrapperImageView iconView;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatTextView size;

  /**
   * Parameter names differ from fields: artist becomes date, subtitle becomes duration
   * and lyrics becomes size.
   */
  protected SongItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkbox, AppCompatTextView title, AppCompatTextView artist,
      WrapperImageView options, RelativeLayout rlcheckBox, WrapperImageView archiveView,
      AppCompatTextView subtitle, AppCompatTextView lyrics) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here and final, so a binding never points at a different view later.
    this.checkbox = checkbox;
    this.title = title;
    this.date = artist;
    this.options = options;
    // The archiveView argument fills iconView, so a subclass must pass the icon view in that
    // position.
    this.iconView = archiveView;
    this.duration = subtitle;
    this.size = lyrics;
  }
}
