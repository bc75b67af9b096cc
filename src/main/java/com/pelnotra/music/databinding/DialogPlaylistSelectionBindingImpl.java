/*
 * Builds the playlist dialog binding. mapBindings gathers 5 views by their binding tags: the root
 * RelativeLayout in slot 0 and the four dialog views in slots 1–4. setClickListener, alone or
 * through setVariable with id 3, stores the listener, sets bit 0x1 and requests a rebind. The next
 * executeBindings takes and clears the flags, then attaches the listener to the cancel and confirm
 * buttons.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of dialog_playlist_selection: every slot is tagged; the buttons also carry
 * the ids that the screen's onClick switches on.
 */
public class DialogPlaylistSelectionBindingImpl extends DialogPlaylistSelectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The layout root, held here because the base class takes only slots 1–4.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // dirty bits: 0x1L clickListener, 0x2L full rebind
    private long mDirtyFlags = -1L;

    public DialogPlaylistSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the title, list and two buttons, each cast in the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogPlaylistSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class receives views by position, and the 0 means no observable fields are
        // watched.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // This resets the flags from -1L to 0x2 and schedules the first pass, which attaches the
        // listener even if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending listener bit, since 0x2 alone already passes the 0x3
            // mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until a pass runs, and again after each
            // setClickListener.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable, and any other id returns false. A value that is not an
        // OnClickListener throws ClassCastException.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // The listener is stored before its bit is set, so the rebind requested next reads the new
        // value.
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under one lock keeps a bit set by a concurrent setter
            // from being lost.
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2 and 0x2 & 0x3 is nonzero. After
        // setClickListener(l) they are 0x1, and 0x1 & 0x3 is nonzero. Either way both buttons get
        // the current listener, and null removes it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cancelButton.setOnClickListener(clickListener);
            this.confirmButton.setOnClickListener(clickListener);
        }
    }
}
