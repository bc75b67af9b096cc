/*
 * Enumerates ten song-list kinds, with ordinals from ALL_TRACKS 0 to FOLDER 9.
 */
package com.pelnotra.music.util

enum class SongListType {
    ALL_TRACKS,
    FAVORITES,
    RECENTLY_PLAYED,
    RECENTLY_ADDED,
    GENRE,
    ALBUM,
    ARTIST,
    PLAYLIST,
    NORMAL,
    FOLDER
}
