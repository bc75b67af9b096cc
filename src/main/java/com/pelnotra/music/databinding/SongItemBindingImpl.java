/*
 * Binds a song row whose views do not depend on any variable: the constructor locates the
 * albumArt, favorite and rec_icn views by id, hands them to SongItemBinding2 and keeps the root
 * LinearLayout. Dirty flags follow the usual set-and-clear protocol so hasPendingBindings answers
 * correctly. executeBindings only clears them.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

public class SongItemBindingImpl extends SongItemBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps ids to slots 1 to 3 for mapBindings; slot 0 is the root, found by its tag, which makes
    // the four slots requested below.
    sViewsWithIds.put(R.id.albumArt, 1);
    sViewsWithIds.put(R.id.rec_icn, 2);
    sViewsWithIds.put(R.id.favorite, 3);
  }

  private long mDirtyFlags = -1;
  @NonNull
  private final LinearLayout rootLayout;

  public SongItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SongItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1],
        (com.pelnotra.music.ui.custom.CheckBoxImageView) bindings[3],
        (com.pelnotra.music.ui.custom.WrapperImageView) bindings[2]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the flags at 0x2, so hasPendingBindings reports true until the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 3 is routed to setOnClickListener; any other id returns false.
    if (3 == variableId) {
      setOnClickListener((android.view.View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setOnClickListener(@Nullable android.view.View.OnClickListener clickHandler) {}

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags is the whole bind, since no view reads a variable.
      mDirtyFlags = 0;
    }
  }
}
