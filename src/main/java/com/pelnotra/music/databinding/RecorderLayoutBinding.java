/*
 * Binds a recorder screen whose icons, backgrounds, loop label visibility and click handling
 * follow three Boolean switches and one click listener. Each setter, or setVariable dispatching by
 * id, stores its value, sets its dirty bit under the lock and requests a rebind. executeBindings
 * then takes the flags, reads the four fields once and recomputes only the blocks whose mask
 * overlaps those bits: 0x11 for tempoEnabled, 0x12 for the listener, 0x1c for loopEnabled and
 * pitchEnabled, and 0x10 alone for fonts. invalidateAll sets 0x10, which matches every mask, so
 * the constructor's call fills the whole screen on the first pass.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jvan.music.player.R;

public class RecorderLayoutBinding extends PitchControlBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex;
    /**
     * Created on the first non-null click handler and reused afterwards, so later rebinds only
     * swap the listener it forwards to.
     */
    private com.pelnotra.music.databinding.RecorderLayoutBinding.ClickListenerWrapper clickListenerWrapper;
    static {
        includedLayouts = null;
        // Views found by id fill indexes 11 to 18 of the bindings array; indexes 0 to 10 hold the
        // views that receive values or tags below.
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.toolbar, 11);
        viewIdToIndex.put(R.id.shadow, 12);
        viewIdToIndex.put(R.id.addLayout, 13);
        viewIdToIndex.put(R.id.adView, 14);
        viewIdToIndex.put(R.id.bottom_ad_shadow, 15);
        viewIdToIndex.put(R.id.recorderLayout, 16);
        viewIdToIndex.put(R.id.icn_bg, 17);
        viewIdToIndex.put(R.id.pitch, 18);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView statusText;
    // 0x1 tempoEnabled, 0x2 clickHandler, 0x4 loopEnabled, 0x8 pitchEnabled, 0x10 full rebind;
    // higher bits record which branch of each conditional was taken
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RecorderLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots hold indexes 0 to 18, the highest being R.id.pitch at 18; adding a view
        // means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewIdToIndex));
    }
    private RecorderLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order fixes which superclass field receives each view, and several arguments
        // share a type, so a swapped index still compiles yet binds the wrong view.
        super(bindingComponent, root, 0
            , ((com.pelnotra.music.ui.custom.admanager.AdView) bindings[14])
            , ((android.widget.RelativeLayout) bindings[13])
            , ((android.view.View) bindings[15])
            , ((androidx.appcompat.widget.AppCompatTextView) bindings[4])
            , ((android.widget.FrameLayout) bindings[17])
            , ((com.pelnotra.music.ui.custom.WrapperImageView) bindings[1])
            , ((com.pelnotra.music.ui.custom.WrapperImageView) bindings[6])
            , ((android.widget.FrameLayout) bindings[5])
            , ((com.pelnotra.music.ui.custom.PitchView) bindings[18])
            , ((com.pelnotra.music.ui.custom.WrapperImageView) bindings[8])
            , ((android.widget.FrameLayout) bindings[7])
            , ((androidx.appcompat.widget.AppCompatTextView) bindings[3])
            , ((android.widget.LinearLayout) bindings[16])
            , ((android.view.View) bindings[12])
            , ((com.pelnotra.music.ui.custom.WrapperImageView) bindings[10])
            , ((android.widget.FrameLayout) bindings[9])
            , ((android.widget.RelativeLayout) bindings[11])
        );
        this.titleText.setTag(null);
        this.pitchUp.setTag(null);
        this.pitchDown.setTag(null);
        this.tempoContainer.setTag(null);
        this.rootLayout = ((android.widget.RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        // statusText exists only in this class and is bound only to receive the medium font on a
        // full rebind.
        this.statusText = ((androidx.appcompat.widget.AppCompatTextView) bindings[2]);
        this.statusText.setTag(null);
        this.resetButton.setTag(null);
        this.loopContainer.setTag(null);
        this.loopText.setTag(null);
        this.loopButton.setTag(null);
        this.speedContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops the all-ones start value, leaving just the
            // full-rebind bit.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 13, 3, 9 and 25 route to the four setters. A value of the wrong type throws
        // ClassCastException, and any other id returns false.
        boolean variableSet = true;
            if (13 == variableId) {
                setTempoEnabled((java.lang.Boolean) variable);
            }
            else if (3 == variableId) {
                setOnClickListener((android.view.View.OnClickListener) variable);
            }
            else if (9 == variableId) {
                setLoopEnabled((java.lang.Boolean) variable);
            }
            else if (25 == variableId) {
                setPitchEnabled((java.lang.Boolean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setTempoEnabled(@Nullable Boolean TempoEnabled) {
        this.tempoEnabled = TempoEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable routes here, then requests a rebind, so the
        // change reaches the views on the next pass rather than at once.
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        // Stored in the field clickHandler; executeBindings wraps it before handing it to the
        // views.
        this.clickHandler = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setLoopEnabled(@Nullable Boolean LoopEnabled) {
        this.loopEnabled = LoopEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setPitchEnabled(@Nullable Boolean PitchEnabled) {
        this.pitchEnabled = PitchEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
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
        // Each field is read once here so every block in this pass works from the same values.
        java.lang.Boolean tempoEnabled = this.tempoEnabled;
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        java.lang.Boolean loopEnabled = this.loopEnabled;
        java.lang.Boolean pitchEnabled = this.pitchEnabled;

        boolean tempoEnabledLoopEnabled = false;
        android.graphics.drawable.Drawable loopEnabledJavaLangObjectNullPitchDownAndroidDrawableIcPlaylistsPitchDownAndroidDrawableIcRecListEnable = null;
        int loopEnabledJavaLangObjectNullLoopTextAndroidViewVisibleLoopTextAndroidViewInvisible = 0;
        android.graphics.drawable.Drawable tempoEnabledLoopEnabledJavaLangObjectNullSpeedContainerAndroidDrawableIcStopOutlineEnabledSpeedContainerAndroidDrawableIcStopOuterDisabled = null;
        boolean tempoEnabledJavaLangObjectNullTempoEnabledLoopEnabledTempoEnabled = false;
        android.graphics.drawable.Drawable tempoEnabledJavaLangObjectNullTempoEnabledLoopEnabledTempoEnabledJavaLangObjectNullResetButtonAndroidDrawableIcIcnPauseResetButtonAndroidDrawableIcSoundRecorder = null;
        boolean tempoEnabledLoopEnabledJavaLangObjectNull = false;
        android.graphics.drawable.Drawable tempoEnabledLoopEnabledTempoEnabledJavaLangObjectNullJavaLangObjectNullLoopButtonAndroidDrawableIcStopEnabledLoopButtonAndroidDrawableIcStopDisabled = null;
        android.graphics.drawable.Drawable tempoEnabledLoopEnabledJavaLangObjectNullTempoEnabledTempoEnabledLoopEnabledTempoEnabledTempoContainerAndroidDrawableIcListBgDisabledTempoContainerAndroidDrawableIcListBgEnabled = null;
        com.pelnotra.music.databinding.RecorderLayoutBinding.ClickListenerWrapper clickHandlerAndroidViewViewOnClickListenerClickListenerWrapper = null;
        boolean tempoEnabledTempoEnabled = false;
        // Entered when tempoEnabled changed or on a full rebind; a pitch or loop change alone
        // leaves these five views untouched.
        if ((dirtyFlags & 0x11L) != 0) {

            // The local named tempoEnabledLoopEnabled holds tempoEnabled unboxed, with null
            // becoming false; it drives all five results of this block.
            tempoEnabledLoopEnabled = safeUnbox(tempoEnabled);
            if ((dirtyFlags & 0x11L) != 0) {
                if(tempoEnabledLoopEnabled) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
            }
            // When tempoEnabled is true, pitchDown shows ic_playlists, loopText is VISIBLE,
            // tempoContainer gets ic_list_bg_disabled, speedContainer gets ic_stop_outline_enabled
            // and loopButton gets ic_stop_enabled. When it is false or null, each view takes the
            // other drawable and loopText becomes INVISIBLE.
            loopEnabledJavaLangObjectNullPitchDownAndroidDrawableIcPlaylistsPitchDownAndroidDrawableIcRecListEnable = tempoEnabledLoopEnabled ? getDrawableFromResource(this.pitchDown, R.drawable.ic_playlists) : getDrawableFromResource(this.pitchDown, R.drawable.ic_rec_list_enable);
            loopEnabledJavaLangObjectNullLoopTextAndroidViewVisibleLoopTextAndroidViewInvisible = tempoEnabledLoopEnabled ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            tempoEnabledLoopEnabledJavaLangObjectNullTempoEnabledTempoEnabledLoopEnabledTempoEnabledTempoContainerAndroidDrawableIcListBgDisabledTempoContainerAndroidDrawableIcListBgEnabled = tempoEnabledLoopEnabled?getDrawableFromResource(this.tempoContainer, R.drawable.ic_list_bg_disabled):getDrawableFromResource(this.tempoContainer, R.drawable.ic_list_bg_enabled);
            tempoEnabledLoopEnabledJavaLangObjectNullSpeedContainerAndroidDrawableIcStopOutlineEnabledSpeedContainerAndroidDrawableIcStopOuterDisabled = tempoEnabledLoopEnabled ? getDrawableFromResource(this.speedContainer, R.drawable.ic_stop_outline_enabled) : getDrawableFromResource(this.speedContainer, R.drawable.ic_stop_outer_disabled);

            tempoEnabledLoopEnabledTempoEnabledJavaLangObjectNullJavaLangObjectNullLoopButtonAndroidDrawableIcStopEnabledLoopButtonAndroidDrawableIcStopDisabled = tempoEnabledLoopEnabled ? getDrawableFromResource(this.loopButton, R.drawable.ic_stop_enabled) : getDrawableFromResource(this.loopButton, R.drawable.ic_stop_disabled);
        }
        // With a null handler the local stays null, so the 0x12 block below removes the listeners
        // from all four views instead of attaching the wrapper.
        if (((dirtyFlags & 0x12L) != 0) && (clickHandler != null)) {

            // setValue returns the wrapper itself for a non-null handler, so one instance serves
            // all four views.
            clickHandlerAndroidViewViewOnClickListenerClickListenerWrapper = (((clickListenerWrapper == null) ? (clickListenerWrapper = new com.pelnotra.music.databinding.RecorderLayoutBinding.ClickListenerWrapper()) : clickListenerWrapper).setValue(clickHandler));
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Here the local named tempoEnabledTempoEnabled holds loopEnabled unboxed; bit 0x40 in
            // the local flags records that it is true.
            tempoEnabledTempoEnabled = safeUnbox(loopEnabled);
            if ((dirtyFlags & 0x1cL) != 0) {
                if(tempoEnabledTempoEnabled) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        // Bit 0x40 comes from the loop branch above, so pitchEnabled is read only when loopEnabled
        // is true; otherwise the local stays false.
        if ((dirtyFlags & 0x40L) != 0) {

            tempoEnabledLoopEnabledJavaLangObjectNull = !safeUnbox(pitchEnabled);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The reset icon flag is loopEnabled && !pitchEnabled. With loop true and pitch false
            // or null it is true and resetButton gets ic_icn_pause; any other combination gives
            // ic_sound_recorder.
            tempoEnabledJavaLangObjectNullTempoEnabledLoopEnabledTempoEnabled = safeUnbox(tempoEnabledTempoEnabled ? tempoEnabledLoopEnabledJavaLangObjectNull : false);
            if ((dirtyFlags & 0x1cL) != 0) {
                if(tempoEnabledJavaLangObjectNullTempoEnabledLoopEnabledTempoEnabled) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            tempoEnabledJavaLangObjectNullTempoEnabledLoopEnabledTempoEnabledJavaLangObjectNullResetButtonAndroidDrawableIcIcnPauseResetButtonAndroidDrawableIcSoundRecorder = tempoEnabledJavaLangObjectNullTempoEnabledLoopEnabledTempoEnabled ? getDrawableFromResource(this.resetButton, R.drawable.ic_icn_pause) : getDrawableFromResource(this.resetButton, R.drawable.ic_sound_recorder);
        }
        // pitchUp, tempoContainer, loopContainer and speedContainer share one listener;
        // resetButton and loopButton receive none here.
        if ((dirtyFlags & 0x12L) != 0) {

            this.pitchUp.setOnClickListener(clickHandlerAndroidViewViewOnClickListenerClickListenerWrapper);
            this.tempoContainer.setOnClickListener(clickHandlerAndroidViewViewOnClickListenerClickListenerWrapper);
            this.loopContainer.setOnClickListener(clickHandlerAndroidViewViewOnClickListenerClickListenerWrapper);
            this.speedContainer.setOnClickListener(clickHandlerAndroidViewViewOnClickListenerClickListenerWrapper);
        }
        // Applied under the same 0x1c mask it was computed with, so a change to loopEnabled or
        // pitchEnabled alone refreshes resetButton without touching the tempo visuals.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.pelnotra.music.util.FontHelper.setSrcCompat(this.resetButton, tempoEnabledJavaLangObjectNullTempoEnabledLoopEnabledTempoEnabledJavaLangObjectNullResetButtonAndroidDrawableIcIcnPauseResetButtonAndroidDrawableIcSoundRecorder);
        }
        // Worked case: after a full rebind with tempoEnabled null, these five calls apply
        // ic_rec_list_enable, ic_list_bg_enabled, INVISIBLE, ic_stop_disabled and
        // ic_stop_outer_disabled.
        if ((dirtyFlags & 0x11L) != 0) {

            com.pelnotra.music.util.FontHelper.setSrcCompat(this.pitchDown, loopEnabledJavaLangObjectNullPitchDownAndroidDrawableIcPlaylistsPitchDownAndroidDrawableIcRecListEnable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tempoContainer, tempoEnabledLoopEnabledJavaLangObjectNullTempoEnabledTempoEnabledLoopEnabledTempoEnabledTempoContainerAndroidDrawableIcListBgDisabledTempoContainerAndroidDrawableIcListBgEnabled);
            this.loopText.setVisibility(loopEnabledJavaLangObjectNullLoopTextAndroidViewVisibleLoopTextAndroidViewInvisible);
            com.pelnotra.music.util.FontHelper.setSrcCompat(this.loopButton, tempoEnabledLoopEnabledTempoEnabledJavaLangObjectNullJavaLangObjectNullLoopButtonAndroidDrawableIcStopEnabledLoopButtonAndroidDrawableIcStopDisabled);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.speedContainer, tempoEnabledLoopEnabledJavaLangObjectNullSpeedContainerAndroidDrawableIcStopOutlineEnabledSpeedContainerAndroidDrawableIcStopOuterDisabled);
        }
        // Fonts depend on no variable, so only the 0x10 bit from invalidateAll reapplies them;
        // individual setters skip this block.
        if ((dirtyFlags & 0x10L) != 0) {

            com.pelnotra.music.util.FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.statusText, this.statusText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.loopText, this.loopText.getResources().getString(R.string.medium));
        }
    }
    // Listener Stub Implementations
    public static class ClickListenerWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Stores the value either way, then returns this for a non-null value and null otherwise.
         */
        public com.pelnotra.music.databinding.RecorderLayoutBinding.ClickListenerWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to the stored listener; the views receive this wrapper only when that
            // listener was non-null.
            this.value.onClick(arg0);
        }
    }
}
