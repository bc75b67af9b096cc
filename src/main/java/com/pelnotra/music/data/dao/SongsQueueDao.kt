/*
 * Room access to the songsQueue table, whose rows set the play order by ascending id. Queries join
 * queue rows to songs and albums to return tracks in queue order, as lists, as LiveData or as one
 * song at an offset. Clear, insert and per-track removal round out the interface.
 */
package com.pelnotra.music.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SongsQueueDao {
    /**
     * Removes every queue row, so queue reads return nothing until items are inserted again.
     */
    @Query("DELETE FROM songsQueue")
    fun clearQueue()

    /**
     * REPLACE overwrites any queue row whose key matches an inserted item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQueueItems(items: List<SongQueueEntry>)

    /**
     * There is no ORDER BY, so the ids need not come back in queue order.
     */
    @Query("SELECT media_store_id from songsqueue")
    fun getQueueMediaStoreIds(): List<Long>?

    @Query("SELECT media_store_id from songsqueue")
    fun getQueueItems(): List<SongQueueEntry>?

    @Query("DELETE FROM songsQueue WHERE media_store_id=:mediaStoreId")
    fun removeFromQueue(mediaStoreId: Long)

    /**
     * The INNER JOIN skips queue entries whose song row is gone, so list positions can differ from
     * the count of queue rows.
     */
    @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM  songsqueue sq INNER JOIN  songs s ON sq.media_store_id=s.media_store_id LEFT JOIN albums a ON s.album_id = a.album_id order by sq.id")
    fun getQueueSongs(): List<Song>?

    @Query("SELECT * FROM songsqueue sq INNER JOIN songs s  ON sq.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY sq.id LIMIT 1 OFFSET :nextPos")
    fun getNextSong(nextPos: Int): Song?

    @Query("SELECT * FROM songsqueue sq INNER JOIN songs s  ON sq.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY sq.id LIMIT 1 OFFSET :nextPos")
    fun getNextSongLive(nextPos: Int): LiveData<Song>

    /**
     * LiveData form of getQueueSongs, which Room re-emits whenever the queried tables change.
     */
    @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM  songsqueue sq INNER JOIN  songs s ON sq.media_store_id=s.media_store_id LEFT JOIN albums a ON s.album_id = a.album_id order by sq.id")
    fun getQueueSongsLive(): LiveData<List<Song>>?

}
