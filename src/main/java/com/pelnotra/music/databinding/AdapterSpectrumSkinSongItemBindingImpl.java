/*
 * Builds the song-item binding with no variables. Its two image views are located by view id into
 * slots 1 and 2, and the root FrameLayout sits in slot 0. Each pass only clears the dirty flags,
 * because nothing is bound to the views.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of adapter_spectrum_skin_song_item; it binds no variables. */
public class AdapterSpectrumSkinSongItemBindingImpl extends AdapterSpectrumSkinSongItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views listed in this table are looked up by id instead of by binding tag, so the constructor
     * clears only the root's tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its array slot: albumArt goes to 1 and album_hole to 2, matching the
        // casts in the private constructor.
        sViewsWithIds.put(com.jvan.music.player.R.id.albumArt, 1);
        sViewsWithIds.put(com.jvan.music.player.R.id.album_hole, 2);
    }

    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public AdapterSpectrumSkinSongItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two id-mapped image views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AdapterSpectrumSkinSongItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, the single bit only marks that a pass is pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted, so every call reports false and changes nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass does, which turns hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
}
