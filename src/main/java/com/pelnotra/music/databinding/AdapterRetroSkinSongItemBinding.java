/*
 * Binds a list item layout whose ConstraintLayout root takes a click listener, with its one
 * id-mapped image view passed to the ImageButtonBinding superclass. setListener sets bit 0 and
 * invalidateAll sets bit 1 in mDirtyFlags. executeBindings snapshots and clears them and, when
 * either is set, wraps the listener in the shared OnClickListenerImpl and installs it on the root.
 * When the listener is null, it clears the root's click listener instead.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

public class AdapterRetroSkinSongItemBinding extends ImageButtonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the album view is found by id, into slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.album, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private com.pelnotra.music.databinding.AdapterRetroSkinSongItemBinding.OnClickListenerImpl mAndroidxDatabindingViewDataBindingSafeUnboxVisible;
    /**
     * Bit 0 marks a listener change and bit 1 a full pass; the -1 start value is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns two slots: the root and the album view.
     */
    public AdapterRetroSkinSongItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdapterRetroSkinSongItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting only bit 1 still rebinds the listener, because the 0x3 mask in executeBindings
     * includes it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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
    /**
     * Only id 3 is recognised; any other id leaves the binding unchanged and returns false, and a
     * non-listener value for id 3 throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the inherited field before marking bit 0, notifies observers of id 3 and schedules a
     * rebind.
     */
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags together under the lock, so a setter racing with this pass
        // sets bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener = null;
        // Reads the field once so both steps use the same listener.
        android.view.View.OnClickListener listener = this.listener;

        // Example: after setListener(x) the flags are 0x1, and 0x1 & 0x3 is nonzero, so x is
        // wrapped; a null listener leaves the local null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (listener != null) {
                    // Reuses one wrapper per binding, retargeted by setValue on each pass.
                    listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener = (((mAndroidxDatabindingViewDataBindingSafeUnboxVisible == null) ? (mAndroidxDatabindingViewDataBindingSafeUnboxVisible = new com.pelnotra.music.databinding.AdapterRetroSkinSongItemBinding.OnClickListenerImpl()) : mAndroidxDatabindingViewDataBindingSafeUnboxVisible).setValue(listener));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null local removes the root's click listener.
            this.mboundView0.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Current click target, swapped by setValue while the wrapper stays attached.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            // Returns null for a null value so no empty wrapper would be installed.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
