/*
 * Binds a song row by having mapBindings walk the inflated tree into nine slots. Slot 0 is the
 * LinearLayout root, slots 5 to 8 are found by the ids below, and the rest come from the layout's
 * binding tags. The private constructor hands them to the base. A bind only applies the medium
 * font to the title, date, duration and size texts. It is triggered by one dirty bit that
 * invalidateAll sets, so each row gets its fonts on its first pass and again after any later
 * invalidateAll.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class SongItemBinding extends SongItemBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rlIcon, 5);
        sViewsWithIds.put(R.id.options, 6);
        sViewsWithIds.put(R.id.rlCheckBox, 7);
        // The checkbox id comes from the appcompat library's resources rather than the app's, and
        // still maps to slot 8, which the base takes as checkbox.
        sViewsWithIds.put(androidx.appcompat.R.id.checkbox, 8);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public SongItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is one more than the highest slot used, 8, so every index the private constructor
        // reads exists.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SongItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes title, 3 date, 4 duration and 1 size, so the
        // display order differs from the slot order.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatCheckBox) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6], (android.widget.RelativeLayout) bindings[7], (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[1]);
        // Tags are cleared on the views in slots 0 to 4 that mapBindings found by tag; the
        // id-mapped views in slots 5 to 8 keep theirs.
        this.title.setTag(null);
        this.date.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.duration.setTag(null);
        this.size.setTag(null);
        // setRootTag stores this binding on the root, then invalidateAll schedules the first font
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Reads and zeroes the flags together under the lock, so a concurrent invalidateAll
            // raises the bit again for a later pass instead of being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                // Each call looks up the same string resource through that view's own resources,
                // once per view.
                FontHelper.setFontType(this.title, this.title.getResources().getString(R.string.medium));
                FontHelper.setFontType(this.date, this.date.getResources().getString(R.string.medium));
                FontHelper.setFontType(this.duration, this.duration.getResources().getString(R.string.medium));
                FontHelper.setFontType(this.size, this.size.getResources().getString(R.string.medium));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
