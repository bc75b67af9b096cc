/*
 * Binds a scrollable list of five text rows: the constructor locates six views by binding tag,
 * passes five text views to TextRowBaseBinding and keeps the ScrollView root. One click handler is
 * wrapped in a single reused ClickListenerWrapper and attached to all five rows, so the handler
 * must tell rows apart by the clicked View. Dirty bit 0x1 marks a handler change, and 0x2 marks a
 * full refresh that also applies the medium font.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

public class OptionListBinding extends TextRowBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id map, mapBindings finds every view by its binding tag: slot 0 is the root and
        // slots 1 to 5 are the text rows.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1;
    @NonNull
    private final ScrollView rootScrollView;
    private OptionListBinding.ClickListenerWrapper mOnClickListener;

    public OptionListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private OptionListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order to match the TextRowBaseBinding constructor's
        // parameter order, so check that order before changing these lines.
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
        );
        this.titleText.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.subtitleText.setTag(null);
        this.artistText.setTag(null);
        this.albumText.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of OR-ing; 0x2 alone is enough because the listener step tests
            // 0x3.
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
        // Id 3 is the only variable this binding accepts, matching notifyPropertyChanged(3) in
        // setClickListener; other ids return false.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            // Example: after the first bind the flags are 0, and this makes them 0x1. The next
            // pass then re-attaches listeners (0x1 & 0x3 is nonzero) but skips fonts (0x1 & 0x2 is
            // 0).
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
        synchronized (this) {
            // Copies and clears under the lock, so a setter racing this pass is either seen now or
            // leaves its bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        com.pelnotra.music.databinding.OptionListBinding.ClickListenerWrapper clickHandlerMOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null handler leaves the local null, so the five rows receive null and drop any
            // earlier listener. The wrapper keeps its old delegate in that case.
            if (clickHandler != null) {
                // read clickHandler::onClick
                clickHandlerMOnClickAndroidViewViewOnClickListener = (((mOnClickListener == null) ? (mOnClickListener = new com.pelnotra.music.databinding.OptionListBinding.ClickListenerWrapper()) : mOnClickListener).wrap(clickHandler));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleText.setOnClickListener(clickHandlerMOnClickAndroidViewViewOnClickListener);
            this.subtitleText.setOnClickListener(clickHandlerMOnClickAndroidViewViewOnClickListener);
            this.artistText.setOnClickListener(clickHandlerMOnClickAndroidViewViewOnClickListener);
            this.albumText.setOnClickListener(clickHandlerMOnClickAndroidViewViewOnClickListener);
            this.durationText.setOnClickListener(clickHandlerMOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            com.pelnotra.music.util.FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.subtitleText, this.subtitleText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.artistText, this.artistText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.albumText, this.albumText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.durationText, this.durationText.getResources().getString(R.string.medium));
        }
    }

    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener mListener;

        /**
         * Swaps in the new delegate on each call, so rebinding reuses one object; a null listener
         * returns null so views are cleared rather than given an empty wrapper.
         */
        public OptionListBinding.ClickListenerWrapper wrap(android.view.View.OnClickListener listener) {
            this.mListener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the current delegate; views hold this wrapper only after wrap
            // received a non-null listener.
            this.mListener.onClick(arg0);
        }
    }

}
