package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

/**
 * View fields for a track row; the RelativeLayout "root" argument is accepted but not stored.
 */
public abstract class TrackRowBindingBase extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView subtitle;
  @NonNull
  public final View divider;
  @NonNull
  public final WrapperImageView icon;
  @NonNull
  public final AppCompatTextView title;

  protected TrackRowBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, WrapperImageView image,
      AppCompatTextView rowTitle, AppCompatTextView rowInfo,
      WrapperImageView rowMore, AppCompatTextView rowOnline, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    // Parameters and fields differ in name: rowTitle to title, rowInfo to subtitle, rowMore to
    // action, rowOnline to badge.
    this.icon = image;
    this.title = rowTitle;
    this.subtitle = rowInfo;
    this.action = rowMore;
    this.badge = rowOnline;
  }
  @NonNull
  public final WrapperImageView action;
  @NonNull
  public final AppCompatTextView badge;
}
