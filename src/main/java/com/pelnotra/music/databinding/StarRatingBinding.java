/*
 * Binds a rating layout that includes a nested layout_rating_stars binding. The constructor maps
 * six slots, passes the label text to SingleTextBaseBinding, keeps four views and the included
 * SortOptionsBinding2, and registers that child with setContainedBinding. invalidateAll,
 * hasPendingBindings and setLifecycleOwner forward to the child. executeBindings applies fonts on
 * a full refresh and then runs the child's pending bindings.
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
import androidx.lifecycle.LifecycleOwner;

import com.jvan.music.player.R;

public class StarRatingBinding extends SingleTextBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six binding slots: slot 3, the RelativeLayout, holds an include of layout_rating_stars,
        // and mapBindings stores that include's binding in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(3, new String[]{"layout_rating_stars"}, new int[]{5}, new int[]{R.layout.layout_rating_stars});
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1;
    @NonNull
    private final FrameLayout ratingContainer;
    @NonNull
    private final AppCompatTextView ratingTitle;
    @NonNull
    private final AppCompatTextView ratingSubtitle;
    @NonNull
    private final RelativeLayout ratingRoot;
    @Nullable
    private final SortOptionsBinding2 ratingStars;

    public StarRatingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StarRatingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView) bindings[4]
        );
        this.labelText.setTag(null);
        this.ratingContainer = (FrameLayout) bindings[0];
        this.ratingContainer.setTag(null);
        this.ratingTitle = (AppCompatTextView) bindings[1];
        this.ratingTitle.setTag(null);
        this.ratingSubtitle = (AppCompatTextView) bindings[2];
        this.ratingSubtitle.setTag(null);
        this.ratingRoot = (RelativeLayout) bindings[3];
        this.ratingRoot.setTag(null);
        this.ratingStars = (SortOptionsBinding2) bindings[5];
        // Makes ratingStars a child of this binding, so the child's rebind requests are routed
        // through this parent instead of being scheduled on their own.
        setContainedBinding(this.ratingStars);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this binding uses; it triggers the font step.
            mDirtyFlags = 0x1L;
        }
        // Invalidates the child first, so the rebind requested next also refreshes the included
        // stars.
        ratingStars.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either this binding or the included one has any, so a pass the
        // child needs is not skipped.
        if (ratingStars.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes the same lifecycle.
        ratingStars.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Fonts are set only when 0x1 is present, that is, after invalidateAll; a pass driven
            // only by the child sees 0 here and goes straight to executeBindingsOn.
            com.pelnotra.music.util.FontHelper.setFontType(this.labelText, this.labelText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.ratingTitle, this.ratingTitle.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.ratingSubtitle, this.ratingSubtitle.getResources().getString(R.string.medium));
        }
        // Runs outside the flag check, so the child's pending bindings are applied on every pass
        // of this binding.
        executeBindingsOn(ratingStars);
    }
}
