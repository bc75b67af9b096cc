package com.pelnotra.music.data.settings

/**
 * Read-only view of app settings; AppRatingPrefs implements it over the default shared
 * preferences.
 */
interface PreferenceStore {
    fun isSetupComplete(): Boolean
    fun setShuffleEnabled(enabled: Boolean)
    val sortOrder: Int
    fun getSettingsState(): EqualizerSettings?
    fun isShuffleEnabled(): Boolean
    val playbackMode: Int
}
