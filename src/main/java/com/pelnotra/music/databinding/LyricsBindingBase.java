/*
 * Base binding for the lyrics screen that stores the header, image, title, lyrics container, web
 * view, ad view, transport buttons and time texts passed in by a subclass. It declares bindable
 * loading and click-listener values whose setters subclasses implement. Two static inflate methods
 * build the binding from the lyrics_layout resource, and the one-argument form supplies the
 * default binding component.
 */
package com.pelnotra.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

public abstract class LyricsBindingBase extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headerLayout;
  @Bindable
  protected android.view.View.OnClickListener clickListener;
  @NonNull
  public final AppCompatSeekBar seekBar;
  @NonNull
  public final AppCompatImageView imageView;
  @NonNull
  public final LinearLayout lyricsContainer;
  @NonNull
  public final AdView adView;
  @NonNull
  public final AppCompatTextView positionText;
  @NonNull
  public final AppCompatTextView durationText;
  @Bindable
  protected Boolean loading;
  @NonNull
  public final WebView webView;

  protected LyricsBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount, AdView adView, FrameLayout adContainer, View bottomDivider,
      AppCompatImageView imageView, AppCompatTextView titleText, LinearLayout lyricsContainer,
      View lyricsOverlay, WebView rootView, RelativeLayout headerContainer,
      RelativeLayout headerLayout, WrapperImageView nextButton, AppCompatTextView timeText,
      WrapperImageView prevButton, RelativeLayout controlsContainer, WrapperImageView playButton,
      ProgressBar loadingBar, AppCompatTextView durationText, AppCompatSeekBar seekBar,
      AppCompatTextView positionText) {
    // The web view arrives as the rootView parameter; of the two header layouts received,
    // headerLayout is the one kept as a field.
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.lyricsContainer = lyricsContainer;
    this.webView = rootView;
    this.headerLayout = headerLayout;
    this.nextButton = nextButton;
    this.timeText = timeText;
    this.prevButton = prevButton;
    this.playButton = playButton;
    this.durationText = durationText;
    this.seekBar = seekBar;
    this.positionText = positionText;
  }
  @NonNull
  public final AppCompatTextView titleText;

  @Deprecated
  @NonNull
  public static LyricsBindingBase inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToParent false, so the caller must add the returned root
    // to a hierarchy; the cast holds only when the binding registered for lyrics_layout extends
    // this class.
    return (LyricsBindingBase) ViewDataBinding.inflateInternal(inflater, R.layout.lyrics_layout, null, false, bindingComponent);
  }

  /**
   * Abstract; loading is a nullable Boolean, so subclasses can receive null as well as true and
   * false.
   */
  public abstract void setLoading(@Nullable Boolean loading);
  @NonNull
  public final WrapperImageView nextButton;
  @NonNull
  public final WrapperImageView prevButton;
  @NonNull
  public final AppCompatTextView timeText;
  @NonNull
  public final WrapperImageView playButton;

  public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

  @NonNull
  public static LyricsBindingBase inflate(@NonNull LayoutInflater inflater) {
    // Passes DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
