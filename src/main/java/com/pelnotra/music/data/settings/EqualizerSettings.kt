/*
 * Equalizer state that AppRatingPrefs saves and reloads as JSON; bandLevels starts null.
 */
package com.pelnotra.music.data.settings

class EqualizerSettings {
    var selectedPreset: Int? = 0
    var bandLevels: BandLevels? = null
    var bassStrength: Int? = 1
    var virtualizerStrength: Int? = 1
    var preset: Int? = 0
    var presetName: String = ""
}
