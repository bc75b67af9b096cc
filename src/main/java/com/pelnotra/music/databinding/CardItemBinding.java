package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.pelnotra.music.ui.custom.WrapperImageView;

/**
 * The abstract card item binding, which exposes the card, its images and its two text views.
 */
public abstract class CardItemBinding extends ViewDataBinding {

  @NonNull
  public final MaterialCardView cardView;
  @NonNull
  public final WrapperImageView artworkImage;
  @NonNull
  public final WrapperImageView iconImage;
  @NonNull
  public final WrapperImageView moreImage;
  @NonNull
  public final AppCompatTextView titleText;
  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * contentView is accepted but not stored, so no field gives access to it.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentView, MaterialCardView cardView,
      WrapperImageView artworkImage, WrapperImageView iconImage, WrapperImageView moreImage,
      AppCompatTextView titleText, AppCompatTextView subtitleText) {
    // _localFieldCount is passed on to ViewDataBinding and sets how many observable fields are
    // tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.artworkImage = artworkImage;
    this.iconImage = iconImage;
    this.moreImage = moreImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
