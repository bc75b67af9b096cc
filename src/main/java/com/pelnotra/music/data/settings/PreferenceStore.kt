package com.pelnotra.music.data.settings

/**
 * View of app settings; AppRatingPrefs implements it over the default shared preferences.
 * The push switch is isPushNotificationEnabled/setPushNotificationEnabled; the equalizer switch
 * is isEqualizerEnabled (written by AppRatingPrefs.setEqualizerEnabled), each under its own key.
 */
interface PreferenceStore {
    fun isPushNotificationEnabled(): Boolean
    fun setPushNotificationEnabled(enabled: Boolean)
    val fontIndex: Int
    fun getEqualizerSettings(): EqualizerSettings?
    fun isEqualizerEnabled(): Boolean
    val languageIndex: Int
}
