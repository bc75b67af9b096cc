/*
 * Binds a sort options layout of three radio buttons, a checkbox row, a label and a header text.
 * There are no variables: the only dirty bit, 0x1, comes from invalidateAll in the constructor.
 * executeBindings then applies the R.string.medium font setting once to the header, the three
 * radio buttons and the label. The root and the header in slot 1 are held in fields here because
 * they are not among the views passed to RadioGroupBinding's constructor.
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

@SuppressWarnings({"unchecked", "deprecation"})
public class SortRadioBinding extends RadioGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The radio group and both checkbox containers are found by id and take slots 6 to 8,
        // after the tagged views at 0 to 5.
        sViewsWithIds.put(R.id.rg_sort, 6);
        sViewsWithIds.put(R.id.rlCheckBox, 7);
        sViewsWithIds.put(R.id.rl_checkbox, 8);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView headerText;
    private long mDirtyFlags = -1L;

    public SortRadioBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns nine slots, which the private constructor reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SortRadioBinding(DataBindingComponent bindingComponent, View root,
                             Object[] bindings) {
        // The radio slots are not passed in numeric order: the parent receives slot 2, then 4,
        // then 3 for its three radio buttons.
        super(bindingComponent, root, 0, (RadioButton) bindings[2],
                (RadioButton) bindings[4], (RadioButton) bindings[3],
                (RadioGroup) bindings[6], (RelativeLayout) bindings[7],
                (AppCompatCheckBox) bindings[8], (AppCompatTextView) bindings[5]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // The header is reachable only through this private field, so callers cannot restyle it
        // through the binding's public fields.
        headerText = (AppCompatTextView) bindings[1];
        headerText.setTag(null);
        mFirstRadio.setTag(null);
        mSecondRadio.setTag(null);
        mThirdRadio.setTag(null);
        mLabelView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {

        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock means a later invalidateAll is the only way to run
            // the font pass again.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            FontHelper.setFontType(this.headerText, this.headerText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.mFirstRadio, this.mFirstRadio.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.mSecondRadio, this.mSecondRadio.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.mThirdRadio, this.mThirdRadio.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.mLabelView, this.mLabelView.getResources().getString(R.string.medium));
        }
    }
}
