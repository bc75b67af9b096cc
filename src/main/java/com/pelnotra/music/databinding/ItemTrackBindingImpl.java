/*
 * Binds a track list row whose only dynamic work is a font pass. The constructor maps eight views,
 * clears their binding tags and calls invalidateAll, which sets dirty bit 1. The next
 * executeBindings sees that bit, applies the medium font and leaves the flags at zero.
 * hasPendingBindings then reports false until invalidateAll runs again. No variables or observable
 * fields feed the binding.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

/**
 * Binds a track row: the root layout plus the views passed to the base class, and applies the
 * medium font to the title, albumName and duration.
 */
public class ItemTrackBindingImpl extends TrackRowBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;

    /**
     * The -1 start value is overwritten with 1 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views are looked up by id and placed at slots 4 to 7. Slots 0 to 3 hold the
        // root and the three text views whose tags are cleared in the constructor.
        sViewsWithIds.put(R.id.adView, 4);
        sViewsWithIds.put(R.id.trackView, 5);
        sViewsWithIds.put(R.id.album_art, 6);
        sViewsWithIds.put(R.id.options, 7);
    }

    public ItemTrackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1L) != 0L) {
            FontHelper.setFontType(title, title.getResources().getString(R.string.medium));
            FontHelper.setFontType(albumName, albumName.getResources().getString(R.string.medium));
            FontHelper.setFontType(duration, duration.getResources().getString(R.string.medium));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Every variable id is reported as set and nothing is stored, since executeBindings reads
        // no variable.
        boolean variableSet = true;
        return variableSet;
    }

    private ItemTrackBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The base receives slots 4, 6, 2, 3, 7, 1 and 5 in the order its constructor declares
        // them. The root LinearLayout at slot 0 is kept in this class instead.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[4]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[5]
                );
        this.title.setTag(null);
        this.albumName.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.duration.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
