/*
 * Binds a screen with a title text, an action layout, an AdView and a WebView, none of which take
 * variables. The constructor maps five slots, passes four to the parent, keeps the root
 * RelativeLayout and requests a full rebind. In that one pass, executeBindings passes the title
 * view with the R.string.medium resource to FontHelper.setFontType and clears the dirty flag.
 * Nothing else raises the flag except another invalidateAll.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class WebBindingImpl extends AdBannerBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-only views fill slots 2 to 4, so the array size 5 passed to mapBindings must stay
        // above slot 4.
        sViewsWithIds.put(R.id.action_layout, 2);
        sViewsWithIds.put(R.id.adView_container, 3);
        sViewsWithIds.put(R.id.webView, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootLayout;

    public WebBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The action layout, AdView, title and WebView go to the parent by position and come from
        // slots 2, 3, 1 and 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.webkit.WebView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Only the root and the title have binding tags cleared, because the title is the only
        // view this class updates.
        this.titleText.setTag(null);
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
            // Stores nothing; any id reports true.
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
        // Bit 0x1 is raised only by invalidateAll, so the title font is set on the first pass and
        // again only after another full invalidation.
        if ((dirtyFlags & 0x1L) != 0) {
            java.lang.String viewViewResourcesGetString = this.titleText.getResources().getString(R.string.medium);
            com.pelnotra.music.util.FontHelper.setFontType(this.titleText, viewViewResourcesGetString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): full rebind (set by invalidateAll)
    flag mapping end*/
}
