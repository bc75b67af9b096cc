/*
 * Binds a two-panel sort options layout inside a LinearLayout. Both panels share one click
 * listener, and three labels get the medium font on the first binding pass. setClickListener
 * stores the listener, sets dirty bit 1 and requests a rebind. executeBindings clears the bits
 * under the lock and applies the listener, the fonts, or both, depending on which bits were set.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class SortOptionsBinding extends DualPanelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  // Dirty bits: 1 = click listener, 2 = initial binding.
  private long mDirtyFlags = -1L;
  @NonNull
  private final LinearLayout mRoot;
  /**
   * The labels have no public field. They are captured from slots 1, 3 and 5 only so the first
   * pass can set their font.
   */
  @NonNull
  private final AppCompatTextView mLabelOne;
  @NonNull
  private final AppCompatTextView mLabelTwo;
  @NonNull
  private final AppCompatTextView mLabelThree;
  private DelegatingClickListener mClickListener;

  public SortOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 is the root, 2 and 4 are the panels passed to the parent, and 1, 3 and 5 are
    // the labels kept here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes,
        sViewsWithIds));
  }

  private SortOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent receives bindings[4] before bindings[2]; keep this order in step with the
    // parent's parameter list.
    super(bindingComponent, root, 0, (LinearLayout) bindings[4], (LinearLayout) bindings[2]);
    this.leftPanel.setTag((Object) null);
    this.rightPanel.setTag((Object) null);
    this.mRoot = (LinearLayout) bindings[0];
    this.mRoot.setTag((Object) null);
    this.mLabelOne = (AppCompatTextView) bindings[1];
    this.mLabelOne.setTag((Object) null);
    this.mLabelTwo = (AppCompatTextView) bindings[3];
    this.mLabelTwo.setTag((Object) null);
    this.mLabelThree = (AppCompatTextView) bindings[5];
    this.mLabelThree.setTag((Object) null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 is included in both masks executeBindings tests, so it alone causes a full update.
      this.mDirtyFlags = 2L;
    }

    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only id 3 is handled; other ids return false and leave the binding unchanged.
    boolean variableSet = true;
    // 3 = click listener variable
    if (3 == variableId) {
      this.setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable OnClickListener ClickListener) {
    // Null is allowed: the next executeBindings then sets both panels' click listeners to null.
    this.clickListener = ClickListener;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    this.notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is tracked, so a field change never dirties this binding.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Read and reset together under the lock, so bits set during the updates below are kept for
      // the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }

    OnClickListener clickListener = this.clickListener;
    DelegatingClickListener listener = null;
    // Example: after construction with no listener the flags are 2, so listener stays null and
    // both panels start without a click handler. A later setClickListener(l) sets bit 1 and
    // attaches the shared wrapper.
    if ((dirtyFlags & 3L) != 0L && clickListener != null) {
      if (this.mClickListener == null) {
        this.mClickListener = new DelegatingClickListener();
      }
      listener = this.mClickListener.wrap(clickListener);
    }

    if ((dirtyFlags & 3L) != 0) {
      this.leftPanel.setOnClickListener(listener);
      this.rightPanel.setOnClickListener(listener);
    }

    // Fonts are set only when bit 2 is set; a listener change alone leaves them as they are.
    if ((dirtyFlags & 2L) != 0) {
      FontHelper.setFontType(this.mLabelOne, this.mLabelOne.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.mLabelTwo, this.mLabelTwo.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.mLabelThree, this.mLabelThree.getResources()
          .getString(R.string.medium));
    }

  }

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * wrap swaps the delegate in place and returns this, so both panels keep the same wrapper across
   * rebinds.
   */
  public static class DelegatingClickListener implements OnClickListener {
    private OnClickListener delegate;

    public DelegatingClickListener() {
    }

    public SortOptionsBinding.DelegatingClickListener wrap(OnClickListener delegate) {
      this.delegate = delegate;
      return delegate == null ? null : this;
    }

    @Override
    public void onClick(View view) {
      this.delegate.onClick(view);
    }
  }
}
