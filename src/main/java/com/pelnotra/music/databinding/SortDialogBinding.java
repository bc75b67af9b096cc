/*
 * Binds a sort dialog by having mapBindings collect ten slots from the inflated tree. Slot 0 is
 * the LinearLayout root, slots 7 to 9 are found by the ids below, and slots 1 to 6 come from
 * binding tags. The private constructor passes slots 2 to 9 to the base in a fixed order and keeps
 * slot 1 here as a private titleText. Binding carries no data. Each pass driven by the single
 * dirty bit applies the medium font to six views, five held by the base and one held here.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class SortDialogBinding extends BaseSortDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rgSort, 7);
        sViewsWithIds.put(R.id.rlCheckBox, 8);
        // This appcompat id resolves to slot 9, which the base receives as its AppCompatCheckBox
        // argument.
        sViewsWithIds.put(androidx.appcompat.R.id.checkbox, 9);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleText;

    public SortDialogBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9, matching the highest slot number used below.
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SortDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives radio buttons from slots 3, 4, 5 and 2, the checkbox from 9, the radio
        // group from 7, a RelativeLayout from 8 and a text view from 6. Several arguments share a
        // type, so the order here decides which field each view lands in.
        super(bindingComponent, root, 0, (android.widget.RadioButton) bindings[3], (android.widget.RadioButton) bindings[4], (androidx.appcompat.widget.AppCompatCheckBox) bindings[9], (android.widget.RadioButton) bindings[5], (android.widget.RadioGroup) bindings[7], (android.widget.RelativeLayout) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (android.widget.RadioButton) bindings[2]);
        this.title.setTag(null);
        this.album.setTag(null);
        this.artist.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 is held in this class rather than in the base, so only this class can reach this
        // title view.
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.captionText.setTag(null);
        this.duration.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Same snapshot-and-clear as the other bindings: the flags are read and zeroed
            // together under the lock, so no invalidation between the two steps is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                FontHelper.setFontType(this.title, this.title.getResources().getString(R.string.medium));
                FontHelper.setFontType(this.album, this.album.getResources().getString(R.string.medium));
                FontHelper.setFontType(this.artist, this.artist.getResources().getString(R.string.medium));
                // The title view held in this class gets the same font as the views held by the
                // base.
                FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
                FontHelper.setFontType(this.captionText, this.captionText.getResources().getString(R.string.medium));
                FontHelper.setFontType(this.duration, this.duration.getResources().getString(R.string.medium));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
