/*
 * Binds a dialog layout of three slots: a ScrollView root and two text views held by the
 * TwoButtonBinding parent. setClickListener stores the listener, sets bit 0x1 and requests a
 * rebind. executeBindings then takes and clears the bits under the lock and gives both texts one
 * shared OnClickWrapper that forwards to the listener. On a full rebind (bit 0x2) it also sets
 * their font from the medium string resource.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class DialogOptionsBinding extends TwoButtonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views are mapped. All three slots hold bound views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private OnClickWrapper mClickListenerWrapper;

    public DialogOptionsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogOptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional: slot 1 goes to the parent's first text parameter and slot 2 to
        // the second.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.firstText.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.secondText.setTag(null);
        setRootTag(root);
        // Sets 0x2, which lies inside the 0x3 mask, so the first pass covers both the listener and
        // the fonts.
        invalidateAll();
    }
    // 0x1: clickListener, 0x2: full rebind
    private long mDirtyFlags = -1L;

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 3 is the id that setVariable routes here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops a pending 0x1. The listener is still rebound, because 0x2
                // lies inside the 0x3 mask.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so this never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and reset under the lock, so a listener set during the pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickWrapper wrappedClickListener = null;
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x3 means the listener changed or a full rebind is pending. A null listener leaves
        // wrappedClickListener null, so both texts have their listener cleared.
        if ((dirtyFlags & 0x3L) != 0 && clickListener != null) {
            OnClickWrapper wrapper = mClickListenerWrapper;
            if (wrapper == null) {
                wrapper = new OnClickWrapper();
                mClickListenerWrapper = wrapper;
            }
            wrappedClickListener = wrapper.setValue(clickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstText.setOnClickListener(wrappedClickListener);
            this.secondText.setOnClickListener(wrappedClickListener);
        }
        // Fonts are set only on a full rebind, never when just the listener changes.
        if ((dirtyFlags & 0x2L) != 0) {
            com.pelnotra.music.util.FontHelper.setFontType(this.firstText, this.firstText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.secondText, this.secondText.getResources().getString(R.string.medium));
        }
    }
    // Listener Stub Implementations
    public static class OnClickWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
}
