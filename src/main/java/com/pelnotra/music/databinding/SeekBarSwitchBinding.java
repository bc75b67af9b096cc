/*
 * Declares the base binding for a row that combines a seek bar, a switch and several text views,
 * with bindable click listener, level and flag variables. The setters are abstract; the getters
 * read the protected fields, which stay null until a subclass setter assigns them.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarSwitchBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener clickListener;
    /**
     * Integer and Boolean are boxed, so level and flag can be null, and code that reads them
     * should check for null before unboxing.
     */
    @Bindable
    protected Integer level;
    @Bindable
    protected Boolean flag;

    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView valueText;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView minText;
    @NonNull
    public final AppCompatTextView maxText;
    @NonNull
    public final SwitchCompat toggleSwitch;

    protected SeekBarSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppCompatTextView titleText, AppCompatTextView valueText, SeekBar seekBar,
                                   AppCompatTextView captionText, AppCompatTextView labelText,
                                   AppCompatTextView minText, AppCompatTextView maxText,
                                   SwitchCompat toggleSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
        this.seekBar = seekBar;
        this.labelText = labelText;
        this.minText = minText;
        this.maxText = maxText;
        this.toggleSwitch = toggleSwitch;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * Returns the stored level or null; it does not read the seek bar's current position.
     */
    @Nullable
    public Integer getLevel() {
        return level;
    }

    public abstract void setLevel(@Nullable Integer level);
    public abstract void setFlag(@Nullable Boolean flag);

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Nullable
    public Boolean getFlag() {
        return flag;
    }
}
