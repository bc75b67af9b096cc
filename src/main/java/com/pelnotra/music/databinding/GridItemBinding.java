/*
 * Binds a grid item layout by finding seven views in the inflated tree, passing six of them to
 * GridItemBindingBase and keeping the root card here. On the first rebind it applies the medium
 * font to the title and unlock text views. A dirty-flag word guarded by this object's lock records
 * pending work: invalidateAll sets it, and executeBindings reads and clears it. No observable
 * fields are tracked, so later rebinds change nothing unless invalidateAll is called again.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class GridItemBinding extends GridItemBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids listed here fill slots 3 to 6; slots 0 to 2 hold the card, unlock and title views,
        // which the constructor also takes from the array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flBack, 3);
        sViewsWithIds.put(R.id.image, 4);
        sViewsWithIds.put(R.id.data, 5);
        sViewsWithIds.put(R.id.selected, 6);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any rebind runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final MaterialCardView card;

    public GridItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the binding array, one slot for each index 0 to 6 that the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GridItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[4]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.card = (com.google.android.material.card.MaterialCardView) bindings[0];
        // Clears the tags that mapBindings used to locate these views, now that the views are held
        // in fields.
        this.card.setTag(null);
        this.title.setTag(null);
        this.unlock.setTag(null);
        setRootTag(root);
        // Marks the font step as pending and asks for the first rebind.
        invalidateAll();
    }

    public void setChecked(@Nullable java.lang.Boolean Checked) {
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x2 is the only bit executeBindings checks, so no
                // pending work is lost.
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
        // Only variable id 4 is accepted; any other id returns false so the caller knows this
        // layout does not declare it.
        if (4 == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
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
            // Copying and zeroing the flags under the lock means a bit set by another thread
            // during the view updates stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x2 is the only bit in use, so fonts are set once after construction and again after
        // each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            // The font name is looked up from the view's own resources on every pass that reaches
            // this step.
            FontHelper.setFontType(this.title, this.title.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.unlock, this.unlock.getResources().getString(R.string.medium));
        }
    }
}
