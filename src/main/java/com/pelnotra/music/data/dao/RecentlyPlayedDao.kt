/*
 * Room access to the recently played list, where each row holds a song id and its last play time.
 * Queries join those rows to songs and albums to return Song objects. Because insert replaces any
 * row with the same id, playing a song again refreshes its time and adds no duplicate. The sort
 * column is passed as sortBy. Ascending and descending are separate queries because SQL cannot
 * bind the sort direction as a parameter.
 */
package com.pelnotra.music.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RecentlyPlayedDao {

    /**
     * Counts every row and takes the album art of the most recently played song whose art is
     * non-empty. albumPath is null when no song qualifies.
     */
    @Query("SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM recentlyPlayed rp LEFT JOIN songs s ON rp.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id  WHERE albums.album_art!='' ORDER BY rp.last_played DESC LIMIT 1) as albumPath FROM recentlyPlayed")
    fun getSummary(): LiveData<LibrarySummary>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(recentlyPlayed: RecentlyPlayed)

    @Query("DELETE FROM recentlyPlayed WHERE media_store_id = :mediaStoreId")
    fun deleteByMediaStoreId(mediaStoreId: Long)

    /**
     * Prunes rows played at or before the given time. Rows with a null last_played stay, since the
     * comparison is never true for null.
     */
    @Query("DELETE FROM recentlyPlayed WHERE last_played <= :time")
    fun deletePlayedBefore(time: Long)

    /**
     * searchText goes straight into LIKE, so the caller adds any % wildcards. Each CASE is null
     * unless sortBy names its column, so only one key orders the rows, and a null or unknown
     * sortBy leaves the order unspecified. The INNER JOIN drops ids that have no song row. The
     * LEFT JOIN keeps songs with no album, whose album_art is then null.
     */
    @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, albums.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  from recentlyPlayed rp INNER JOIN songs s ON rp.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.title LIKE :searchText ORDER BY case when :sortBy='title' then s.title end ASC,case when :sortBy='album' then s.album end ASC,case when :sortBy='artist' then s.artist end ASC,case when :sortBy='duration' then s.duration end ASC ")
    fun searchSongsAscending( searchText:String, sortBy: String?): DataSource.Factory<Int, Song>

    /**
     * Mirrors searchSongsAscending with every sort key descending.
     */
    @Query("SELECT  s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, albums.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  from recentlyPlayed rp INNER JOIN songs s ON rp.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.title LIKE :searchText ORDER BY case when :sortBy='title' then s.title end DESC,case when :sortBy='album' then s.album end DESC,case when :sortBy='artist' then s.artist end DESC,case when :sortBy='duration' then s.duration end DESC ")
    fun searchSongsDescending( searchText:String, sortBy: String?): DataSource.Factory<Int, Song>

    /**
     * Loads every joined row at once, with no search filter or paging. The call is synchronous, so
     * by Room's default it must not run on the main thread.
     */
    @Query("SELECT * from recentlyPlayed rp INNER JOIN songs s ON rp.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY case when :sortBy='title' then s.title end DESC,case when :sortBy='album' then s.album end DESC,case when :sortBy='artist' then s.artist end DESC,case when :sortBy='duration' then s.duration end DESC ")
    fun getAllSongsDescending(sortBy: String?): MutableList<Song>

    @Query("SELECT * from recentlyPlayed rp INNER JOIN songs s ON rp.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY case when :sortBy='title' then s.title end ASC,case when :sortBy='album' then s.album end ASC,case when :sortBy='artist' then s.artist end ASC,case when :sortBy='duration' then s.duration end ASC ")
    fun getAllSongsAscending(sortBy: String?): MutableList<Song>
}
