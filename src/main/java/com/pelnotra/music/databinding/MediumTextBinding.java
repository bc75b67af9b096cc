/*
 * Binds a layout whose root is a single AppCompatTextView. mapBindings collects that one view, and
 * the private constructor passes it to the superclass as the text view. The only flag, bit 1,
 * makes executeBindings give that view the medium font. No variables are declared, so after the
 * constructor's invalidateAll the font is applied again only when invalidateAll runs again.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class MediumTextBinding extends TitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Null because no view is looked up by id; the single slot 0 is the root itself.
     */
    @Nullable
    private static final SparseIntArray viewIds = null;
    // -1 marks every binding as dirty until the first executeBindings()
    private long pendingFlags = -1L;

    public MediumTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 1, includedLayouts, viewIds)
        );
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        // Only invalidateAll sets bit 1, including the call made from the constructor.
        if ((flags & 1L) != 0) {
            FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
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
            this.pendingFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    private MediumTextBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(bindingComponent,
                root,
                0,
                (AppCompatTextView) bindings[0]
        );
        this.titleText.setTag(null);

        this.setRootTag(root);

        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no layout variables, every id is accepted and the value is discarded.
        return true;
    }
}
