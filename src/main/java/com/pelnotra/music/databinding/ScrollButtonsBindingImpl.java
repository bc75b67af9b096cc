/*
 * Connects a scrolling layout with two text views to one variable, a click listener.
 * setClickListener stores the listener in the superclass field, sets bit 0 and requests a rebind.
 * executeBindings then gives both texts one shared forwarding wrapper, or clears their listeners
 * when the value is null. A full invalidation also applies the medium font to both texts.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

/**
 * Extends TwoTextBinding, which supplies the titleText, subtitleText and clickListener fields used
 * here.
 */
public class ScrollButtonsBindingImpl extends TwoTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is mapped by id, so all three slots come from the layout's binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    private ScrollClickListener mClickListenerCache;

    public ScrollButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the ScrollView root, and 1 and 2 are the two texts passed to the
        // superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScrollButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone triggers a full rebind, because both the listener mask 0x3 and the
                // font mask 0x2 include it.
                mDirtyFlags = 0x2L;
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

    /**
     * Only id 3 is handled. Any other id returns false and leaves the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        ScrollClickListener clickListenerCacheSetn = null;
        // Example: after setClickListener(l) the bits are 0x1. 0x1 & 0x3 is nonzero, so the
        // wrapper takes l and both texts get it, while the font block (0x2) is skipped.
        if (((dirtyFlags & 0x3L) != 0) && (clickListener != null)) {
            // one wrapper is reused for every listener that gets set
            if (mClickListenerCache == null) {
                mClickListenerCache = new ScrollClickListener();
            }
            clickListenerCacheSetn = mClickListenerCache.setValue(clickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            com.pelnotra.music.util.FontHelper.setFontType(this.subtitleText, this.subtitleText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.subtitleText.setOnClickListener(clickListenerCacheSetn);
            this.titleText.setOnClickListener(clickListenerCacheSetn);
        }
    }
    /**
     * Forwards clicks to the last listener set. setValue returns null for a null listener, so no
     * wrapper is installed in that case.
     */
    public static class ScrollClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public ScrollClickListener setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
    // bit 0: setClickListener, bit 1: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
