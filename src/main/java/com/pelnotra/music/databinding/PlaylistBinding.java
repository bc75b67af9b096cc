/*
 * Binds a playlist screen layout by locating sixteen views, handing fifteen of them to
 * RecordingListBinding and keeping the root RelativeLayout here. Two setters record a
 * selection-mode flag and a click listener; each sets its own dirty bit and requests a rebind,
 * while invalidateAll sets a third bit. executeBindings takes the pending bits under the lock and
 * redoes only the parts those bits cover. Those parts are the visibility of the cancel, search and
 * footer buttons, the shared click delegate on six views, and the medium font on four text views.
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

/**
 * Binding for a layout whose view fields and bindable "isSelectionMode" and "listener" live in
 * RecordingListBinding; this class only decides when and how they are pushed to views.
 */
public class PlaylistBinding extends RecordingListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids listed here fill slots 11 to 15; slots 0 to 10 are the other views the constructor
        // takes from the array.
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.rlOption, 12);
        sViewsWithIds.put(R.id.rlLongClick, 13);
        sViewsWithIds.put(R.id.rv_list, 14);
        sViewsWithIds.put(R.id.adView, 15);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Created lazily on the first rebind that has a non-null listener and then reused, so all six
     * clickable views share one delegate.
     */
    private ClickDelegate listenerWrapper;

    public PlaylistBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the binding array, covering slots 0 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private PlaylistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[15]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            );
        this.firstButton.setTag(null);
        this.cancelButton.setTag(null);
        this.titleView.setTag(null);
        this.thirdButton.setTag(null);
        this.searchBar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchButton.setTag(null);
        this.searchInput.setTag(null);
        this.selectionCountView.setTag(null);
        this.footerButton.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones; this call replaces that
        // value with 0x4, the full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 drops any pending 0x1 or 0x2 without harm, because 0x4 is in the
                // 0x5 and 0x6 masks and is also the font bit, so every step still runs.
                mDirtyFlags = 0x4L;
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
        // Variable id 24 goes to the selection-mode setter and id 3 to the listener setter; any
        // other id returns false.
        if (24 == variableId) {
            setIsSelectionMode((Boolean) variable);
        }
        else if (3 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelectionMode(@Nullable Boolean Loading) {
        this.mIsSelectionMode = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Bit 0x2 drives only the listener step, so changing the listener leaves visibility and
        // fonts as they are.
        this.mListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // The fields are read after the lock is released, so a setter that races with this pass
        // also sets its bit and causes another pass.
        java.lang.Boolean loading = this.mIsSelectionMode;
        android.view.View.OnClickListener clickListener = this.mListener;
        int loadingViewInvisibleViewGone = 0;
        int loadingViewVisibleViewGone = 0;
        com.pelnotra.music.databinding.PlaylistBinding.ClickDelegate androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_PlaylistBinding_ClickDelegateNewClickDelegate = null;

        // Runs when selection mode changed (0x1) or on a full rebind (0x4). Example: after
        // setIsSelectionMode(true), 0x1 & 0x5 is nonzero, so cancel and footer become VISIBLE and
        // search becomes GONE; 0x1 & 0x6 is zero, so the listeners are left untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            // safeUnbox turns null into false, so a null flag shows the search button and hides
            // the cancel and footer buttons.
            final boolean loadingViewInvisible = androidx.databinding.ViewDataBinding.safeUnbox(loading);
            if ((dirtyFlags & 0x5L) != 0) {
                if(loadingViewInvisible) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            loadingViewInvisibleViewGone = (loadingViewInvisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            loadingViewVisibleViewGone = (loadingViewInvisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Runs when the listener changed (0x2) or on a full rebind (0x4); with a null listener the
        // local stays null, and the views below have their click listeners cleared.
        if ((dirtyFlags & 0x6L) != 0) {

            if (clickListener != null) {
                // The delegate is created once and reused on later rebinds
                if (listenerWrapper == null) {
                    listenerWrapper = new ClickDelegate();
                }
                androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_PlaylistBinding_ClickDelegateNewClickDelegate = listenerWrapper.wrap(clickListener);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // All six views receive the same delegate object, or null.
            this.firstButton.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_PlaylistBinding_ClickDelegateNewClickDelegate);
            this.cancelButton.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_PlaylistBinding_ClickDelegateNewClickDelegate);
            this.thirdButton.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_PlaylistBinding_ClickDelegateNewClickDelegate);
            this.searchBar.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_PlaylistBinding_ClickDelegateNewClickDelegate);
            this.searchButton.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_PlaylistBinding_ClickDelegateNewClickDelegate);
            this.footerButton.setOnClickListener(androidViewViewOnClickListenerClickListenerViewSetOnClickListenerNullCom_musicplayer_music_databinding_PlaylistBinding_ClickDelegateNewClickDelegate);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.cancelButton.setVisibility(loadingViewVisibleViewGone);
            this.searchButton.setVisibility(loadingViewInvisibleViewGone);
            this.footerButton.setVisibility(loadingViewVisibleViewGone);
        }
        // Only the full-rebind bit applies fonts, so these four calls run after construction and
        // after each invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            FontHelper.setFontType(this.titleView, this.titleView.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.searchInput, this.searchInput.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.selectionCountView, this.selectionCountView.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.emptyText, this.emptyText.getResources().getString(R.string.medium));
        }
    }


    // Listener Stub Implementations
    public static class ClickDelegate implements android.view.View.OnClickListener {
        /**
         * The listener each click is forwarded to; every wrap call replaces it.
         */
        private android.view.View.OnClickListener delegator;
        public ClickDelegate wrap(android.view.View.OnClickListener listener) {
            this.delegator = listener;
            // Returns null for a null listener, so the result can go straight to
            // setOnClickListener and clear it.
            return (this.delegator == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click with the view that was clicked.
            this.delegator.onClick(arg0);
        }
    }
    /**
     * Declared at the end of the class, but its initializer still runs before the constructor
     * body, where invalidateAll overwrites it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
