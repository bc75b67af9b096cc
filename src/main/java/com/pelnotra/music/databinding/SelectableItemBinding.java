/*
 * Binds a selectable card item through GridItemBinding2. mapBindings fills seven slots; the card
 * root is kept here and the rest go to the superclass. The only flag bit, 0x2, is set by
 * invalidateAll and makes executeBindings apply the medium font to the title and subtitle. The
 * selected variable, id 4, is accepted by setVariable but raises no flag and changes no view.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.jvan.music.player.R;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.util.FontHelper;

public class SelectableItemBinding extends GridItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();


    static {
        // Slots 3 to 6 are looked up by id; slots 0 to 2 are the card and the two text views.
        viewIds.put(R.id.flBack, 3);
        viewIds.put(R.id.image, 4);
        viewIds.put(R.id.data, 5);
        viewIds.put(R.id.selected, 6);
    }

    // -1 marks every binding as dirty until the first executeBindings()
    private long pendingFlags = -1L;
    @NonNull
    private final MaterialCardView card;

    public SelectableItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 7, includedLayouts, viewIds)
        );
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        // After construction only invalidateAll sets bit 0x2; setSelected raises nothing, so a
        // selection change never starts this pass.
        if ((flags & 2L) != 0) {

            FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.subtitleText, this.subtitleText.getResources().getString(R.string.medium));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 4 is handled, and its value must be a Boolean or null or the cast throws
        // ClassCastException; any other id returns false.
        boolean bindSuccess = false;
        if (4 == variableId) {
            setSelected((Boolean) variable);
            bindSuccess = true;
        }
        return bindSuccess;
    }

    private SelectableItemBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // Slot 2 becomes titleText and slot 1 subtitleText; the image view in slot 4 becomes
        // imageLeft and the selected view in slot 6 imageRight.
        super(bindingComponent,
                root,
                0,
                (RelativeLayout) bindings[5],
                (FrameLayout) bindings[3],
                (WrapperImageView) bindings[4],
                (WrapperImageView) bindings[6],
                (AppCompatTextView) bindings[2],
                (AppCompatTextView) bindings[1]
        );

        this.card = (MaterialCardView) bindings[0];
        this.card.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    // The selected state is not bound to any view
    public void setSelected(@Nullable Boolean selected) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
}
