/*
 * Abstract data-binding base that exposes one text view as the public final titleText field,
 * filled from the mediumTitleText argument. A concrete subclass passes every view to this
 * constructor by position after mapping the layout.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.admanager.AdView;

public abstract class AdBannerBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  protected AdBannerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ad, AdView adView, AppCompatTextView mediumTitleText, WebView mediumWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = mediumTitleText;
  }
}
