/*
 * Binds a layout whose root view is itself the CheckedTextView. The public constructor maps the
 * view tree into a one-slot array, and the private constructor hands slot 0 to the base and
 * schedules a first bind. A bind only applies the medium font to that view. It is driven by a
 * single dirty bit that invalidateAll sets and executeBindings clears under the object lock.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class CheckedItemBinding extends CheckedItemBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Null because no view is looked up by id; the only slot is filled from the root itself.
        sViewsWithIds = null;
    }


    public CheckedItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 sizes the returned array, and index 0 holds the root, here cast to
        // CheckedTextView.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private CheckedItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.CheckedTextView) bindings[0]);
        // Clears the tag that mapBindings used to find the view; setRootTag then records this
        // binding on the root so it can be fetched from the view later.
        this.checkedText.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the font is applied on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites rather than ORs the flags, because 0x1 is the only bit this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, then applies them outside it, so an
            // invalidateAll that arrives meanwhile sets the bit again for a later pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                FontHelper.setFontType(this.checkedText, this.checkedText.getResources().getString(R.string.medium));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
