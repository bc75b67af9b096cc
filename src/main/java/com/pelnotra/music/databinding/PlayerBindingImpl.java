/*
 * Binds the player screen to two variables, a loading flag and a click listener, using three dirty
 * bits: 1 for loading, 2 for the listener and 4 for a full invalidation. Each setter stores its
 * value in the base-class field, sets its bit, notifies observers and requests a rebind.
 * executeBindings then picks the pause or play icon for prevButton from loading and attaches one
 * shared click wrapper to five views. On a full pass it also applies the medium font to five text
 * views.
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

public class PlayerBindingImpl extends LyricsBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first bind that has a non-null listener and reused afterwards, so rebinding
     * does not allocate a new wrapper.
     */
    private ClickListenerWrapper mClickWrapper;
    @NonNull
    private final AppCompatTextView mTitleView;

    /**
     * Bits: 1 means loading changed, 2 means the listener changed, 4 means everything. The
     * constructor's invalidateAll replaces the -1 start value with 4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These ten views are found by id and stored at slots 10 to 19 of the 20 that mapBindings
        // fills. Slots 0 to 9 come from the layout's tagged views.
        sViewsWithIds.put(R.id.lyricsHeader, 10);
        sViewsWithIds.put(R.id.headerShadow, 11);
        sViewsWithIds.put(R.id.adView_container, 12);
        sViewsWithIds.put(R.id.adView, 13);
        sViewsWithIds.put(R.id.playControl, 14);
        sViewsWithIds.put(R.id.seekBar, 15);
        sViewsWithIds.put(R.id.bottomShadow, 16);
        sViewsWithIds.put(R.id.lyrics, 17);
        sViewsWithIds.put(R.id.findingLyrics, 18);
        sViewsWithIds.put(R.id.progress, 19);
    }

    public PlayerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes,
                sViewsWithIds));
    }

    @Override
    public void setLoading(@Nullable Boolean loading) {
        // The field is written before the flag is set, and executeBindings reads this.loading
        // after it takes the flags.
        this.loading = loading;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.Boolean loading = this.loading;
        android.graphics.drawable.Drawable drawablePrevButtonAndroidDrawableIcSecondsimplePauseAndroidDrawableIcSecondsimplePlay = null;
        boolean loadingInt0 = false;
        android.view.View.OnClickListener clickListener = this.clickListener;
        ClickListenerWrapper clickWrapper = null;
        // 0x5 means loading changed or a full pass is pending. For example, the first bind, with
        // flags 4, still resolves the icon.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null loading leaves loadingInt0 false, which selects the play icon.
            if (loading != null) {
                loadingInt0 = androidx.databinding.ViewDataBinding.safeUnbox(loading);
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (loadingInt0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
             // True loads ic_secondsimple_pause; false or null loads ic_secondsimple_play. Both
             // resolve against prevButton's context.
             if (loadingInt0 != false) {
                drawablePrevButtonAndroidDrawableIcSecondsimplePauseAndroidDrawableIcSecondsimplePlay = androidx.databinding.ViewDataBinding.getDrawableFromResource(this.prevButton, R.drawable.ic_secondsimple_pause);
            }
            else {
                drawablePrevButtonAndroidDrawableIcSecondsimplePauseAndroidDrawableIcSecondsimplePlay = androidx.databinding.ViewDataBinding.getDrawableFromResource(this.prevButton, R.drawable.ic_secondsimple_play);
            }
        }
        // 0x6 means the listener changed or a full pass is pending. With a null listener,
        // clickWrapper stays null and the views below have their listeners cleared.
        if ((dirtyFlags & 0x6L) != 0) {
            if (clickListener != null) {
                clickWrapper = mClickWrapper;
                if (clickWrapper == null) {
                    clickWrapper = new ClickListenerWrapper();
                    mClickWrapper = clickWrapper;
                }
                // For a non-null listener, wrap returns the same instance, so only its target
                // changes.
                clickWrapper = clickWrapper.wrap(clickListener);
            }
        }
        // All five clickable views share one wrapper, so one setClickListener call updates each of
        // them.
        if ((dirtyFlags & 0x6L) != 0) {
            this.imageView.setOnClickListener(clickWrapper);
            this.headerLayout.setOnClickListener(clickWrapper);
            this.nextButton.setOnClickListener(clickWrapper);
            this.prevButton.setOnClickListener(clickWrapper);
            this.playButton.setOnClickListener(clickWrapper);
        }
        // Fonts are set only on a full pass (bit 4), not when only loading or only the listener
        // changes.
        if ((dirtyFlags & 0x4L) != 0L) {
            FontHelper.setFontType(titleText, titleText.getResources().getString(R.string.medium));
            FontHelper.setFontType(mTitleView, mTitleView.getResources().getString(R.string.medium));
            FontHelper.setFontType(timeText, timeText.getResources().getString(R.string.medium));
            FontHelper.setFontType(durationText, durationText.getResources().getString(R.string.medium));
            FontHelper.setFontType(positionText, positionText.getResources().getString(R.string.medium));
        }
        // Uses the drawable chosen above. This is skipped when only the listener changed, so the
        // icon is not reloaded.
        if ((dirtyFlags & 0x5L) != 0) {
            FontHelper.setSrcCompat(this.prevButton, drawablePrevButtonAndroidDrawableIcSecondsimplePauseAndroidDrawableIcSecondsimplePlay);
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean variableSet = true;
        // Id 17 is the loading flag and id 3 is the click listener, matching the ids passed to
        // notifyPropertyChanged. Unknown ids return false.
        if (17 == variableId) {
            setLoading((Boolean) object);
        }
        else if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) object);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private PlayerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the base constructor's parameter order. Slot 9 is not passed on and is
        // kept here as mTitleView.
        super(bindingComponent, root, 0
                , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[13]
                , (android.widget.FrameLayout) bindings[12]
                , (android.view.View) bindings[16]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (android.widget.LinearLayout) bindings[18]
                , (android.view.View) bindings[11]
                , (android.webkit.WebView) bindings[17]
                , (android.widget.RelativeLayout) bindings[10]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
                , (android.widget.RelativeLayout) bindings[14]
                , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
                , (android.widget.ProgressBar) bindings[19]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatSeekBar) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                );
        this.imageView.setTag(null);
        this.titleText.setTag(null);
        this.headerLayout.setTag(null);
        this.mTitleView = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mTitleView.setTag(null);
        this.nextButton.setTag(null);
        this.timeText.setTag(null);
        this.prevButton.setTag(null);
        this.playButton.setTag(null);
        this.durationText.setTag(null);
        this.positionText.setTag(null);
        setRootTag(root);
        // Queues the first bind with flag 4, so the icon, listeners and fonts are all set once.
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // Stores the listener and sets bit 2. The wrapper is attached on the next executeBindings,
        // not here.
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Forwards clicks to the listener last given to wrap, so one instance serves every bound view
     * across listener changes.
     */
    public static class ClickListenerWrapper implements android.view.View.OnClickListener {
        private android.view.View.OnClickListener mListener;

        public ClickListenerWrapper wrap(android.view.View.OnClickListener listener) {
            mListener = listener;
            // Returning null for a null listener lets callers pass the result straight to
            // setOnClickListener to clear it.
            return (listener == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            mListener.onClick(arg0);
        }
    }

}
