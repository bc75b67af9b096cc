/*
 * Room queries over the albums table: a bulk insert that replaces on conflict, lookup by id, a
 * live summary, paged search and a full wipe.
 */
package com.pelnotra.music.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AlbumDao {
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertAlbums(albums: List<Album>)
  @Query("SELECT * from albums WHERE album_id= :id")
  fun getAlbumById(id: Long): Album
  /**
   * The subquery has no ORDER BY, so it yields the art of whichever album row with art SQLite
   * reaches first.
   */
  @Query("SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM albums WHERE albums.album_art != '' AND albums.album_art IS NOT NULL) as albumPath from albums")
  fun getAlbumsSummary():LiveData<LibrarySummary>
  /**
   * Callers must put their own wildcards in the LIKE pattern. Only the CASE matching sortType is
   * non-null, so 'album' sorts by album DESC, and an unknown value leaves the order unspecified.
   */
  @Query("SELECT * from albums WHERE album LIKE :searchText ORDER BY CASE when :sortType = 'total_songs' then total_songs end DESC, CASE when :sortType = 'album' then album end DESC, CASE when :sortType = 'album_artist' then album_artist end DESC")
  fun searchAlbumsFactory(searchText: String,sortType: String):DataSource.Factory<Int,Album>
  @Query("SELECT * from albums WHERE album LIKE :searchText ORDER BY CASE when :sortType = 'total_songs' then total_songs end ASC, CASE when :sortType = 'album' then album end ASC, CASE when :sortType = 'album_artist' then album_artist end ASC")
  fun searchAlbumsAscFactory(searchText: String,sortType: String):DataSource.Factory<Int,Album>
  @Query("DELETE FROM albums")
  fun deleteAllAlbums()
}
