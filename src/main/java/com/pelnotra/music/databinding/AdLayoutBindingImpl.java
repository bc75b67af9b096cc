/*
 * Connects a layout of fifteen views to three variables held by the superclass: two Boolean fields
 * and a click listener. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock and updates only the
 * views whose inputs changed. A full invalidation sets a single bit that every branch tests, so it
 * reapplies listeners, all visibilities and the fonts. Views never receive the listener directly;
 * they get one reused wrapper that forwards each click to it.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

/**
 * Extends SearchBinding2, which declares the view fields and the enabled, visible and
 * clickListener fields written here, since none of them are declared in this class.
 */
public class AdLayoutBindingImpl extends SearchBinding2 {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only views that have an id but no binding expression go here, in slots 10 to 14. Slots 0
        // to 9 are found through the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.addLayout, 11);
        sViewsWithIds.put(R.id.adView, 12);
        sViewsWithIds.put(R.id.bottom_ad_shadow, 13);
        sViewsWithIds.put(R.id.line_toolbar, 14);
    }
    /**
     * The root RelativeLayout from slot 0. In the shown code it is used only to clear its tag.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Created on the first non-null listener and kept for the life of the binding. See
     * executeBindings.
     */
    private AdLayoutClickListener mClickListenerCache;

    /**
     * The slot count 15 must be at least one more than the highest slot used, 14. Otherwise
     * bindings[14] would be out of range.
     */
    public AdLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type the superclass constructor expects, so a layout whose view
     * types differ fails here with ClassCastException. The argument 0 registers no observed local
     * fields.
     */
    private AdLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.view.View) bindings[13]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            , (android.view.View) bindings[14]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            );
        // Clears the binding tags that mapBindings used to find slots 0 to 9, now that those views
        // sit in the array.
        this.backButton.setTag(null);
        this.titleText.setTag(null);
        this.searchIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchContainer.setTag(null);
        this.resultList.setTag(null);
        this.clearButton.setTag(null);
        this.emptyText.setTag(null);
        this.queryInput.setTag(null);
        this.hintText.setTag(null);
        // Tags the root view with this binding so the library can find the binding from the view.
        setRootTag(root);
        // Starts with a full rebind, so the first pass sets fonts, listeners and every visibility.
        invalidateAll();
    }

    /**
     * Assigns 0x8 instead of OR-ing it in. Bit 3 alone is enough, because every mask tested in
     * executeBindings (0xd, 0xa, 0xc, 0x9 and 0x8) contains it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first pass clears the flags, and again after any setter
     * runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by numeric variable id. Any other id returns false and changes nothing. A value
     * of the wrong type throws ClassCastException at the cast, while null passes through to the
     * setter.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (21 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores into the enabled field, which executeBindings reads as safeUnboxEnabled. Bit 0
     * therefore drives titleText, searchContainer, resultList and emptyText.
     */
    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        this.enabled = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    /**
     * Bit 1 only affects the listeners on backButton, searchIcon and clearButton.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Stores into the visible field. Bit 2 drives backButton, clearButton, queryInput and
     * hintText, and emptyText when the enabled field is false.
     */
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.visible = Enabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing mDirtyFlags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean enabled = this.enabled;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.Boolean visible = this.visible;
        int enabledViewGONEViewVISIBLE = 0;
        int viewVISIBLEViewGONE = 0;
        boolean safeUnboxEnabled = false;
        int enabledViewVISIBLEViewGONE = 0;
        AdLayoutClickListener clickListenerCacheSetn = null;
        int viewGONEViewVISIBLE = 0;
        int todayLabelVisibility = 0;

        // Mask 0xd covers bits 0, 2 and 3. It is wider than the enabled field needs because
        // emptyText depends on both fields.
        if ((dirtyFlags & 0xdL) != 0) {
            // read enabled
            safeUnboxEnabled = androidx.databinding.ViewDataBinding.safeUnbox(enabled);
            if((dirtyFlags & 0xdL) != 0) {
                if(safeUnboxEnabled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(safeUnboxEnabled) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }

                if ((dirtyFlags & 0x9L) != 0) {
                    // Example: with the enabled field true, titleText is VISIBLE and
                    // searchContainer and resultList are GONE. False or null swaps them, because
                    // safeUnbox turns null into false.
                    enabledViewVISIBLEViewGONE = ((safeUnboxEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    enabledViewGONEViewVISIBLE = ((safeUnboxEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        // With a null listener the wrapper is skipped and clickListenerCacheSetn stays null. The
        // setOnClickListener calls below then clear the listeners on all three buttons.
        if (((dirtyFlags & 0xaL) != 0) && (clickListener != null)) {
            // one wrapper is reused for every listener that gets set
            if (mClickListenerCache == null) {
                mClickListenerCache = new AdLayoutClickListener();
            }
            // The same wrapper instance goes to all three views. A new listener only replaces the
            // wrapper's delegate.
            clickListenerCacheSetn = mClickListenerCache.setValue(clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // read visible
            boolean safeUnboxVisible = androidx.databinding.ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0xcL) != 0) {
                if(safeUnboxVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if(safeUnboxVisible) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // Example: with the visible field true, backButton and queryInput are VISIBLE and
                // clearButton and hintText are GONE. False or null swaps the pairs.
                viewGONEViewVISIBLE = ((safeUnboxVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                viewVISIBLEViewGONE = ((safeUnboxVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Bit 0x10 is set when enabled is false. In that case visible is read again, so that
        // emptyText can fall back to viewVISIBLEViewGONE even when bit 2 is not dirty.
        if ((dirtyFlags & 0x10L) != 0) {
            // read visible
            boolean safeUnboxVisible = androidx.databinding.ViewDataBinding.safeUnbox(visible);
            if((dirtyFlags & 0xcL) != 0) {
                if(safeUnboxVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x1cL) != 0) {
                if(safeUnboxVisible) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                viewVISIBLEViewGONE = ((safeUnboxVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: bit 0 is dirty, the enabled field is false and the visible field is true. Bit
        // 0x10 is set, visible is read again, viewVISIBLEViewGONE becomes VISIBLE, and emptyText
        // is shown.
        if ((dirtyFlags & 0xdL) != 0) {
            // emptyText is GONE whenever enabled is true. Otherwise it follows the visible field:
            // true shows it, false hides it.
            todayLabelVisibility = ((safeUnboxEnabled) ? (android.view.View.GONE) : (viewVISIBLEViewGONE));
        }

        if ((dirtyFlags & 0xaL) != 0) {
            this.backButton.setOnClickListener(clickListenerCacheSetn);
            this.searchIcon.setOnClickListener(clickListenerCacheSetn);
            this.clearButton.setOnClickListener(clickListenerCacheSetn);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.backButton.setVisibility(viewVISIBLEViewGONE);
            this.clearButton.setVisibility(viewGONEViewVISIBLE);
            this.queryInput.setVisibility(viewVISIBLEViewGONE);
            this.hintText.setVisibility(viewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.titleText.setVisibility(enabledViewVISIBLEViewGONE);
            this.searchContainer.setVisibility(enabledViewGONEViewVISIBLE);
            this.resultList.setVisibility(enabledViewGONEViewVISIBLE);
        }
        // Fonts are applied only on a full rebind, because no setter sets bit 3.
        if ((dirtyFlags & 0x8L) != 0) {
            com.pelnotra.music.util.FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.emptyText, this.emptyText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.queryInput, this.queryInput.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.hintText, this.hintText.getResources().getString(R.string.medium));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.emptyText.setVisibility(todayLabelVisibility);
        }
    }
    /**
     * Forwards each click to the listener last given to setValue. setValue returns this for a
     * non-null listener and null otherwise, so its result can go straight to setOnClickListener.
     */
    public static class AdLayoutClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public AdLayoutClickListener setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
    // bit 0: setVisible, bit 1: setClickListener, bit 2: setEnabled, bit 3: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
