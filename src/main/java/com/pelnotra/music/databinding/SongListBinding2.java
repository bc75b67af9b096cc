/*
 * Binds a list screen's header to two variables, a click listener and an enabled Boolean. Enabled
 * swaps which header views are shown, and the RecyclerView, scroll bar and empty-state text are
 * passed through untouched. The constructor maps 12 slots, gives them to the SongListBinding base
 * and requests a full rebind. Each setter ORs its own dirty bit and requests a rebind.
 * executeBindings rewires the three images' clicks when the listener changed, updates five
 * visibilities when enabled changed, and applies FontHelper to three text views only on a full
 * rebind.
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

public class SongListBinding2 extends SongListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 7);
        viewIds.put(R.id.line_toolbar, 8);
        viewIds.put(R.id.rv_list, 9);
        viewIds.put(R.id.dragScrollBar, 10);
        // Slots 7 to 11 are found by id; the rest are tagged views that the constructor untags.
        viewIds.put(R.id.no_songs, 11);
    }

    @NonNull
    private final RelativeLayout rootLayout;
    private com.pelnotra.music.databinding.SongListBinding2.ClickListenerWrapper clickWrapper;
    // dirty bits: 0x1 click listener, 0x2 enabled, 0x4 full rebind
    private long dirtyFlags = -1;

    public SongListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots, 0 to 11, matching the highest id-mapped slot 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIds));
    }

    ;

    private SongListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order; slot 7 (the toolbar) is passed
        // last.
        super(bindingComponent, root, 0
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
                , (com.pelnotra.music.ui.custom.alphabetScrollView.DragScrollBar) bindings[10]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
                , (android.view.View) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (android.widget.RelativeLayout) bindings[7]
        );

        this.primaryImage.setTag(null);
        this.secondaryImage.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tertiaryImage.setTag(null);
        this.titleText.setTag(null);
        this.searchInput.setTag(null);
        this.countText.setTag(null);

        setRootTag(root);
        // Unlike the one-variable bindings, the full-rebind bit here is 0x4, because 0x1 and 0x2
        // are taken by the two variables.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough, because 0x4 makes executeBindings run every
            // block.
            dirtyFlags = 0x4L;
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
        // Id 3 sets the listener and id 14 sets enabled; any other id returns false. Each cast
        // throws ClassCastException if the value has the wrong type.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (14 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.enabled = Enabled;
        synchronized (this) {
            // Marks only the enabled bit, so a pass caused by this setter alone skips the listener
            // and font blocks.
            dirtyFlags |= 0x2L;
        }
        // Observers receive id 14, the same id setVariable routes to setEnabled.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The pending bits are taken and zeroed under the lock, so setters running
            // concurrently schedule a fresh pass.
            this.dirtyFlags = 0;
        }
        // data binding fields
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.Boolean enabled = this.enabled;
        boolean enabledAndroidBooleanTrueEnabledAndroidBooleanFalse = false;
        boolean enabledAndroidBooleanTrueViewGONEViewVISIBLE = false;
        int enabledViewVISIBLEViewGONE = 0;
        int enabledViewGONEViewVISIBLE = 0;

        com.pelnotra.music.databinding.SongListBinding2.ClickListenerWrapper clickListenerWrap = null;

        // Mask 0x5 is listener (0x1) or full rebind (0x4). With a null listener the three images
        // get a null click listener.
        if ((dirtyFlags & 0x5L) != 0) {
            if (clickListener != null) {
                if (clickWrapper == null) {
                    clickWrapper = new ClickListenerWrapper();
                }
                clickWrapper.wrap(clickListener);
                clickListenerWrap = clickWrapper;
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            this.primaryImage.setOnClickListener(clickListenerWrap);
            this.secondaryImage.setOnClickListener(clickListenerWrap);
            this.tertiaryImage.setOnClickListener(clickListenerWrap);
        }
        // Mask 0x6 is enabled (0x2) or full rebind (0x4), so visibilities are set on the first
        // pass even if setEnabled was never called.
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null Boolean into false. Tracing enabled true gives primaryImage,
            // titleText and searchInput VISIBLE, with tertiaryImage and countText GONE. False or
            // null gives the reverse.
            if (ViewDataBinding.safeUnbox(enabled)) {
                enabledAndroidBooleanTrueEnabledAndroidBooleanFalse = true;
                enabledAndroidBooleanTrueViewGONEViewVISIBLE = true;
                enabledViewVISIBLEViewGONE = true ? View.VISIBLE : View.GONE;
                enabledViewGONEViewVISIBLE = true ? View.GONE : View.VISIBLE;
            } else {
                enabledAndroidBooleanTrueEnabledAndroidBooleanFalse = false;
                enabledAndroidBooleanTrueViewGONEViewVISIBLE = false;
                enabledViewVISIBLEViewGONE = false ? View.VISIBLE : View.GONE;
                enabledViewGONEViewVISIBLE = false ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (enabledAndroidBooleanTrueEnabledAndroidBooleanFalse) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
                if (enabledAndroidBooleanTrueViewGONEViewVISIBLE) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            this.primaryImage.setVisibility(enabledViewVISIBLEViewGONE);
            this.tertiaryImage.setVisibility(enabledViewGONEViewVISIBLE);
            this.titleText.setVisibility(enabledViewVISIBLEViewGONE);
            this.searchInput.setVisibility(enabledViewVISIBLEViewGONE);
            this.countText.setVisibility(enabledViewGONEViewVISIBLE);
        }
        // Only the full-rebind bit triggers fonts. For example, setEnabled alone yields 0x2, and
        // 0x2 & 0x4 is 0, so fonts are skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            FontHelper.setFontType(this.titleText, this.titleText.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.searchInput, this.searchInput.getResources()
                    .getString(R.string.medium));
            FontHelper.setFontType(this.countText, this.countText.getResources()
                    .getString(R.string.medium));
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener listener;

        public ClickListenerWrapper wrap(android.view.View.OnClickListener listener) {
            this.listener = listener;
            // Returns null only for a null listener, a case executeBindings never passes.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // Delegates to the last listener given to wrap.
            this.listener.onClick(view);
        }
    }

}
