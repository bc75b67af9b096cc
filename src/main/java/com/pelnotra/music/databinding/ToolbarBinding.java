/*
 * Binding for a toolbar layout that embeds an included rating-stars layout as a child binding. The
 * private constructor gives the container, action button and toolbar to ControlBarBaseBinding and
 * keeps the root, four text views, a second container and the child binding. setClickListener
 * stores the handler in the base field, raises bit 0x1 and schedules a rebind; invalidateAll
 * raises 0x2 and also invalidates the child. executeBindings wraps the handler in one reused
 * ClickListenerWrapper for the container and action button, sets the medium font on the texts on a
 * full invalidate, then runs the child's bindings.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class ToolbarBinding extends ControlBarBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Ten slots in total; the include sits inside the view in slot 5, container2, and its
        // binding goes into slot 8, inflated from layout_rating_stars.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(5
                , new String[]{"layout_rating_stars"}
                , new int[]{8}
                , new int[]{R.layout.layout_rating_stars});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar view is found by ID into slot 9 and passed to the base as its third view.
        sViewsWithIds.put(R.id.toolbar, 9);
    }

    /**
     * Bits: 0x1 click handler changed, 0x2 full invalidate; -1 keeps every bit set until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private ClickListenerWrapper mClickListenerWrapper;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView artistText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView albumText;
    @NonNull
    private final android.widget.RelativeLayout container2;
    @Nullable
    private final SortOptionsBinding2 ratingStars;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView durationText;

    public ToolbarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable final android.view.View.OnClickListener clickHandler) {
        // Stored first so executeBindings reads the new value; 3 is the same ID that setVariable
        // routes here.
        this.clickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    private ToolbarBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[6]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[9]
        );

        this.container.setTag(null);
        this.actionButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.titleText.setTag(null);
        this.artistText = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.artistText.setTag(null);
        this.albumText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.albumText.setTag(null);
        this.container2 = (android.widget.RelativeLayout) bindings[5];
        this.container2.setTag(null);
        // Slot 8 holds the included layout's binding rather than a view; setContainedBinding
        // registers it as a child of this binding.
        this.ratingStars = (SortOptionsBinding2) bindings[8];
        setContainedBinding(this.ratingStars);
        this.durationText = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.durationText.setTag(null);


        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidates the included binding too, so a full rebind here also refreshes the child.
        this.ratingStars.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, so callers that check this also wait
        // for the included layout.
        if (this.ratingStars.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding shares the same lifecycle.
        this.ratingStars.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickListenerWrapper clickHandlerGetInstance = null;
        android.view.View.OnClickListener clickHandler = this.clickHandler;

        // Mask 0x3 covers a new handler or a full invalidate; with a null handler the wrapper
        // stays null and both views get null, which clears their click listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickHandler != null) {
                clickHandlerGetInstance = mClickListenerWrapper;
                if (clickHandlerGetInstance == null) {
                    clickHandlerGetInstance = new ClickListenerWrapper();
                    this.mClickListenerWrapper = clickHandlerGetInstance;
                }
                // setValue returns the wrapper itself for a non-null handler, so one instance
                // stays attached across changes.
                clickHandlerGetInstance = clickHandlerGetInstance.setValue(clickHandler);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            container.setOnClickListener(clickHandlerGetInstance);
            actionButton.setOnClickListener(clickHandlerGetInstance);
        }
        // Fonts come only from resources, so a handler change alone (flags 0x1) skips this block;
        // only a full invalidate applies them.
        if ((dirtyFlags & 0x2L) != 0) {
            FontHelper.setFontType(titleText, titleText.getResources().getString(R.string.medium));
            FontHelper.setFontType(artistText, artistText.getResources().getString(R.string.medium));
            FontHelper.setFontType(albumText, albumText.getResources().getString(R.string.medium));
            FontHelper.setFontType(durationText, durationText.getResources().getString(R.string.medium));
        }
        // Runs after this binding's own updates, so the included layout is bound in the same pass.
        executeBindingsOn(ratingStars);
    }

    // Forwards clicks to the bound listener.
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener value;

        public ClickListenerWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(final android.view.View view) {
            // Delegates to the handler stored by the last setValue, so the wrapper never needs
            // reattaching.
            this.value.onClick(view);
        }
    }
}
