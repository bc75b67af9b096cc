/*
 * Binds a five-slot options layout: a ScrollView root and four text views held by the
 * ActionBarBinding parent. setClickListener stores one listener, sets bit 0x1 and requests a
 * rebind. executeBindings takes and clears the bits under the lock and attaches one shared
 * OnClickWrapper to all four texts. It applies the medium font to them only on a full rebind (bit
 * 0x2). Every click reaches the same listener, which receives the clicked view as its argument.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class ScrollOptionsBinding2 extends ActionBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No id-only views are mapped. Slots 0 to 4 are all bound.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private OnClickWrapper mClickListenerWrapper;

    public ScrollOptionsBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ScrollOptionsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives slot 3 first, then slots 1, 2 and 4, so parameter order differs from
        // slot order. Keep this list in step with the parent constructor.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.firstText.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        setRootTag(root);
        // 0x2 lies inside the 0x3 listener mask, so the first pass both attaches the listener and
        // sets the fonts.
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
        // 3 is the id that setVariable maps to this setter.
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
                // The assignment overwrites a pending 0x1. The listener is still rebound, because
                // 0x2 lies inside the 0x3 mask.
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
        // Nothing observable is tracked, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and reset under the lock, so a listener set mid-pass schedules
        // another pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickWrapper wrappedClickListener = null;
        android.view.View.OnClickListener clickListener = mClickListener;

        // 0x3 means the listener changed or a full rebind is pending. The wrapper is created on
        // first use and reused after that.
        if ((dirtyFlags & 0x3L) != 0 && clickListener != null) {
            OnClickWrapper wrapper = mClickListenerWrapper;
            if (wrapper == null) {
                wrapper = new OnClickWrapper();
                mClickListenerWrapper = wrapper;
            }
            wrappedClickListener = wrapper.setValue(clickListener);
        }
        // A null listener leaves wrappedClickListener null, so all four texts lose their listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.firstText.setOnClickListener(wrappedClickListener);
            this.secondText.setOnClickListener(wrappedClickListener);
            this.thirdText.setOnClickListener(wrappedClickListener);
            this.fourthText.setOnClickListener(wrappedClickListener);
        }
        // Fonts are set only on a full rebind, never when only the listener changes.
        if ((dirtyFlags & 0x2L) != 0) {
            com.pelnotra.music.util.FontHelper.setFontType(this.firstText, this.firstText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.secondText, this.secondText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.thirdText, this.thirdText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.fourthText, this.fourthText.getResources().getString(R.string.medium));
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
