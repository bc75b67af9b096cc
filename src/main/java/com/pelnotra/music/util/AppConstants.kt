/*
 * Holds app-wide constants: the locale codes the app lists, string keys, folder and file-name
 * patterns, a time regex and paging sizes. Every member except SUPPORTED_LOCALES is a compile-time
 * const inlined where it is used. SUPPORTED_LOCALES is a mutable ArrayList shared by every caller,
 * so a change made through it is seen everywhere.
 */
package com.pelnotra.music.util

object AppConstants {
    /**
     * Entries use the Android resource-qualifier form language-rREGION, such as pt-rBR, and mix
     * bare language codes with regional ones.
     */
    val SUPPORTED_LOCALES: ArrayList<String> = arrayListOf(
        "en", "hi", "gu", "ta", "pa", "bn", "kn", "te", "ml", "mai", "ar",
        "lv", "zh", "zh-rTW", "da", "nl", "fi", "fr-rBE", "fr-rCA", "fr-rFR", "fr-rCH", "de", "it",
        "nb", "pl", "th", "tr", "uk", "vi", "bg", "ca", "hr", "cs", "nl-rNL", "de-rAT", "de-rCH",
        "el", "iw", "hu", "in", "ja", "ko", "lt", "pt-rBR", "pt-rPT", "ro", "ru", "sr", "sk",
        "sl", "es-rUS", "es-rES", "sv", "tl",
    )
    const val CROSS_FADE_DIRATION = 400
    const val SONG_TO_PLAY = "SongToPlay"
    const val SONG_LIST_TYPE = "SongListType"
    const val SHOULD_RESTORE = "ShouldRestore"
    const val RECORDER_FOLDER = "DefaultMusicPlayer/Files/Recorder"
    const val TRIM_FOLDER = "DefaultMusicPlayer/Files/Trim"
    /**
     * Format pattern with one %s slot; for example, String.format(RECORDER_FILENAME, "1") gives
     * "Recording-1".
     */
    const val RECORDER_FILENAME = "Recording-%s"
    const val RECORDER_TIME_RESET = "00:00:00"
    const val TRIMMED_SONG = "%s_Trimmed"
    /**
     * Anchored at both ends, it needs exactly three colon-separated two-digit fields, each 00 to
     * 59. So "00:00:00", the value of RECORDER_TIME_RESET, passes, while "01:60:00" and "1:00:00"
     * fail.
     */
    const val TIME_REG = "^[0-5][0-9]:[0-5][0-9]:[0-5][0-9]$"
    const val PAGING_PAGE_SIZE = 20
    /**
     * Evaluates to 20 * 2 = 40, twice the page size.
     */
    const val PAGING_INIT_SIZE = PAGING_PAGE_SIZE * 2
    const val PAGING_INIT_LOAD_KEY = 0
    const val PERMISSION_BODY =
        "Application cannot function without permission to access photos, media and files on your device."
    const val SEARCHED_TEXT = "SearchedText"
    const val USER_REGISTER = "users"
    const val SUBSCRIBE = "subscribe"
    const val UNKNOWN_ARTIST_TITLE = "Unknown artist"

    const val POSITION = "si_position"
    const val SONG_INDEX = "si_song_index"
    const val PROGRESS = "si_progress"
    const val IS_PLAYING = "si_is_playing"
    const val IS_RINGTONE = "si_is_ringtone"
    const val SONG_PLAYER_LAUNCH_FROM = "si_song_player_launch_from"
    const val QUEUE_LIST = "si_queuelist"
    const val SEEK_POS = "seek_pos"
    const val REQ_QUEUE: Int = 100
    const val RES_CLEARED_QUEUE: Int = 101
    const val JOB_SCHEDULE = "job_schedule"
    const val IS_FONT = "is_font"
    const val REPEAT = "si_repeat"
    const val LAUNCH_FROM = "launch_from"
    const val SCREEN_NAME = "screen_name"
    const val IS_PRIVACY = "is_privacy"
    const val MIN_INITIAL_DURATION = 30
    const val SEARCH_TEXT_LENGTH = 30

    const val APP_NAME = "DefaultMusicPlayer"
    const val IS_FROM_TABVIEW = "IsFromTabview"
    const val FIREBASE_MESSAGE = "FIREBASE_MESSAGE"
    const val NATIVE_ADS_ID = "YOUR_NATIVE_AD_UNIT_ID"
    const val AD_MOB_ID = "YOUR_ADMOB_APP_ID"
    const val EQUALIZER_ENABLE_DISABLE = "equalizer_enable_disable"
    const val THEME_LANGUAGE = "THEME_LANGUAGE"
    const val BOTTOM_POS = "BOTTOM_POS"

    const val ARTIST = "Artist"
    const val CUSTOM = "Custom"
    const val FILE = "Files"
    const val ITEM_DATA = "ItemData"

    /**
     * ENGLISH is 0, which is also the index of "en" in SUPPORTED_LOCALES.
     */
    const val ENGLISH = 0
    const val AUDIO_TYPE_MP3 = "mp3"
    const val AUDIO_TYPE_AMR = "amr"
    const val DATA = "data"
    const val ARTIST_ID = "artist_id"
    const val ARTIST_NAME = "artist_name"
    const val ARTIST_KEY = "ArtisKey"
    const val SONG_TIME = "00:00"
    const val ALL_SONGS_PLAYLIST_ID = 1
}
