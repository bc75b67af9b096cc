/*
 * Binds a progress row. It maps the root, a title view, a label and a progress bar from the
 * inflated tree, and on a full invalidation applies the medium font to the title and label. The
 * progress variable can be set through setVariable but changes no view, so the font pass is the
 * only pending work. Construction calls invalidateAll, which marks dirty bit 2 and requests the
 * first bind.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class ItemProgressBindingImpl extends ProgressBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final AppCompatTextView mTitleView;

    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar is found by its view id and placed in slot 3 of the array that
        // mapBindings fills. The root, label and title fill slots 0 to 2.
        sViewsWithIds.put(R.id.progress, 3);
    }

    public ItemProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear the flags under the lock, so a change made while binding stays set
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 2L) != 0L) {
            FontHelper.setFontType(mTitleView, mTitleView.getResources().getString(R.string.medium));
            FontHelper.setFontType(label, label.getResources().getString(R.string.medium));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Id 7 goes to setProgress. Any other id returns false, so the caller knows this layout
        // has no such variable.
        if (7 == variableId) {
            setProgress((Integer) object);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private ItemProgressBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ProgressBar) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                );
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTitleView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mTitleView.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    // The progress variable is accepted but not bound to any view.
    public void setProgress(@Nullable Integer viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
