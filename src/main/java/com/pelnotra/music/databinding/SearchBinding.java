/*
 * Holds typed references to a search screen's views plus three bindable variables. The views are
 * the ad, the back, clear and search buttons, the title, count and hint labels, the text input and
 * the results list. A concrete subclass resolves the views and implements setClickListener and
 * setHidden, and the getters return the protected fields directly. mShowEmpty has no setter or
 * getter here, so it is reachable only from subclasses or this package.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

public abstract class SearchBinding extends ViewDataBinding {

  @NonNull
  public final AdView adView;
  @NonNull
  public final WrapperImageView backButton;
  @NonNull
  public final AppCompatTextView titleText;
  @NonNull
  public final WrapperImageView clearButton;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final WrapperImageView searchButton;
  @NonNull
  public final AppCompatTextView countText;
  @NonNull
  public final AppCompatEditText searchInput;
  @NonNull
  public final AppCompatTextView hintText;
  @Bindable
  protected Boolean mHidden;
  /**
   * Boxed like mHidden, so null means no value has been bound yet.
   */
  @Bindable
  protected Boolean mShowEmpty;
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The parameter named firstText becomes titleText, foruthImage becomes clearButton, secondImage
   * becomes searchButton and thirdEditText becomes searchInput. Keep callers' argument order
   * aligned with this list.
   */
  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, RelativeLayout contentView, View divider,
      WrapperImageView fifthImage, AppCompatTextView firstText, WrapperImageView foruthImage,
      View lineBottom, RecyclerView recyclerView,
      WrapperImageView secondImage, AppCompatTextView sixthText, AppCompatEditText thirdEditText,
      AppCompatTextView thirdText, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.backButton = fifthImage;
    this.titleText = firstText;
    this.clearButton = foruthImage;
    this.recyclerView = recyclerView;
    this.searchButton = secondImage;
    this.countText = sixthText;
    this.searchInput = thirdEditText;
    this.hintText = thirdText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener ClickListener);

  public abstract void setHidden(@Nullable Boolean hidden);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Returns null until a hidden value has been set.
   */
  @Nullable
  public Boolean getHidden() {
    return mHidden;
  }
}
