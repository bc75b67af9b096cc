/*
 * Room access to the favorite table, whose media_store_id values are joined against songs and
 * albums to produce favorite tracks. It offers a summary with a count and a cover, paged favorite
 * songs searched by title and sorted either way, removal by media store id, and a replace-insert.
 */
package com.pelnotra.music.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FavoriteDao {
    /**
     * The cover is the album_art of the first favorite by title whose art is non-empty. A NULL art
     * from the left join also fails the != '' test, so albumPath is null when no favorite has art.
     */
    @Query("SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM favorite f LEFT JOIN songs s ON f.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id  WHERE albums.album_art!='' ORDER BY s.title LIMIT 1) as albumPath FROM favorite")
    fun getFavoritesSummary(): LiveData<LibrarySummary>

    /**
     * The INNER JOIN drops favorites whose song row is gone. The albums LEFT JOIN keeps songs
     * without an album and leaves their album_art null. sortBy picks one of title, album, artist
     * or duration, and the other CASE keys stay NULL.
     */
    @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing FROM favorite f INNER JOIN songs s ON f.media_store_id=s.media_store_id LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.title LIKE :searchText ORDER BY case when :sortBy='title' then s.title end ASC,case when :sortBy='album' then s.album end ASC,case when :sortBy='artist' then s.artist end ASC,case when :sortBy='duration' then s.duration end ASC")
    fun getFavoriteSongsFactory(searchText: String, sortBy: String): DataSource.Factory<Int, Song>

    @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM favorite f INNER JOIN songs s ON f.media_store_id=s.media_store_id LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.title LIKE :searchText ORDER BY case when :sortBy='title' then s.title end DESC,case when :sortBy='album' then s.album end DESC,case when :sortBy='artist' then s.artist end DESC,case when :sortBy='duration' then s.duration end DESC")
    fun getFavoriteSongsFactoryDesc(searchText: String, sortBy: String): DataSource.Factory<Int, Song>?

    @Query("DELETE FROM favorite WHERE media_store_id = :mediaStoreId")
    fun removeFavorite(mediaStoreId: Long)

    /**
     * Runs the same delete as removeFavorite.
     */
    @Query("DELETE FROM favorite WHERE media_store_id = :id")
    fun removeFavoriteById(id: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFavorite(favorite: SongFavorite?)
}
