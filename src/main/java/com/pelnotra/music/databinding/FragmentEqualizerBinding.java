/*
 * Binds the equalizer screen. The public constructor has the data binding library gather 41 views,
 * and the private constructor passes them to EqualizerBinding2 in its argument order while keeping
 * the root, dbValueText and dbPointText locally. executeBindings applies fonts and click
 * listeners, driven by two dirty bits: 0x4, set by invalidateAll, means fonts and listeners, and
 * 0x2, set by setClickListener, means listeners only. Clicks on the image, label1, label2, label4,
 * label5 and band1Text go through one reusable DelegatingClickListener that forwards to the
 * current listener.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

public class FragmentEqualizerBinding extends EqualizerBinding2 {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Created on the first binding pass that has a non-null listener and reused afterwards; only its
   * target changes.
   */
  private DelegatingClickListener clickHandler;

  static {
    includedLayouts = null;
    viewIdMap = new SparseIntArray();
    // Slots 20 to 40 come from these ids; slot 0 is the root and slots 1 to 19 are tagged views
    // whose tags the constructor clears.
    viewIdMap.put(R.id.toolbar, 20);
    viewIdMap.put(R.id.equalizerSwitch, 21);
    viewIdMap.put(R.id.presetOption, 22);
    viewIdMap.put(R.id.presetType, 23);
    viewIdMap.put(R.id.llEqualizer, 24);
    viewIdMap.put(R.id.dbPoint, 25);
    viewIdMap.put(R.id.dbY, 26);
    viewIdMap.put(R.id.flSeek1, 27);
    viewIdMap.put(R.id.seekBar1, 28);
    viewIdMap.put(R.id.flSeek2, 29);
    viewIdMap.put(R.id.seekBar2, 30);
    viewIdMap.put(R.id.flSeek3, 31);
    viewIdMap.put(R.id.seekBar3, 32);
    viewIdMap.put(R.id.flSeek4, 33);
    viewIdMap.put(R.id.seekBar4, 34);
    viewIdMap.put(R.id.flSeek5, 35);
    viewIdMap.put(R.id.seekBar5, 36);
    viewIdMap.put(R.id.bass, 37);
    viewIdMap.put(R.id.treble, 38);
    viewIdMap.put(R.id.effects, 39);
    viewIdMap.put(R.id.scrollView, 40);
  }
  /**
   * Kept here because EqualizerBinding2 has no field for it; it comes from slot 14, and
   * dbPointText comes from slot 2.
   */
  @NonNull
  private final AppCompatTextView dbValueText;
  @NonNull
  private final AppCompatTextView dbPointText;
  /**
   * Bit 0x2 marks a changed click listener and 0x4 a full invalidation; the initial all-ones value
   * is replaced by 0x4 when the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1;

  public FragmentEqualizerBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, includedLayouts, viewIdMap));
  }

  /**
   * Stores the listener before marking 0x2, so the binding pass scheduled by the rebind request
   * reads the new value.
   */
  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    // Notifies observers with the same id 3 that setVariable routes here.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setSwitchChecked(@Nullable Boolean switchChecked) {
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and clear under the lock; a setClickListener during the pass sets 0x2 again and gets
    // its own pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Read once into a local so both listener blocks use the same value even if setClickListener
    // runs meanwhile.
    android.view.View.OnClickListener clickListener = this.clickListener;
    DelegatingClickListener clickListenerDelegating = null;
    // 0x6 covers both bits, so the wrapper is recomputed after construction (0x4) or after
    // setClickListener (0x2); a null listener leaves it null, which later clears the views'
    // listeners.
    if ((dirtyFlags & 0x6L) != 0) {
      if (clickListener != null) {
        clickListenerDelegating = (((clickHandler == null) ? (clickHandler = new DelegatingClickListener()) : clickHandler).setListener(clickListener));
      }
    }
    // Only a full invalidation reapplies fonts; a listener change alone (flags 0x2) skips this
    // block.
    if ((dirtyFlags & 0x4L) != 0) {
      com.pelnotra.music.util.FontHelper.setFontType(this.titleText, titleText.getResources().getString(R.string.bold));
      com.pelnotra.music.util.FontHelper.setFontType(this.label1, label1.getResources().getString(R.string.medium));
      com.pelnotra.music.util.FontHelper.setFontType(this.label2, label2.getResources().getString(R.string.medium));
      com.pelnotra.music.util.FontHelper.setFontType(this.label3, label3.getResources().getString(R.string.bold));
      com.pelnotra.music.util.FontHelper.setFontType(this.dbValueText, dbValueText.getResources().getString(R.string.medium));
      com.pelnotra.music.util.FontHelper.setFontType(this.dbPointText, dbPointText.getResources().getString(R.string.medium));
      com.pelnotra.music.util.FontHelper.setFontType(this.label4, label4.getResources().getString(R.string.medium));
      com.pelnotra.music.util.FontHelper.setFontType(this.label5, label5.getResources().getString(R.string.medium));
      com.pelnotra.music.util.FontHelper.setFontType(this.boldLabel, boldLabel.getResources().getString(R.string.bold));
      com.pelnotra.music.util.FontHelper.setFontType(this.band1Text, band1Text.getResources().getString(R.string.medium));
      com.pelnotra.music.util.FontHelper.setFontType(this.band2Text, band2Text.getResources().getString(R.string.regular));
      com.pelnotra.music.util.FontHelper.setFontType(this.band3Text, band3Text.getResources().getString(R.string.bold));
      com.pelnotra.music.util.FontHelper.setFontType(this.band4Text, band4Text.getResources().getString(R.string.bold));
      com.pelnotra.music.util.FontHelper.setFontType(this.band5Text, band5Text.getResources().getString(R.string.bold));
      com.pelnotra.music.util.FontHelper.setFontType(this.band6Text, band6Text.getResources().getString(R.string.bold));
      com.pelnotra.music.util.FontHelper.setFontType(this.band7Text, band7Text.getResources().getString(R.string.bold));
      com.pelnotra.music.util.FontHelper.setFontType(this.bassText, bassText.getResources().getString(R.string.bold));
      com.pelnotra.music.util.FontHelper.setFontType(this.trebleText, trebleText.getResources().getString(R.string.bold));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // The same delegate instance goes to all six views, so one listener handles them and must
      // tell them apart by the view passed to onClick.
      this.imageView.setOnClickListener(clickListenerDelegating);
      this.label1.setOnClickListener(clickListenerDelegating);
      this.label2.setOnClickListener(clickListenerDelegating);
      this.label4.setOnClickListener(clickListenerDelegating);
      this.label5.setOnClickListener(clickListenerDelegating);
      this.band1Text.setOnClickListener(clickListenerDelegating);
    }
  }

  /**
   * True while any dirty bit is set, including right after construction until the first pass.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Overwrites rather than ORs, which drops a pending 0x2; 0x4 still triggers the listener block,
   * which reads the current listener field.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  /**
   * Id 17 goes to setSwitchChecked and id 3 to setClickListener; any other id returns false, and a
   * value of the wrong type fails its cast with ClassCastException.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (17 == variableId) {
      setSwitchChecked((java.lang.Boolean) variable);
    }
    else if (3 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  private FragmentEqualizerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in EqualizerBinding2's argument order, not slot order. For example,
    // titleText is slot 4, imageView slot 1 and label1 slot 19, while slots 24, 40 and 20 fill
    // llEqualizer, scrollView and toolbar, which the base does not keep.
    super(bindingComponent, root, 0
        , (com.pelnotra.music.ui.custom.AnalogController) bindings[37]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.RelativeLayout) bindings[26]
        , (android.widget.LinearLayout) bindings[39]
        , (androidx.appcompat.widget.SwitchCompat) bindings[21]
        , (android.widget.FrameLayout) bindings[27]
        , (android.widget.FrameLayout) bindings[29]
        , (android.widget.FrameLayout) bindings[31]
        , (android.widget.FrameLayout) bindings[33]
        , (android.widget.FrameLayout) bindings[35]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (android.widget.LinearLayout) bindings[24]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (android.widget.RelativeLayout) bindings[22]
        , (androidx.appcompat.widget.AppCompatSpinner) bindings[23]
        , (android.widget.HorizontalScrollView) bindings[40]
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[28]
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[30]
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[32]
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[34]
        , (androidx.appcompat.widget.AppCompatSeekBar) bindings[36]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (android.widget.RelativeLayout) bindings[20]
        , (com.pelnotra.music.ui.custom.AnalogController) bindings[38]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        );
    this.titleText.setTag(null);
    this.imageView.setTag(null);
    this.label1.setTag(null);
    this.label2.setTag(null);
    this.label3.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.dbValueText = (AppCompatTextView) bindings[14];
    this.dbValueText.setTag(null);
    this.dbPointText = (AppCompatTextView) bindings[2];
    this.dbPointText.setTag(null);
    this.label4.setTag(null);
    this.label5.setTag(null);
    this.boldLabel.setTag(null);
    this.band1Text.setTag(null);
    this.band2Text.setTag(null);
    this.band3Text.setTag(null);
    this.band4Text.setTag(null);
    this.band5Text.setTag(null);
    this.band6Text.setTag(null);
    this.band7Text.setTag(null);
    this.bassText.setTag(null);
    this.trebleText.setTag(null);
    // Tags the root as belonging to this binding; invalidateAll then sets 0x4 and requests the
    // first pass for fonts and listeners.
    setRootTag(root);
    invalidateAll();
  }

  /**
   * No observable fields are registered (local field count 0), so every id returns false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default: 
        return false;
    }
  }
  /**
   * Forwards each click to whichever listener setListener last stored, so one instance can be
   * reused across binding passes.
   */
  public static class DelegatingClickListener implements android.view.View.OnClickListener{
    private android.view.View.OnClickListener value;
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onClick(arg0);
    }
    public DelegatingClickListener setListener(android.view.View.OnClickListener value) {
      this.value = value;
      // Returns null for a null target so callers attach no listener. Within this class it is only
      // called with a non-null listener, so an attached delegate has a target when onClick runs.
      return value == null ? null : this;
    }
  }
}
