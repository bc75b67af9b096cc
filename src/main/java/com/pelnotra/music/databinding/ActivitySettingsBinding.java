/*
 * Binds the settings screen layout to two variables, a click listener and a Boolean, and sets
 * fonts on its text views. The constructor unpacks the mapped views from a 63-slot array. It hands
 * most of them to the MainContentBinding superclass, keeps thirteen text views and the root
 * itself, then calls invalidateAll. The setters and invalidateAll set bits in mDirtyFlags under a
 * lock and request a rebind. executeBindings later takes and clears those bits and, by mask,
 * installs one shared OnClickListenerImpl on nineteen views, shows or hides seventhRow, and runs
 * the font pass.
 */
package com.pelnotra.music.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FontHelper;

/**
 * Holds only the views the superclass does not receive; summaryText, the numbered rows, the panels
 * and the other views used below without a declaration here are inherited.
 */
public class ActivitySettingsBinding extends MainContentBinding  {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 46 to 62 of the bindings array for views found by id; the lower
        // slots, with the root at 0, come from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 46);
        sViewsWithIds.put(R.id.addLayout, 47);
        sViewsWithIds.put(R.id.adView, 48);
        sViewsWithIds.put(R.id.bottom_ad_shadow, 49);
        sViewsWithIds.put(R.id.scrollView, 50);
        sViewsWithIds.put(R.id.llMusicPlayerSkins_drawable, 51);
        sViewsWithIds.put(R.id.icn, 52);
        sViewsWithIds.put(R.id.drive_icon, 53);
        sViewsWithIds.put(R.id.drive_arrow, 54);
        sViewsWithIds.put(R.id.timer_icon, 55);
        sViewsWithIds.put(R.id.timeron, 56);
        sViewsWithIds.put(R.id.language_icn, 57);
        sViewsWithIds.put(R.id.chevron, 58);
        sViewsWithIds.put(R.id.font_icn, 59);
        sViewsWithIds.put(R.id.chevron_icn, 60);
        sViewsWithIds.put(R.id.push_icn, 61);
        sViewsWithIds.put(R.id.pushSwitch, 62);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView headerText2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView sortText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView shuffleText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView repeatText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView themeText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView fontText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView languageText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView timerText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView driveText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView pushText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView aboutText;
    // variables
    private com.pelnotra.music.databinding.ActivitySettingsBinding.OnClickListenerImpl mAndroidxDatabindingViewDataBindingSafeUnboxVisible;
    // bit 0: listener, bit 1: visible, bit 2: initial font setup
    private long mDirtyFlags = -1L;
    /**
     * The root RelativeLayout taken from slot 0, held so its tag can be cleared like the others.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * mapBindings walks root and returns 63 slots, indexes 0 to 62, which the private constructor
     * unpacks by index.
     */
    public ActivitySettingsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast picks a slot by index, so a layout change that moves a view without updating these
     * indexes fails with ClassCastException or hands the wrong view to the superclass.
     */
    private ActivitySettingsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[40]
            , (com.pelnotra.music.ui.custom.admanager.AdView) bindings[48]
            , (android.widget.RelativeLayout) bindings[47]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (android.view.View) bindings[49]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[58]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[60]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[54]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[53]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[59]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[52]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[57]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[10]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[51]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[61]
            , (androidx.appcompat.widget.SwitchCompat) bindings[62]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.core.widget.NestedScrollView) bindings[50]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[55]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (com.pelnotra.music.ui.custom.WrapperImageView) bindings[56]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[46]
            );
        // Clears the binding tag each view carried so mapBindings could find it; the inherited
        // fields can be used here because super has already assigned them.
        this.summaryText.setTag(null);
        this.detailText.setTag(null);
        this.hintText.setTag(null);
        this.footerText.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.artworkView.setTag(null);
        this.durationView.setTag(null);
        this.countView.setTag(null);
        this.firstRow.setTag(null);
        this.secondRow.setTag(null);
        this.thirdRow.setTag(null);
        this.fourthRow.setTag(null);
        this.fifthRow.setTag(null);
        this.sixthRow.setTag(null);
        this.seventhRow.setTag(null);
        this.eighthRow.setTag(null);
        this.ninthRow.setTag(null);
        this.tenthRow.setTag(null);
        this.eleventhRow.setTag(null);
        this.twelfthRow.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[11];
        this.titleText.setTag(null);
        this.subtitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[13];
        this.subtitleText.setTag(null);
        this.headerText2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.headerText2.setTag(null);
        this.sortText = (androidx.appcompat.widget.AppCompatTextView) bindings[30];
        this.sortText.setTag(null);
        this.shuffleText = (androidx.appcompat.widget.AppCompatTextView) bindings[32];
        this.shuffleText.setTag(null);
        this.repeatText = (androidx.appcompat.widget.AppCompatTextView) bindings[34];
        this.repeatText.setTag(null);
        this.themeText = (androidx.appcompat.widget.AppCompatTextView) bindings[36];
        this.themeText.setTag(null);
        this.fontText = (androidx.appcompat.widget.AppCompatTextView) bindings[39];
        this.fontText.setTag(null);
        this.languageText = (androidx.appcompat.widget.AppCompatTextView) bindings[42];
        this.languageText.setTag(null);
        this.timerText = (androidx.appcompat.widget.AppCompatTextView) bindings[44];
        this.timerText.setTag(null);
        this.driveText = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.driveText.setTag(null);
        this.pushText = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.pushText.setTag(null);
        this.aboutText = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.aboutText.setTag(null);
        this.headerText.setTag(null);
        this.artistView.setTag(null);
        this.albumView.setTag(null);
        this.panelOne.setTag(null);
        this.panelTwo.setTag(null);
        this.panelThree.setTag(null);
        this.panelFour.setTag(null);
        this.panelFive.setTag(null);
        this.panelSix.setTag(null);
        this.sizeView.setTag(null);
        this.dateView.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the -1 the field started with by bit 2 alone; since every mask in
        // executeBindings includes 0x4, the first pass still applies the listener, the visibility
        // and the fonts.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, dropping pending listener or visibility bits; no step is lost
     * because bit 2 alone satisfies the 0x5, 0x6 and 0x4 masks, so the next pass reapplies
     * everything from the current fields.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 4L;
        }
        // Called after the lock is released, so scheduling never runs while this binding's monitor
        // is held.
        requestRebind();
    }

    /**
     * True from the moment a setter or invalidateAll sets a bit until executeBindings takes the
     * snapshot and zeroes the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Routes id 3 to setListener and id 6 to setVisible, casting from Object, so a value of the
     * wrong type for a matching id throws ClassCastException; any other id changes nothing and
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setListener((android.view.View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the inherited field before setting bit 0, so any pass that sees the bit also sees the
     * new listener; observers of id 3 are notified, then a rebind is scheduled.
     */
    @Override
    public void setListener(@Nullable android.view.View.OnClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Same sequence as setListener with bit 1 and id 6; null is accepted and is treated as false
     * when bound.
     */
    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so no reported change ever marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Three independent steps, each gated by its own mask on one snapshot: 0x5 for the listener,
     * 0x4 for fonts, 0x6 for visibility. Example: setVisible(true) leaves flags at 0x2; 0x2 & 0x5
     * is 0, so listeners are not touched, while 0x2 & 0x6 is 0x2, so seventhRow is updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setter that runs during this pass
        // sets bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the inherited field once so the unboxing below works on a single value.
        java.lang.Boolean visibleJavaLangObjectNullBoolean = visible;
        android.view.View.OnClickListener listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener = null;
        boolean visibleAndroidDatabindingViewDataBindingSafeUnbox = false;
        int visibleViewGONEViewVISIBLE = 0;

        // Runs on bit 0 or bit 2; when listener is null the local stays null, and the step below
        // then removes the click listener from every view.
        if ((dirtyFlags & 0x5L) != 0) {

                // Creates the wrapper on first use and reuses it after; setValue swaps its target
                // and returns the wrapper, so all nineteen views share this one object.
                if (listener != null) {
                    listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener = (((mAndroidxDatabindingViewDataBindingSafeUnboxVisible == null) ? (mAndroidxDatabindingViewDataBindingSafeUnboxVisible = new com.pelnotra.music.databinding.ActivitySettingsBinding.OnClickListenerImpl()) : mAndroidxDatabindingViewDataBindingSafeUnboxVisible).setValue(listener));
                }
        }
        // safeUnbox turns a null Boolean into false, so an unset or null value shows the row.
        if ((dirtyFlags & 0x6L) != 0) {

                // read ViewDataBinding.safeUnbox(visible)
                visibleAndroidDatabindingViewDataBindingSafeUnbox = ViewDataBinding.safeUnbox(visibleJavaLangObjectNullBoolean);
            if((dirtyFlags & 0x6L) != 0) {
                if(visibleAndroidDatabindingViewDataBindingSafeUnbox) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // visible ? View.GONE : View.VISIBLE
                visibleViewGONEViewVISIBLE = ((visibleAndroidDatabindingViewDataBindingSafeUnbox) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs only when bit 2 is set, that is after invalidateAll, so setter-driven passes skip
        // it. Each call reads R.string.medium through that view's own resources and passes it to
        // FontHelper.setFontType.
        if ((dirtyFlags & 0x4L) != 0) {

            FontHelper.setFontType(this.summaryText, this.summaryText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.detailText, this.detailText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.hintText, this.hintText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.footerText, this.footerText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.titleView, this.titleView.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.subtitleView, this.subtitleView.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.durationView, this.durationView.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.countView, this.countView.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.titleText, this.titleText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.subtitleText, this.subtitleText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.headerText2, this.headerText2.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.sortText, this.sortText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.shuffleText, this.shuffleText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.repeatText, this.repeatText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.themeText, this.themeText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.fontText, this.fontText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.languageText, this.languageText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.timerText, this.timerText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.driveText, this.driveText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.pushText, this.pushText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.aboutText, this.aboutText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.headerText, this.headerText.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.artistView, this.artistView.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.albumView, this.albumView.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.sizeView, this.sizeView.getResources().getString(R.string.medium));
            FontHelper.setFontType(this.dateView, this.dateView.getResources().getString(R.string.medium));
        }
        // Uses the same 0x5 mask as the wrapper step, so views are only touched in a pass where
        // the local listener was computed.
        if ((dirtyFlags & 0x5L) != 0) {

            this.artworkView.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.firstRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.secondRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.thirdRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.fourthRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.fifthRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.sixthRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.seventhRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.eighthRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.ninthRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.tenthRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.eleventhRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.twelfthRow.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.panelOne.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.panelTwo.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.panelThree.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.panelFour.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.panelFive.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
            this.panelSix.setOnClickListener(listenerAndroidxDatabindingViewDataBindingSafeUnboxVisibleAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Only seventhRow follows the Boolean: true makes it GONE, false or null makes it
            // VISIBLE.
            this.seventhRow.setVisibility(visibleViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Current target of the wrapper; replaced on each setValue while the same wrapper object
         * stays attached to the views.
         */
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null value, so a caller would install no listener rather than a
         * wrapper with nothing to forward to.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * executeBindings only calls setValue with a non-null listener, so value is non-null
         * whenever a view holds this wrapper.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
