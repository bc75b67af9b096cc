package com.pelnotra.music.data.settings

/**
 * View of app settings; AppRatingPrefs implements it over the default shared preferences.
 * The push switch is isSetupComplete/setShuffleEnabled; the equalizer switch is isShuffleEnabled
 * (written by AppRatingPrefs.setEqualizerEnabled), each under its own key.
 */
interface PreferenceStore {
    fun isSetupComplete(): Boolean
    fun setShuffleEnabled(enabled: Boolean)
    val sortOrder: Int
    fun getSettingsState(): EqualizerSettings?
    fun isShuffleEnabled(): Boolean
    val playbackMode: Int
}
