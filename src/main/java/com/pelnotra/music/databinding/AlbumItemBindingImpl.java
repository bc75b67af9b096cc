/*
 * Applies a font to an album item's title and duration texts, the only work this binding does.
 * After construction, only invalidateAll sets bits in mDirtyFlags, and it always sets 0x2. So each
 * pass after an invalidation reapplies the font, and then hasPendingBindings reports false until
 * the next invalidation. setVariable accepts id 3 and hands the value to setClickListener.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.ui.custom.CheckBoxImageView;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.util.FontHelper;

public class AlbumItemBindingImpl extends AlbumItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views listed here are located by id and stored at the given index; indices 0 to 2 are
        // the root and the two texts.
        sViewsWithIds.put(R.id.view_blank, 3);
        sViewsWithIds.put(R.id.img_placeHolder, 4);
        sViewsWithIds.put(R.id.albumArt, 5);
        sViewsWithIds.put(R.id.favorite, 6);
        sViewsWithIds.put(R.id.ll_bottom, 7);
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public AlbumItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 8 views from the inflated root, in the index order the private constructor
        // reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the bits in one locked step so an invalidation arriving during the
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: a fresh binding has flags 0x2, so this branch applies the font; a pass with no
        // invalidation has 0, so it does nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.durationText, this.durationText.getResources().getString(R.string.medium));
        }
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
            // Assigns rather than ORs; 0x2 is the only bit executeBindings tests here.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 returns true; any other id returns false.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since the binding registers no observable fields, matching the 0 local
        // field count.
        return false;
    }

    private AlbumItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root layout and indices 1 and 2 are the duration and title texts; the
        // rest come from sViewsWithIds.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[2]
            , (WrapperImageView) bindings[4]
            , (CheckBoxImageView) bindings[6]
            , (WrapperImageView) bindings[5]
            , (LinearLayout) bindings[7]
            , (AppCompatTextView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[3]
            );
        this.titleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.durationText.setTag(null);
        setRootTag(root);
        // Schedules the first pass that applies the font.
        invalidateAll();
    }
}
