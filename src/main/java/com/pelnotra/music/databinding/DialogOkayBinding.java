/*
 * Binds a layout with an image, two text views, a toolbar, a container and a RecyclerView to one
 * click-listener variable. The constructor maps the inflated views into slots, passes them to the
 * RecyclerListBinding base and marks everything dirty. setVariable or setClickListener sets a
 * dirty bit and requests a rebind. executeBindings later consumes the bits, routes the image's
 * clicks through one reused ClickListenerWrapper and, only on a full rebind, passes the medium
 * string to FontHelper for both text views.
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

public class DialogOkayBinding extends RecyclerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        // Only slots 4 to 6 are found by view id; the root (slot 0) and slots 1 to 3 are the views
        // whose tags the constructor clears.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 4);
        viewIds.put(R.id.rlOkay, 5);
        viewIds.put(R.id.rv_list, 6);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private com.pelnotra.music.databinding.DialogOkayBinding.ClickListenerWrapper clickWrapper;
    // dirty bits: 0x1 click listener, 0x2 full rebind
    private long dirtyFlags = -1;

    public DialogOkayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, so valid slots are 0 to 6, matching the highest
        // index used here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }

    ;

    private DialogOkayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order, not slot order; slot 0 is
        // the root and is kept separately below.
        super(bindingComponent, root, 0
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.RelativeLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );

        this.image.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.text.setTag(null);
        this.footerText.setTag(null);

        setRootTag(root);
        // Replaces the initial -1 with just the full-rebind bit 0x2, so the first executeBindings
        // sets up both the listener and the fonts.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any setter,
            // until the next pass clears the bits.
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
        // Returns false because the binding observes no fields, so no field change can trigger a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is handled; any other id returns false so the caller knows it was not
        // consumed. A value that is not an OnClickListener fails the cast with ClassCastException.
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
            // OR-ing keeps bits already pending, so a full rebind requested earlier is not lost
            // when the listener changes before the pass runs.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // data binding fields
        android.view.View.OnClickListener clickListener = this.clickListener;

        com.pelnotra.music.databinding.DialogOkayBinding.ClickListenerWrapper clickListenerWrap = null;

        // Mask 0x3 means listener change or full rebind. For example, after only setClickListener
        // the flags are 0x1: the listener is rewired but the font block (0x2) is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null listener clickListenerWrap stays null, so the image's click listener is
            // cleared instead of pointing at an empty wrapper.
            if (clickListener != null) {
                // One wrapper per binding is created lazily and re-pointed on each pass instead of
                // being reallocated.
                if (clickWrapper == null) {
                    clickWrapper = new ClickListenerWrapper();
                }
                clickWrapper.wrap(clickListener);
                clickListenerWrap = clickWrapper;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.image.setOnClickListener(clickListenerWrap);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            FontHelper.setFontType(this.text, this.text.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.footerText, this.footerText.getResources()
                    .getString(R.string.medium));
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        public ClickListenerWrapper wrap(android.view.View.OnClickListener listener) {
            this.listener = listener;
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            this.listener.onClick(view);
        }
    }

}
