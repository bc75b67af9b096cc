/*
 * Binds a dialog layout with four text views and an image, and sets the medium font on the text
 * views. The constructor hands slots 1 to 5 to the InfoBinding superclass, clears the text views'
 * tags and calls invalidateAll, which sets bit 1. executeBindings takes and clears the flags and
 * runs the font pass when that bit is set. A listener passed through setVariable is dropped, while
 * setVariable still returns true.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class CustomAlertDialogWithImageBinding extends InfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image view is the only id-mapped view, in slot 5; the four text views come from
        // their binding tags in slots 1 to 4, and the root is slot 0.
        sViewsWithIds.put(R.id.image_view, 5);
    }
    // variables
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings returns six slots, 0 to 5.
     */
    public CustomAlertDialogWithImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CustomAlertDialogWithImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
            );
        // Clears the tags that let mapBindings find these views; super has already assigned the
        // fields.
        this.albumText.setTag(null);
        this.artistText.setTag(null);
        this.durationText.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 1 is the only bit any code here sets, so every pass this binding runs is a full font
     * pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2L;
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
    /**
     * Returns true for id 3 even though setListener keeps nothing, so a caller sees the variable
     * as accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // the listener variable is not bound in this layout
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock before reading them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs only after invalidateAll, since nothing else sets flags; each call reads
        // R.string.medium through that view's resources and passes it to FontHelper.setFontType.
        if ((dirtyFlags & 0x2L) != 0) {
            FontHelper.setFontType(this.albumText, this.albumText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.artistText, this.artistText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.durationText, this.durationText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
        }
    }
}
