/*
 * Binds the input dialog layout: the constructor locates six views with mapBindings, hands five to
 * the base class, keeps the root and marks everything dirty. Setters raise a dirty bit and request
 * a rebind, and executeBindings later applies only what the bits select. Bit 0x1 means the handler
 * changed, and bit 0x2 means a full refresh that also sets the medium font on the four text views.
 * One ClickListenerWrapper is created lazily and shared by both buttons.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.jvan.music.player.R;

public class InputDialogBindingImpl extends InputDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the text input layout is found by id, and 5 is its slot in the bindings array;
        // every other view is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.til_edt_input, 5);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootRelativeLayout;
    private ClickListenerWrapper mOnClickListener;

    public InputDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a six-slot array: slot 0 is the root RelativeLayout, and slots 1 to 5
        // go to the base constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InputDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (TextInputEditText) bindings[2]
                , (TextInputLayout) bindings[5]
                , (AppCompatTextView) bindings[1]
        );
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        this.inputField.setTag(null);
        this.rootRelativeLayout = (RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Requests the first bind with the full-refresh bit, so fonts are applied even if no
        // handler is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which absorbs a pending 0x1; that loses nothing, because
            // 0x2 also falls inside the 0x3 mask that attaches listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one recognized, the same id passed to notifyPropertyChanged
        // below; any other id returns false.
        if (2 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Sets only the handler bit. For example, with flags at 0 after the first bind they
            // become 0x1, so the next pass re-attaches listeners (0x1 & 0x3 is nonzero) but skips
            // fonts (0x1 & 0x2 is 0).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a setter running at the same time
            // either lands in this pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        com.pelnotra.music.databinding.InputDialogBindingImpl.ClickListenerWrapper clickHandlerMOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // When the handler is null the local stays null, so both buttons receive a null
            // listener and lose any earlier one.
            if (clickHandler != null) {
                // read clickHandler::onClick
                clickHandlerMOnClickAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new com.pelnotra.music.databinding.InputDialogBindingImpl.ClickListenerWrapper()) : mOnClickListener).wrap(clickHandler));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.cancelButton.setOnClickListener(clickHandlerMOnClickAndroidViewViewOnClickListener);
            this.confirmButton.setOnClickListener(clickHandlerMOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.pelnotra.music.util.FontHelper.setFontType(this.cancelButton, this.cancelButton.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.confirmButton, this.confirmButton.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.inputField, this.inputField.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.hintText, this.hintText.getResources().getString(R.string.medium));
        }
    }

    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener mListener;

        /**
         * Replaces the delegate on each call, so the single wrapper forwards to the latest
         * handler; a null listener yields null, so views are cleared rather than wrapped.
         */
        public InputDialogBindingImpl.ClickListenerWrapper wrap(android.view.View.OnClickListener listener) {
            this.mListener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.mListener.onClick(arg0);
        }
    }

}
