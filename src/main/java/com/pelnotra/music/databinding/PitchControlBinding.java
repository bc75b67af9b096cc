/*
 * Declares the pitch control screen's binding contract: the constructor stores twelve views, from
 * the ad view to the speed container, in final public fields. Four @Bindable variables hold the
 * pitch, tempo and loop toggles and a click handler. Their setters are left to subclasses.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.PitchView;
import com.pelnotra.music.ui.custom.WrapperImageView;
import com.pelnotra.music.ui.custom.admanager.AdView;

public abstract class PitchControlBinding extends ViewDataBinding {

    @NonNull
    public final AdView adView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final FrameLayout pitchContainer;
    @NonNull
    public final WrapperImageView pitchUp;
    @NonNull
    public final WrapperImageView pitchDown;
    @NonNull
    public final FrameLayout tempoContainer;
    @NonNull
    public final PitchView pitchView;
    @NonNull
    public final WrapperImageView resetButton;
    @NonNull
    public final FrameLayout loopContainer;
    @NonNull
    public final AppCompatTextView loopText;
    @NonNull
    public final WrapperImageView loopButton;
    @NonNull
    public final FrameLayout speedContainer;

    /**
     * Parameters are positional and several share a type, such as the FrameLayout containers, so
     * keep the call site and these assignments in the same order or views get swapped without a
     * compile error.
     */
    protected PitchControlBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AdView adView
            , RelativeLayout constraintLayout
            , View constraintLayout2
            , AppCompatTextView titleText
            , FrameLayout pitchContainer
            , WrapperImageView pitchUp
            , WrapperImageView pitchDown
            , FrameLayout tempoContainer
            , PitchView pitchView
            , WrapperImageView resetButton
            , FrameLayout loopContainer
            , AppCompatTextView loopText
            , LinearLayout linearLayout3
            , View linearLayout2
            , WrapperImageView loopButton
            , FrameLayout speedContainer
            , RelativeLayout fixedContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.titleText = titleText;
        this.pitchContainer = pitchContainer;
        this.pitchUp = pitchUp;
        this.pitchDown = pitchDown;
        this.tempoContainer = tempoContainer;
        this.pitchView = pitchView;
        this.resetButton = resetButton;
        this.loopContainer = loopContainer;
        this.loopText = loopText;
        this.loopButton = loopButton;
        this.speedContainer = speedContainer;
    }

    /**
     * Boolean wrappers rather than primitives, so each toggle is null until assigned.
     */
    @Bindable
    protected Boolean pitchEnabled;
    @Bindable
    protected Boolean tempoEnabled;
    @Bindable
    protected Boolean loopEnabled;
    @Bindable
    protected View.OnClickListener clickHandler;

    /**
     * Returns null until a value is assigned; Boolean.TRUE.equals(getPitchEnabled()) avoids an
     * unboxing NullPointerException.
     */
    public @Nullable
    Boolean getPitchEnabled() {
        return this.pitchEnabled;
    }

    /**
     * Same null rule as getPitchEnabled.
     */
    public @Nullable
    Boolean getLoopEnabled() {
        return this.loopEnabled;
    }

    /**
     * Nothing in this class writes these fields; the four abstract setters are the subclass's
     * entry points.
     */
    public abstract void setOnClickListener(@Nullable View.OnClickListener clickHandler);

    public abstract void setPitchEnabled(@Nullable Boolean pitchEnabled);

    public abstract void setLoopEnabled(@Nullable Boolean loopEnabled);

    public abstract void setTempoEnabled(@Nullable Boolean tempoEnabled);
}
