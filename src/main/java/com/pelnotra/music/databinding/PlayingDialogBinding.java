/*
 * Gives typed access to a dialog's views (title, close and action icons, progress bar, thumbnail,
 * message text) and inflates the playing_dialog layout into a binding. Both inflate overloads
 * funnel into ViewDataBinding.inflateInternal. The bindable visible and listener values are set
 * through abstract setters and read through getters.
 */
package com.pelnotra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.jvan.music.player.R;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class PlayingDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WrapperImageView closeIcon;

  @NonNull
  public final WrapperImageView actionIcon;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final WrapperImageView thumbnail;

  @NonNull
  public final AppCompatTextView messageText;

  @Bindable
  protected Boolean visible;

  @Bindable
  protected View.OnClickListener listener;

  /**
   * Six of the nine views are kept as fields; the card, mini player and shimmer containers reach
   * the constructor but are not stored.
   */
  protected PlayingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, MaterialCardView playerLayout, RelativeLayout miniPlayer,
      WrapperImageView closeIcon, WrapperImageView actionIcon, ProgressBar progress,
      WrapperImageView thumbnail, RelativeLayout shimmerContent,
      AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.closeIcon = closeIcon;
    this.actionIcon = actionIcon;
    this.progress = progress;
    this.thumbnail = thumbnail;
    this.messageText = messageText;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public Boolean getEnabled() {
    return visible;
  }

  @NonNull
  public static PlayingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot behaves as it does with LayoutInflater: when true, the inflated view is added
    // to root. The generic cast is unchecked, so the layout must resolve to a PlayingDialogBinding
    // subclass.
    return ViewDataBinding.<PlayingDialogBinding>inflateInternal(inflater, R.layout.playing_dialog, root, attachToRoot, component);
  }

  /**
   * Null until the subclass setter stores a value.
   */
  @Nullable
  public Boolean getVisible() {
    return visible;
  }

  @Nullable
  public View.OnClickListener getListener() {
    return listener;
  }
}
