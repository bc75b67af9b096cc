/*
 * Holds the four text views of an action bar layout and one bindable click listener. A concrete
 * subclass fills the view fields through the constructor and implements setClickListener.
 * getClickListener returns whatever is stored in mClickListener.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActionBarBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatTextView firstText;
  @NonNull
  public final AppCompatTextView secondText;
  @NonNull
  public final AppCompatTextView thirdText;
  @NonNull
  public final AppCompatTextView fourthText;
  @Bindable
  protected OnClickListener mClickListener;

  protected ActionBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView firstText, AppCompatTextView secondText,
      AppCompatTextView thirdText, AppCompatTextView fourthText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  /**
   * The concrete binding implements this. getClickListener reads only mClickListener, so it
   * returns a new listener only if the implementation stores it there.
   */
  public abstract void setClickListener(@Nullable OnClickListener ClickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }
}
