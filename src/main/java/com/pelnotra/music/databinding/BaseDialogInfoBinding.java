/*
 * Abstract base for an info dialog binding; its constructor receives the app title, app icon, info
 * title and info text views but keeps none of them, forwarding only the component, root and field
 * count.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class BaseDialogInfoBinding extends ViewDataBinding {
  protected BaseDialogInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView appTitle, WrapperImageView appIcon, AppCompatTextView infoTitle,
      AppCompatTextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
