/*
 * Binds a queue screen layout: one click listener goes to the play and next buttons, and the
 * medium font is set on two title text views. The constructor passes two image views, a text view,
 * two RelativeLayouts, a RecyclerView and a BottomPlayerView to the BottomPlayerBinding
 * superclass. It keeps a second title and the root, then calls invalidateAll. setListener sets bit
 * 0 and invalidateAll sets bit 1. executeBindings snapshots and clears the flags, rebinds the
 * listener when either bit is set and reapplies fonts only on bit 1.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class FragmentQueueListBinding extends BottomPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Four views come by id into slots 5 to 8; slots 1 to 4 come from binding tags and slot 0
        // is the root.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.rlPlayer, 6);
        sViewsWithIds.put(R.id.bottom_player_view, 7);
        sViewsWithIds.put(R.id.rv_list, 8);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleText2;
    // variables
    private com.pelnotra.music.databinding.FragmentQueueListBinding.OnClickListenerImpl mAndroidxDatabindingViewDataBindingSafeUnboxVisible;
    /**
     * Bit 0 marks a listener change and bit 1 a full pass; the -1 start value is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings returns nine slots, 0 to 8.
     */
    public FragmentQueueListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentQueueListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.BottomPlayerView) bindings[7]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            );
        // Clears the tags only on the tagged views, in slots 0 to 4; the id-mapped views carry
        // none from the mapping.
        this.nextButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.titleText2.setTag(null);
        this.playButton.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets bit 1, so the first pass both installs the listener and applies the fonts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; a pending bit 0 is not lost, because the 0x3 listener
                // mask also matches bit 1.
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
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 3 is recognised; other ids return false and leave the binding unchanged.
        boolean variableSet = true;
        if (3 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        // Writes the inherited field before setting bit 0, so a pass that sees the bit reads the
        // new listener; observers of id 3 are notified, then a rebind is scheduled.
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
        // Takes and clears the flags together, so a setter racing with this pass sets bits for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener = null;
        // Reads the field once so both steps below use the same listener.
        android.view.View.OnClickListener listener = this.listener;

        // Example: setListener(x) leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so x is
        // wrapped in the reused OnClickListenerImpl; a null listener leaves the local null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (listener != null) {
                    listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener = (((mAndroidxDatabindingViewDataBindingSafeUnboxVisible == null) ? (mAndroidxDatabindingViewDataBindingSafeUnboxVisible = new com.pelnotra.music.databinding.FragmentQueueListBinding.OnClickListenerImpl()) : mAndroidxDatabindingViewDataBindingSafeUnboxVisible).setValue(listener));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both buttons share the one wrapper; a null local removes their click listeners.
            this.nextButton.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.playButton.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
        }
        // Bit 1 only: after a listener change alone, 0x1 & 0x2 is 0, so the fonts are not
        // reapplied.
        if ((dirtyFlags & 0x2L) != 0) {

            FontHelper.setFontType(this.titleText2, this.titleText2.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Current click target, swapped by setValue while the wrapper object stays on the buttons.
         */
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            // Returns null for a null value so a caller would install no listener rather than an
            // empty wrapper.
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
