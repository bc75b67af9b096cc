/*
 * Room data-access interface for the artists table. It provides paged lists that can be searched
 * and sorted, lookups by name or id, a summary with a count and a cover, and a bulk clear with a
 * replace-insert. Search text goes straight into SQL LIKE, so callers supply their own % wildcards
 * for partial matches.
 */
package com.pelnotra.music.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ArtistDao {
    /**
     * Each CASE yields NULL on every row unless sortType names its column, so only the matching
     * key orders the rows. With sortType 'total_albums', the first and third keys are constant and
     * rows sort by total_albums ascending. A sortType that matches none of the three leaves the
     * order unspecified.
     */
    @Query("SELECT * from artists WHERE artist_name LIKE :searchText ORDER BY CASE when :sortType = 'total_tracks' then total_tracks end ASC, CASE when :sortType = 'total_albums' then total_albums end ASC, CASE when :sortType = 'artist_name' then artist_name end ASC")
    fun getArtistsFactory(searchText: String, sortType:String): DataSource.Factory<Int, Artist>


    @Query("SELECT * from artists WHERE artist_name LIKE :searchText ORDER BY CASE when :sortType = 'total_tracks' then total_tracks end DESC, CASE when :sortType = 'total_albums' then total_albums end DESC, CASE when :sortType = 'artist_name' then artist_name end DESC")
    fun getArtistsFactoryDesc(searchText: String, sortType:String): DataSource.Factory<Int, Artist>

    @Query("SELECT * from artists where artist_name like :name ORDER BY artist_name ASC")
    fun getArtistsByName(name: String): List<Artist>?

    @Query("SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM artists ar LEFT JOIN songs s ON ar.artist_id = s.artist_id LEFT JOIN albums ON s.album_id = albums.album_id  WHERE albums.album_art!='' ORDER BY ar.artist_name DESC LIMIT 1) as albumPath FROM artists")
    fun getArtistSummary(): LiveData<LibrarySummary>

    @Query("SELECT * from artists WHERE artist_id= :id")
    fun getArtistById(id: Long): Artist?

    @Query("DELETE FROM artists")
    fun clearArtists()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertArtists(artists: List<Artist?>?)
}
