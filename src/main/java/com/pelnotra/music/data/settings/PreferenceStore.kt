package com.pelnotra.music.data.settings

/**
 * Read-only view of app settings; AppRatingPrefs implements it over the default shared
 * preferences.
 */
interface PreferenceStore {
    var isPushNotification: Boolean
    val fontType: Int
    val equalizerSettings: EqualizerSettings?
    val isEqualizerEnabled: Boolean
    val appLanguage: Int
}
