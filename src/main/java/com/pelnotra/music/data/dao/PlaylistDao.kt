/*
 * Room access to playlists and their playlistTracks links. Paged lists search titles with LIKE,
 * sort by a chosen column in either direction, and count tracks through a LEFT JOIN. Other queries
 * fetch single playlists, track lists and the next free automatic title, and maintain links,
 * stored counts, titles and deletion. Deleting a playlist and deleting its tracks are separate
 * calls.
 */
package com.pelnotra.music.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.SkipQueryVerification

@Dao
interface PlaylistDao {

    /**
     * The LEFT JOIN with GROUP BY keeps empty playlists, and count(pt.playlist_id) counts only
     * matched links, so an empty playlist gets 0. sortBy is one of title, date_added,
     * date_modified or paths_count, and the other CASE keys stay NULL.
     */
    @Query("SELECT  pl.play_list_id,pl.title,pl.date_added,pl.date_modified,count(pt.playlist_id) as paths_count From playlists pl LEFT JOIN playlisttracks pt ON pl.play_list_id=pt.playlist_id WHERE pl.title LIKE :searchText GROUP BY (pl.play_list_id) ORDER BY case when :sortBy='title' then pl.title end ASC,case when :sortBy='date_added' then pl.date_added end ASC,case when :sortBy='date_modified' then pl.date_modified end ASC,case when :sortBy='paths_count' then pl.paths_count end ASC")
    fun getPlaylistsFactory(searchText: String, sortBy: String): DataSource.Factory<Int,Playlist>?

    @Query("SELECT  pl.play_list_id,pl.title,pl.date_added,pl.date_modified,count(pt.playlist_id) as paths_count From playlists pl LEFT JOIN playlisttracks pt ON pl.play_list_id=pt.playlist_id WHERE pl.title LIKE :searchText GROUP BY (pl.play_list_id) ORDER BY case when :sortBy='title' then pl.title end DESC,case when :sortBy='date_added' then pl.date_added end DESC,case when :sortBy='date_modified' then pl.date_modified end DESC,case when :sortBy='paths_count' then pl.paths_count end DESC")
    fun getPlaylistsFactoryDesc(searchText: String, sortBy: String): DataSource.Factory<Int,Playlist>?

    @Query("SELECT COUNT(*) as count, '' as albumPath from playlists")
    fun getPlaylistsSummary(): LiveData<LibrarySummary>?

    @Query("SELECT * from playlists where title=:title ")
    fun getPlaylistByTitle(title:String):Playlist?

    @Query("SELECT * FROM playlists WHERE play_list_id = :playlistID ")
    fun getPlaylistById(playlistID:Long):Playlist?

    @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing FROM playlisttracks pt INNER JOIN songs s ON pt.media_store_id=s.media_store_id LEFT JOIN albums a ON s.album_id = a.album_id WHERE pt.playlist_id =:playlistId ORDER BY s.title")
    fun getPlaylistTracksFactory(playlistId:Long):DataSource.Factory<Int,Song>?

    // Lowest unused "Playlist - NNN" title between 001 and 999
    @Query("WITH recursive cnt(x) AS (SELECT 1 UNION ALL SELECT x+1 FROM cnt LIMIT 999) select cast('Playlist - '||substr('000'||min(x),-3,3) as text) as next_auto from (SELECT x FROM cnt except select cast(replace(title,'Playlist - ','') as integer) from playlists WHERE title REGEXP '^Playlist - \\d{3}$')")
    @SkipQueryVerification
    fun getNextAutoPlaylistName(): String?

    @Query("SELECT * from playlists ORDER BY title ASC")
    fun getAllPlaylists(): List<Playlist>?

    @Query("DELETE FROM playlistTracks WHERE media_store_id = :id ")
    fun removeTrackByMediaStoreId(id: Long)

    /**
     * Removes every link of one playlist but not the playlist row itself; pair it with
     * deletePlaylist when deleting a playlist.
     */
    @Query("DELETE FROM playlistTracks WHERE playlist_id = :id ")
    fun removePlaylistTracks(id: Long)

    /**
     * Runs the same delete as removeTrackByMediaStoreId, dropping the track from every playlist.
     */
    @Query("DELETE FROM playlistTracks WHERE media_store_id = :mediaStoreId ")
    fun removeTrackFromAllPlaylists(mediaStoreId: Long)

    /**
     * Writes the live link count into paths_count and returns the number of updated rows, which is
     * 0 when no playlist has that id.
     */
    @Query("UPDATE playlists set paths_count = (SELECT count(playlist_id) from playlistTracks where playlist_id = :playlistId) where  play_list_id =:playlistId")
    fun updatePathsCount(playlistId: Long): Int

    /**
     * Deletes only the playlist row; its links remain until removePlaylistTracks is called.
     */
    @Query("DELETE FROM playlists WHERE play_list_id = :id ")
    fun deletePlaylist(id: Long)

    /**
     * An implicit join of songs and playlisttracks, filtered by playlist id and matching
     * media_store_id and ordered by title; the albums LEFT JOIN adds the cover columns.
     */
    @Query("SELECT * FROM songs s, playlisttracks pt LEFT JOIN albums ON s.album_id = albums.album_id WHERE pt.playlist_id =:playlistID and s.media_store_id = pt.media_store_id ORDER BY s.title")
    fun getPlaylistSongs(playlistID: Long): List<Song>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPlaylist(playlist: Playlist?)

    /**
     * On a colliding key, REPLACE deletes the old row and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPlaylists(playlists: List<Playlist?>?)

    /**
     * The unique index on playlist_id and media_store_id makes a repeated pair replace the
     * existing link instead of adding a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPlaylistTracks(tracks: List<PlaylistTrack?>?)

    @Query("UPDATE playlists SET title=:title where play_list_id=:id")
    fun renamePlaylist(title:String?,id:Long)
}
