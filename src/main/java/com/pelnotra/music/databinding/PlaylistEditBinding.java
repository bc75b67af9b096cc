/*
 * Binds the playlist edit screen, a 14-slot layout whose views go to the SearchBinding parent and
 * are driven by three variables. setMainVisible, setHidden and setClickListener each store a
 * value, set their own bit and request a rebind. executeBindings takes and clears the bits under
 * the lock. The mShowEmpty value switches between hintText and recyclerView. The mHidden value
 * switches between titleText with searchButton and searchInput with clearButton. countText depends
 * on both values, so it is recomputed whenever either changes. The three buttons share one
 * OnClickWrapper, and fonts are set only on a full rebind.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class PlaylistEditBinding extends SearchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These are id-only views at slots 9 to 13. Slots 0 to 8 hold the root and the bound
        // views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.addLayout, 10);
        sViewsWithIds.put(R.id.adView, 11);
        sViewsWithIds.put(R.id.bottom_ad_shadow, 12);
        sViewsWithIds.put(R.id.line_toolbar, 13);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private OnClickWrapper mClickListenerWrapper;

    public PlaylistEditBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PlaylistEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional, so each slot must line up with the matching SearchBinding
        // constructor parameter.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.view.View) bindings[12]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            , (android.view.View) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            );
        this.backButton.setTag(null);
        this.clearButton.setTag(null);
        this.hintText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.searchButton.setTag(null);
        this.countText.setTag(null);
        this.searchInput.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets 0x8, which every mask in executeBindings includes, so the first pass applies all
        // three variables, the listeners and the fonts.
        invalidateAll();
    }
    // 0x1: showEmpty, 0x2: clickListener, 0x4: showProgress, 0x8: full rebind;
    // higher bits record which branch of a condition was taken
    private long mDirtyFlags = -1L;

    @Override
    public void setHidden(@Nullable java.lang.Boolean Hidden) {
        // This setter stores into mHidden and marks bit 0x4.
        this.mHidden = Hidden;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 14 matches the id that setVariable routes to setHidden.
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Stores into mShowEmpty, and bit 0x1 then drives hintText, recyclerView and countText. This
     * is not an override, so it is called directly on a PlaylistEditBinding or through setVariable
     * with id 21.
     */
    public void setMainVisible(@Nullable java.lang.Boolean MainVisible) {
        this.mShowEmpty = MainVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setMainVisible((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setHidden((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops pending variable bits. 0x8 still forces every block, so no
                // update is lost.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and reset under the lock, so a setter that runs mid-pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickWrapper wrappedClickListener = null;
        java.lang.Boolean showEmpty = mShowEmpty;
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.Boolean showProgress = mHidden;
        boolean showEmptyValue;
        int emptyTextVisibility;
        int recyclerViewVisibility;

        // 0xd is showEmpty, showProgress or full rebind, which are the inputs that countText
        // depends on.
        if ((dirtyFlags & 0xdL) != 0) {
            // A null showEmpty unboxes to false.
            showEmptyValue = androidx.databinding.ViewDataBinding.safeUnbox(showEmpty);
            if((dirtyFlags & 0xdL) != 0) {
                if(showEmptyValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // 0x9 means showEmpty changed or a full rebind is pending. These are the only inputs
            // of the hintText and recyclerView visibilities.
            if((dirtyFlags & 0x9L) != 0) {
                if(showEmptyValue) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                // Example: showEmpty true gives hintText VISIBLE and recyclerView GONE; false
                // gives the reverse.
                emptyTextVisibility = showEmptyValue ? View.VISIBLE : View.GONE;
                recyclerViewVisibility = showEmptyValue ? View.GONE : View.VISIBLE;
            }
            else {
                // These placeholders are applied only under the same 0x9 mask, so they never reach
                // a view.
                emptyTextVisibility = 0;
                recyclerViewVisibility = 0;
            }
        }
        else {
            showEmptyValue = false;
            emptyTextVisibility = 0;
            recyclerViewVisibility = 0;
        }
        // 0xa means the listener changed or a full rebind is pending. The wrapper is reused across
        // passes and shared by the three buttons. A null listener leaves wrappedClickListener null
        // and clears their listeners.
        if ((dirtyFlags & 0xaL) != 0 && clickListener != null) {
            OnClickWrapper wrapper = mClickListenerWrapper;
            if (wrapper == null) {
                wrapper = new OnClickWrapper();
                mClickListenerWrapper = wrapper;
            }
            wrappedClickListener = wrapper.setValue(clickListener);
        }
        int titleVisibility;
        int searchVisibility;
        // 0xc means showProgress changed or a full rebind is pending. For example, showProgress
        // true makes searchInput and clearButton VISIBLE and titleText and searchButton GONE, and
        // false gives the reverse.
        if ((dirtyFlags & 0xcL) != 0) {
            // A null value counts as false, which selects titleText and searchButton.
            boolean showProgressValue = androidx.databinding.ViewDataBinding.safeUnbox(showProgress);
            if((dirtyFlags & 0xcL) != 0) {
                if(showProgressValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if(showProgressValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            titleVisibility = showProgressValue ? View.GONE : View.VISIBLE;
            searchVisibility = showProgressValue ? View.VISIBLE : View.GONE;
        }
        else {
            // titleVisibility is applied only under 0xc. searchVisibility can still feed
            // countText, which the recomputation below covers.
            titleVisibility = 0;
            searchVisibility = 0;
        }
        // showEmpty is false: the search count follows showProgress
        if ((dirtyFlags & 0x10L) != 0) {
            // Recomputed here because, when only showEmpty changed (0x1), the block above is
            // skipped and searchVisibility would still be 0. countText needs the real value.
            boolean showProgressValue = androidx.databinding.ViewDataBinding.safeUnbox(showProgress);
            if((dirtyFlags & 0xcL) != 0) {
                if(showProgressValue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if(showProgressValue) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            searchVisibility = showProgressValue ? View.VISIBLE : View.GONE;
        }
        // countText is GONE whenever showEmpty is true; otherwise it follows showProgress.
        // Example: showEmpty false and showProgress true gives VISIBLE.
        int searchCountVisibility = (dirtyFlags & 0xdL) != 0 ? (showEmptyValue ? View.GONE : searchVisibility) : 0;
        if ((dirtyFlags & 0xaL) != 0) {
            this.clearButton.setOnClickListener(wrappedClickListener);
            this.backButton.setOnClickListener(wrappedClickListener);
            this.searchButton.setOnClickListener(wrappedClickListener);
        }
        // This mask matches the computation above, so these four views never receive the
        // placeholder zeros.
        if ((dirtyFlags & 0xcL) != 0) {
            this.clearButton.setVisibility(searchVisibility);
            this.searchButton.setVisibility(titleVisibility);
            this.searchInput.setVisibility(searchVisibility);
            this.titleText.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.hintText.setVisibility(emptyTextVisibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
        // Fonts are set only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            com.pelnotra.music.util.FontHelper.setFontType(this.hintText, this.hintText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.countText, this.countText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.searchInput, this.searchInput.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
        }
        // This write uses the same 0xd mask as searchCountVisibility. If showEmpty is false,
        // searchVisibility was recomputed above; if it is true, the value is GONE, so countText
        // never receives a placeholder.
        if ((dirtyFlags & 0xdL) != 0) {
            this.countText.setVisibility(searchCountVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
}
