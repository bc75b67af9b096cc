/*
 * Holds typed references to the views of a bottom player layout, so callers reach them without
 * lookups, and declares a bindable click listener whose setter a concrete subclass implements. The
 * constructor receives the mapped views from that subclass and keeps five of them as public final
 * fields.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ui.custom.BottomPlayerView;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class BottomPlayerBinding extends ViewDataBinding {
  @NonNull
  public final BottomPlayerView playerView;

  @NonNull
  public final WrapperImageView playButton;

  @NonNull
  public final WrapperImageView nextButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView playlistView;

  @Bindable
  protected View.OnClickListener listener;

  protected BottomPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomPlayerView playerView, WrapperImageView playButton, WrapperImageView nextButton,
      AppCompatTextView titleText, RelativeLayout detailContainer, RecyclerView playlistView,
      RelativeLayout detailScreen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
    this.playButton = playButton;
    this.nextButton = nextButton;
    this.titleText = titleText;
    this.playlistView = playlistView;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);
}
