/*
 * Abstract base for an equalizer screen binding that holds its views in public final fields. These
 * include an equalizer switch, a preset spinner and its layout, five seek frames with five seek
 * bars, seven band texts, bass and treble controllers with their texts, labels, a title and an
 * image. It also carries a @Bindable click listener that subclasses assign through the abstract
 * setClickListener. The base binds nothing itself; the constructor only stores views and passes
 * the component, root and local field count on to ViewDataBinding.
 */
package com.pelnotra.music.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelnotra.music.ui.custom.AnalogController;
import com.pelnotra.music.ui.custom.WrapperImageView;

public abstract class EqualizerBinding2 extends ViewDataBinding {
  @NonNull
  public final AnalogController bassController;

  @NonNull
  public final LinearLayout dbPointLayout;

  @NonNull
  public final RelativeLayout dbYLayout;

  @NonNull
  public final LinearLayout effectsLayout;

  @NonNull
  public final SwitchCompat equalizerSwitch;

  @NonNull
  public final FrameLayout seekFrame1;

  @NonNull
  public final FrameLayout seekFrame2;

  @NonNull
  public final FrameLayout seekFrame3;

  @NonNull
  public final FrameLayout seekFrame4;

  @NonNull
  public final FrameLayout seekFrame5;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final WrapperImageView imageView;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView label3;

  @NonNull
  public final AppCompatTextView label4;

  @NonNull
  public final AppCompatTextView label5;

  @NonNull
  public final AppCompatTextView boldLabel;

  @NonNull
  public final RelativeLayout presetLayout;

  @NonNull
  public final AppCompatSpinner presetSpinner;

  @NonNull
  public final AppCompatSeekBar seekBar1;

  @NonNull
  public final AppCompatSeekBar seekBar2;

  @NonNull
  public final AppCompatSeekBar seekBar3;

  @NonNull
  public final AppCompatSeekBar seekBar4;

  @NonNull
  public final AppCompatSeekBar seekBar5;

  /**
   * Seven band texts sit beside five seek bars; nothing in this class ties a band text to a seek
   * bar by number.
   */
  @NonNull
  public final AppCompatTextView band1Text;

  @NonNull
  public final AppCompatTextView band2Text;

  @NonNull
  public final AppCompatTextView band3Text;

  @NonNull
  public final AppCompatTextView band4Text;

  @NonNull
  public final AppCompatTextView band5Text;

  @NonNull
  public final AppCompatTextView band6Text;

  @NonNull
  public final AppCompatTextView band7Text;

  @NonNull
  public final AnalogController trebleController;

  @NonNull
  public final AppCompatTextView bassText;

  @NonNull
  public final AppCompatTextView trebleText;

  /**
   * Protected so the subclass's setClickListener can assign it and its executeBindings can read
   * it; this class never reads it.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * llEqualizer, scrollView and toolbar are accepted but not stored, so a subclass that needs them
   * has to keep its own references. Most arguments are AppCompatTextView, so a subclass super call
   * that swaps two still compiles; argument position, not type, decides which view becomes
   * titleText, label1 and so on.
   */
  protected EqualizerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AnalogController bassController, LinearLayout dbPointLayout,
      RelativeLayout dbYLayout, LinearLayout effectsLayout,
      SwitchCompat equalizerSwitch, FrameLayout seekFrame1, FrameLayout seekFrame2,
      FrameLayout seekFrame3, FrameLayout seekFrame4, FrameLayout seekFrame5,
      AppCompatTextView titleText, WrapperImageView imageView, AppCompatTextView label1,
      AppCompatTextView label2, LinearLayout llEqualizer, AppCompatTextView label3,
      AppCompatTextView label4, AppCompatTextView label5, AppCompatTextView boldLabel,
      RelativeLayout presetLayout, AppCompatSpinner presetSpinner, HorizontalScrollView scrollView,
      AppCompatSeekBar seekBar1, AppCompatSeekBar seekBar2, AppCompatSeekBar seekBar3,
      AppCompatSeekBar seekBar4, AppCompatSeekBar seekBar5, AppCompatTextView band1Text,
      AppCompatTextView band2Text, AppCompatTextView band3Text, AppCompatTextView band4Text,
      AppCompatTextView band5Text, AppCompatTextView band6Text, AppCompatTextView band7Text,
      RelativeLayout toolbar, AnalogController trebleController, AppCompatTextView bassText,
      AppCompatTextView trebleText) {
    // Only the component, root and local field count reach ViewDataBinding.
    // FragmentEqualizerBinding passes 0 as the count, and its onFieldChange handles no field id.
    super(_bindingComponent, _root, _localFieldCount);
    this.bassController = bassController;
    this.dbPointLayout = dbPointLayout;
    this.dbYLayout = dbYLayout;
    this.effectsLayout = effectsLayout;
    this.equalizerSwitch = equalizerSwitch;
    this.seekFrame1 = seekFrame1;
    this.seekFrame2 = seekFrame2;
    this.seekFrame3 = seekFrame3;
    this.seekFrame4 = seekFrame4;
    this.seekFrame5 = seekFrame5;
    this.titleText = titleText;
    this.imageView = imageView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.boldLabel = boldLabel;
    this.presetLayout = presetLayout;
    this.presetSpinner = presetSpinner;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
    this.seekBar5 = seekBar5;
    this.band1Text = band1Text;
    this.band2Text = band2Text;
    this.band3Text = band3Text;
    this.band4Text = band4Text;
    this.band5Text = band5Text;
    this.band6Text = band6Text;
    this.band7Text = band7Text;
    this.trebleController = trebleController;
    this.bassText = bassText;
    this.trebleText = trebleText;
  }

  /**
   * FragmentEqualizerBinding implements this by storing the listener, setting its dirty bit 0x2
   * and requesting a rebind; the listener reaches the views only on the next executeBindings.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
