/*
 * Gives typed access to app settings, where each property or method reads or writes one key
 * through PreferenceHelper in the default shared preferences. Each reader passes the default used
 * when a key was never written: false for flags except push notifications, and 0 for indexes.
 * Equalizer settings are the one structured value, turned to and from a JSON string with Gson.
 */
package com.pelnotra.music.data.settings

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnotra.music.data.settings.PreferenceHelper.APP_LANGUAGE
import com.pelnotra.music.data.settings.PreferenceHelper.APP_THEME
import com.pelnotra.music.data.settings.PreferenceHelper.CURRENT_POSITION
import com.pelnotra.music.data.settings.PreferenceHelper.ENABLE_DISABLE_EQU
import com.pelnotra.music.data.settings.PreferenceHelper.EQUALIZER_SETTING
import com.pelnotra.music.data.settings.PreferenceHelper.FONT_TYPE
import com.pelnotra.music.data.settings.PreferenceHelper.IS_FETCHED_FROM_SYSTEM
import com.pelnotra.music.data.settings.PreferenceHelper.IS_USER_SELECT_LANG
import com.pelnotra.music.data.settings.PreferenceHelper.PUSH_NOTIFICATION
import com.pelnotra.music.data.settings.PreferenceHelper.SHOW_RATING

/**
 * Callers typed as PreferenceStore see only the read side of fontIndex and languageIndex, so their
 * setters need this class.
 */
class AppRatingPrefs(private val context: Context) : PreferenceStore {

    override fun isEqualizerEnabled(): Boolean {
        return PreferenceHelper.getBoolean(ENABLE_DISABLE_EQU, false, context)
    }

    fun setEqualizerEnabled(value: Boolean) {
        PreferenceHelper.putBoolean(ENABLE_DISABLE_EQU, value, context)
    }

    val isAppTheme: Boolean
        get() {
            return PreferenceHelper.getBoolean(APP_THEME, false, context)
        }

    var isRated: Boolean
        get() {
            return PreferenceHelper.getBoolean(SHOW_RATING, false, context)
        }
        set(value) {
            PreferenceHelper.putBoolean(SHOW_RATING, value, context)
        }

    /**
     * Writes IS_USER_SELECT_LANG, which this class has no reader for.
     */
    fun setLanguageChanged(value: Boolean) {
        PreferenceHelper.putBoolean(IS_USER_SELECT_LANG, value, context)
    }

    override fun isPushNotificationEnabled(): Boolean {
        // Defaults to true, so notifications count as on until switched off.
        return PreferenceHelper.getBoolean(PUSH_NOTIFICATION, true, context)
    }

    override fun setPushNotificationEnabled(enabled: Boolean) {
        PreferenceHelper.putBoolean(PUSH_NOTIFICATION, enabled, context)
    }

    override var fontIndex: Int
        get() {
            return PreferenceHelper.getInt(FONT_TYPE, 0, context)
        }
        set(value) {
            PreferenceHelper.putInt(FONT_TYPE, value, context)
        }

    // Stored as JSON; null when nothing has been saved yet
    override fun getEqualizerSettings(): EqualizerSettings? {
        // Gson builds the object through EqualizerSettings' no-arg constructor, so fields missing
        // from the JSON keep their initializer values. Text that is not valid JSON makes fromJson
        // throw.
        val data = PreferenceHelper.getString(EQUALIZER_SETTING, "", context)
        return Gson().fromJson(
            data,
            object : TypeToken<EqualizerSettings>() {}.type
        )

    }

    /**
     * Replaces the whole saved object. Gson leaves out null fields such as an unset bandLevels, so
     * they come back null on load.
     */
    fun setEqualizerSettings(model: EqualizerSettings) {
        val data = Gson().toJson(
            model
        )
        PreferenceHelper.putString(EQUALIZER_SETTING, data, context)
    }

    override var languageIndex: Int
        get() {
            return PreferenceHelper.getInt(APP_LANGUAGE, 0, context)
        }
        set(value) {
            PreferenceHelper.putInt(APP_LANGUAGE, value, context)
        }

    fun getCurrentIndex(): Int {
        return PreferenceHelper.getInt(CURRENT_POSITION, 0, context)
    }

    fun setCurrentIndex(value: Int) {
        PreferenceHelper.putInt(CURRENT_POSITION, value, context)
    }


    /**
     * Write-only here, like setLanguageChanged.
     */
    fun setSynced(value: Boolean) {
        PreferenceHelper.putBoolean(IS_FETCHED_FROM_SYSTEM, value, context)
    }
}
