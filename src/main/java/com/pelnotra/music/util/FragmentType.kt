package com.pelnotra.music.util

/**
 * An enum containing the lists of different fragments of the application.
 * This will be used to identify those fragments when these fragments are loaded throughout the
 * app.
 *
 */
enum class FragmentType {

    /**
     * Only the names identify fragments, so renaming a constant changes any stored or compared
     * value.
     */
    QUEUE_LIST_FRAGMENT,
    ALBUM_LIST_FRAGMENT,
    ARTIST_LIST_FRAGMENT,
    ITEM_LIST_FRAGMENT,
    TRACK_LIST_FRAGMENT,
    PLAY_LIST_FRAGMENT,
    GENRE_LIST_FRAGMENT,
    SEARCH_FRAGMENT,
    TRIM_FRAGMENT,
    AUDIO_FRAGMENT,
    AUDIO_LIST_FRAGMENT,
    FOLDER_FRAGMENT
}
