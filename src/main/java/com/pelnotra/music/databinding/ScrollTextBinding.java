/*
 * Binds four text labels inside a ScrollView to one click-listener variable. With no id map, all
 * five slots are views that the constructor untags. The labels go to the FourLabelBinding base.
 * setClickListener marks bit 0x1 and requests a rebind. executeBindings gives every label the same
 * ClickListenerWrapper and, on a full rebind, passes the medium string to FontHelper for each
 * label.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class ScrollTextBinding extends FourLabelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // No view is looked up by id, so every slot is filled from a tagged view.
        viewIds = null;
    }

    @NonNull
    private final ScrollView rootLayout;
    private com.pelnotra.music.databinding.ScrollTextBinding.ClickListenerWrapper clickWrapper;
    // dirty bits: 0x1 click listener, 0x2 full rebind
    private long dirtyFlags = -1;

    public ScrollTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and four labels at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }

    ;

    private ScrollTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its labels in the order of slots 4, 3, 1 and 2, so the casts
        // follow that order.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );

        this.label1.setTag(null);
        this.label2.setTag(null);
        this.rootLayout = (android.widget.ScrollView) bindings[0];
        this.rootLayout.setTag(null);
        this.label3.setTag(null);
        this.label4.setTag(null);

        setRootTag(root);
        // Sets the flags to 0x2 so the first pass performs both the listener wiring and the font
        // setup.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining dirty bit means executeBindings has work left.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so nothing here ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 maps to the listener; unknown ids are reported as not set by returning false.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            // The listener bit is OR-ed in, so pending bits are kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are snapshot and cleared under the lock, so later setter calls schedule
            // their own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // data binding fields
        android.view.View.OnClickListener clickListener = this.clickListener;

        com.pelnotra.music.databinding.ScrollTextBinding.ClickListenerWrapper clickListenerWrap = null;

        // Mask 0x3 covers a listener change and a full rebind. A null listener keeps the wrap
        // null, so the labels' click listeners are cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                if (clickWrapper == null) {
                    clickWrapper = new ClickListenerWrapper();
                }
                clickWrapper.wrap(clickListener);
                clickListenerWrap = clickWrapper;
            }
        }

        // One shared wrapper on all four labels means a single re-point updates them together.
        if ((dirtyFlags & 0x3L) != 0) {
            this.label1.setOnClickListener(clickListenerWrap);
            this.label2.setOnClickListener(clickListenerWrap);
            this.label3.setOnClickListener(clickListenerWrap);
            this.label4.setOnClickListener(clickListenerWrap);
        }
        // Runs only for bit 0x2. For example, a pass triggered by setClickListener alone (flags
        // 0x1) leaves fonts untouched.
        if ((dirtyFlags & 0x2L) != 0) {
            FontHelper.setFontType(this.label1, this.label1.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.label2, this.label2.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.label3, this.label3.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.label4, this.label4.getResources()
                    .getString(R.string.medium));
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        public ClickListenerWrapper wrap(android.view.View.OnClickListener listener) {
            this.listener = listener;
            // Never reached with null from executeBindings, which only wraps non-null listeners.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.listener.onClick(view);
        }
    }

}
