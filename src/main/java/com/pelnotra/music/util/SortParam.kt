/*
 * Lists nine sort keys, from name and duration to dates.
 */
package com.pelnotra.music.util

enum class SortParam {
    NAME,
    ALBUM,
    ARTIST,
    DURATION,
    TOTAL_SONGS,
    TRACK_NUM,
    ALBUM_NUM,
    DATE_ADDED,
    DATE_MODIFIED
}
