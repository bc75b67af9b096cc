/*
 * Concrete binding for the album-art card layout. The public constructor has mapBindings collect
 * four views into an array: slot 0 is the root card, and sViewsWithIds places the art, the rec_icn
 * view and the favorite toggle in slots 1 to 3. The private constructor hands those views to the
 * base class. No expressions are bound, so the dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings only marks and clears state.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.jvan.music.player.R;

public class AlbumArtBinding extends AlbumArtBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view ID to its slot in the bindings array; slot 0 is the root, which is why
        // the count passed to mapBindings is 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.albumArt, 1);
        sViewsWithIds.put(R.id.rec_icn, 2);
        sViewsWithIds.put(R.id.favorite, 3);
    }

    // The layout binds nothing to the click listener, so it is ignored.
    public void setClickListener(@Nullable final android.view.View.OnClickListener clickHandler) {
    }

    /**
     * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final MaterialCardView cardView;

    public AlbumArtBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AlbumArtBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
                , (com.pelnotra.music.ui.custom.CheckBoxImageView) bindings[3]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[2]
        );

        // Clears the tag left on the root card when mapBindings located the bound views.
        this.cardView = (com.google.android.material.card.MaterialCardView) bindings[0];
        this.cardView.setTag(null);


        // Links the root view back to this binding so the binding can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only flag used here; any nonzero value makes hasPendingBindings report
            // true until executeBindings clears it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // ID 3 is routed to the click listener; any other ID returns false so the caller knows it
        // was not applied.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from the layout, so the pass only clears the flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
