/*
 * Declares the data-access contract of the music library. It covers bulk inserts of scanned
 * playlists, songs, albums, genres and artists, and changes to playlists, the queue, favorites and
 * recently played. Results come back in four ways: LiveData observers, paging DataSource.Factory
 * objects, nested callback interfaces, and two direct returns (getLyricsForSong and
 * getQueueEntries). Every observer and factory return type is nullable, so callers must handle
 * null before observing or paging. Sorted queries take a SortParam together with an ascending
 * flag.
 */
package com.pelnotra.music.data.database

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Artist
import com.pelnotra.music.data.dao.DirectoryInfo
import com.pelnotra.music.data.dao.Genre
import com.pelnotra.music.data.dao.GenreSongs
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.LibrarySummary as MusicInfoResultItem
import com.pelnotra.music.data.dao.PlaylistTrack
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.SearchItemData
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.dao.SongQueueEntry
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.TrackType
import java.io.IOException

interface MusicDao {

    // region Initialization & Cleanup

    fun insertPlaylists(playlists: List<Playlist>)

    /**
     * Takes a List, while the album, genre, artist and playlist-item inserts below take ArrayList,
     * so a caller holding a read-only List must copy it into an ArrayList for those calls.
     */
    fun insertSongs(songs: List<Song>)

    fun insertAlbums(albums: ArrayList<Album>)

    fun insertGenres(genres: ArrayList<Genre>)

    fun replaceGenreSongs(genreSongs: ArrayList<GenreSongs>)

    fun insertArtists(artists: ArrayList<Artist>)

    /**
     * Unlike the other bulk inserts, the list parameter is nullable here, so implementations must
     * accept null.
     */
    fun insertPlaylistItems(playlistItems: ArrayList<PlaylistTrack>?)

    /**
     * BoolCallback has no error method, so onResult is the only answer a caller gets.
     */
    fun checkPlaylistNameExists(name: String, callback: BoolCallback)

    fun deleteSong(song: Song, callback: CompletionCallback)

    fun clearScannedLibrary(callback: CompletionCallback)

    /**
     * Gives no completion signal; use clearQueueWithCallback when a later step must wait for the
     * queue to be empty.
     */
    fun clearQueue()

    fun updateQueueCount(callback: CompletionCallback)

    fun deletePlaylistById(playlistId: Long, callback: CompletionCallback)

    fun removeSongFromPlaylists(mediaStoreId: Long, callback: CompletionCallback)

    fun setSongPlaying(songId: Long, isPlaying: Boolean, callback: CompletionCallback)

    /**
     * Shares its signature with setSongFavorite, so the interface alone does not tell the two
     * apart; check the implementation before choosing one.
     */
    fun addFavorite(song: Song, callback: CompletionCallback)

    fun setSongFavorite(song: Song, callback: CompletionCallback)

    fun removeFavorite(song: Song, callback: CompletionCallback)

    fun addToRecentlyPlayed(song: Song, callback: CompletionCallback)

    /**
     * Takes no callback, so a caller cannot know when the new count has been written.
     */
    fun updatePlaylistTrackCount(playlistId: Long)

    fun insertPlaylistItemsWithCallback(playlistItems: List<PlaylistTrack>, callback: CompletionCallback)

    fun insertPlaylistWithCallback(playlist: Playlist, callback: CompletionCallback)

    fun renamePlaylist(playlist: Playlist)

    /**
     * The callback is nullable, and StatusCallback reports both outcomes as String messages.
     */
    fun clearQueueWithCallback(callback: StatusCallback?)

    // endregion

    // region Observables (LiveData)

    fun observeRecentlyAdded(): LiveData<MusicInfoResultItem>?

    fun observeSongsSummary(): LiveData<MusicInfoResultItem>?

    fun observePlaylists(): LiveData<MusicInfoResultItem>?

    fun observeArtists(): LiveData<MusicInfoResultItem>?

    fun observeGenres(): LiveData<MusicInfoResultItem>?

    fun observeDirectories(): LiveData<List<DirectoryInfo>>?

    fun observeDirectoriesByName(query: String): LiveData<List<DirectoryInfo>>?

    fun observeSearchResults(query: String?): LiveData<List<SearchItemData>>?

    fun observeRecentlyPlayed(): LiveData<MusicInfoResultItem>?

    fun observeFavorites(): LiveData<MusicInfoResultItem>?

    fun observeAlbumsSummary(): LiveData<MusicInfoResultItem>?

    /**
     * Takes an Int position while loadSongForId and the paging factories take a Long id, so callers
     * holding a Long must convert before calling.
     */
    fun observeQueueSongAt(position: Int): LiveData<Song>?

    fun observeQueueSongs(): LiveData<List<Song>>?

    // endregion

    // region DataSource.Factory (Paging)

    fun getGenreSongsFactory(genreId: Long): DataSource.Factory<Int, Song>?

    fun getAlbumFactoryByName(query: String, sortParam: SortParam, ascending: Boolean): DataSource.Factory<Int, Album>?

    fun getPlaylistFactoryByName(query: String, sortParam: SortParam, ascending: Boolean): DataSource.Factory<Int, Playlist>?

    fun getArtistFactoryByName(query: String, sortParam: SortParam, ascending: Boolean): DataSource.Factory<Int, Artist>?

    fun getGenreFactoryByName(query: String, sortParam: SortParam, ascending: Boolean): DataSource.Factory<Int, Genre>?

    fun getDirectorySongsFactory(path: String): DataSource.Factory<Int, Song>?

    fun getFilteredSongsFactory(trackType: TrackType, query: String?, sortParam: SortParam, ascending: Boolean): DataSource.Factory<Int, Song>?

    fun getPlaylistSongsFactory(playlistId: Long): DataSource.Factory<Int, Song>?

    fun getAlbumSongsFactory(albumId: Long): DataSource.Factory<Int, Song>?

    fun getArtistSongsFactory(artistId: Long): DataSource.Factory<Int, Song>?

    // endregion

    // region Single/All Loading with Callbacks

    fun loadPlaylistById(playlistId: Long, callback: TrackCallback)

    /**
     * ItemListCallback carries both a single-artist and an artist-list method, so a listener
     * passed here or to loadArtistsByName must implement both.
     */
    fun loadArtistById(artistId: Long, callback: ItemListCallback)

    fun loadArtistsByName(query: String, callback: ItemListCallback)

    /**
     * StreamCallback declares IOException on onAlbumLoaded, so Java code that invokes it must
     * catch or declare that exception.
     */
    fun loadAlbumById(albumId: Long, callback: StreamCallback)

    fun loadQueueSongAt(position: Int, callback: SongCallback)

    fun loadSongForId(songId: Long, callback: SongCallback)

    /**
     * StringCallback adds onError, and the name given to onSuccess may still be null.
     */
    fun loadNextPlaylistName(callback: StringCallback)

    fun loadGenreById(genreId: Long, callback: LabelCallback)

    fun insertLyrics(lyrics: Lyrics)

    fun loadAllLyrics(song: Song, callback: MetadataListCallback)

    /**
     * Returns its list directly instead of through a callback, unlike loadAllLyrics, so where
     * it may be called depends on the implementation's threading.
     */
    fun getLyricsForSong(song: Song): List<Lyrics>?

    fun loadAllPlaylists(callback: TrackListCallback)

    fun loadQueueSongs(callback: SongListCallback)

    fun loadDirectorySongs(path: String, callback: SongListCallback)

    /**
     * loadArtistSongs, loadPlaylistSongs, loadAlbumSongs and loadGenreSongs each share a signature
     * with a ById counterpart; the interface does not say how the two in each pair differ.
     */
    fun loadArtistSongsById(artistId: Long, callback: SongListCallback)

    fun loadPlaylistSongsById(playlistId: Long, callback: SongListCallback)

    fun loadPlaylistSongs(playlistId: Long, callback: SongListCallback)

    fun loadAlbumSongs(albumId: Long, callback: SongListCallback)

    fun loadArtistSongs(artistId: Long, callback: SongListCallback)

    /**
     * These sorted loads take the sort key and direction as separate arguments, so ascending
     * applies to whatever column the implementation derives from sortParam.
     */
    fun loadFavoriteSongs(sortParam: SortParam, ascending: Boolean, callback: SongListCallback)

    fun loadRecentlyAddedSongs(sortParam: SortParam, ascending: Boolean, callback: SongListCallback)

    fun loadRecentlyPlayedSongs(sortParam: SortParam, ascending: Boolean, callback: SongListCallback)

    fun loadAllSongsSorted(sortParam: SortParam, ascending: Boolean, callback: SongListCallback)

    fun loadAlbumSongsById(albumId: Long, callback: SongListCallback)

    fun loadGenreSongs(genreId: Long, callback: SongListCallback)

    // endregion

    // region Queue Ordering

    fun saveQueue(queue: List<SongQueueEntry>, callback: CompletionCallback)

    /**
     * Returns directly, unlike saveQueue which reports through CompletionCallback, so a read
     * right after a save is only ordered if the caller waits for onSuccess.
     */
    fun getQueueEntries(): List<SongQueueEntry>?

    fun loadGenreSongsById(genreId: Long, callback: SongListCallback)

    // endregion

    // region Callback Interfaces

    interface SongListCallback {
        // The list is nullable, so receivers must handle null as well as an empty list.
        fun onSongsLoaded(songs: List<Song>?)
    }

    interface StatusCallback {
        fun onSuccess(status: String)
        /**
         * Failure arrives as a String message rather than an exception, so no stack trace or error
         * type reaches the listener.
         */
        fun onFailure(error: String)
    }

    interface SongCallback {
        /**
         * Despite the name onSuccess, the Song is nullable, so a successful load can still carry
         * no song.
         */
        fun onSuccess(song: Song?)
    }

    interface TrackListCallback {
        fun onPlaylistsLoaded(playlists: List<Playlist>?)
    }

    interface BoolCallback {
        fun onResult(exists: Boolean)
    }

    interface TrackCallback {
        fun onPlaylistLoaded(playlist: Playlist?)
    }

    interface CompletionCallback {
        /**
         * There is no failure method, so a listener can only observe completion; nothing in this
         * interface signals that an operation did not finish.
         */
        fun onSuccess()
    }

    interface StringCallback {
        fun onSuccess(name: String?)
        fun onError()
    }

    interface MetadataListCallback {
        fun onLyricsLoaded(lyrics: List<Lyrics>?)
        fun onError()
    }

    interface StreamCallback {
        @Throws(IOException::class)
        fun onAlbumLoaded(album: Album?)
        fun onError()
    }

    interface LabelCallback {
        fun onGenreLoaded(genre: Genre?)
    }

    interface ItemListCallback {
        fun onArtistsLoaded(artists: List<Artist>?)
        /**
         * Shares ItemListCallback with onArtistsLoaded, so implementors must provide both methods
         * even where a single load only needs one.
         */
        fun onArtistLoaded(artist: Artist?)
    }

    // endregion
}
