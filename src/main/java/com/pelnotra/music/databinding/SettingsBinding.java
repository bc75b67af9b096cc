/*
 * Binds a settings layout of six text views under a ScrollView root, passing the six views to
 * RecordPopupBinding and keeping the root here. A single click listener, set directly or through
 * setVariable, is wrapped once in a ClickDelegate and attached to all six views. On a full rebind
 * the medium font is applied to the same views. Dirty bit 0x1 marks a listener change and 0x2 a
 * full rebind, and executeBindings reads and clears both under the object's lock.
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

public class SettingsBinding extends RecordPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view-id map is given, so mapBindings fills all seven slots without one.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Reused across rebinds once created, so each view keeps the same delegate instance when the
     * listener changes.
     */
    private ClickDelegate listenerWrapper;

    public SettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven binding slots: slot 0 is the ScrollView root and slots 1 to 6 are the text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.positiveButton.setTag(null);
        this.negativeButton.setTag(null);
        this.neutralButton.setTag(null);
        this.helpText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x2, so the first pass both attaches the
        // listener (mask 0x3) and applies the fonts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending 0x1 without loss, because 0x2 is inside the 0x3
                // listener mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 3 is accepted and routed to setClickListener; any other id returns
        // false.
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
        // Writes the clickListener field inherited from the parent binding, then sets bit 0x1,
        // notifies observers of property 3 and schedules a rebind.
        this.clickListener = ClickListener;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        com.pelnotra.music.databinding.SettingsBinding.ClickDelegate androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_SettingsBinding_ClickDelegateNewClickDelegate = null;

        // Bit 0x1 or 0x2 enables this step. Example: after setClickListener(l) only 0x1 is
        // pending, so 0x1 & 0x3 is nonzero and the delegate is rewrapped and reattached, while 0x1
        // & 0x2 is zero and the fonts are not reapplied.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener skips wrapping and leaves the local null, so the six views have
            // their click listeners cleared.
            if (clickListener != null) {
                // The delegate is created once and reused on later rebinds
                if (listenerWrapper == null) {
                    listenerWrapper = new ClickDelegate();
                }
                androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_SettingsBinding_ClickDelegateNewClickDelegate = listenerWrapper.wrap(clickListener);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleText.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_SettingsBinding_ClickDelegateNewClickDelegate);
            this.messageText.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_SettingsBinding_ClickDelegateNewClickDelegate);
            this.positiveButton.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_SettingsBinding_ClickDelegateNewClickDelegate);
            this.negativeButton.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_SettingsBinding_ClickDelegateNewClickDelegate);
            this.neutralButton.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_SettingsBinding_ClickDelegateNewClickDelegate);
            this.helpText.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_SettingsBinding_ClickDelegateNewClickDelegate);
        }
        // Fonts depend only on the full-rebind bit, so they are applied after construction and
        // after each invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.messageText, this.messageText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.positiveButton, this.positiveButton.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.negativeButton, this.negativeButton.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.neutralButton, this.neutralButton.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.helpText, this.helpText.getResources().getString(R.string.medium));
        }
    }


    // Listener Stub Implementations
    public static class ClickDelegate implements android.view.View.OnClickListener {
        /**
         * The target of every forwarded click; each wrap call overwrites it.
         */
        private android.view.View.OnClickListener delegator;
        public ClickDelegate wrap(android.view.View.OnClickListener listener) {
            this.delegator = listener;
            // A null listener in gives null out, so the result can be passed straight to
            // setOnClickListener.
            return (this.delegator == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to whichever listener the most recent wrap call stored.
            this.delegator.onClick(arg0);
        }
    }
    /**
     * Set to all ones here, then overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
