/*
 * Base binding for a track row that keeps the album art, title, album-name and duration text
 * views, an options button and an ad view passed in by a subclass.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class TrackRowBindingBase extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView albumName;
  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View adView;
  @NonNull
  public final WrapperImageView albumArt;
  @NonNull
  public final AppCompatTextView title;

  protected TrackRowBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, View adView, WrapperImageView image,
      AppCompatTextView rowTitle, AppCompatTextView rowInfo,
      WrapperImageView rowMore, AppCompatTextView rowOnline, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    // Parameters and fields differ in name: rowTitle to title, rowInfo to albumName, rowMore to
    // options, rowOnline to duration.
    this.albumArt = image;
    this.title = rowTitle;
    this.albumName = rowInfo;
    this.options = rowMore;
    this.duration = rowOnline;
  }
  @NonNull
  public final WrapperImageView options;
  @NonNull
  public final AppCompatTextView duration;
}
