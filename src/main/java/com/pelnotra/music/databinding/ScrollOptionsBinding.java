/*
 * Binds a scroll view of four text options to a single click listener. setClickListener stores the
 * listener, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * reassigns all four click handlers when either bit is set, but applies the R.string.medium font
 * setting only on the full-refresh bit. As a result, swapping the listener leaves the fonts alone.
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
import com.pelnotra.music.util.FontHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public class ScrollOptionsBinding extends ClickableTextsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view needs a lookup by id: the root and all four texts carry binding tags, so
        // mapBindings indexes them by tag alone.
        sViewsWithIds = null;
    }

    // Created on the first pass that has a listener and then kept, so each later listener is
    // rewrapped in this same object.
    private ClickDelegate clickDelegate;
    @NonNull
    private final ScrollView rootView;
    private long mDirtyFlags = -1L;

    public ScrollOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: the root at 0 and the texts at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ScrollOptionsBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // Slot order and field order differ: firstText comes from slot 3, secondText from 1,
        // thirdText from 2 and fourthText from 4.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[4]);
        firstText.setTag(null);
        rootView = (ScrollView) bindings[0];
        rootView.setTag(null);
        secondText.setTag(null);
        thirdText.setTag(null);
        fourthText.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            // Only 0x2 is set here, but the 0x3 test in executeBindings still matches it, so a
            // full refresh also assigns the click listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 matches the id that setClickListener notifies; any other id changes nothing and
        // returns false.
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
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener optionsClickListener = clickListener;
        ClickDelegate optionsClickListenerProxy = null;

        // When the listener is null the proxy stays null, and all four texts get a null click
        // listener.
        if (((dirtyFlags & 0x3L) != 0) && (optionsClickListener != null)) {
            // read clickListener::onClick
            if (this.clickDelegate == null) {
                this.clickDelegate = new ClickDelegate();
            }
            optionsClickListenerProxy = this.clickDelegate.wrap(optionsClickListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstText.setOnClickListener(optionsClickListenerProxy);
            this.secondText.setOnClickListener(optionsClickListenerProxy);
            this.thirdText.setOnClickListener(optionsClickListenerProxy);
            this.fourthText.setOnClickListener(optionsClickListenerProxy);
        }
        // The font settings depend on no variable, so they run only on the full-refresh bit.
        if ((dirtyFlags & 0x2L) != 0) {

            FontHelper.setFontType(this.firstText, this.firstText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.secondText, this.secondText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.thirdText, this.thirdText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.fourthText, this.fourthText.getResources().getString(R.string.medium));
        }
    }

    public static class ClickDelegate implements android.view.View.OnClickListener  {
        private android.view.View.OnClickListener listener;

        public ClickDelegate wrap(android.view.View.OnClickListener listener) {
            this.listener = listener;
            // A null listener yields null, so a caller never attaches a delegate with nothing to
            // forward to.
            return this.listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.listener.onClick(arg0);
        }
    }
}
