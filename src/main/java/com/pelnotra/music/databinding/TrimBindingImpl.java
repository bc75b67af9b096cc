/*
 * Connects a nineteen-view layout to two variables, a Boolean flag and a click listener, held in
 * the superclass. Each setter stores its value, sets a dirty bit and requests a rebind.
 * executeBindings takes and clears the bits, then uses the flag to choose a pause or play drawable
 * for zoomOutButton, and gives five views one shared forwarding listener. On a full rebind it also
 * applies the medium font to four texts.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

public class TrimBindingImpl extends TrimmerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten views found only by id fill slots 9 to 18. Slots 0 to 8 come from binding tags,
        // including the ConstraintLayout root in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.rlWave, 10);
        sViewsWithIds.put(R.id.wave, 11);
        sViewsWithIds.put(R.id.start_marker, 12);
        sViewsWithIds.put(R.id.end_marker, 13);
        sViewsWithIds.put(R.id.playcl, 14);
        sViewsWithIds.put(R.id.start_icn, 15);
        sViewsWithIds.put(R.id.start_text, 16);
        sViewsWithIds.put(R.id.end_icn, 17);
        sViewsWithIds.put(R.id.end_text, 18);
    }
    private TrimClickListener mClickListenerCache;

    public TrimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots, one more than the highest index used, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private TrimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes the superclass's root field, so the tag cleared below is this.root's and
        // there is no separate root field here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[17]
            , (com.pelnotra.music.ui.custom.MarkerView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[6]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[15]
            , (com.pelnotra.music.ui.custom.MarkerView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.pelnotra.music.ui.custom.WaveformView) bindings[11]
            );
        this.root.setTag(null);
        this.startTime.setTag(null);
        this.playButton.setTag(null);
        this.zoomInButton.setTag(null);
        this.zoomOutButton.setTag(null);
        this.resetButton.setTag(null);
        this.durationText.setTag(null);
        this.endTime.setTag(null);
        this.songTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 alone triggers a full rebind, because the flag mask 0x5, the listener mask
                // 0x6 and the font mask 0x4 all contain it.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 17 goes to setFlag and id 3 to setClickListener. Any other id returns false. A value
        // of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (17 == variableId) {
            setFlag((java.lang.Boolean) variable);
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
    public void setFlag(@Nullable java.lang.Boolean Flag) {
        this.flag = Flag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and reset happen under the lock, so a setter that runs during the pass sets
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean flag = this.flag;
        android.view.View.OnClickListener clickListener = this.clickListener;
        android.graphics.drawable.Drawable flagBooleanDrawableIconResId = null;
        int flagBooleanIcnPauseIcnPlay = 0;
        boolean flagBoolean = false;
        TrimClickListener clickListenerCacheSetn = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // read flag
            flagBoolean = androidx.databinding.ViewDataBinding.safeUnbox(flag);
            if((dirtyFlags & 0x5L) != 0) {
                if(flagBoolean) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // Example: setFlag(true) sets bit 0. 0x1 & 0x5 is nonzero and flagBoolean is true, so
            // ic_pause is chosen. False or null chooses ic_play.
            flagBooleanIcnPauseIcnPlay = ((flagBoolean) ? (R.drawable.ic_pause) : (R.drawable.ic_play));
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Loads the drawable for the chosen resource id through zoomOutButton. The call is
            // skipped when mask 0x5 is clear, which is the only case where the id is still 0.
            flagBooleanDrawableIconResId = androidx.databinding.ViewDataBinding.getDrawableFromResource(this.zoomOutButton, flagBooleanIcnPauseIcnPlay);
        }
        // With a null listener, clickListenerCacheSetn stays null, and all five views have their
        // listeners cleared below.
        if (((dirtyFlags & 0x6L) != 0) && (clickListener != null)) {
            // one wrapper is reused for every listener that gets set
            if (mClickListenerCache == null) {
                mClickListenerCache = new TrimClickListener();
            }
            clickListenerCacheSetn = mClickListenerCache.setValue(clickListener);
        }
        // Runs only on a full rebind, because neither setter sets bit 2.
        if ((dirtyFlags & 0x4L) != 0) {
            com.pelnotra.music.util.FontHelper.setFontType(this.startTime, this.startTime.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.durationText, this.durationText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.endTime, this.endTime.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.songTitle, this.songTitle.getResources().getString(R.string.medium));
        }
        // One wrapper instance is shared by all five views, including durationText.
        if ((dirtyFlags & 0x6L) != 0) {
            this.playButton.setOnClickListener(clickListenerCacheSetn);
            this.zoomInButton.setOnClickListener(clickListenerCacheSetn);
            this.zoomOutButton.setOnClickListener(clickListenerCacheSetn);
            this.resetButton.setOnClickListener(clickListenerCacheSetn);
            this.durationText.setOnClickListener(clickListenerCacheSetn);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs only when the flag or a full rebind is pending. Otherwise zoomOutButton keeps
            // its current image.
            com.pelnotra.music.util.FontHelper.setSrcCompat(this.zoomOutButton, flagBooleanDrawableIconResId);
        }
    }
    /**
     * Forwards each click to the last listener given to setValue. A null listener makes setValue
     * return null, so no wrapper is installed for it.
     */
    public static class TrimClickListener implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public TrimClickListener setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
    // bit 0: setFlag, bit 1: setClickListener, bit 2: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
