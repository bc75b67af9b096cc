/*
 * Concrete binding for a ScrollView holding the six labels of SixLabelBinding. The constructor
 * maps seven views, passes slots 3, 6, 5, 1, 2 and 4 to the parent as label1, label2, label3,
 * label4, label5 and goToArtist, and starts with a full invalidation. Two dirty bits drive
 * executeBindings: setClickListener sets 0x1 and invalidateAll sets 0x2. Either bit re-attaches
 * the click listener to all six views, while only 0x2 reapplies the medium font. The listener is
 * wrapped in one reused ClickListenerWrapper.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

public class SixLabelScrollBinding extends SixLabelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private com.pelnotra.music.databinding.SixLabelScrollBinding.ClickListenerWrapper mClickListenerJavaLangObjectAndroidViewViewOnClickListener;

    private long dirtyFlags = -1L;
    public SixLabelScrollBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 is the ScrollView root and slots 1 to 6 are the six labels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SixLabelScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.label4.setTag(null);
        this.label5.setTag(null);
        this.goToArtist.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces a pending 0x1 rather than adding to it, which loses nothing: the
                // listener step runs when either 0x1 or 0x2 is set.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the variable id of clickListener, the same id setClickListener passes to
        // notifyPropertyChanged. Any other id returns false, so the caller learns the variable was
        // not consumed.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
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

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new listener.
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock: a setter that runs during this pass sets its bit
            // again and is handled on the following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener ClickListener = this.clickListener;
        com.pelnotra.music.databinding.SixLabelScrollBinding.ClickListenerWrapper mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp = null;

        // Mask 0x3 covers both bits, so a full invalidation also rebuilds the listener from the
        // current field. Example: after setClickListener(l) the flags are 0x1, and 0x1 & 0x3 is
        // nonzero, so l is wrapped and attached. The font block is skipped because 0x1 & 0x2 is
        // zero.
        if ((dirtyFlags & 0x3L) != 0) {
            // Listener
            if ((ClickListener) != (null)) {
            // Reuses the single wrapper if one exists; otherwise it creates the wrapper and keeps
            // it in the field.
            mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp = ((mClickListenerJavaLangObjectAndroidViewViewOnClickListener == null) ? (mClickListenerJavaLangObjectAndroidViewViewOnClickListener = new ClickListenerWrapper()) : mClickListenerJavaLangObjectAndroidViewViewOnClickListener);

                mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp.setValue(ClickListener);
            } else {
                // With no listener, null is passed to setOnClickListener below, which removes any
                // earlier click handler from the six views.
                mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp = null;
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // All six views share one wrapper, so a click on any of them reaches the same listener
            // with the clicked view as its argument.
            this.label1.setOnClickListener(mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp);
            this.label2.setOnClickListener(mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp);
            this.label3.setOnClickListener(mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp);
            this.label4.setOnClickListener(mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp);
            this.label5.setOnClickListener(mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp);
            this.goToArtist.setOnClickListener(mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only when 0x2 is pending, meaning after invalidateAll.
            com.pelnotra.music.util.FontHelper.setFontType(this.label1, label1.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.label2, label2.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.label3, label3.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.label4, label4.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.label5, label5.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.goToArtist, goToArtist.getResources().getString(R.string.medium));
        }
    }

    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns this for a non-null listener and null otherwise. In this class it is only called
         * with a non-null value, and its result is ignored.
         */
        public ClickListenerWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click with the clicked view unchanged.
            this.value.onClick(arg0); 
        }
    }
}
