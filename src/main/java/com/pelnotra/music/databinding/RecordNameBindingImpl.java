/*
 * Binds a record-naming form: a text input inside a TextInputLayout, plus text views, with one
 * click listener shared by primaryText and secondaryText. Bit 1 marks a listener change and bit 2
 * a full invalidation. executeBindings reattaches the listener when either bit is set, and applies
 * the medium font to four views only on a full pass. The constructor clears binding tags and calls
 * invalidateAll, so the first bind sets the fonts and a null listener.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class RecordNameBindingImpl extends InputBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mRootLayout;

    /**
     * Allocated on the first bind with a non-null listener and then reused.
     */
    private ClickListenerWrapper mClickWrapper;

    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The TextInputLayout is located by id into slot 5 of the six that mapBindings fills.
        sViewsWithIds.put(R.id.til_record_name, 5);
    }

    public RecordNameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes,
                sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        // Only the flag update is locked; executeBindings takes the same lock to snapshot and
        // clear the flags.
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        ClickListenerWrapper clickWrapper = null;
        // 0x3 covers a listener change or a full pass. For example, setClickListener after the
        // first bind leaves flags at 1, so the listeners are reattached but the fonts are skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                clickWrapper = mClickWrapper;
                if (clickWrapper == null) {
                    clickWrapper = new ClickListenerWrapper();
                    mClickWrapper = clickWrapper;
                }
                clickWrapper = clickWrapper.wrap(clickListener);
            }
        }
        // With a null listener, clickWrapper stays null, which clears the listener on both views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.primaryText.setOnClickListener(clickWrapper);
            this.secondaryText.setOnClickListener(clickWrapper);
        }
        // Bit 2 is set only by invalidateAll.
        if ((dirtyFlags & 2L) != 0L) {
            FontHelper.setFontType(primaryText, primaryText.getResources().getString(R.string.medium));
            FontHelper.setFontType(secondaryText, secondaryText.getResources().getString(R.string.medium));
            FontHelper.setFontType(input, input.getResources().getString(R.string.medium));
            FontHelper.setFontType(actionText, actionText.getResources().getString(R.string.medium));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Id 3 is the click listener, the same id notified in setClickListener. Other ids return
        // false.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) object);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private RecordNameBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The base takes slots 4, 3, 2, 5 and 1 in its declared order. The RelativeLayout at slot
        // 0 is the root and is kept here.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                );
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.input.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener mListener;

        public ClickListenerWrapper wrap(android.view.View.OnClickListener listener) {
            mListener = listener;
            // Null in, null out, so the result can be handed straight to setOnClickListener.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            mListener.onClick(arg0);
        }
    }

}
