/*
 * Gives typed access to the views of a large main content screen: a title and ad view, text views
 * for track details, twelve LinearLayout rows, six RelativeLayout panels, a switch, and header and
 * footer text. The constructor receives every mapped view from a concrete subclass but keeps only
 * some as public final fields; several image buttons and containers are passed in without being
 * stored. Two bindable variables, visible and listener, are set only through abstract setters the
 * subclass implements and are read back through plain getters.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

/**
 * Abstract, so the concrete binding built from the inflated layout supplies the views and
 * implements the setters.
 */
public abstract class MainContentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView durationView;

  @NonNull
  public final AppCompatTextView countView;

  @NonNull
  public final AppCompatTextView artistView;

  @NonNull
  public final AppCompatTextView albumView;

  @NonNull
  public final WrapperImageView artworkView;

  @NonNull
  public final AppCompatTextView sizeView;

  @NonNull
  public final AppCompatTextView dateView;

  /**
   * The twelve rows are exposed only as containers; nothing in this class reads or changes them.
   */
  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final LinearLayout sixthRow;

  @NonNull
  public final LinearLayout seventhRow;

  @NonNull
  public final LinearLayout eighthRow;

  @NonNull
  public final LinearLayout ninthRow;

  @NonNull
  public final LinearLayout tenthRow;

  @NonNull
  public final LinearLayout eleventhRow;

  @NonNull
  public final LinearLayout twelfthRow;

  @NonNull
  public final AppCompatTextView summaryText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final RelativeLayout panelOne;

  @NonNull
  public final RelativeLayout panelTwo;

  @NonNull
  public final RelativeLayout panelThree;

  @NonNull
  public final RelativeLayout panelFour;

  @NonNull
  public final RelativeLayout panelFive;

  @NonNull
  public final RelativeLayout panelSix;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView headerText;

  /**
   * A nullable Boolean, so it holds true, false, or null before any value is set.
   */
  @Bindable
  protected Boolean visible;

  /**
   * Stored by the subclass setter, which decides how the listener reaches the views; this class
   * only returns it.
   */
  @Bindable
  protected View.OnClickListener listener;

  /**
   * Parameters arrive in the order the subclass passes its mapped views. Many parameters share a
   * type, so a change to the order on either side swaps views silently instead of failing to
   * compile.
   */
  protected MainContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleView, AdView adView, RelativeLayout contentContainer,
      AppCompatTextView subtitleView, View dividerView, WrapperImageView imageView,
      WrapperImageView nextButton, WrapperImageView previousButton, WrapperImageView playButton,
      AppCompatTextView durationView, AppCompatTextView countView,
      WrapperImageView recyclePlayButton, AppCompatTextView artistView,
      AppCompatTextView albumView, WrapperImageView playIconButton, WrapperImageView artworkView,
      AppCompatTextView sizeView, AppCompatTextView dateView,
      WrapperImageView contentImageView, LinearLayout firstRow, LinearLayout secondRow,
      LinearLayout thirdRow, WrapperImageView contentPlayButton, LinearLayout fourthRow,
      LinearLayout fifthRow, LinearLayout sixthRow, LinearLayout seventhRow,
      LinearLayout eighthRow, LinearLayout ninthRow, LinearLayout tenthRow,
      LinearLayout eleventhRow, LinearLayout twelfthRow, AppCompatTextView summaryText,
      AppCompatTextView detailText, WrapperImageView addButton, SwitchCompat toggleSwitch,
      AppCompatTextView hintText, RelativeLayout panelOne, RelativeLayout panelTwo,
      RelativeLayout panelThree, RelativeLayout panelFour, RelativeLayout panelFive,
      RelativeLayout panelSix, NestedScrollView nestedContainer, WrapperImageView cancelButton,
      AppCompatTextView footerText, WrapperImageView uploadIcon, AppCompatTextView headerText,
      RelativeLayout rootLayout) {
    // The local field count goes to ViewDataBinding, which uses it to size its tracking of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.adView = adView;
    this.subtitleView = subtitleView;
    this.durationView = durationView;
    this.countView = countView;
    this.artistView = artistView;
    this.albumView = albumView;
    this.artworkView = artworkView;
    this.sizeView = sizeView;
    this.dateView = dateView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.fifthRow = fifthRow;
    this.sixthRow = sixthRow;
    this.seventhRow = seventhRow;
    this.eighthRow = eighthRow;
    this.ninthRow = ninthRow;
    this.tenthRow = tenthRow;
    this.eleventhRow = eleventhRow;
    this.twelfthRow = twelfthRow;
    this.summaryText = summaryText;
    this.detailText = detailText;
    this.toggleSwitch = toggleSwitch;
    this.hintText = hintText;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.panelFour = panelFour;
    this.panelFive = panelFive;
    this.panelSix = panelSix;
    this.footerText = footerText;
    this.headerText = headerText;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  public abstract void setListener(@Nullable View.OnClickListener listener);

  /**
   * Returns the raw field, which stays null until the subclass setter assigns it.
   */
  @Nullable
  public Boolean getVisible() {
    return visible;
  }

  /**
   * Like getVisible, this returns null until the listener setter in the subclass has stored one.
   */
  @Nullable
  public View.OnClickListener getListener() {
    return listener;
  }
}
