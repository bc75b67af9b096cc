/*
 * Binds a song list screen whose top bar switches between two sets of controls according to a
 * bindable selectable flag. The back button, search icon, clear button and sort view share one
 * click listener. Setters store a value, OR a bit into mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, then reapplies listeners, visibilities or fonts as
 * each mask selects. The toolbar, divider line, list, scroll bar and the view at slot 12 are
 * located by id and passed to the parent without being bound here.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jvan.music.player.R;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.alphabetScrollView.DragScrollBar;
import com.pelnotra.music.util.FontHelper;

public class SongListBinding3 extends SearchListBinding {

  /**
   * sViewsWithIds holds the five views located by id (slots 8 to 12); slots 1 to 7 are located by
   * binding tag.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  // Dirty bits: 1 = click listener, 2 = selectable, 4 = initial binding.
  private long mDirtyFlags = -1L;
  @NonNull
  private final RelativeLayout mRoot;
  /**
   * Reused wrapper; the caller's listener lives in the inherited clickListener field.
   */
  private DelegatingClickListener mClickListener;

  public SongListBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots: 0 is the root RelativeLayout, 1 to 7 are the tagged views, and 8 to 12 are
    // the views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private SongListBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (WrapperImageView) bindings[6], (DragScrollBar) bindings[11],
        (WrapperImageView) bindings[1], (View) bindings[9], (AppCompatTextView) bindings[12],
        (RecyclerView) bindings[10], (WrapperImageView) bindings[5], (AppCompatTextView) bindings[7],
        (AppCompatEditText) bindings[3], (WrapperImageView) bindings[4], (AppCompatTextView) bindings[2],
        (RelativeLayout) bindings[8]);
    // Only the seven tagged views and the root have their tags cleared here.
    this.backButton.setTag((Object) null);
    this.searchIcon.setTag((Object) null);
    this.mRoot = (RelativeLayout) bindings[0];
    this.mRoot.setTag((Object) null);
    this.clearButton.setTag((Object) null);
    this.countText.setTag((Object) null);
    this.searchInput.setTag((Object) null);
    this.sort.setTag((Object) null);
    this.footerText.setTag((Object) null);
    this.setRootTag(root);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 4 alone reaches every update, because masks 5 and 6 both include it.
      this.mDirtyFlags = 4L;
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
    // Unrecognised ids return false and change no state.
    boolean variableSet;
    // 3 = click listener variable, 14 = selectable variable
    switch (variableId) {
      case 3:
        this.setClickListener((View.OnClickListener) variable);
        variableSet = true;
        break;
      case 14:
        this.setSelectable((Boolean) variable);
        variableSet = true;
        break;
      default:
        variableSet = false;
    }

    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    this.notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setSelectable(@Nullable Boolean Selectable) {
    // Null is allowed; executeBindings unboxes it as false.
    this.selectable = Selectable;
    synchronized (this) {
      this.mDirtyFlags |= 2L;
    }
    this.notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and zeroing under the lock means a setter that runs during the updates below
      // leaves its bit for the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }

    OnClickListener clickListener = this.clickListener;
    Boolean selectable = this.selectable;
    DelegatingClickListener listener = null;
    // Mask 5 is the listener bit plus the initial bit, so the shared listener is also attached on
    // the first binding.
    if ((dirtyFlags & 5L) != 0L && clickListener != null) {
      if (this.mClickListener == null) {
        this.mClickListener = new DelegatingClickListener();
      }
      listener = this.mClickListener.wrap(clickListener);
    }

    // Both visibilities start as VISIBLE (0). They are applied only under mask 6, and whenever
    // that mask matches they are recomputed first.
    int listenerVisibility = 0;
    long flag = dirtyFlags & 6L;
    int clickVisibility = 0;
    if (flag != 0L) {
      // safeUnbox turns a null selectable into false, so an unset flag gives the same layout as
      // false.
      boolean selectableSafe = ViewDataBinding.safeUnbox(selectable);
      if (flag != 0L) {
        if (selectableSafe) {
          dirtyFlags |= 16L;
          dirtyFlags |= 64L;
        } else {
          dirtyFlags |= 8L;
          dirtyFlags |= 32L;
        }
      }

      // Example: selectable true gives listenerVisibility VISIBLE and clickVisibility GONE, so the
      // back button, count text and search input show while the clear button, sort and footer text
      // hide. False or null swaps them.
      listenerVisibility = selectableSafe ? View.VISIBLE : View.GONE;
      clickVisibility = selectableSafe ? View.GONE : View.VISIBLE;
    }

    // searchIcon gets the shared listener, but the visibility block below does not change it.
    if ((dirtyFlags & 5L) != 0) {
      this.backButton.setOnClickListener(listener);
      this.searchIcon.setOnClickListener(listener);
      this.clearButton.setOnClickListener(listener);
      this.sort.setOnClickListener(listener);
    }

    if ((dirtyFlags & 6L) != 0) {
      this.backButton.setVisibility(listenerVisibility);
      this.clearButton.setVisibility(clickVisibility);
      this.countText.setVisibility(listenerVisibility);
      this.searchInput.setVisibility(listenerVisibility);
      this.sort.setVisibility(clickVisibility);
      this.footerText.setVisibility(clickVisibility);
    }

    // Fonts are applied only on the initial bit, after construction or invalidateAll.
    if ((dirtyFlags & 4L) != 0) {
      FontHelper.setFontType(this.countText, this.countText.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.searchInput, this.searchInput.getResources()
          .getString(R.string.medium));
      FontHelper.setFontType(this.footerText, this.footerText.getResources()
          .getString(R.string.medium));
    }

  }

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array so mapBindings can place the view there.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 8);
    sViewsWithIds.put(R.id.line_toolbar, 9);
    sViewsWithIds.put(R.id.rv_list, 10);
    sViewsWithIds.put(R.id.dragScrollBar, 11);
    sViewsWithIds.put(R.id.no_songs, 12);
  }

  /**
   * wrap replaces the delegate and returns this instance, or returns null for a null delegate.
   */
  public static class DelegatingClickListener implements OnClickListener {
    private OnClickListener delegate;

    public DelegatingClickListener() {
    }

    public SongListBinding3.DelegatingClickListener wrap(OnClickListener delegate) {
      this.delegate = delegate;
      return delegate == null ? null : this;
    }

    @Override
    public void onClick(View view) {
      // Assumes a non-null delegate; executeBindings attaches this wrapper only after wrap with a
      // non-null listener.
      this.delegate.onClick(view);
    }
  }
}
