/*
 * Binds a sort-options panel: a root LinearLayout with header and footer text, radio buttons in a
 * radio group, and a check box with its layout. It has no variables, so its only work is the full
 * rebind that the constructor requests. In that pass, executeBindings passes each of four
 * text-bearing views, with the R.string.medium resource, to FontHelper.setFontType. Afterwards
 * mDirtyFlags stays zero unless invalidateAll is called again.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class SortBindingImpl extends SortOptionsBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views fill slots 5 to 7; the array size 8 passed to mapBindings must stay above
        // slot 7.
        sViewsWithIds.put(R.id.rg_sort, 5);
        sViewsWithIds.put(R.id.rlCheckBox, 6);
        sViewsWithIds.put(R.id.cb_ascending, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.AppCompatTextView headerText;
    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.AppCompatTextView footerText;

    public SortBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SortBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent gets the check box, two radio buttons, the group and the check-box layout, by
        // position; slots 0, 1 and 4 stay here as root, header and footer.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.headerText.setTag(null);
        this.footerText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.footerText.setTag(null);
        // radioOne and radioTwo come from the parent binding and have their binding tags cleared
        // like the local views, because the font pass also updates them.
        this.radioOne.setTag(null);
        this.radioTwo.setTag(null);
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
        // Stores nothing; every id reports true whether or not it means anything here.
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
            // Copy then clear under the lock, so an invalidateAll during the pass raises a bit
            // that survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only bit 0x1 exists, raised by invalidateAll, so this block runs on the first pass and
        // again only after another invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            // Each view fetches R.string.medium through its own resources before the call to
            // FontHelper.setFontType.
            java.lang.String viewViewResourcesGetString = this.headerText.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.headerText, viewViewResourcesGetString);
            java.lang.String viewViewResourcesGetString1 = this.footerText.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.footerText, viewViewResourcesGetString1);
            java.lang.String viewViewResourcesGetString2 = this.radioOne.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.radioOne, viewViewResourcesGetString2);
            java.lang.String viewViewResourcesGetString3 = this.radioTwo.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.radioTwo, viewViewResourcesGetString3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): full rebind (set by invalidateAll)
    flag mapping end*/
}
