/*
 * Binds views whose root, slot 0, is a MaterialCardView, and exposes one image view, slot 1,
 * through the parent's imageView field. There are no variables and no observable fields. The
 * constructor maps the inflated hierarchy into a two-slot array, clears the card's binding tag and
 * requests a full rebind. invalidateAll and executeBindings share mDirtyFlags under synchronized
 * blocks: the first raises bit 0x1 and schedules a pass, and the second clears the bit, so
 * hasPendingBindings turns false once that pass has run.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class AlbumArtBindingImpl extends CardImageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id rather than by binding tag go to the slot given here; index 1 must
        // stay below the array size 2 passed to mapBindings.
        sViewsWithIds.put(R.id.albumArt, 1);
    }
    // views
    @androidx.annotation.NonNull
    private final com.google.android.material.card.MaterialCardView cardView;

    public AlbumArtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AlbumArtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observable-field count 0 matches onFieldChange never reporting a change; slot 1 becomes
        // the parent's imageView.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            );
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing; every id, known or unknown, reports true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no views to update, so the pass only clears the bit that invalidateAll
            // raised.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): full rebind (set by invalidateAll)
    flag mapping end*/
}
