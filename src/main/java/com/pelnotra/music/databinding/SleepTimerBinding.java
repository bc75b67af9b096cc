/*
 * Concrete binding for the sleep timer row: a toggle switch, a title, a seek bar, value and label
 * texts, and min and max texts inside a RelativeLayout. Three bindable variables feed it, flag,
 * level and clickListener, with dirty bits 0x1, 0x2 and 0x4, and invalidateAll sets 0x8. From
 * flag, executeBindings derives the title text, the value text's visibility, the switch state and
 * the seek bar's focusability. From level it derives the timer strings. It attaches the listener
 * to maxText and labelText and applies fonts to those two views.
 */
package com.pelnotra.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jvan.music.player.R;

public class SleepTimerBinding extends SeekBarSwitchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // select_timer has no binding expression, so it is found by id and placed in slot 8, which
        // the constructor passes to the parent as the fourth view argument.
        sViewsWithIds.put(R.id.select_timer, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private com.pelnotra.music.databinding.SleepTimerBinding.TimerClickWrapper mClickListenerJavaLangObjectAndroidViewViewOnClickListener;

    private long dirtyFlags = -1L;
    public SleepTimerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: slot 0 is the root layout, slots 1 to 7 are the tagged views whose tags are
        // cleared below, and slot 8 is select_timer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SleepTimerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.SeekBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            );
        this.maxText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.valueText.setTag(null);
        this.seekBar.setTag(null);
        this.minText.setTag(null);
        this.labelText.setTag(null);
        this.titleText.setTag(null);
        this.toggleSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings (0x9, 0xa, 0xc and 0x8). A
                // full invalidation therefore recomputes every value from the current fields, not
                // just the fonts.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids: 10 is flag, 22 is level and 3 is clickListener, matching the ids the
        // setters pass to notifyPropertyChanged. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (10 == variableId) {
            setFlag((Boolean) variable);
        }
        else if (22 == variableId) {
            setLevel((Integer) variable);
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLevel(@Nullable Integer Level) {
        // Sets 0x2, which enables only the level-driven blocks (mask 0xa) and leaves the
        // flag-driven views alone on this pass.
        this.level = Level;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setFlag(@Nullable Boolean Flag) {
        // Sets 0x1, which enables only the mask 0x9 block: visibility, focus, title and switch.
        this.flag = Flag;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // Sets 0x4, which enables only the listener blocks (mask 0xc).
        this.clickListener = ClickListener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass marks its
            // bit again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are read after the flags are cleared, so a value written now is either seen
        // here or flagged for the next pass.
        java.lang.Boolean Flag = this.flag;
        java.lang.Integer level = this.level;
        android.view.View.OnClickListener ClickListener = this.clickListener;
        java.lang.String valueTextMusicStopTimer = null;
        int flagViewVisibleViewGone = 0;
        java.lang.String flagSleepTimerOnSleepTimerOff = null;
        java.lang.String javaLangStringLevelGetResourcesGetStringRStringMinutes = null;
        TimerClickWrapper mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp = null;
        java.lang.String javaLangStringLevelGetResourcesGetStringRStringMinute = null;
        java.lang.String levelMinuteMinutes = null;
        boolean flagValue = false;
        boolean levelLessThanTwo = false;

        // Entered when flag changed or on a full invalidation. safeUnbox turns a null flag into
        // false, so an unset flag shows the off title, hides valueText, unchecks the switch and
        // makes the seek bar unfocusable.
        if ((dirtyFlags & 0x9L) != 0) {

                flagValue = androidx.databinding.ViewDataBinding.safeUnbox(Flag);
            if((dirtyFlags & 0x9L) != 0) {
                if(flagValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                }
            }

                // read Flag == true ? View.VISIBLE : View.GONE
                flagViewVisibleViewGone = ((flagValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read Flag == true ? R.string.sleep_timer_on : R.string.sleep_timer_off
                flagSleepTimerOnSleepTimerOff = ((flagValue) ? (titleText.getResources().getString(R.string.sleep_timer_on)) : (titleText.getResources().getString(R.string.sleep_timer_off)));
        }
        // Entered when level changed or on a full invalidation. levelLessThanTwo uses safeUnbox,
        // so a null level counts as 0 and selects the singular form.
        if ((dirtyFlags & 0xaL) != 0) {

                // read valueText.getResources().getString(R.string.music_stop_timer, level)
                valueTextMusicStopTimer = (valueText.getResources().getString(R.string.music_stop_timer, level));
                // read androidx.databinding.ViewDataBinding.safeUnbox(level) < 2
                levelLessThanTwo = (androidx.databinding.ViewDataBinding.safeUnbox(level)) < (2);
            if((dirtyFlags & 0xaL) != 0) {
                if(levelLessThanTwo) {
                        // 0x80 selects the singular minute string and 0x40 the plural one. The bit
                        // is set in the local copy, so only the string that will be shown gets
                        // built. Example: level 1 sets 0x80 and level 5 sets 0x40.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

        // Listener
        if ((ClickListener) != (null)) {
        // Reuses the single wrapper if one exists; otherwise it creates the wrapper and keeps it
        // in the field.
        mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp = ((mClickListenerJavaLangObjectAndroidViewViewOnClickListener == null) ? (mClickListenerJavaLangObjectAndroidViewViewOnClickListener = new TimerClickWrapper()) : mClickListenerJavaLangObjectAndroidViewViewOnClickListener);

            mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp.setValue(ClickListener);
        } else {
            // With a null listener the wrapper is left untouched, and null is attached below,
            // which clears the click handlers on maxText and labelText.
            mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp = null;
        }

        }
        // Joins the level to the minutes resource. For example, level 15 gives "15" followed by
        // that string, with no separator added here.
        if ((dirtyFlags & 0x40L) != 0) {

                // read level + R.string.minutes
                javaLangStringLevelGetResourcesGetStringRStringMinutes = level + minText.getResources().getString(R.string.minutes);
        }
        // A null level also arrives here, because safeUnbox made it 0, and string concatenation
        // then begins with the text null.
        if ((dirtyFlags & 0x80L) != 0) {

                // read level + R.string.minute
                javaLangStringLevelGetResourcesGetStringRStringMinute = level + minText.getResources().getString(R.string.minute);
        }
        // Picks whichever of the two strings was built; the other one is still null. This runs
        // under the same 0xa condition that set the branch bit.
        if ((dirtyFlags & 0xaL) != 0) {

                // read level < 2 ? minute text : minutes text
                levelMinuteMinutes = ((levelLessThanTwo) ? (javaLangStringLevelGetResourcesGetStringRStringMinute) : (javaLangStringLevelGetResourcesGetStringRStringMinutes));
        }

        if ((dirtyFlags & 0xcL) != 0) {

            // Only maxText and labelText get the listener; this binding gives the switch and the
            // seek bar no click handler.
            this.maxText.setOnClickListener(mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp);
            this.labelText.setOnClickListener(mClickListenerJavaLangObjectAndroidViewViewOnClickListenerTmp);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Fonts are applied only when 0x8 is pending, meaning after invalidateAll.
            com.pelnotra.music.util.FontHelper.setFontType(this.maxText, maxText.getResources().getString(R.string.medium));
            com.pelnotra.music.util.FontHelper.setFontType(this.labelText, labelText.getResources().getString(R.string.medium));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // valueText shows the formatted stop-timer message and minText shows the level with
            // its unit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, valueTextMusicStopTimer);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.minText, levelMinuteMinutes);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // valueText visibility and seek bar focusability both follow flag: when it is off,
            // valueText is GONE and the seek bar cannot take focus.
            this.valueText.setVisibility(flagViewVisibleViewGone);
            this.seekBar.setFocusable(flagValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, flagSleepTimerOnSleepTimerOff);
            // Sets the switch's checked state to match flag, with null treated as false.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, flagValue);
        }
    }

    // Listener Stub Implementations
    public static class TimerClickWrapper implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public TimerClickWrapper setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // Returns this for a non-null listener and null otherwise. In this class it is only
            // called with a non-null value, and its result is ignored.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click with the clicked view unchanged.
            this.value.onClick(arg0); 
        }
    }
}
