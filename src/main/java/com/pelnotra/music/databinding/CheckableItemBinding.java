/*
 * Concrete binding for a row whose root is a LinearLayout holding an image and a text view, built
 * on ImageTextBinding2. The constructor maps the inflated views into a three-slot array, passes
 * slot 2 to the parent as image and slot 1 as text, and then marks the binding dirty so the first
 * rebind runs. Its only binding work is applying the medium font to the text, which
 * executeBindings does when the 0x1 bit set by invalidateAll is pending.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

public class CheckableItemBinding extends ImageTextBinding2  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The isCheck view carries no binding expression, so it is found by id and stored in slot
        // 2 of the bindings array, which the constructor hands to the parent as the image.
        sViewsWithIds.put(R.id.isCheck, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Only bit 0x1 is ever tested; the constructor's call to invalidateAll narrows the initial -1
     * down to that bit.
     */
    private long dirtyFlags = -1L;
    public CheckableItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: slot 0 is the root layout, slot 1 the text view and slot
        // 2 the isCheck view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags placed in the layout for binding lookup are cleared once the views have been
        // found.
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings so the font is applied on the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing leaves exactly one pending step, the font.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
            // The flags are copied and cleared under the lock, so an invalidation that arrives
            // while this pass runs stays pending for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {

            // Runs only when 0x1 was pending, so passes without an invalidateAll leave the font as
            // it is.
            com.pelnotra.music.util.FontHelper.setFontType(this.text, text.getResources().getString(R.string.medium));
        }
    }
}
