/*
 * Abstract base for a song row binding; its constructor passes the binding component, root view
 * and local field count to ViewDataBinding and declares no fields.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class SongItemBinding2 extends ViewDataBinding {

  protected SongItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      WrapperImageView albumArt, CheckBoxImageView favorite, WrapperImageView recIcn) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
