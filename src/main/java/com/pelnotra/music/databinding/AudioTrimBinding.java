/*
 * Binds the audio trim layout. It maps 24 view slots from the inflated root, passes most of them
 * to the MenuBinding parent and keeps five for itself, then pushes two variables into the views.
 * setHidden and setClickListener each store a value, set a bit in mDirtyFlags and ask for a
 * rebind. executeBindings later takes and clears those bits under the lock and updates only the
 * views whose inputs changed. The loading flag drives slot 13, the arrow and the paddings of
 * thirdRow and countText. One reused OnClickWrapper serves four views, and fonts are set only on a
 * full rebind.
 */
package com.pelnotra.music.databinding;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.jvan.music.player.R;

/**
 * Binding for the audio trim screen. isLoading hides the arrow, changes the third row and
 * countText padding, and controls the visibility of slot 13.
 */
public class AudioTrimBinding extends MenuBinding  {

    /**
     * No layouts are included, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These are views that have an id but no bound expression. Each id maps to its slot in the
        // bindings array, slots 15 to 23, above slots 0 to 14, which hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 15);
        sViewsWithIds.put(R.id.shadow, 16);
        sViewsWithIds.put(R.id.trim_iv, 17);
        sViewsWithIds.put(R.id.file_iv, 18);
        sViewsWithIds.put(R.id.adView, 19);
        sViewsWithIds.put(R.id.bottom_ad_shadow, 20);
        sViewsWithIds.put(R.id.rlBottom, 21);
        sViewsWithIds.put(R.id.flData, 22);
        sViewsWithIds.put(R.id.progress, 23);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView13;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;
    // listeners
    private OnClickWrapper mClickListenerWrapper;

    /**
     * mapBindings fills a 24-entry array indexed by slot, and the private constructor casts each
     * entry to its view type.
     */
    public AudioTrimBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private AudioTrimBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional, so the argument order must match the MenuBinding constructor's
        // parameters one for one.
        super(bindingComponent, root, 0
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[19]
            , (android.view.View) bindings[20]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[22]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.view.View) bindings[16]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Each bound view's tag is cleared once it has been picked out of the bindings array.
        this.contentLayout.setTag(null);
        this.iconImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.titleText.setTag(null);
        this.secondRow.setTag(null);
        this.thirdRow.setTag(null);
        this.fourthRow.setTag(null);
        this.arrowImage.setTag(null);
        this.countText.setTag(null);
        this.footerText.setTag(null);
        this.subtitleText.setTag(null);
        // Tags the root with this binding so it can be found from the view later.
        setRootTag(root);
        // Sets the full-rebind bit 0x4, which lies inside the 0x5, 0x6 and 0x4 masks. The first
        // pass therefore applies loading state, listeners and fonts together. A null isLoading
        // counts as not loading, and a null listener clears the listeners.
        invalidateAll();
    }
    // 0x1: isLoading, 0x2: clickListener, 0x4: full rebind;
    // higher bits record which branch of a condition was taken
    private long mDirtyFlags = -1L;

    @Override
    public void setHidden(@Nullable java.lang.Boolean Hidden) {
        // This setter stores into mHidden and marks bit 0x1.
        this.mHidden = Hidden;
        // The lock is needed because executeBindings reads and clears mDirtyFlags in one
        // synchronized step.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 20 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 3 is the click listener id matched in setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (20 == variableId) {
            setHidden((java.lang.Boolean) variable);
        }
        else if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared in one locked step. A setter that runs during this pass
        // then marks bits for the next pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickWrapper wrappedClickListener = null;
        java.lang.Boolean isLoading = mHidden;
        android.view.View.OnClickListener clickListener = mClickListener;
        float thirdRowPaddingBottom = 0.0F;
        int loadingVisibility = 0;
        float textCountPaddingStart;
        float thirdRowPaddingTop;
        int arrowImageVisibility;

        // 0x5 means isLoading changed or a full rebind is pending.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null isLoading unboxes to false, so it counts as not loading.
            boolean isLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
            if((dirtyFlags & 0x5L) != 0) {
                if(isLoadingValue) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            Resources thirdRowResources = this.thirdRow.getResources();
            // Example: loading gives thirdRow padding top dp_0 and bottom dp_0, and countText
            // start dp_20. Not loading gives top dp_16, bottom dp_13 and start dp_0.
            thirdRowPaddingBottom = isLoadingValue ? thirdRowResources.getDimension(R.dimen.dp_0) : thirdRowResources.getDimension(R.dimen.dp_13);
            // The countText padding comes from countText's own resources, while the thirdRow
            // paddings come from thirdRow's.
            Resources textCountResources = this.countText.getResources();
            textCountPaddingStart = isLoadingValue ? textCountResources.getDimension(R.dimen.dp_20) : textCountResources.getDimension(R.dimen.dp_0);
            thirdRowPaddingTop = isLoadingValue ? this.thirdRow.getResources().getDimension(R.dimen.dp_0) : this.thirdRow.getResources().getDimension(R.dimen.dp_16);
            arrowImageVisibility = isLoadingValue ? View.GONE : View.VISIBLE;
            // loadingVisibility starts at 0, which is View.VISIBLE. Slot 13 therefore shows while
            // loading and turns GONE otherwise.
            if (!isLoadingValue) {
                loadingVisibility = View.GONE;
            }
        }
        else {
            // These placeholders satisfy definite assignment. They are read only under the same
            // 0x5 mask, so they never reach a view.
            thirdRowPaddingTop = 0.0F;
            textCountPaddingStart = 0.0F;
            arrowImageVisibility = 0;
        }
        // 0x6 means the listener changed or a full rebind is pending. The wrapper is created once
        // and reused, so the four views share one instance that forwards to the newest listener.
        if ((dirtyFlags & 0x6L) != 0 && clickListener != null) {
            OnClickWrapper wrapper = mClickListenerWrapper;
            if (wrapper == null) {
                wrapper = new OnClickWrapper();
                mClickListenerWrapper = wrapper;
            }
            wrappedClickListener = wrapper.setValue(clickListener);
        }
        // When clickListener is null, wrappedClickListener stays null and all four views have
        // their listener cleared.
        if ((dirtyFlags & 0x6L) != 0) {
            this.contentLayout.setOnClickListener(wrappedClickListener);
            this.iconImage.setOnClickListener(wrappedClickListener);
            this.secondRow.setOnClickListener(wrappedClickListener);
            this.fourthRow.setOnClickListener(wrappedClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // These writes share the 0x5 mask, so slot 13, the arrow and both paddings always
            // reflect the same isLoading value.
            this.mboundView13.setVisibility(loadingVisibility);
            ViewBindingAdapter.setPaddingTop(this.thirdRow, thirdRowPaddingTop);
            ViewBindingAdapter.setPaddingBottom(this.thirdRow, thirdRowPaddingBottom);
            this.arrowImage.setVisibility(arrowImageVisibility);
            ViewBindingAdapter.setPaddingStart(this.countText, textCountPaddingStart);
        }
        // Runs only on a full rebind. Each view reads the font name from the medium string
        // resource.
        if ((dirtyFlags & 0x4L) != 0) {
            com.pelnotra.music.util.FontHelper.setFontType(this.mboundView2, this.mboundView2.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.mboundView5, this.mboundView5.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.mboundView8, this.mboundView8.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.countText, this.countText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.footerText, this.footerText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.subtitleText, this.subtitleText.getResources().getString(R.string.medium));
        }
    }
    // Listener Stub Implementations
    public static class OnClickWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
}
