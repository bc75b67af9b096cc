/*
 * Lets the user tune audio effects, with one EqualizerSettings object as the working copy.
 * onCreateView loads that object from preferences and fills in zero band levels if none are
 * stored. It then wires the switch, five band bars, the preset spinner and two rotary knobs to the
 * object. Bars, presets and knobs write into it, and the end of each gesture calls saveAndApply,
 * which stores the whole object and sends an update intent. The on/off switch is saved and sent on
 * its own path.
 */
package com.pelnotra.music.equalizer.fragment

import android.content.Intent
import android.media.audiofx.Equalizer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.data.settings.BandLevels
import com.pelnotra.music.data.settings.EqualizerSettings
import com.pelnotra.music.databinding.EqualizerBinding2
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.PermissionUtils

/**
 * Equalizer screen: on/off, presets, five bands, bass boost and virtualizer. Every change is saved
 * through AppRatingPrefs and sent to MusicService (ENABLE_DISABLE_EQU / UPDATE_EQU_SETT).
 */
class EqualizerFragment : BaseFragment(), View.OnClickListener {
    private var binding: EqualizerBinding2? = null
    private var prefs: AppRatingPrefs? = null
    /**
     * Replaced once in onCreateView and then mutated in place, so saveAndApply always writes this
     * same instance.
     */
    private var settings = EqualizerSettings()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_equalizer, container, false)
        binding?.setClickListener(this)
        // With no context, prefs stays null and the default settings below are used.
        prefs = context?.let { AppRatingPrefs(it) }
        settings = prefs?.getEqualizerSettings() ?: EqualizerSettings()
        // This must run before setupBands, because showLevels dereferences bandLevels with !!.
        if (settings.bandLevels == null) settings.bandLevels = BandLevels().apply { band0 = 0; band1 = 0; band2 = 0; band3 = 0; band4 = 0 }
        // A null prefs does not compare equal to true, so the switch starts off.
        binding?.equalizerSwitch?.isChecked = prefs?.isEqualizerEnabled() == true
        // The listener is attached only after isChecked is set. That way, restoring the saved
        // state neither saves it again nor sends an intent.
        binding?.equalizerSwitch?.setOnCheckedChangeListener { _, isChecked ->
            prefs?.setEqualizerEnabled(isChecked)
            sendToService(Intent(context, MusicService::class.java)
                .setAction(MusicService.ENABLE_DISABLE_EQU)
                .putExtra("equalizer_enable_disable", isChecked))
        }
        setupBands()
        setupPresets()
        // Bass and virtualizer strengths run 0..19; MusicService scales them by 52.
        setupKnob(binding?.bassController, binding?.bassText, settings.bassStrength) { settings.bassStrength = it }
        setupKnob(binding?.trebleController, binding?.trebleText, settings.virtualizerStrength) { settings.virtualizerStrength = it }
        return binding?.root
    }

    private fun bars() = listOfNotNull(binding?.seekBar1, binding?.seekBar2, binding?.seekBar3,
        binding?.seekBar4, binding?.seekBar5)

    private fun levels(b: BandLevels) = listOf(b.band0, b.band1, b.band2, b.band3, b.band4)

    // A bar runs over the layout's -15..+15 dB; a band's level is in millibels, as MusicService
    // hands it to Equalizer.setBandLevel, so the middle of a bar is 0.
    private fun setupBands() {
        bars().forEachIndexed { i, bar ->
            bar.max = 3000
            bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags write back, so showLevels moving the bars leaves the
                    // settings unchanged.
                    if (fromUser) setBand(i, progress - 1500)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Saving once when the drag stops avoids storing and sending on every progress
                    // step.
                    saveAndApply()
                }
            })
        }
        showLevels()
    }

    /**
     * A band with no level shows as 0, which is progress 1500.
     */
    private fun showLevels() = bars().forEachIndexed { i, bar -> bar.progress = (levels(settings.bandLevels!!)[i] ?: 0) + 1500 }

    /**
     * Indexes outside 0..4 are ignored, and nothing happens while bandLevels is null.
     */
    private fun setBand(band: Int, level: Int) {
        settings.bandLevels?.apply {
            when (band) {
                0 -> band0 = level
                1 -> band1 = level
                2 -> band2 = level
                3 -> band3 = level
                4 -> band4 = level
            }
        }
    }

    /**
     * Preset names and their band levels come from an Equalizer on the output mix (session 0),
     * released at once.
     */
    private fun setupPresets() {
        val names = ArrayList<String>()
        // If creating or querying the equalizer throws, names keeps whatever was added so far,
        // possibly nothing. The spinner then lists just those entries.
        try {
            val eq = Equalizer(0, 0)
            for (i in 0 until eq.numberOfPresets) names.add(eq.getPresetName(i.toShort()))
            eq.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val spinner = binding?.presetSpinner ?: return
        spinner.adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_dropdown_item, names)
        // A stored preset index is restored only if it fits the names found here. Passing false to
        // setSelection skips the animation.
        settings.selectedPreset?.takeIf { it in names.indices }?.let { spinner.setSelection(it, false) }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Picking the stored preset again returns here, so hand-set band levels are not
                // overwritten by that preset's levels.
                if (position == settings.selectedPreset) return
                try {
                    val eq = Equalizer(0, 0)
                    eq.usePreset(position.toShort())
                    // At most five bands are copied, matching the five bars, and a device with
                    // fewer bands fills only those. getBandLevel returns millibels, the same unit
                    // setBand stores.
                    for (b in 0 until minOf(5, eq.numberOfBands.toInt())) setBand(b, eq.getBandLevel(b.toShort()).toInt())
                    eq.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // These lines run even when the equalizer threw, so the preset is recorded with
                // whatever levels were set.
                settings.selectedPreset = position
                settings.presetName = names[position]
                // The bars are moved programmatically first, which the fromUser check ignores.
                // Only then are the settings stored and sent.
                showLevels()
                saveAndApply()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupKnob(knob: View?, label: AppCompatTextView?, value: Int?, store: (Int) -> Unit) {
        label?.text = (value ?: 0).toString()
        knob?.setOnTouchListener { v, event ->
            // The angle from the top, clockwise, picks 0..19.
            val deg = Math.toDegrees(Math.atan2((event.x - v.width / 2f).toDouble(), (v.height / 2f - event.y).toDouble()))
            // Example: a touch straight right of centre gives 90 degrees, and 90 * 19 / 360 = 4.75
            // truncates to 4. A touch straight left gives 270 degrees, which becomes 14.
            val strength = (((deg + 360) % 360) * 19 / 360).toInt()
            store(strength)
            label?.text = strength.toString()
            // Every touch event stores a strength, but only the lifting finger saves it and
            // notifies the service.
            if (event.action == MotionEvent.ACTION_UP) saveAndApply()
            // Returning true consumes the whole gesture, so the knob gets no other touch handling.
            true
        }
    }

    private fun saveAndApply() {
        prefs?.setEqualizerSettings(settings)
        // The intent carries no extras; what changed is the stored settings.
        sendToService(Intent(context, MusicService::class.java).setAction(MusicService.UPDATE_EQU_SETT))
    }

    private fun sendToService(intent: Intent) {
        PermissionUtils.startServiceSafely(intent, context)
    }

    override fun onClick(view: View?) {
        // Clicks on any view other than imageView are ignored.
        if (view != null && view === binding?.imageView) fragmentManager?.popBackStackImmediate()
    }
}
