/*
 * Abstract base for a web page screen binding that keeps its image view, title text and web view
 * in public final fields; the toolbarLayout constructor argument is not stored.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class BaseWebPageBinding extends ViewDataBinding {
  @NonNull
  public final WrapperImageView imageView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WebView webView;

  @Bindable
  protected View.OnClickListener clickListener;

  protected BaseWebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WrapperImageView imageView, RelativeLayout toolbarLayout, AppCompatTextView titleText,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleText = titleText;
    this.webView = webView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }
}
