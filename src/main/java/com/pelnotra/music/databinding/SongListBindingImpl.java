/*
 * Binds a playlist-style screen in which five buttons share one click listener and visibility
 * flips between two modes on an editable flag. setClickListener and setEditable store their value,
 * raise their dirty bit, notify observers and schedule a rebind, and setVariable routes numeric
 * ids to them. executeBindings snapshots and clears the bits under the lock, then reapplies only
 * the groups whose bits are set: listeners, visibility, and font setup on a full rebind. One
 * SongListClickListener wrapper is created lazily and reused on every later pass.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class SongListBindingImpl extends PlaylistEditBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views reached by id rather than by binding tag fill slots 9 to 12; the array size 13
        // passed to mapBindings must stay above the largest index.
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.line_toolbar, 10);
        sViewsWithIds.put(R.id.rv_list, 11);
        sViewsWithIds.put(R.id.no_songs, 12);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout2;
    // variables
    private SongListClickListener clickListenerImpl;

    public SongListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SongListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to the parent constructor by position; slot 0, the root
        // RelativeLayout, is kept here instead.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            );
        // Clears the binding tags read during mapping on each view this class updates, including
        // the root.
        this.fab.setTag(null);
        this.backButton.setTag(null);
        this.searchButton.setTag(null);
        this.rootLayout2 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.clearButton.setTag(null);
        this.countText.setTag(null);
        this.searchInput.setTag(null);
        this.cancelButton.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Raises only bit 0x4, which counts as full rebind, because both the 0x5 and 0x6 masks in
        // executeBindings include it; the first pass therefore sets listeners, visibility and
        // fonts.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Ids 3 and 14 match the ids these setters pass to notifyPropertyChanged. Any other id
        // returns false, so the caller knows the value was not taken.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setEditable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The value is stored before the bit is raised under the lock, so a pass that sees the bit
        // reads this value or a newer one.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // requestRebind schedules the pass instead of running it here, so several setter calls in
        // a row are applied together in one executeBindings.
        super.requestRebind();
    }
    @Override
    public void setEditable(@Nullable java.lang.Boolean Editable) {
        this.editable = Editable;
        synchronized(this) {
            // Bit 0x2 marks editable; setClickListener uses 0x1, so either setter can be called
            // alone without re-running the other's block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits raised by a setter during this pass
            // are kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both variables are read once into locals, so every view in this pass sees the same
        // values even if a setter runs meanwhile.
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.Boolean editable = this.editable;
        int bindingVariableEditableInt0IntViewGONEViewVISIBLEIntViewVISIBLEInt8 = 0;
        com.pelnotra.music.databinding.SongListBindingImpl.SongListClickListener clickListenerImplClick = null;
        int bindingVariableEditableInt8IntViewVISIBLEInt0 = 0;
        boolean bindingVariableEditable = false;

        // Mask 0x5 is clickListener (0x1) or full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null listener, clickListenerImplClick stays null, and the block at 523
                // clears the listeners on all five views.
                if (clickListener != null) {
                    // The wrapper is made once and retargeted by wrap on later passes, so views
                    // that already hold it forward to the newest listener.
                    if (this.clickListenerImpl == null) {
                        this.clickListenerImpl = new com.pelnotra.music.databinding.SongListBindingImpl.SongListClickListener();
                    }
                    clickListenerImplClick = this.clickListenerImpl.wrap(clickListener);
                }
        }
        // Mask 0x6 is editable (0x2) or full rebind (0x4). Example: setEditable(true) leaves only
        // 0x2, so this block runs and the listener block is skipped. fab, clearButton,
        // cancelButton and emptyText become GONE, and backButton, countText and searchInput become
        // VISIBLE. False or null gives the reverse.
        if ((dirtyFlags & 0x6L) != 0) {
            // a null editable counts as false
            bindingVariableEditable = androidx.databinding.ViewDataBinding.safeUnbox(editable);

                // editable ? View.GONE : View.VISIBLE
                bindingVariableEditableInt0IntViewGONEViewVISIBLEIntViewVISIBLEInt8 = ((bindingVariableEditable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            if((dirtyFlags & 0x6L) != 0) {
                if(bindingVariableEditable) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
                // editable ? View.VISIBLE : View.GONE
                bindingVariableEditableInt8IntViewVISIBLEInt0 = ((bindingVariableEditable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The same wrapper, or null, goes to all five buttons, so one listener has to tell clicks
        // apart by the view it receives.
        if ((dirtyFlags & 0x5L) != 0) {
            this.fab.setOnClickListener(clickListenerImplClick);
            this.backButton.setOnClickListener(clickListenerImplClick);
            this.searchButton.setOnClickListener(clickListenerImplClick);
            this.clearButton.setOnClickListener(clickListenerImplClick);
            this.cancelButton.setOnClickListener(clickListenerImplClick);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.fab.setVisibility(bindingVariableEditableInt0IntViewGONEViewVISIBLEIntViewVISIBLEInt8);
            this.backButton.setVisibility(bindingVariableEditableInt8IntViewVISIBLEInt0);
            this.clearButton.setVisibility(bindingVariableEditableInt0IntViewGONEViewVISIBLEIntViewVISIBLEInt8);
            this.countText.setVisibility(bindingVariableEditableInt8IntViewVISIBLEInt0);
            this.searchInput.setVisibility(bindingVariableEditableInt8IntViewVISIBLEInt0);
            this.cancelButton.setVisibility(bindingVariableEditableInt0IntViewGONEViewVISIBLEIntViewVISIBLEInt8);
            this.emptyText.setVisibility(bindingVariableEditableInt0IntViewGONEViewVISIBLEIntViewVISIBLEInt8);
        }
        // Fonts depend on no variable, so they are set only on full rebind, which the
        // constructor's invalidateAll triggers.
        if ((dirtyFlags & 0x4L) != 0) {
            // Each view looks up R.string.medium from its own resources and passes it, with the
            // view, to FontHelper.setFontType.
            java.lang.String viewViewResourcesGetString = this.countText.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.countText, viewViewResourcesGetString);
            java.lang.String viewViewResourcesGetString1 = this.searchInput.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.searchInput, viewViewResourcesGetString1);
            java.lang.String viewViewResourcesGetString2 = this.emptyText.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.emptyText, viewViewResourcesGetString2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * One instance sits on several views at once, so retargeting it through wrap changes the
     * handler for all of them together.
     */
    public static class SongListClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;

        /**
         * Returns null for a null listener, so the result can go straight to setOnClickListener;
         * executeBindings only calls it after a non-null check.
         */
        public SongListClickListener wrap(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to whichever listener the latest wrap stored.
            this.listener.onClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): editable
        flag 2 (0x4L): full rebind (set by invalidateAll)
        flags 3-6 (0x8L-0x40L): branches taken for editable
    flag mapping end*/
}
