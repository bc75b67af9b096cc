/*
 * Base binding for the player screen that keeps the cassette, cover, title, seek bar, time text,
 * ad view and the playback, navigation and favorite controls passed in by a subclass. Four
 * bindable values (expanded, position, playing and a click listener) are declared here. They are
 * set only through abstract setters, so each concrete subclass decides how a change reaches the
 * views.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.CassetteLayout;
import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

public abstract class PlayerBindingBase extends ViewDataBinding {
  @NonNull
  public final AdView adView;
  @NonNull
  public final CassetteLayout cassette;
  @NonNull
  public final AppCompatTextView title;
  @NonNull
  public final CheckBoxImageView checkBox;
  @NonNull
  public final WrapperImageView shuffleButton;
  @NonNull
  public final WrapperImageView repeatButton;
  @NonNull
  public final WrapperImageView nextButton;
  @NonNull
  public final WrapperImageView prevButton;
  /**
   * Boxed Integer, so the field holds null until something assigns it.
   */
  @Bindable
  protected Integer position;
  @NonNull
  public final FrameLayout coverContainer;
  @NonNull
  public final WrapperImageView moreButton;
  @NonNull
  public final WrapperImageView backButton;
  /**
   * playing and expanded are boxed Booleans, so null is a possible value alongside true and false.
   */
  @Bindable
  protected Boolean playing;
  @NonNull
  public final AppCompatTextView timeText;
  @Bindable
  protected View.OnClickListener clickListener;
  @NonNull
  public final WrapperImageView favoriteButton;
  @Bindable
  protected Boolean expanded;
  @NonNull
  public final WrapperImageView playButton;
  @NonNull
  public final RelativeLayout root;
  @NonNull
  public final AppCompatSeekBar seekBar;

  protected PlayerBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, AdView adView, FrameLayout rewdWindTopBar,
      CassetteLayout cassette, ConstraintLayout cassetteIcons,
      AppCompatTextView title, CheckBoxImageView favorite,
      WrapperImageView shuff, WrapperImageView rpt, WrapperImageView nxt,
      WrapperImageView prev, FrameLayout cover, WrapperImageView fav,
      AppCompatSeekBar seekBar, WrapperImageView play, WrapperImageView more,
      AppCompatTextView time, WrapperImageView close, RelativeLayout root) {
    // Short parameter names differ from the fields: favorite to checkBox, shuff to shuffleButton,
    // rpt to repeatButton, nxt to nextButton, prev to prevButton, cover to coverContainer, fav to
    // favoriteButton, play to playButton, more to moreButton, time to timeText and close to
    // backButton.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.cassette = cassette;
    this.title = title;
    this.checkBox = favorite;
    this.shuffleButton = shuff;
    this.repeatButton = rpt;
    this.nextButton = nxt;
    this.prevButton = prev;
    this.coverContainer = cover;
    this.favoriteButton = fav;
    this.seekBar = seekBar;
    this.playButton = play;
    this.moreButton = more;
    this.timeText = time;
    this.backButton = close;
    this.root = root;
  }

  /**
   * All four setters take nullable values, which matches the boxed field types.
   */
  public abstract void setExpanded(@Nullable Boolean expanded);

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setPlaying(@Nullable Boolean playing);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
