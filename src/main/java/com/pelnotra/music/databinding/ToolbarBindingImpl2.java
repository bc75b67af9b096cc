/*
 * Binds a header bar with an icon, a title and four more text views, where only the icon gets a
 * click listener. setClickListener, or setVariable with id 3, stores the listener, raises bit 0x1,
 * notifies observers and schedules a pass; invalidateAll raises bit 0x2 for a full rebind.
 * executeBindings snapshots and clears the bits under the lock and attaches a lazily created,
 * reused ToolbarClickListener to the icon when either bit is set. It passes the five text views to
 * FontHelper.setFontType only on a full rebind.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class ToolbarBindingImpl2 extends HeaderBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar is found by id and placed in slot 7; the array size 8 passed to mapBindings
        // must stay above that index.
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;
    // variables
    private ToolbarClickListener clickListenerImpl;

    public ToolbarBindingImpl2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 7 go to the parent by position, and slot 0, the root RelativeLayout, is kept
        // here.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        setRootTag(root);
        // Raises bit 0x2, which the 0x3 mask also covers, so the first pass sets both the icon
        // listener and the fonts.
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
        // Id 3 matches the id setClickListener passes to notifyPropertyChanged; other ids return
        // false because this binding takes no other variable.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The value is stored before bit 0x1 is raised under the lock, so a pass that sees the bit
        // reads this listener or a newer one.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // Only schedules the pass, so repeated calls before the next frame collapse into a single
        // executeBindings.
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
            // Copy and clear under the lock so a setter racing with this pass keeps its bit for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        com.pelnotra.music.databinding.ToolbarBindingImpl2.ToolbarClickListener clickListenerImplClick = null;

        // Mask 0x3 covers both bits. On the first pass the bits are 0x2, so the icon gets the
        // wrapper if a listener is already set, or null if not. A later setClickListener leaves
        // 0x1, which reruns this block and skips fonts.
        if ((dirtyFlags & 0x3L) != 0) {

                if (clickListener != null) {
                    // The wrapper is built once and retargeted through wrap afterwards, so the
                    // icon keeps the same object across passes.
                    if (this.clickListenerImpl == null) {
                        this.clickListenerImpl = new com.pelnotra.music.databinding.ToolbarBindingImpl2.ToolbarClickListener();
                    }
                    clickListenerImplClick = this.clickListenerImpl.wrap(clickListener);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconView.setOnClickListener(clickListenerImplClick);
        }
        // Only a full rebind reapplies fonts; a listener change alone leaves 0x2 clear.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each text view reads R.string.medium from its own resources and hands it, with the
            // view, to FontHelper.setFontType.
            java.lang.String viewViewResourcesGetString = this.titleText.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.titleText, viewViewResourcesGetString);
            java.lang.String viewViewResourcesGetString1 = this.firstText.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.firstText, viewViewResourcesGetString1);
            java.lang.String viewViewResourcesGetString2 = this.secondText.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.secondText, viewViewResourcesGetString2);
            java.lang.String viewViewResourcesGetString3 = this.thirdText.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.thirdText, viewViewResourcesGetString3);
            java.lang.String viewViewResourcesGetString4 = this.fourthText.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.fourthText, viewViewResourcesGetString4);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Indirection that lets the listener change without replacing the object the icon holds.
     */
    public static class ToolbarClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener listener;

        /**
         * Returns null for a null listener so the result can be passed straight to
         * setOnClickListener; executeBindings calls it only with a non-null listener.
         */
        public ToolbarClickListener wrap(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the listener set by the most recent wrap.
            this.listener.onClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): full rebind (set by invalidateAll)
    flag mapping end*/
}
