/*
 * Binds a web page screen by having mapBindings fill five slots: slot 0 is the RelativeLayout
 * root, and slots 3 and 4 are the title bar and WebView found by id. The private constructor gives
 * the base the image view, title bar, title text and WebView. Two dirty bits drive
 * executeBindings. Bit 0x1 follows setClickListener and re-attaches the listener to the image view
 * through a reused wrapper. Bit 0x2 comes from invalidateAll and both re-attaches the listener and
 * reapplies the medium font to the title.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class WebPageBinding extends BaseWebPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title_bar, 3);
        sViewsWithIds.put(R.id.webView, 4);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    // OnClickListener
    private ClickListenerWrapper listenerWrapper;

    public WebPageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WebPageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1], (android.widget.RelativeLayout) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (android.webkit.WebView) bindings[4]);
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Sets only 0x2, yet the listener block tests the mask 0x3, so a full invalidation
                // reattaches the listener as well as reapplying the font.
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
        // 3 is the variable id of the click listener
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            // Returning false tells the caller that this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the listener, marks bit 0x1 and schedules a rebind; the image view changes only when
     * executeBindings runs.
     */
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener Listener) {
        this.clickListener = Listener;
        synchronized(this) {
            // OR keeps any pending 0x2 bit, so setting a listener right after construction does
            // not cancel the first font pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 3 before scheduling the rebind.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = this.clickListener;
        // Stays null when the listener is null, so the image view's click listener is cleared
        // rather than left on an earlier target.
        WebPageBinding.ClickListenerWrapper listenerWrapper = null;
        if ((dirtyFlags & 0x3L) != 0) {

            if (listener != null) {
                // The wrapper is created once and rewrapped on later passes, so the image view
                // keeps the same wrapper object while its target changes.
                listenerWrapper = ((this.listenerWrapper == null) ? (this.listenerWrapper = new WebPageBinding.ClickListenerWrapper()) : this.listenerWrapper).wrap(listener);
            }
        }
        // For example, after setClickListener alone the flags are 0x1, so this block runs and the
        // font block below does not; after invalidateAll they are 0x2, and both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {
                    this.imageView.setOnClickListener(listenerWrapper);
        }
        if ((dirtyFlags & 0x2L) != 0) {
                FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public ClickListenerWrapper wrap(android.view.View.OnClickListener value){
            this.value = value;
            // Returns null for a null target, so the result can go straight to setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the target set by the last wrap; executeBindings attaches this wrapper
            // only after wrapping a non-null target.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
