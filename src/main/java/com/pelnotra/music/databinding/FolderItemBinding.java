/*
 * Binds a folder list item of seven slots, all passed to the CardItemBinding parent, with no
 * variables. The card and two text views are bound, and four id-only views sit at slots 3 to 6.
 * The only work is setting the fonts of title and size from the medium string resource. This
 * happens on the first executeBindings after construction or after any later invalidateAll.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class FolderItemBinding extends CardItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids map to slots 3 to 6, after slot 0 (the card root) and the bound text views at
        // slots 1 and 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.data, 4);
        sViewsWithIds.put(R.id.folder_type, 5);
        sViewsWithIds.put(R.id.more, 6);
    }

    public FolderItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FolderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[3]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.cardView.setTag(null);
        this.title.setTag(null);
        this.size.setTag(null);
        setRootTag(root);
        // Sets 0x1 so the first pass applies the fonts.
        invalidateAll();
    }
    // 0x1: full rebind
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is set only by invalidateAll, so the fonts are applied once per full rebind and
        // nothing else is ever updated here.
        if ((dirtyFlags & 0x1L) != 0) {
            com.pelnotra.music.util.FontHelper.setFontType(this.title, this.title.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.size, this.size.getResources().getString(R.string.medium));
        }
    }
}
