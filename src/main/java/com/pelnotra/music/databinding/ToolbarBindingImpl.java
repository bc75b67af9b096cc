/*
 * Binds a header layout in which a container and an icon share one click listener, and four text
 * views held only by this class get the medium font. Dirty bit 1 marks a listener change and bit 2
 * a full invalidation, which the constructor requests through invalidateAll. Setting the listener
 * stores it in the base-class field, sets bit 1, notifies observers and queues a rebind.
 * executeBindings then attaches the listener to both views, or clears it from them.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

public class ToolbarBindingImpl extends ButtonBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * These five views are not passed to the base constructor, which takes only three views, so
     * they are held privately here.
     */
    @NonNull
    private final RelativeLayout mRootLayout;
    @NonNull
    private final AppCompatTextView mTitleView;
    @NonNull
    private final AppCompatTextView mSubtitleView;
    @NonNull
    private final AppCompatTextView mArtistView;
    @NonNull
    private final AppCompatTextView mDurationView;

    /**
     * One wrapper instance, created on demand and reused across rebinds.
     */
    private ClickListenerWrapper mClickWrapper;

    /**
     * Replaced by 2 in the constructor through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar view is found by id and put in slot 7 of the eight that mapBindings fills.
        sViewsWithIds.put(R.id.toolbar, 7);
    }

    public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes,
                sViewsWithIds));
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing under the lock means a setter that runs during this pass leaves its bit set
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        ClickListenerWrapper clickWrapper = null;
        // For example, flags of 1 after setClickListener enter this branch and the next one, but
        // not the font branch below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickListener != null) {
                clickWrapper = mClickWrapper;
                if (clickWrapper == null) {
                    clickWrapper = new ClickListenerWrapper();
                    mClickWrapper = clickWrapper;
                }
                // The returned wrapper is this same instance, now pointing at the new listener.
                clickWrapper = clickWrapper.wrap(clickListener);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setOnClickListener(clickWrapper);
            this.icon.setOnClickListener(clickWrapper);
        }
        // Fonts change only on a full pass, and only invalidateAll triggers one.
        if ((dirtyFlags & 0x2L) != 0L) {
            FontHelper.setFontType(mTitleView, mTitleView.getResources().getString(R.string.medium));
            FontHelper.setFontType(mSubtitleView, mSubtitleView.getResources().getString(R.string.medium));
            FontHelper.setFontType(mArtistView, mArtistView.getResources().getString(R.string.medium));
            FontHelper.setFontType(mDurationView, mDurationView.getResources().getString(R.string.medium));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Only id 3, the click listener, is accepted here.
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) object);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The base receives slots 5, 1 and 7 in its declared order. Slots 2, 3, 4 and 6 become
        // this class's text views, and slot 0 becomes the root.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[5]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
                , (android.widget.RelativeLayout) bindings[7]
                );
        this.container.setTag(null);
        this.icon.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTitleView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mTitleView.setTag(null);
        this.mSubtitleView = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mSubtitleView.setTag(null);
        this.mArtistView = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mArtistView.setTag(null);
        this.mDurationView = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mDurationView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener mListener;

        public ClickListenerWrapper wrap(android.view.View.OnClickListener listener) {
            mListener = listener;
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            mListener.onClick(arg0);
        }
    }

}
