/*
 * Wraps the app's default shared preferences in static helpers keyed by string constants. Each
 * call looks up the preferences from the given Context, then either reads with a caller default or
 * writes through an editor committed with apply. The typed getX and putX methods do the work, and
 * get and put choose among them by the runtime type of the default or value. The remaining named
 * methods forward to these, and the three properties return this object.
 */
package com.pelnotra.music.data.settings

import android.content.Context
import android.preference.PreferenceManager

/**
 * The constant values, not their names, are the keys on disk, so changing a value leaves data
 * saved under the old string unread.
 */
object PreferenceHelper {
    const val SONG_PROGRESS = "song_progress"
    const val IS_FETCHED_FROM_SYSTEM = "is_data_fetched"
    const val PREVIOUSLY_PLAYED_SONG = "PreviouslyPlayedSong"
    const val ENABLE_DISABLE_EQU = "enable_disable_equ"
    const val EQUALIZER_SETTING = "equalizer_setting"
    const val PUSH_NOTIFICATION = "push_notification"
    const val PUSH_NOTIFICATION_CHANGE = "push_notification-change"
    const val FONT_TYPE = "font_type"
    const val CURRENT_POSITION = "current_position"
    const val SHUFFLE = "Shuffle"
    const val APP_THEME = "app_theme"
    const val IS_USER_SELECT_LANG = "is_user_select_lang"
    const val SLEEP_TIME = "SLEEP_TIME"
    const val APP_LANGUAGE = "app_language"
    const val IS_TIMER_SET = "IS_TIMER_SET"
    const val SD_CARD_URI = "sd_card_ui"
    const val IS_TRIM_JOIN = "is_trim_join"
    const val LAST_INTERSTITIAL_TIME = "LastInterstititalTime"
    const val RECORDER_STARTED = "recorder_started"

    const val APP_INSTALLED_TIME = "AppInstalledTime"
    const val IS_UNLOCKED_CONSIDERED = "IsUnlockedConsidered"
    const val UNLOCKED_THEMES = "UnlockedThemes"
    const val UNLOCKED_SKINS = "UnlockedSkins"
    const val LAST_AD_PURCHASE_CHECKED_TIME = "LastAdPurchaseCheckedTime"
    const val REMOVE_AD_PURCHASED = "RemoveAdPurchased"

    const val IS_SKIN_OPT_SHOWN = "IsSkinOptShown"
    const val SKINS_POS = "skin_pos"
    const val SELECTED_THEME = "SELECTED_THEME"

    const val IS_MAIN_GRID_VIEW = "Is_Main_Grid_View"
    const val IS_SHOW_WHATS_NEW = "IsShowWhatsNew"
    const val IS_PREV_APP_THEME_SET = "IsPrevAppTheme"
    const val IS_SYNCED_FOR_66 = "IsSyncedFor66"

    // rating
    const val SHOW_RATING = "show_rating"
    const val LAST_RATING_SHOWN_TIME = "LastRatingShownTime"

    const val TOKEN = "firebase_new_token"
    const val ACCOUNT = "FIREBASE_ACCOUNT"


    const val SYSTEM_LANG = "system_lang"


    const val NotificationData = "NotificationData"

    const val PREVIOUS_VERSION = "PreVersion"

    const val after_splash_showed_count = "isShowAfterSplashCount"

    // tutorial flags
    const val TUTORIAL_PLAY = "tutorial_play"
    const val TUTORIAL_THEME = "tutorial_theme"
    const val TUTORIAL_TRIM = "tutorial_trim"
    const val TUTORIAL_SKIN = "tutorial_skin"
    const val TUTORIAL_SHUFFLE = "tutorial_shuffle"
    const val TUTORIAL_SETTINGS = "tutorial_settings"
    const val TUTORIAL_RECORDER = "tutorial_recorder"
    const val TUTORIAL_SEARCH = "tutorial_search"
    const val TUTORIAL_MORE = "tutorial_more"
    const val TUTORIAL_TOGGLE = "tutorial_toggle"
    const val TUTORIAL_QUEUE_LIST = "tutorial_queue_list"
    const val TUTORIAL_SORT = "tutorial_sort"


    /**
     * Never returns null, because a stored null falls back to defaultVal. A key holding a
     * non-string value makes SharedPreferences throw ClassCastException.
     */
    fun getString(key: String, defaultVal: String, context: Context): String {
        // Android caches the SharedPreferences instance per file, so fetching it on every call
        // does not reread the file.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPreferences.getString(key, defaultVal) ?: defaultVal
    }

    fun putString(key: String, value: String, context: Context) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // apply updates memory at once and writes to disk in the background, reporting no failure.
        editor.apply()
    }

    /**
     * As with the other getters, a key stored with a different type throws ClassCastException
     * instead of returning the default.
     */
    fun getBoolean(key: String, defaultVal: Boolean, context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultVal)
    }

    fun getInt(key: String, defaultVal: Int, context: Context): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultVal)
    }

    fun putBoolean(key: String, value: Boolean, context: Context) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    fun remove(key: String, context: Context) {
        // Removing a key that was never set does nothing.
        PreferenceManager.getDefaultSharedPreferences(context)?.edit()?.remove(key)?.apply()
    }

    fun getLong(key: String, defaultVal: Long, context: Context): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultVal)
    }

    fun putInt(key: String, value: Int, context: Context) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    fun putLong(key: String, value: Long, context: Context) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    /** Typed get/put chosen by the default's or the value's type. */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, defaultVal: T, context: Context): T = when (defaultVal) {
        is Boolean -> getBoolean(key, defaultVal, context)
        is Int -> getInt(key, defaultVal, context)
        is Long -> getLong(key, defaultVal, context)
        else -> getString(key, defaultVal as String, context)
    } as T

    /**
     * Picks the writer by runtime type, and anything other than Boolean, Int or Long is cast to
     * String, so put(k, 1.5f, ctx) throws ClassCastException. The read side must match: a value
     * written as Int 5 and then read through get with default 5L goes to getLong and throws.
     */
    fun put(key: String, value: Any, context: Context) = when (value) {
        is Boolean -> putBoolean(key, value, context)
        is Int -> putInt(key, value, context)
        is Long -> putLong(key, value, context)
        else -> putString(key, value as String, context)
    }

    /**
     * Both forward to get, so the default's type chooses the reader. A null default reaches the
     * String cast and throws.
     */
    fun <T> getValue(key: String, defaultVal: T, context: Context) = get(key, defaultVal, context)
    fun <T> getPreference(key: String, defaultVal: T, context: Context) = get(key, defaultVal, context)
    /**
     * set, putValue and setPreference forward to put with its type rules; setBoolean forwards to
     * putBoolean.
     */
    fun set(key: String, value: Any, context: Context) = put(key, value, context)
    fun putValue(key: String, value: Any, context: Context) = put(key, value, context)
    fun setPreference(key: String, value: Any, context: Context) = put(key, value, context)
    fun setBoolean(key: String, value: Boolean, context: Context) = putBoolean(key, value, context)
    /**
     * store, preferences and preferencesStore each return this same object.
     */
    val store get() = this
    val preferences get() = this
    val preferencesStore get() = this
}
