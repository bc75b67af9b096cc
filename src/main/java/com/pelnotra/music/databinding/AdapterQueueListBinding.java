/*
 * Binds one queue-list row. The public constructor has the data binding library gather the row's
 * views into a nine-slot array. The private constructor passes them to the superclass as typed
 * views, and executeBindings gives the title, album name and duration texts the medium font. Only
 * dirty bit 0x1 is used: invalidateAll sets it during construction and executeBindings clears it,
 * so fonts are reapplied once per invalidation. No variables or observable fields are bound.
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

public class AdapterQueueListBinding extends EqualizerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first binding pass.
   */
  private long dirtyFlags = -1;

  static {
    // Slots 4 to 8 are filled by finding these ids; slots 0 to 3 hold the root and the three
    // tagged text views whose tags the private constructor clears.
    viewIdMap.put(R.id.container, 4);
    viewIdMap.put(R.id.drag, 5);
    viewIdMap.put(R.id.album_art, 6);
    viewIdMap.put(R.id.equalizer_view, 7);
    viewIdMap.put(R.id.options, 8);
  }

  public AdapterQueueListBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and clear under the lock so that an invalidateAll from another thread during the pass
    // sets the bit again instead of being wiped.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      com.pelnotra.music.util.FontHelper.setFontType(this.title, title.getResources().getString(R.string.medium));
      com.pelnotra.music.util.FontHelper.setFontType(this.albumName, albumName.getResources().getString(R.string.medium));
      com.pelnotra.music.util.FontHelper.setFontType(this.duration, duration.getResources().getString(R.string.medium));
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  private AdapterQueueListBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.pelnotra.music.ui.custom.EqualizerView) bindings[7]
        , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.title.setTag(null);
    this.albumName.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.duration.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: 
        return false;
    }
  }
}
