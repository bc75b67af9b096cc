/*
 * Holds five radio buttons inside a radio group and applies the medium font to each of them when a
 * rebind runs with bit 0x1 set. The constructor resolves the views from the root through
 * mapBindings, clears their tags, then calls invalidateAll, which sets that bit and requests a
 * rebind. executeBindings takes and clears the flags under the lock. No variables or observable
 * fields feed in, so the bit is set again only by another invalidateAll call.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class RadioGroupBinding2 extends SortOptionsBinding2  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sparseIds;
    static {
        includedLayouts = null;
        sparseIds = null;
    }

    // views
    @NonNull
    private final RadioGroup radioGroup;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the flags to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RadioGroupBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover bindings[0] to bindings[5]; the count must grow if the layout gains a
        // bound view, or the casts below index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, sparseIds));
    }
    private RadioGroupBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that index; a mismatch throws ClassCastException
        // during construction.
        super(bindingComponent, root, 0
            , ((android.widget.RadioButton) bindings[2])
            , ((android.widget.RadioButton) bindings[4])
            , ((androidx.appcompat.widget.AppCompatRadioButton) bindings[5])
            , ((android.widget.RadioButton) bindings[3])
            , ((android.widget.RadioButton) bindings[1])
        );
        this.sortByTitle.setTag(null);
        this.sortByArtist.setTag(null);
        this.sortByAlbum.setTag(null);
        this.radioGroup = ((android.widget.RadioGroup) bindings[0]);
        this.radioGroup.setTag(null);
        this.sortByDate.setTag(null);
        this.sortByDuration.setTag(null);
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        // Copying and clearing the flags under one lock means a request arriving during binding
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            com.pelnotra.music.util.FontHelper.setFontType(this.sortByTitle, this.sortByTitle.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.sortByArtist, this.sortByArtist.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.sortByAlbum, this.sortByAlbum.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.sortByDate, this.sortByDate.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.sortByDuration, this.sortByDuration.getResources().getString(R.string.medium));
        }
    }
}
