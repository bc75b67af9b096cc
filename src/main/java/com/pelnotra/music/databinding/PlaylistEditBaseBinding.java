/*
 * Abstract binding base for a playlist editing screen with a floating button, a searchable list,
 * and count and empty texts. Each view is stored as a public final field from the constructor
 * argument of the same name. Two bindable values, an editable flag and a click listener, live in
 * protected fields. They are changed through setters that the subclass implements.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class PlaylistEditBaseBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final WrapperImageView backButton;

  @NonNull
  public final WrapperImageView searchButton;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final WrapperImageView clearButton;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final WrapperImageView cancelButton;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Boxed, so null stands for not set; this type declares no getter, so outside code cannot read
   * the value back through it.
   */
  @Bindable
  protected Boolean editable;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Four arguments are WrapperImageView and three are AppCompatTextView, so the subclass must pass
   * them in exactly this order; a swap compiles but puts, say, the clear button where the cancel
   * button should be.
   */
  protected PlaylistEditBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, WrapperImageView backButton, WrapperImageView searchButton,
      View divider, AppCompatTextView titleText, RecyclerView list, WrapperImageView clearButton,
      AppCompatTextView countText, AppCompatEditText searchInput, WrapperImageView cancelButton,
      AppCompatTextView emptyText, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.backButton = backButton;
    this.searchButton = searchButton;
    this.divider = divider;
    this.titleText = titleText;
    this.list = list;
    this.clearButton = clearButton;
    this.countText = countText;
    this.searchInput = searchInput;
    this.cancelButton = cancelButton;
    this.emptyText = emptyText;
    this.rootLayout = rootLayout;
  }

  public abstract void setEditable(@Nullable Boolean editable);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
