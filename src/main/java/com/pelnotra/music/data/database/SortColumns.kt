package com.pelnotra.music.data.database

import com.pelnotra.music.util.SortParam

/**
 * Maps SortParam to column names for SQL ORDER BY clauses; the returned strings must match the
 * table columns exactly.
 */
object SortColumns {

    /** Sort column by title, date added, date modified or path count. */
    fun getSongSortColumn(sort: SortParam?): String {
        // A null sort falls back to the same column as any unmatched value, so callers can pass
        // null to mean the default order.
        if (sort == null) return "title"
        return when (sort) {
            SortParam.DATE_MODIFIED -> "date_modified"
            SortParam.DATE_ADDED -> "date_added"
            SortParam.TOTAL_SONGS -> "paths_count"
            else -> "title"
        }
    }

    /** Sort column by title, album, artist or duration. */
    fun getTitleSortColumn(sort: SortParam?): String {
        if (sort == null) return "title"
        return when (sort) {
            SortParam.ALBUM -> "album"
            SortParam.ARTIST -> "artist"
            SortParam.DURATION -> "duration"
            else -> "title"
        }
    }

    /** Sort column for album queries. */
    fun getAlbumSortColumn(sort: SortParam?): String {
        if (sort == null) return "album"
        return when (sort) {
            // Sorting albums by artist uses album_artist, not the artist column that
            // getTitleSortColumn uses for songs.
            SortParam.ARTIST -> "album_artist"
            SortParam.TOTAL_SONGS -> "total_songs"
            else -> "album"
        }
    }

    /** Sort column for artist queries. */
    fun getArtistSortColumn(sort: SortParam?): String {
        if (sort == null) return "artist_name"
        return when (sort) {
            // Only ALBUM_NUM and TRACK_NUM change the order here; TOTAL_SONGS, used by the other
            // mappers, falls back to artist_name.
            SortParam.ALBUM_NUM -> "total_albums"
            SortParam.TRACK_NUM -> "total_tracks"
            else -> "artist_name"
        }
    }

    /** Sort column for genre queries. */
    fun getGenreSortColumn(sort: SortParam?): String {
        if (sort == null) return "genre_name"
        return when (sort) {
            // For genres, TOTAL_SONGS maps to a column named count rather than total_songs as in
            // albums.
            SortParam.TOTAL_SONGS -> "count"
            else -> "genre_name"
        }
    }
}
