/*
 * Binds an item layout that extends ItemInfoBinding. Three text views get the medium font, and two
 * more views are mapped by id and passed to the base class with no binding of their own. The
 * constructor fills six slots through mapBindings and triggers a first rebind through
 * invalidateAll. executeBindings applies the fonts when bit 0x2 is set.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.util.FontHelper;

public class ImageTextBindingImpl extends ItemInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed here are found by resource id rather than by layout tag: img_value2 lands in
     * slot 4 and options in slot 5, which the constructor casts to View and WrapperImageView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.img_value2, 4);
        sViewsWithIds.put(R.id.options, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ImageTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (WrapperImageView) bindings[5]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        // Only the root and the three text views have their tags cleared; the id-mapped views in
        // slots 4 and 5 are left as they are.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.txtValue1.setTag(null);
        this.txtValue2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            // The cast throws ClassCastException if a non-Boolean object is passed for id 11; a
            // null passes the cast.
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChecked(@Nullable Boolean Checked) {
        // the checked state is not used by this layout
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With only the invalidate bit defined, fonts are reapplied after each invalidateAll and
        // skipped on any other rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            FontHelper.setFontType(this.title, this.title.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.txtValue1, this.txtValue1.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.txtValue2, this.txtValue2.getResources().getString(R.string.medium));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
