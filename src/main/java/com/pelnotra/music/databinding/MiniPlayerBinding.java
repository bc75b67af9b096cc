/*
 * Binding for a mini-player bar that extends PlayingDialogBinding. setVisible and setListener
 * store their value in a base-class field, raise dirty bit 0x1 or 0x2, notify the property ID and
 * schedule a rebind; setVariable routes IDs 17 and 3 to them. executeBindings turns the visible
 * flag into a pause or play drawable on the action icon. It wraps the listener in one reused
 * ClickListenerWrapper shared by the action icon and thumbnail, and applies the medium font to
 * both texts when invalidateAll's bit 0x4 is set.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class MiniPlayerBinding extends PlayingDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slots 0 to 4 are the root and the views executeBindings touches; with these five
        // ID-mapped views the array has 10 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_play, 5);
        sViewsWithIds.put(R.id.flProgress, 6);
        sViewsWithIds.put(R.id.cardview, 7);
        sViewsWithIds.put(R.id.image_view, 8);
        sViewsWithIds.put(R.id.progress, 9);
    }

    @Override
    public void setVisible(@Nullable final Boolean visible) {
        // The value is stored before the flag is raised, so the next executeBindings reads the new
        // value.
        this.visible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        // requestRebind schedules executeBindings rather than running it now, so several setter
        // calls can share one pass.
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable final android.view.View.OnClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bits: 0x1 visible changed, 0x2 listener changed, 0x4 full invalidate; -1 marks everything
     * dirty until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created on the first non-null listener and reused after, so a listener change only swaps the
     * wrapped value.
     */
    private ClickListenerWrapper mClickListenerWrapper;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public MiniPlayerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private MiniPlayerBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (com.google.android.material.card.MaterialCardView) bindings[7]
                , (android.widget.RelativeLayout) bindings[6]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[8]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[3]
                , (android.widget.ProgressBar) bindings[9]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[4]
                , (android.widget.RelativeLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );

        this.titleText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionIcon.setTag(null);
        this.thumbnail.setTag(null);
        this.messageText.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x4 still runs every block in executeBindings, because each mask used
            // there (0x5, 0x6, 0x4) includes it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // For example, setVariable(17, Boolean.TRUE) calls setVisible, raises bit 0x1 and returns
        // true; an unknown ID such as 5 returns false and changes nothing.
        if (17 == variableId) {
            setVisible((Boolean) variable);
        } else if (3 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean visible = this.visible;
        android.view.View.OnClickListener listener = this.listener;
        ClickListenerWrapper listenerGetInstance = null;
        android.graphics.drawable.Drawable containerisVisibleactionIconDrawableIcplaybottomDrawableIcpausebottom = null;
        boolean isVisible = false;

        if ((dirtyFlags & 0x5L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset visible shows the play icon.
            isVisible = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0x5L) != 0) {
                if (isVisible) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // pause icon while playing, play icon otherwise
            containerisVisibleactionIconDrawableIcplaybottomDrawableIcpausebottom = isVisible
                    ? getDrawableFromResource(actionIcon, R.drawable.ic_pause_bottom)
                    : getDrawableFromResource(actionIcon, R.drawable.ic_play_bottom);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null listener, listenerGetInstance stays null and both views below have their
            // click listeners cleared.
            if (listener != null) {
                listenerGetInstance = mClickListenerWrapper;
                if (listenerGetInstance == null) {
                    listenerGetInstance = new ClickListenerWrapper();
                    this.mClickListenerWrapper = listenerGetInstance;
                }
                // setValue returns the wrapper itself for a non-null listener, so the same
                // instance stays attached across updates.
                listenerGetInstance = listenerGetInstance.setValue(listener);
            }
        }
        // Fonts depend only on resources, so they are applied only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            FontHelper.setFontType(titleText, titleText.getResources().getString(R.string.medium));
            FontHelper.setFontType(messageText, messageText.getResources().getString(R.string.medium));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both views share one wrapper, so a click on either reaches the same listener.
            actionIcon.setOnClickListener(listenerGetInstance);
            thumbnail.setOnClickListener(listenerGetInstance);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs when visible changed or on a full invalidate; for example, flags 0x1 after
            // setVisible(true) give the pause drawable.
            FontHelper.setSrcCompat(this.actionIcon, containerisVisibleactionIconDrawableIcplaybottomDrawableIcpausebottom);
        }
    }

    // Forwards clicks to the bound listener.
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;

        public ClickListenerWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the result go straight to setOnClickListener to
            // clear it.
            return value == null ? null : this;
        }

        @Override
        public void onClick(final android.view.View view) {
            // Delegates to whichever listener setValue stored last, so the wrapper never needs
            // reattaching.
            this.value.onClick(view);
        }
    }
}
