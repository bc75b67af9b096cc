/*
 * Binds a song-details layout whose root ScrollView holds eleven text views. All eleven share one
 * click listener, and each gets the medium font on the first binding pass. Setters record a change
 * as a bit in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and applies only the updates they select. The nested DelegatingClickListener is
 * created once and reused, so a new listener only swaps its delegate.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class SongDetailsBinding extends SongPopupBinding {

  /**
   * Both lookup tables are null: there are no included layouts and no views located by id, so
   * every bound view is found through its binding tag.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  // Dirty bits: 1 = click listener, 2 = initial binding.
  private long mDirtyFlags = -1L;
  @NonNull
  private final ScrollView mRoot;
  /**
   * Cached wrapper reused across rebinds. The caller's own listener lives in the inherited
   * clickListener field.
   */
  private DelegatingClickListener mClickListener;

  /**
   * mapBindings fills a 12-slot array. Index 0 is the root ScrollView, and 1 to 11 are the text
   * views handed to the parent constructor.
   */
  public SongDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes,
        sViewsWithIds));
  }

  private SongDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent takes the views in its own parameter order, not index order: bindings[3] goes
    // first and bindings[10] second.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[10],
        (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[5],
        (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2],
        (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[7],
        (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[9],
        (AppCompatTextView) bindings[8]);
    // Each bound view's tag is reset to null once the view has been captured; setRootTag then
    // associates the root view with this binding.
    this.firstText.setTag((Object) null);
    this.secondText.setTag((Object) null);
    this.goToArtist.setTag((Object) null);
    this.goToAlbum.setTag((Object) null);
    this.mRoot = (ScrollView) bindings[0];
    this.mRoot.setTag((Object) null);
    this.fifthText.setTag((Object) null);
    this.sixthText.setTag((Object) null);
    this.seventhText.setTag((Object) null);
    this.eighthText.setTag((Object) null);
    this.delete.setTag((Object) null);
    this.tenthText.setTag((Object) null);
    this.eleventhText.setTag((Object) null);
    this.setRootTag(root);
    // Sets the initial-binding bit, so the first executeBindings applies both the fonts and the
    // listeners.
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs: bit 2 alone already triggers every update, because both masks
      // executeBindings tests include it.
      this.mDirtyFlags = 2L;
    }

    this.requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any remaining bit means executeBindings still has work; the starting -1 and the value 2
      // both count.
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only variable id 3 is accepted; any other id returns false and changes nothing.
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
    // The listener is stored before the dirty bit is set and the rebind requested, so the next
    // executeBindings reads the new value. The lock keeps the OR from racing with executeBindings
    // clearing the flags.
    this.clickListener = ClickListener;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    this.notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (the field count passed up is 0), so this method never
    // marks the binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are read and cleared in one locked step. A bit set by a setter while the views
      // are being updated therefore survives for the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }

    OnClickListener clickListener = this.clickListener;
    DelegatingClickListener listener = null;
    // Mask 3 is the listener bit plus the initial bit. Example: after setClickListener(null) the
    // flags hold 1, the null check skips wrapping, listener stays null, and all eleven views have
    // their listeners removed.
    if ((dirtyFlags & 3L) != 0L && clickListener != null) {
      if (this.mClickListener == null) {
        this.mClickListener = new DelegatingClickListener();
      }
      // wrap stores the delegate and returns the same shared instance, so the views hold one
      // object whose target can change later.
      listener = this.mClickListener.wrap(clickListener);
    }

    if ((dirtyFlags & 3L) != 0) {
      this.firstText.setOnClickListener(listener);
      this.secondText.setOnClickListener(listener);
      this.goToArtist.setOnClickListener(listener);
      this.goToAlbum.setOnClickListener(listener);
      this.fifthText.setOnClickListener(listener);
      this.sixthText.setOnClickListener(listener);
      this.seventhText.setOnClickListener(listener);
      this.eighthText.setOnClickListener(listener);
      this.delete.setOnClickListener(listener);
      this.tenthText.setOnClickListener(listener);
      this.eleventhText.setOnClickListener(listener);
    }

    // Fonts depend on no variable, so they are applied only when bit 2 is set, that is, after
    // construction or invalidateAll.
    if ((dirtyFlags & 2L) != 0) {
      FontHelper.setFontType(this.firstText, this.firstText.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.secondText, this.secondText.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.goToArtist, this.goToArtist.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.goToAlbum, this.goToAlbum.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.fifthText, this.fifthText.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.sixthText, this.sixthText.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.seventhText, this.seventhText.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.eighthText, this.eighthText.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.delete, this.delete.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.tenthText, this.tenthText.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.eleventhText, this.eleventhText.getResources()
          .getString(R.string.medium));
    }

  }

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Forwards each click to the current delegate. wrap returns null for a null delegate, so a view
   * gets no listener rather than a wrapper with no target.
   */
  public static class DelegatingClickListener implements OnClickListener {
    private OnClickListener delegate;

    public DelegatingClickListener() {
    }

    public SongDetailsBinding.DelegatingClickListener wrap(OnClickListener delegate) {
      this.delegate = delegate;
      return delegate == null ? null : this;
    }

    @Override
    public void onClick(View view) {
      // Requires that wrap was called with a non-null delegate before this wrapper was attached to
      // a view; executeBindings attaches it only in that case.
      this.delegate.onClick(view);
    }
  }
}
