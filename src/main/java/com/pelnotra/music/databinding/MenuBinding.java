/*
 * Gives typed access to a menu screen's views (ad, header icon, progress bar, four rows and
 * several labels) and declares two bindable variables, a hidden flag and a click listener. A
 * concrete subclass resolves the views, passes them into the constructor and implements both
 * setters. The getters here read the protected fields directly.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

public abstract class MenuBinding extends ViewDataBinding {

  @NonNull
  public final AdView adView;
  @NonNull
  public final RelativeLayout contentLayout;
  @NonNull
  public final WrapperImageView iconImage;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final AppCompatTextView titleText;
  @NonNull
  public final RelativeLayout firstRow;
  @NonNull
  public final RelativeLayout secondRow;
  @NonNull
  public final RelativeLayout thirdRow;
  @NonNull
  public final RelativeLayout fourthRow;
  @NonNull
  public final WrapperImageView arrowImage;
  @NonNull
  public final AppCompatTextView countText;
  @NonNull
  public final AppCompatTextView subtitleText;
  @NonNull
  public final AppCompatTextView footerText;
  /**
   * Boxed, so it can be null before any value is bound; isHidden then returns null rather than
   * false.
   */
  @Bindable
  protected Boolean mHidden;
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Each field takes the parameter named on its assignment line, which often differs from the
   * field's own name. For example, countText receives the titleText parameter and titleText
   * receives ninthText. Check each assignment before changing the parameter list.
   */
  protected MenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, View hiddenView, RelativeLayout contentLayout,
      WrapperImageView iconLeading, FrameLayout iconTrailing, WrapperImageView iconView,
      ProgressBar loadingBar, AppCompatTextView ninthText,
      RelativeLayout rowOne, RelativeLayout rowTwo, RelativeLayout rowThree, RelativeLayout rowFour,
      View shownView, WrapperImageView thirdImage, RelativeLayout toolbar, AppCompatTextView titleText,
      WrapperImageView titleTrailing, AppCompatTextView titleView, AppCompatTextView totalText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.contentLayout = contentLayout;
    this.iconImage = iconView;
    this.progressBar = loadingBar;
    this.titleText = ninthText;
    this.firstRow = rowOne;
    this.secondRow = rowTwo;
    this.thirdRow = rowThree;
    this.fourthRow = rowFour;
    this.arrowImage = thirdImage;
    this.countText = titleText;
    this.subtitleText = titleView;
    this.footerText = totalText;
  }

  /**
   * Both setters are left to the concrete binding; this class defines how neither value reaches
   * the views.
   */
  public abstract void setClickListener(@Nullable OnClickListener ClickListener);

  public abstract void setHidden(@Nullable Boolean hidden);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Returns the boxed value as stored, so callers that unbox it must handle null.
   */
  @Nullable
  public Boolean isHidden() {
    return mHidden;
  }
}
