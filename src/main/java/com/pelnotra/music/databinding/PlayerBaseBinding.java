/*
 * Abstract binding base for a player screen. The subclass constructor passes every view by
 * position, and the ones kept here become public final fields, several under new names such as
 * button becoming backButton. Four bindable values are held in protected fields: the ad flag, the
 * selected state, a sort order and a click listener. Their setters are abstract and left to the
 * subclass, and the getters return the stored values unchanged.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;
import com.pelnotra.music.ui.custom.waveProgress.LineAudioWaveView;

public abstract class PlayerBaseBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WrapperImageView backButton;

  @NonNull
  public final WrapperImageView playButton;

  @NonNull
  public final CheckBoxImageView checkBox;

  @NonNull
  public final WrapperImageView nextButton;

  @NonNull
  public final WrapperImageView prevButton;

  @NonNull
  public final WrapperImageView shuffleButton;

  @NonNull
  public final WrapperImageView repeatButton;

  @NonNull
  public final WrapperImageView favoriteButton;

  @NonNull
  public final WrapperImageView addButton;

  @NonNull
  public final WrapperImageView moreButton;

  @NonNull
  public final WrapperImageView closeButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final WrapperImageView shareButton;

  @NonNull
  public final AppCompatTextView durationText;

  @NonNull
  public final AppCompatTextView positionText;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LineAudioWaveView waveView;

  /**
   * Boxed rather than primitive, so each bindable value stays null until its setter is called, and
   * the getters pass that null on.
   */
  @Bindable
  protected Boolean showAd;

  @Bindable
  protected Boolean selected;

  @Bindable
  protected Integer sortOrder;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Twelve parameters share the WrapperImageView type, so argument order alone tells them apart; a
   * misplaced one compiles and wires the wrong button, for example button2 must be the favorite
   * button and button3 the add button.
   */
  protected PlayerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, FrameLayout bannerLayout, AppCompatTextView bottomSheetTitleText,
      WrapperImageView button, WrapperImageView button1, ConstraintLayout cardView,
      CheckBoxImageView checkBox, WrapperImageView nextButton, WrapperImageView prevButton,
      WrapperImageView shuffleButton, WrapperImageView repeatButton, WrapperImageView button2,
      WrapperImageView button3, WrapperImageView moreButton, WrapperImageView headerView,
      RecyclerView list, WrapperImageView moveButton, AppCompatTextView durationText,
      AppCompatTextView positionText, RelativeLayout rootLayout, View background,
      LineAudioWaveView wave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.titleText = bottomSheetTitleText;
    this.backButton = button;
    this.playButton = button1;
    this.checkBox = checkBox;
    this.nextButton = nextButton;
    this.prevButton = prevButton;
    this.shuffleButton = shuffleButton;
    this.repeatButton = repeatButton;
    this.favoriteButton = button2;
    this.addButton = button3;
    this.moreButton = moreButton;
    // The headerView argument becomes closeButton and, below, moveButton becomes shareButton;
    // callers use the field names, not the parameter names.
    this.closeButton = headerView;
    this.list = list;
    this.shareButton = moveButton;
    this.durationText = durationText;
    this.positionText = positionText;
    this.rootLayout = rootLayout;
    this.waveView = wave;
  }

  public abstract void setShowAd(@Nullable Boolean showAd);

  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setSortOrder(@Nullable Integer sortOrder);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @Nullable
  public Boolean getShowAd() {
    return showAd;
  }

  @Nullable
  public Integer getSortOrder() {
    return sortOrder;
  }

  /**
   * Returns the boxed value, so a caller writing if (binding.isSelected()) throws
   * NullPointerException when nothing has been set yet.
   */
  @Nullable
  public Boolean isSelected() {
    return selected;
  }
}
