/*
 * Room access to genres and the genre_songs link table. It returns paged genre lists with computed
 * track counts, a genre's songs as a list or as pages, and a count-only summary. It also handles
 * bulk clear, insert and unlinking a single track.
 */
package com.pelnotra.music.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GenreDao {
    /**
     * count is recomputed for each genre by a correlated subquery over genre_songs, not read from
     * the stored column, so it reflects the current links.
     */
    @Query("SELECT g.genre_name,g.genre_id,(SELECT count(*) From genre_songs as gs where gs.genre_id=g.genre_id) as count from genre g WHERE g.genre_name LIKE :searchText ORDER BY g.genre_name  ASC ")
    fun getGenresFactory(searchText: String): DataSource.Factory<Int, Genre>?

    @Query("SELECT g.genre_name,g.genre_id,(SELECT count(*) From genre_songs as gs where gs.genre_id=g.genre_id) as count from genre g WHERE g.genre_name LIKE :searchText ORDER BY g.genre_name  DESC")
    fun getGenresFactoryDesc(searchText: String): DataSource.Factory<Int, Genre>?

    @Query("SELECT * from genre WHERE genre_id= :id")
    fun getGenreById(id: Long): Genre?

    @Query("SELECT * from songs s, genre_songs gs LEFT JOIN albums ON s.album_id = albums.album_id WHERE gs.genre_id=:genreId AND gs.media_store_id=s.media_store_id GROUP BY  gs.media_store_id  ORDER BY s.title ASC")
    fun getGenreSongs(genreId: Long): List<Song>?

    @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing from genre_songs gs INNER JOIN songs s ON gs.media_store_id=s.media_store_id LEFT JOIN albums a ON s.album_id = a.album_id WHERE gs.genre_id=:genreId ORDER BY s.title ASC")
    fun getGenreSongsFactory(genreId: Long): DataSource.Factory<Int, Song>?

    @Query("DELETE FROM genre")
    fun clearGenres()

    /**
     * Clears only the links; genre rows stay until clearGenres is called, so a full reset calls
     * both.
     */
    @Query("DELETE FROM genre_songs")
    fun clearGenreSongs()


    /**
     * albumPath is always an empty string here, so genre summaries carry no cover.
     */
    @Query("SELECT COUNT(*) as count, '' as albumPath from genre")
    fun getGenresSummary(): LiveData<LibrarySummary>?

    @Query("DELETE FROM genre_songs where media_store_id=:mediaStoreId")
    fun removeGenreSong(mediaStoreId: Long)

    /**
     * genre_songs has only its generated id as a key, so REPLACE overwrites a row only when the id
     * collides. Links with null ids are always added as new rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGenreSongs(genreSongs: List<GenreSongs?>?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertGenres(genres: List<Genre?>?)
}
