/*
 * Room queries over the songs table, mostly joined to albums so that each Song gets its album_art.
 * Reads come back as LiveData summaries, plain lists, or DataSource.Factory paging sources. Most
 * sorted reads come in a DESC and an ASC twin, and the caller picks one. Write methods insert,
 * delete and flag songs, and markFavorites copies membership from the favorite table into
 * is_favorite. searchAll merges albums, artists, songs, genres and playlists into one result
 * shape.
 */
package com.pelnotra.music.data.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SongDao {
  /**
   * album_id is the primary key of albums, so the LEFT JOIN adds at most one row. Returns null
   * when no song has this id.
   */
  @Query("SELECT * FROM songs LEFT JOIN albums ON songs.album_id = albums.album_id WHERE songs.media_store_id = :id")
  fun getSongById(id: Long): Song?
  @Query("SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE albums.album_art!='' ORDER BY s.title LIMIT 1) as albumPath FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY s.title LIMIT 1")
  fun getLibrarySummary():LiveData<LibrarySummary>
  /**
   * The outer count covers songs with date_added >= time. The subquery takes the art of the first
   * such song by title and, unlike getLibrarySummary, does not skip empty art, so albumPath may be
   * empty or null.
   */
  @Query("SELECT COUNT(*) as count, (SELECT albums.album_art as albumPath FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE date_added >= :time ORDER BY s.title LIMIT 1) as albumPath FROM songs s WHERE date_added >= :time")
  fun getSongsCountSince(time: Long):LiveData<LibrarySummary>
  /**
   * Groups songs by directory and counts them. directoryName comes from an arbitrary row of each
   * group, albumArt is always empty, and the list is unordered.
   */
  @Query("Select directoryName, directory,'' as albumArt, COUNT(media_store_id) as total_songs from songs  group by directory")
  fun getAllDirectories():LiveData<List<DirectoryInfo>>
  /**
   * Same grouping as getAllDirectories, filtered by a LIKE pattern on directoryName and sorted by
   * it in ascending order.
   */
  @Query("Select directoryName, directory,'' as albumArt, COUNT(media_store_id) as total_songs from songs where directoryName LIKE :searchText group by directory ORDER BY directoryName ASC")
  fun searchDirectories(searchText: String):LiveData<List<DirectoryInfo>>
  /**
   * On a primary key conflict, the existing song row is replaced.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertSongs(songs: List<Song>)
  /**
   * Columns are listed one by one so that album_art comes from the joined albums row. A song with
   * no matching album still appears, with album_art NULL. The queries below use the same column
   * list.
   */
  @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.artist_id = :artistId ORDER BY s.title ASC")
  fun getSongsByArtist(artistId: Long):List<Song>
  /**
   * Same SQL as getSongsByArtist, returned as a paging source.
   */
  @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.artist_id = :artistId ORDER BY s.title ASC")
  fun getSongsByArtistFactory(artistId: Long): DataSource.Factory<Int, Song>

  /**
   * Paged songs of one album, ordered by title.
   */
  @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing   FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.album_id= :albumId ORDER BY s.title ASC")
  fun getSongsByAlbumFactory(albumId:Long): DataSource.Factory<Int, Song>

  /**
   * Only the CASE equal to sortBy yields values; the others are NULL for every row. For example,
   * sortBy='duration' puts the largest duration first among songs added at or after time whose
   * title matches searchText.
   */
  @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.date_added >= :time AND s.title LIKE :searchText ORDER BY case when :sortBy='title' then s.title end DESC,case when :sortBy='album' then s.album end DESC,case when :sortBy='artist' then s.artist end DESC,case when :sortBy='duration' then s.duration end DESC")
  fun getRecentSongsFactory(time: Long,searchText:String,sortBy:String): DataSource.Factory<Int, Song>

  /**
   * Ascending twin of getRecentSongsFactory. In ascending order, SQLite places NULL sort keys
   * first.
   */
  @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing   FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.date_added >= :time AND s.title LIKE :searchText ORDER BY case when :sortBy='title' then s.title end ASC,case when :sortBy='album' then s.album end ASC,case when :sortBy='artist' then s.artist end ASC,case when :sortBy='duration' then s.duration end ASC")
  fun getRecentSongsAscFactory(time: Long,searchText:String,sortBy:String): DataSource.Factory<Int, Song>

  /**
   * The unqualified title resolves to songs, since albums has no title column. searchText must
   * carry its own LIKE wildcards, and a sortType other than title, duration, album or artist
   * leaves the order unspecified.
   */
  @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE title LIKE :searchText ORDER BY CASE when :sortType = 'title' then s.title  end  DESC, CASE when :sortType = 'duration' then s.duration end DESC, CASE when :sortType = 'album' then s.album end DESC, CASE when :sortType = 'artist' then s.artist end DESC")
  fun searchSongsFactory(searchText: String,sortType:String): DataSource.Factory<Int, Song>

  /**
   * Ascending twin of searchSongsFactory, with the same filter.
   */
  @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE title LIKE :searchText ORDER BY CASE when :sortType = 'title' then s.title  end  ASC, CASE when :sortType = 'duration' then s.duration end ASC, CASE when :sortType = 'album' then s.album end ASC, CASE when :sortType = 'artist' then s.artist end ASC")
  fun searchSongsAscFactory(searchText: String,sortType:String): DataSource.Factory<Int, Song>

  /**
   * Exact match on directory, so path must equal a stored directory value, such as one returned by
   * getAllDirectories.
   */
  @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.directory = :path ORDER BY s.title ASC")
  fun getSongsByDirectory(path:String):List<Song>

  /**
   * Paged form of getSongsByDirectory, with identical SQL.
   */
  @Query("SELECT s.media_store_id as media_store_id,s.title as title,s.artist as artist,s.path as path,s.duration as duration,s.album as album,s.playlist_id as playlist_id,s.type as type,s.date_added as date_added,s.date_modified as date_modified,s.display_name as display_name,s.lastlyPlayedAt as lastlyPlayedAt,s.artist_key as artist_key,s.album_key as album_key,s.album_id as album_id,s.artist_id  as artist_id, a.album_art as album_art,s.is_favorite as is_favorite,s.is_playing as is_playing  FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id WHERE s.directory = :path ORDER BY s.title ASC")
  fun getSongsByDirectoryFactory(path:String): DataSource.Factory<Int, Song>

  /**
   * Removes every song; albums and the favorite table are untouched.
   */
  @Query("DELETE FROM songs")
  fun deleteAllSongs()
  /**
   * An id with no row deletes nothing and raises no error.
   */
  @Query("DELETE FROM songs WHERE media_store_id = :mediaStoreId")
  fun deleteSong(mediaStoreId: Long)
  /**
   * A null favorite writes NULL into is_favorite rather than false.
   */
  @Query("UPDATE songs SET is_favorite=:favorite where media_store_id=:mediaStoreId")
  fun setFavorite(mediaStoreId: Long,favorite: Boolean?)

  /**
   * Same SQL as getAlbumSongs: the songs of one album, ordered by title, with the joined album
   * columns.
   */
  @Query("SELECT * FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.album_id= :albumId ORDER BY s.title ASC")
  fun getSongsByAlbumId(albumId: Long):List<Song>
  /**
   * Only the row with this media_store_id changes. Other songs keep their is_playing value, so
   * clearing a previously playing song needs its own call.
   */
  @Query("UPDATE songs SET is_playing=:isPlaying where media_store_id=:mediaStoreId ")
  fun setPlaying(mediaStoreId: Long,isPlaying:Boolean)
  /**
   * Sets is_favorite to 1 for songs listed in favorite but never resets it. A song dropped from
   * favorite keeps 1 until setFavorite changes it.
   */
  @Query("UPDATE songs SET is_favorite=1 where media_store_id in (select media_store_id from favorite)")
  fun markFavorites()
  /**
   * Unpaged recent songs with no title filter, sorted in descending order by the column that
   * sortBy names.
   */
  @Query("SELECT * FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.date_added >= :time ORDER BY case when :sortBy='title' then s.title end DESC,case when :sortBy='album' then s.album end DESC,case when :sortBy='artist' then s.artist end DESC,case when :sortBy='duration' then s.duration end DESC ")
  fun getRecentSongs(time: Long,sortBy:String):List<Song>
  @Query("SELECT * FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.date_added >= :time ORDER BY case when :sortBy='title' then s.title end ASC,case when :sortBy='album' then s.album end ASC,case when :sortBy='artist' then s.artist end ASC,case when :sortBy='duration' then s.duration end ASC ")
  fun getRecentSongsAsc(time: Long,sortBy:String):List<Song>
  /**
   * The INNER JOIN keeps only favorite rows that match an existing song, so favorites of deleted
   * songs are skipped. Sorting follows the same CASE pattern, in descending order.
   */
  @Query("SELECT * FROM favorite f INNER JOIN songs s ON f.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY case when :sortBy='title' then s.title end DESC,case when :sortBy='album' then s.album end DESC,case when :sortBy='artist' then s.artist end DESC,case when :sortBy='duration' then s.duration end DESC ")
  fun getFavoriteSongs(sortBy:String):List<Song>
  /**
   * Ascending twin of getFavoriteSongs.
   */
  @Query("SELECT * FROM favorite f INNER JOIN songs s ON f.media_store_id=s.media_store_id LEFT JOIN albums ON s.album_id = albums.album_id ORDER BY case when :sortBy='title' then s.title end ASC,case when :sortBy='album' then s.album end ASC,case when :sortBy='artist' then s.artist end ASC,case when :sortBy='duration' then s.duration end ASC ")
  fun getFavoriteSongsAsc(sortBy:String):List<Song>
  @Query("SELECT * FROM songs s LEFT JOIN albums ON s.album_id = albums.album_id WHERE s.album_id= :albumId ORDER BY s.title ASC")
  fun getAlbumSongs(albumId: Long): List<Song>
  /**
   * The whole library, in descending order by sortBy; getAllSongsAsc is the ascending twin.
   */
  @Query("SELECT * FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id ORDER BY case when :sortBy='title' then s.title end DESC,case when :sortBy='album' then s.album end DESC,case when :sortBy='artist' then s.artist end DESC,case when :sortBy='duration' then s.duration end DESC ")
  fun getAllSongsSorted(sortBy: String):List<Song>
  @Query("SELECT * FROM songs s LEFT JOIN albums a ON s.album_id = a.album_id ORDER BY case when :sortBy='title' then s.title end ASC,case when :sortBy='album' then s.album end ASC,case when :sortBy='artist' then s.artist end ASC,case when :sortBy='duration' then s.duration end ASC ")
  fun getAllSongsAsc(sortBy: String):List<Song>
  /**
   * Each UNION branch fills the same seven columns, with type 2 for albums, 3 for artists, 0 for
   * songs, 4 for genres and 5 for playlists, and text '0' where a source has no value. Genre
   * counts come from a correlated count over genre_songs. UNION drops duplicate rows, but type
   * differs per branch, so only identical rows from one source merge. There is no ORDER BY, and
   * Room re-runs the query when any table it reads changes.
   */
  @Query("SELECT al.album_id as id, al.album as title, 2 as type, al.album_artist as artist,'0' as artistId,  al.total_songs as count,'0' as duration FROM albums al WHERE al.album LIKE :searchText  UNION SELECT ar.artist_id as id, ar.artist_name as title, 3 as type, ar.artist_name as artist ,ar.artist_id as artistId, ar.total_albums as count,'0' as duration FROM artists ar WHERE ar.artist_name LIKE :searchText UNION SELECT s.media_store_id as id, s.title as title, 0 as type, s.artist as artist, s.artist_id as artistId,'0' as count, s.duration as duration FROM songs s WHERE title LIKE :searchText UNION SELECT g.genre_id as id, g.genre_name as title, 4 as type, g.genre_name as artist,'0' as artistId,  (SELECT count(*) as count From genre_songs as gs where gs.genre_id=g.genre_id) as count,'0' as duration FROM genre g WHERE g.genre_name LIKE :searchText UNION SELECT pl.play_list_id as id, pl.title as title, 5 as type, pl.title as artist,'0' as artistId,  pl.paths_count as count,'0' as duration FROM playlists pl WHERE pl.title LIKE :searchText")
  fun searchAll(searchText:String):LiveData<List<SearchItemData>>
}
