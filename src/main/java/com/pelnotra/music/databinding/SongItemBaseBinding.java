package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

/**
 * Base for a song row binding, holding its text views, menu button, icon and checkbox.
 */
public abstract class SongItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final WrapperImageView menuButton;

  @NonNull
  public final WrapperImageView iconView;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView artistText;

  /**
   * Parameter names differ from fields: artist becomes subtitleText, subtitle becomes durationText
   * and lyrics becomes artistText.
   */
  protected SongItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox checkBox, AppCompatTextView title, AppCompatTextView artist,
      WrapperImageView options, RelativeLayout rlcheckBox, WrapperImageView archiveView,
      AppCompatTextView subtitle, AppCompatTextView lyrics) {
    // The checkbox row parameter is accepted but not kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleText = title;
    this.subtitleText = artist;
    this.menuButton = options;
    this.iconView = archiveView;
    this.durationText = subtitle;
    this.artistText = lyrics;
  }
}
