/*
 * Binds the action dialog's title and exit texts to a caller's click listener and applies a font
 * to both. Setters and invalidateAll record pending work as bits in mDirtyFlags and request a
 * rebind, and executeBindings later copies and clears those bits under the lock and applies only
 * what they name. Bit 0x1 means the listener changed and bit 0x2 means a full refresh. The
 * listener step runs on either bit, but the font step runs only on 0x2. The constructor ends with
 * invalidateAll so the first pass applies both steps.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.room.R;

import com.pelnotra.music.util.FontHelper;

public class ActionDialogBindingImpl extends ActionDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(com.jvan.music.player.R.id.addLayout, 4);
        sViewsWithIds.put(com.jvan.music.player.R.id.exit_action_layout, 5);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CardView mboundView0;
    /**
     * Kept across passes so one wrapper is re-pointed at each new listener instead of a new one
     * being made each time.
     */
    private ActionDialogBindingImpl.OnClickListenerImpl mClickListenerImpl;

    public ActionDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 6 views from the inflated root into an array whose index order the private
        // constructor depends on.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        // Pairs with the lock in executeBindings so a bit set here cannot be lost between that
        // method's read and its reset.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the pending bits in one locked step; anything marked after this waits
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        ActionDialogBindingImpl.OnClickListenerImpl clickListenerImpl1 = null;

        // Example: after setClickListener on a bound dialog the flags are 0x1, so 0x1 & 0x3 is
        // non-zero and the listener is reapplied, while 0x1 & 0x2 is zero and fonts are skipped.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no listener the wrapper stays null, so both texts have their click handlers
                // cleared.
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

            // Both texts get the same wrapper, so one caller listener serves both and receives the
            // clicked View.
            this.titleText.setOnClickListener(clickListenerImpl1);
            this.exitText.setOnClickListener(clickListenerImpl1);
        }
        // The font comes from a string resource and no variable, so it is applied only on a full
        // refresh.
        if ((dirtyFlags & 0x2L) != 0) {

            FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(com.jvan.music.player.R.string.medium));
            FontHelper.setFontType(this.exitText, this.exitText.getResources().getString(com.jvan.music.player.R.string.medium));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x2 alone is enough because the listener step tests the
            // wider 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3, the id setClickListener reports through notifyPropertyChanged, is accepted;
        // other ids return false.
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
        return false;
    }

    private ActionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (CardView) bindings[0];
        // Clears the tags of views at index 0 to 2, the ones not found through sViewsWithIds.
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.exitText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which applies fonts and whatever listener is set by then.
        invalidateAll();
    }
    /**
     * Forwards each click to the listener given to setValue. onClick calls value without a null
     * check, which holds because executeBindings passes setValue only a non-null listener.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private View.OnClickListener value;
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            // Returning null for a null listener lets the caller hand the result straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }
}
