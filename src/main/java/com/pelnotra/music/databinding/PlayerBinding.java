/*
 * Exposes a player screen's views as final fields: ad, cover and background images, transport and
 * mode buttons, duration text, carousel and seek bar. It also declares four bindable variables:
 * position, active flag, click listener and hidden flag. The constructor maps the incoming view
 * arguments to fields, and a concrete subclass implements the four setters. No getters are
 * declared, so the variables are readable only from subclasses or this package.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;
import com.pelnotra.music.ui.custom.scrollView.CarouselView;

public abstract class PlayerBinding extends ViewDataBinding {

  @NonNull
  public final AdView adView;
  @NonNull
  public final AppCompatTextView titleText;
  @NonNull
  public final WrapperImageView coverImage;
  @NonNull
  public final WrapperImageView backgroundImage;
  @NonNull
  public final WrapperImageView shuffleButton;
  @NonNull
  public final WrapperImageView repeatButton;
  @NonNull
  public final WrapperImageView favoriteButton;
  @NonNull
  public final WrapperImageView playButton;
  @NonNull
  public final WrapperImageView nextButton;
  @NonNull
  public final WrapperImageView previousButton;
  @NonNull
  public final AppCompatTextView durationText;
  @NonNull
  public final CarouselView carousel;
  @NonNull
  public final WrapperImageView menuButton;
  @NonNull
  public final AppCompatSeekBar seekBar;
  /**
   * Boxed Integer and Boolean types let each variable stay null until a value is bound.
   */
  @Bindable
  protected Integer mPosition;
  @Bindable
  protected Boolean mActive;
  @Bindable
  protected View.OnClickListener mClickListener;
  @Bindable
  protected Boolean mHidden;

  /**
   * Fields are filled from parameters whose names differ from theirs: playButton takes homeButton,
   * previousButton takes quoteText, menuButton takes seventhImage, and durationText takes
   * secondText. Follow each assignment rather than the parameter names when changing the argument
   * order.
   */
  protected PlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, FrameLayout adContainer,
      AppCompatTextView albumText, WrapperImageView artworkImage,
      WrapperImageView backgroundImage, WrapperImageView cameraButton, WrapperImageView fontButton,
      WrapperImageView highlightButton, WrapperImageView homeButton,
      WrapperImageView imageButton, WrapperImageView quoteText, ConstraintLayout bottomView,
      AppCompatTextView secondText, CarouselView carousel,
      WrapperImageView seventhImage, Space tenthSpace, Space twelfthSpace, RelativeLayout topView,
      View view, AppCompatSeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.titleText = albumText;
    this.coverImage = artworkImage;
    this.backgroundImage = backgroundImage;
    this.shuffleButton = cameraButton;
    this.repeatButton = fontButton;
    this.favoriteButton = highlightButton;
    this.playButton = homeButton;
    this.nextButton = imageButton;
    this.previousButton = quoteText;
    this.durationText = secondText;
    this.carousel = carousel;
    this.menuButton = seventhImage;
    this.seekBar = seekBar;
  }

  /**
   * All four setters are abstract; the subclass decides how each change is turned into view
   * updates.
   */
  public abstract void setClickListener(@Nullable OnClickListener ClickListener);

  public abstract void setHidden(@Nullable Boolean hidden);

  public abstract void setActive(@Nullable Boolean active);

  public abstract void setPosition(@Nullable Integer position);
}
