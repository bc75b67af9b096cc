/*
 * Binds a cassette layout. The public constructor has the data binding library gather its views
 * into a seven-slot array, and the private constructor hands the reel circles, reel rotators and
 * two labels to the superclass. executeBindings sets the bold font on both labels. Dirty bit 0x1
 * is the only one used: invalidateAll sets it at construction and executeBindings clears it, so
 * the fonts are applied once per invalidation.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

public class CassetLayoutBinding extends ReelBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * All bits are set at first; the constructor's invalidateAll then narrows the value to 0x1.
   */
  private long dirtyFlags = -1;

  static {
    // Reel views come from slots 3 to 6 by id; slots 0 to 2 are the root and the two labels, whose
    // tags the private constructor clears.
    viewIdMap.put(R.id.cassetteLeftReelCircle, 3);
    viewIdMap.put(R.id.cassetteRightReelCircle, 4);
    viewIdMap.put(R.id.cassetteLeftReelRotator, 5);
    viewIdMap.put(R.id.cassetteRightReelRotator, 6);
  }

  public CassetLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      com.pelnotra.music.util.FontHelper.setFontType(this.leftLabel, leftLabel.getResources().getString(R.string.bold));
      com.pelnotra.music.util.FontHelper.setFontType(this.rightLabel, rightLabel.getResources().getString(R.string.bold));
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

  private CassetLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go as left circle (slot 3), left rotator (5), right circle (4) and right rotator
    // (6), then slots 2 and 1, so the superclass order does not follow slot order.
    super(bindingComponent, root, 0
        , (com.pelnotra.music.ui.custom.ReelCircleView) bindings[3]
        , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
        , (com.pelnotra.music.ui.custom.ReelCircleView) bindings[4]
        , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.leftLabel.setTag(null);
    this.rightLabel.setTag(null);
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
