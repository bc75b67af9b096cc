package com.pelnotra.music.data.settings

/**
 * Serialized to JSON as one object, so renaming a field orphans the value saved under the old
 * name.
 */
class EqualizerSettings {
    var selectedPreset: Int? = 0
    var bandLevels: BandLevels? = null
    var bassBoost: Int? = 1
    var virtualizer: Int? = 1
    var reverbPreset: Int? = 0
    var presetName: String = ""
}
