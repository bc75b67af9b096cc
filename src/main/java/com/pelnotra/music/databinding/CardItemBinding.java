/*
 * Keeps typed references to a card item's views: the card, three images and two text labels. It
 * declares no bindable variables. The constructor passes the binding component, root and field
 * count to ViewDataBinding, then stores each view.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class CardItemBinding extends ViewDataBinding {

  @NonNull
  public final MaterialCardView cardView;
  @NonNull
  public final WrapperImageView folderType;
  @NonNull
  public final WrapperImageView image;
  @NonNull
  public final WrapperImageView more;
  @NonNull
  public final AppCompatTextView title;
  @NonNull
  public final AppCompatTextView size;

  /**
   * The concrete subclass resolves the views before calling this. Each stored field is final and
   * annotated NonNull, so callers can use them without null checks.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout contentView, MaterialCardView cardView,
      WrapperImageView folderType, WrapperImageView image, WrapperImageView more,
      AppCompatTextView title, AppCompatTextView size) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.folderType = folderType;
    this.image = image;
    this.more = more;
    this.title = title;
    this.size = size;
  }
}
