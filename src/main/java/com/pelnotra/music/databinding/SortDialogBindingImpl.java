/*
 * Binds a sort dialog with a header, a title text view, four radio buttons, a radio group and a
 * checkbox row, and applies the medium font to six text views. The constructor maps ten slots,
 * clears the tags of the bound views and calls invalidateAll, which sets bit 0x1 and schedules a
 * rebind. executeBindings reads and clears the flags under the lock and sets the fonts when that
 * bit is set. No variables feed the layout, so 0x1 is the only dirty bit.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class SortDialogBindingImpl extends RadioSortBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These three views are found by id: the radio group lands in slot 7, the RelativeLayout
        // container in slot 8 and the checkbox in slot 9.
        sViewsWithIds.put(R.id.rg_sort, 7);
        sViewsWithIds.put(R.id.rlCheckBox, 8);
        sViewsWithIds.put(R.id.rl_checkbox, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;

    public SortDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: 0 is the root LinearLayout, 1 is a text view kept here, 2 to 6 are the radio
        // buttons and header passed to the base class, and 7 to 9 are the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SortDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioButton) bindings[3]
            , (RadioButton) bindings[4]
            , (RadioButton) bindings[5]
            , (RadioButton) bindings[2]
            , (RadioGroup) bindings[7]
            , (RelativeLayout) bindings[8]
            , (AppCompatCheckBox) bindings[9]
            , (AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Tags are cleared only on the tag-mapped views; the group, container and checkbox found
        // by id keep theirs.
        this.radioTitle.setTag(null);
        this.radioArtist.setTag(null);
        this.radioAlbum.setTag(null);
        this.radioDuration.setTag(null);
        this.headerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Font setup runs once per full invalidate. mboundView1 is styled here too, even though
        // the base class does not expose it.
        if ((dirtyFlags & 0x1L) != 0) {
            FontHelper.setFontType(this.mboundView1, this.mboundView1.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.radioTitle, this.radioTitle.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.radioArtist, this.radioArtist.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.radioAlbum, this.radioAlbum.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.radioDuration, this.radioDuration.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.headerText, this.headerText.getResources().getString(R.string.medium));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
