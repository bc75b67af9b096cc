/*
 * Connects the list dialog's close button to a caller's click listener and applies a font to the
 * title and subtitle. Changes are recorded as bits in mDirtyFlags and applied later by
 * executeBindings, which copies and clears the bits under the lock. Bit 0x1 marks a new listener
 * and bit 0x2 a full refresh from invalidateAll. The listener reaches the button through one
 * reused wrapper, and fonts are applied only on a full refresh.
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
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.util.FontHelper;

public class ListDialogBindingImpl extends ListDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids place the toolbar, okay layout and list at indices 4 to 6; indices 0 to 3 are
        // the root, close button, subtitle and title.
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.rlOkay, 5);
        sViewsWithIds.put(R.id.rv_list, 6);
    }

    /**
     * All bits set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout mboundView0;
    private ListDialogBindingImpl.OnClickListenerImpl mClickListenerImpl;

    public ListDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 7 views from the inflated root, in the index order the private constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Locked so the bit is not lost if executeBindings is copying and clearing the flags
            // at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // After this point, new changes mark bits for the following pass rather than this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        ListDialogBindingImpl.OnClickListenerImpl clickListenerImpl1 = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null listener leaves the wrapper null, so the close button's handler is
                // removed.
                if (clickListener != null) {
                    // reuse the cached wrapper for clickListener
                    clickListenerImpl1 = mClickListenerImpl;
                    if (mClickListenerImpl == null) {
                        clickListenerImpl1 = new OnClickListenerImpl();
                        mClickListenerImpl = clickListenerImpl1;
                    }
                    clickListenerImpl1 = clickListenerImpl1.setValue(clickListener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: with flags 0x1 from setClickListener, 0x1 & 0x3 is non-zero and the button
            // is rewired, but the font branch below is skipped.
            this.closeButton.setOnClickListener(clickListenerImpl1);
        }
        // Fonts depend only on a string resource, so they are reapplied only when invalidateAll
        // has set 0x2.
        if ((dirtyFlags & 0x2L) != 0) {

            FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.subtitleText, this.subtitleText.getResources().getString(R.string.medium));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the all-ones start value before the
            // constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone triggers both steps, because the listener step tests the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the id setClickListener reports through notifyPropertyChanged; other ids return
        // false.
        if (3 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    private ListDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WrapperImageView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (RelativeLayout) bindings[4]
            , (AppCompatTextView) bindings[2]
            );
        // Clears the tags of the root and the three views not found through sViewsWithIds.
        this.closeButton.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which sets fonts and whichever listener is present by then.
        invalidateAll();
    }
    /**
     * Forwards clicks to the stored listener. onClick has no null check, which holds because
     * executeBindings calls setValue only with a non-null listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private View.OnClickListener value;
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
