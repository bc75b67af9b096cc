package com.pelnotra.music.data.database

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Artist
import com.pelnotra.music.data.dao.DirectoryInfo
import com.pelnotra.music.data.dao.Genre
import com.pelnotra.music.data.dao.GenreSongs
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.MusicInfoResultItem
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.PlaylistTrack
import com.pelnotra.music.data.dao.RecentlyPlayed
import com.pelnotra.music.data.dao.SearchItemData
import com.pelnotra.music.data.database.dao.Song
import com.pelnotra.music.data.dao.SongFavorite
import com.pelnotra.music.data.dao.SongQueueEntry
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.TrackType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

class AppDbHelper(
    private val database: JvanDatabase?,
    context: Context
) : MusicDao {

    /**
     * Every subscription made here is held in this container so it can be disposed as a group.
     */
    private val disposables = CompositeDisposable()

    override fun getAlbumSongsFactory(albumId: Long): DataSource.Factory<Int, Song>? {
        return database?.songDao()?.getAlbumSongsFactory(albumId)
    }

    /**
     * Rows are matched on mediaStoreId, the key shared by every table touched in this class.
     */
    override fun removeFavorite(song: Song, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            database?.favoriteDao()?.removeFavorite(song.mediaStoreId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { callback.onSuccess() },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    /**
     * Error consumer is empty, so the callback fires only when pruning succeeds.
     */
    override fun addToRecentlyPlayed(song: Song, callback: MusicDao.CompletionCallback) {

        // The row is built before the work starts, so its timestamp is the moment of the call in
        // milliseconds, not the moment of the insert.
        var recentSong: RecentlyPlayed? = RecentlyPlayed(song.mediaStoreId, Date().time)

        // subscribeOn moves the whole chain to the io scheduler wherever it sits, so its order
        // against observeOn matters only for where the consumers run. Here both consumers run on
        // the main thread.
        val disposable = Single.fromCallable {
            // drop entries played more than a week ago (time in seconds)
            database?.recentlyPlayedDao()?.deletePlayedBefore((System.currentTimeMillis() - (86400000 * 7)) / 1000)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // The insert runs in the success consumer, after old entries are pruned. A
                    // song played now is never caught by the cutoff it just applied.
                    recentSong?.let {
                        database?.recentlyPlayedDao()?.insert(it)
                    }

                    callback.onSuccess()
                },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * Recounts the stored tracks of the playlist and writes the result. This is fire-and-forget:
     * there is no callback and no error consumer.
     */
    override fun updatePlaylistCount(playlistId: Long) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.updateTrackCount(playlistId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()

        disposables.add(disposable)
    }

    override fun loadPlaylistSongs(playlistId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getPlaylistSongs(playlistId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun loadAlbumSongs(albumId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.getAlbumSongs(albumId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { }
            )

        disposables.add(disposable)
    }

    override fun loadArtistSongs(artistId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.getArtistSongs(artistId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * The cutoff is seven days before the call, in seconds. For example, a call at
     * 1,000,000,000,000 ms gives (1,000,000,000,000 - 604,800,000) / 1000 = 999,395,200.
     */
    override fun observeRecentlyAdded(): LiveData<MusicInfoResultItem>? =
        database?.songDao()?.getRecentlyAddedSummary((Date().time - 86400000 * 7) / 1000)

    override fun observeArtists(): LiveData<MusicInfoResultItem>? = database?.artistDao()?.getArtistsSummary()

    override fun observeAlbums(): LiveData<MusicInfoResultItem>? = database?.albumDao()?.getAlbumsSummary()

    override fun observeFavorites(): LiveData<MusicInfoResultItem>? = database?.favoriteDao()?.getFavoritesSummary()

    override fun observeRecentlyPlayed(): LiveData<MusicInfoResultItem>? = database?.recentlyPlayedDao()?.getSummary()

    override fun addFavorite(song: Song, callback: MusicDao.CompletionCallback) {

        var favorite: SongFavorite? = SongFavorite(song.mediaStoreId)

        val disposable = Single.fromCallable {
            favorite?.let {
                database?.favoriteDao()?.insertFavorite(it)
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    callback.onSuccess()
                },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * All tracks are expected to belong to one playlist, because only the first one's playlistId
     * gets its count refreshed.
     */
    override fun insertPlaylistItemsWithCallback(tracks: List<PlaylistTrack>, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.insertPlaylistTracks(tracks)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // An empty list inserts nothing and skips the recount, but still reports
                    // success.
                    if (tracks.isNotEmpty()) {
                        // The recount is a second subscription started after the insert is done,
                        // so it sees the new rows. onSuccess may fire before the recount finishes.
                        updatePlaylistCount(tracks[0].playlistId)
                    }

                    callback.onSuccess()
                },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * Replaces every genre-song link rather than merging. The clear has to come first, or stale
     * links survive beside the new ones. Runs on the caller's thread.
     */
    override fun insertGenreSongs(genreSongs: ArrayList<GenreSongs>) {
        database?.genreDao()?.clearGenreSongs()
        database?.genreDao()?.insertGenreSongs(genreSongs)
    }

    /**
     * Like the other bulk inserts without a callback, this runs synchronously on the calling
     * thread.
     */
    override fun insertArtists(artists: ArrayList<Artist>) {
        database?.artistDao()?.insertArtists(artists)
    }

    override fun fetchPlaylistSongs(playlistId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getPlaylistSongs(playlistId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun observeGenres(): LiveData<MusicInfoResultItem>? = database?.genreDao()?.getGenresSummary()

    override fun observePlaylists(): LiveData<MusicInfoResultItem>? = database?.playlistDao()?.getPlaylistsSummary()

    override fun resetSongs() {
        database?.songDao()?.reset()
    }

    override fun removePlaylistTrack(id: Long, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.removeTrack(id)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { callback.onSuccess() },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    /**
     * The sort column comes from the mapped SortParam. Direction picks between two separate
     * queries, since the order keyword cannot be a bound parameter.
     */
    override fun getAlbumFactoryByName(searchText: String, sortParam: SortParam, isAscending: Boolean): DataSource.Factory<Int, Album>? {

        val sortColumn = SortColumns.getAlbumSortColumn(sortParam)

        return if (isAscending) {
            database?.albumDao()?.searchAlbumsAsc(searchText, sortColumn)
        } else {
            database?.albumDao()?.searchAlbumsDesc(searchText, sortColumn)
        }
    }

    override fun getArtistSongsFactory(artistId: Long): DataSource.Factory<Int, Song>? {
        return database?.songDao()?.getArtistSongsFactory(artistId)
    }

    /**
     * Kotlin's toString on a null String? gives the four-letter text "null", so a null query
     * searches for that word.
     */
    override fun search(query: String?): LiveData<List<SearchItemData>>? {
        return database?.songDao()?.searchItems(query.toString())
    }

    override fun loadPlaylists(callback: MusicDao.PlaylistListCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getPlaylists()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { playlists -> callback.onPlaylistsLoaded(playlists) },
                { }
            )

        disposables.add(disposable)
    }

    override fun loadGenreSongs(genreId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.genreDao()?.getGenreSongs(genreId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun insertAlbums(albumsList: ArrayList<Album>) {
        database?.albumDao()?.insertAlbums(albumsList)
    }

    /**
     * Returns live data straight from the DAO; observers get updates as the queue table changes.
     */
    override fun observeQueueSongs(): LiveData<List<Song>>? {
        Log.d("AppDbHelper", "Queue size getLiveQueueList")
        return database?.queueDao()?.getQueueSongsLive()
    }

    /**
     * Dependent rows in queue, favorites, genre links, playlists and recently played are removed
     * before the song row itself. All six deletes run in one callable on the io thread.
     */
    override fun deleteSong(song: Song, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            Log.d("AppDbHelper", "Queue size delete songs from all table")

            database?.queueDao()?.removeFromQueue(song.mediaStoreId)

            database?.favoriteDao()?.deleteBySongId(song.mediaStoreId)

            database?.genreDao()?.removeGenreSong(song.mediaStoreId)

            database?.playlistDao()?.removeSongFromPlaylists(song.mediaStoreId)

            database?.recentlyPlayedDao()?.deleteBySongId(song.mediaStoreId)

            // Deleted last so no table is left pointing at the song while the others are being
            // cleaned.
            database?.songDao()?.deleteSong(song.mediaStoreId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    callback.onSuccess()
                },
                { }
            )

        disposables.add(disposable)
    }

    override fun insertGenres(genres: ArrayList<Genre>) {
        database?.genreDao()?.insertGenres(genres)
    }

    /**
     * Playlists sort by the title column mapping, not a playlist-specific one.
     */
    override fun getPlaylistsFactory(searchText: String, sortParam: SortParam, isAscending: Boolean): DataSource.Factory<Int, Playlist>? {
        val sortColumn = SortColumns.getTitleSortColumn(sortParam)

        return if (isAscending) {
            database?.playlistDao()?.searchPlaylistsAsc(searchText, sortColumn)
        } else {
            database?.playlistDao()?.searchPlaylistsDesc(searchText, sortColumn)
        }
    }

    override fun insertSongs(songs: List<Song>) {
        database?.songDao()?.insertSongs(songs)
    }

    /**
     * The resolved column is not passed on, so genres are always ordered by whatever the asc and
     * desc queries fix.
     */
    override fun getGenresFactory(searchText: String, sortParam: SortParam, isAscending: Boolean): DataSource.Factory<Int, Genre>? {
        SortColumns.getGenreSortColumn(sortParam)

        return if (isAscending) {
            database?.genreDao()?.searchGenresAsc(searchText)
        } else {
            database?.genreDao()?.searchGenresDesc(searchText)
        }
    }

    override fun loadSongsForId(id: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.getSongsForId(id)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun insertPlaylist(playlist: Playlist, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.insertPlaylist(playlist)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { callback.onSuccess() },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * The sort column is resolved inside the callable, so the mapping runs on the io thread along
     * with the query.
     */
    override fun loadAllSongs(sortType: SortParam, isAscending: Boolean, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {

            val sortColumn = SortColumns.getSongSortColumn(sortType)

            if (isAscending) {
                database?.songDao()?.getAllSongsAsc(sortColumn)
            } else {
                database?.songDao()?.getAllSongsDesc(sortColumn)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun getQueue(): List<SongQueueEntry>? {
        Log.d("AppDbHelper", "Queue get queue songs")
        return database?.queueDao()?.getQueue()
    }

    override fun observeSongs(): LiveData<MusicInfoResultItem>? = database?.songDao()?.getSongsSummary()

    override fun fetchAlbumSongs(albumId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.getAlbumSongs(albumId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    /**
     * The seven-day cutoff is computed when the chain runs, not when it is built. The result
     * matches the window used by observeRecentlyAdded.
     */
    override fun loadRecentlyAddedSongs(sortType: SortParam, isAscending: Boolean, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {

            val since = (Date().time - 86400000 * 7) / 1000
            val sortColumn = SortColumns.getSongSortColumn(sortType)

            if (isAscending) {
                database?.songDao()?.getRecentlyAddedSongsAsc(since, sortColumn)
            } else {
                database?.songDao()?.getRecentlyAddedSongsDesc(since, sortColumn)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun updatePlaylist(playlist: Playlist) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.updatePlaylist(playlist.name, playlist.id)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()

        disposables.add(disposable)
    }

    override fun getPlaylistSongsFactory(playlistId: Long): DataSource.Factory<Int, Song>? {
        return database?.playlistDao()?.getPlaylistSongsFactory(playlistId)
    }

    override fun observeDirectories(): LiveData<List<DirectoryInfo>>? = database?.songDao()?.getDirectories()

    override fun loadFavoriteSongs(sortType: SortParam, isAscending: Boolean, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {

            val sortColumn = SortColumns.getSongSortColumn(sortType)

            if (isAscending) {
                database?.songDao()?.getFavoriteSongsAsc(sortColumn)
            } else {
                database?.songDao()?.getFavoriteSongsDesc(sortColumn)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    /**
     * Tracks are cleared through their own subscription, started before the playlist row is
     * deleted. Only the delete of the row drives the callback.
     */
    override fun deletePlaylist(playlistId: Long, callback: MusicDao.CompletionCallback) {

        clearPlaylistTracks(playlistId)

        val disposable = Single.fromCallable {
            database?.playlistDao()?.deletePlaylist(playlistId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { callback.onSuccess() },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun getGenreSongsFactory(genreId: Long): DataSource.Factory<Int, Song>? {
        return database?.genreDao()?.getGenreSongsFactory(genreId)
    }

    /**
     * Writes the song's current isFavorite flag as is. The caller must set it before calling.
     */
    override fun updateFavorite(song: Song, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.setFavorite(song.mediaStoreId, song.isFavorite)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback.onSuccess() },
                { }
            )

        disposables.add(disposable)
    }

    override fun loadQueueSongs(callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            Log.d("AppDbHelper", "Queue size getQueue callback")
            database?.queueDao()?.getQueueSongs()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    /**
     * Only the number of queued ids is used. A missing database gives a size of 0, which is still
     * pushed to QueueManager.
     */
    override fun updateQueueSize(baseCallback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            Log.d("AppDbHelper", "Queue size update queue size")
            // The size is set on the io thread, before the main-thread callback runs.
            QueueManager.setQueueSize(database?.queueDao()?.getQueueIds()?.size ?: 0)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { baseCallback.onSuccess() },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * insertQueue appends what it is given. Clearing the old queue is left to clearQueue.
     */
    override fun insertQueue(queue: List<SongQueueEntry>, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            Log.d("queue", "Inserting Queue Queue size" + queue.size)
            database?.queueDao()?.insertQueue(queue)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { callback.onSuccess() },
                { }
            )

        disposables.add(disposable)
    }

    override fun searchDirectories(searchText: String): LiveData<List<DirectoryInfo>>? {
        return database?.songDao()?.searchDirectories(searchText)
    }

    /**
     * Fire-and-forget with no callback. Used only by deletePlaylist.
     */
    private fun clearPlaylistTracks(playlistId: Long) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.deletePlaylistTracks(playlistId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()

        disposables.add(disposable)
    }

    override fun loadPlaylist(id: Long, callback: MusicDao.PlaylistCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getPlaylist(id)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { playlist -> callback.onPlaylistLoaded(playlist) },
                { }
            )

        disposables.add(disposable)
    }

    override fun loadLastPlaylistName(callback: MusicDao.PlaylistNameCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getLastPlaylistName()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { name -> callback.onNameLoaded(name) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun insertPlaylists(playlist: List<Playlist>) {
        database?.playlistDao()?.insertPlaylists(playlist)
    }

    override fun fetchGenreSongs(genreId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.genreDao()?.getGenreSongs(genreId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * A null list is ignored without error. Runs on the caller's thread, and the playlist count is
     * not refreshed here.
     */
    override fun savePlaylistTracks(list: ArrayList<PlaylistTrack>?) {
        if (list != null) {
            database?.playlistDao()?.insertPlaylistTracks(list)
        }
    }

    override fun loadArtistsByName(name: String, callback: MusicDao.ArtistCallback) {

        val disposable = Single.fromCallable {
            database?.artistDao()?.getArtistsByName(name)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { artists -> callback.onArtistsLoaded(artists) },
                { }
            )

        disposables.add(disposable)
    }

    override fun loadArtist(id: Long, callback: MusicDao.ArtistCallback) {

        val disposable = Single.fromCallable {
            database?.artistDao()?.getArtist(id)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { artist -> callback.onArtistLoaded(artist) },
                { }
            )

        disposables.add(disposable)
    }

    override fun loadAlbum(id: Long, callback: MusicDao.AlbumCallback) {

        val disposable = Single.fromCallable {
            database?.albumDao()?.getAlbum(id)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { album -> callback.onAlbumLoaded(album) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    /**
     * Clears library tables rebuilt from a media scan: songs, genres, genre links, albums and
     * artists. Playlists, favorites, recently played, queue and lyrics are kept.
     */
    override fun clearOldData(callback: MusicDao.CompletionCallback) {

        Log.d("AppDbHelper", "Queue size clear OldData")

        val disposable = Single.fromCallable {
            database?.songDao()?.clearSongs()

            database?.genreDao()?.clearGenres()

            // Genre links go with genres so no link outlives its genre.
            database?.genreDao()?.clearGenreSongs()

            database?.albumDao()?.clearAlbums()

            database?.artistDao()?.clearArtists()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback.onSuccess() },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * Every branch returns null when filteredPath is null, before any query is built. The sort
     * column is shared by all track types.
     */
    override fun getFilteredSongsFactory(trackType: TrackType, filteredPath: String?, sort: SortParam, isAscending: Boolean): DataSource.Factory<Int, Song>? {

        val sortColumn = SortColumns.getSongSortColumn(sort)

        return when (trackType) {
            TrackType.FAVORITES -> {

                if (filteredPath == null) {
                    return null
                }

                if (isAscending) {
                    database?.favoriteDao()?.searchFavoritesAsc(filteredPath, sortColumn)
                } else {
                    database?.favoriteDao()?.searchFavoritesDesc(filteredPath, sortColumn)
                }
            }

            TrackType.RECENTLY_PLAYED -> {
                if (filteredPath == null) {
                    return null
                }

                if (isAscending) {
                    database?.recentlyPlayedDao()?.searchSongsAsc(filteredPath, sortColumn)
                } else {
                    database?.recentlyPlayedDao()?.searchSongsDesc(filteredPath, sortColumn)
                }
            }

            // Uses the same seven-day cutoff in seconds as the other recently-added paths,
            // computed per call.
            TrackType.RECENTLY_ADDED -> {
                if (filteredPath == null) {
                    return null
                }

                if (isAscending) {
                    database?.songDao()?.searchRecentlyAddedAsc((Date().time - 86400000 * 7) / 1000, filteredPath, sortColumn)
                } else {
                    database?.songDao()?.searchRecentlyAddedDesc((Date().time - 86400000 * 7) / 1000, filteredPath, sortColumn)
                }
            }

            else -> {
                if (filteredPath == null) {
                    return null
                }

                if (isAscending) {
                    database?.songDao()?.searchSongsAsc(filteredPath, sortColumn)
                } else {
                    database?.songDao()?.searchSongsDesc(filteredPath, sortColumn)
                }
            }
        }
    }

    override fun getArtistsFactoryForSearch(searchText: String, sortParam: SortParam, isAscending: Boolean): DataSource.Factory<Int, Artist>? {
        val sortColumn = SortColumns.getArtistSortColumn(sortParam)
        return if (isAscending) {
            database?.artistDao()?.searchArtistsAsc(searchText, sortColumn)
        } else {
            database?.artistDao()?.searchArtistsDesc(searchText, sortColumn)
        }
    }

    /**
     * position indexes the queue as the DAO orders it. An empty result is passed to onError, with
     * an empty message when the throwable has none.
     */
    override fun loadQueueSong(position: Int, callback: MusicDao.SongCallback) {

        val disposable = Single.fromCallable {
            Log.d("AppDbHelper", "Queue size get song from queue callback")
            database?.queueDao()?.getQueueSong(position)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { song -> callback.onSongLoaded(song) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun setFavorite(songId: Long, isFavorite: Boolean, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.setFavorite(songId, isFavorite)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback.onSuccess() },
                { }
            )

        disposables.add(disposable)
    }

    override fun loadRecentlyPlayedSongs(sortType: SortParam, isAscending: Boolean, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {

            val sortColumn = SortColumns.getSongSortColumn(sortType)

            if (isAscending) {
                database?.recentlyPlayedDao()?.getSongsAsc(sortColumn)
            } else {
                database?.recentlyPlayedDao()?.getSongsDesc(sortColumn)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    /**
     * The callback is optional; with null the clear still runs and nothing is notified.
     */
    override fun clearQueue(callback: MusicDao.QueueClearCallback?) {

        val disposable = Single.fromCallable {
            Log.d("AppDbHelper", "Queue size clear queue songs")
            // The DAO result is only logged, not returned.
            val result = database?.queueDao()?.clearQueue()
            Log.d("AppDbHelper", "Queue size clear queue songs $result")
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback?.onQueueCleared() },
                { throwable -> callback?.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun loadSong(id: Long, callback: MusicDao.SongCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.getSong(id)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { song -> callback.onSongLoaded(song) },
                { }
            )

        disposables.add(disposable)
    }

    override fun loadGenre(id: Long, callback: MusicDao.GenreCallback) {

        val disposable = Single.fromCallable {
            database?.genreDao()?.getGenre(id)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { genre -> callback.onGenreLoaded(genre) },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * Live data for one queue position. It follows table changes at that position, not a fixed
     * song.
     */
    override fun observeQueueSong(position: Int): LiveData<Song>? {
        return database?.queueDao()?.getQueueSongLive(position)
    }

    override fun loadPlaylistByTitle(title: String, callback: MusicDao.PlaylistTitleCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getPlaylistByTitle(title)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { playlist -> callback.onPlaylistFound(playlist) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun getSongsFactoryByDirectory(path: String): DataSource.Factory<Int, Song>? {
        return database?.songDao()?.getFolderSongsFactory(path)
    }

    override fun loadSongsByDirectory(path: String, callback: MusicDao.SongListCallback) {
        val disposable = Single.fromCallable {
            database?.songDao()?.getFolderSongs(path)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * Asynchronous lookup by mediaStoreId. getLyrics below does the same lookup synchronously on
     * the caller's thread.
     */
    override fun loadLyrics(song: Song, callback: MusicDao.LyricsCallback) {

        val disposable = Single.fromCallable {
            database?.lyricsDao()?.getLyricsForSong(song.mediaStoreId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { lyrics -> callback.onLyricsLoaded(lyrics) },
                { throwable -> callback.onError(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    override fun getLyrics(song: Song): List<Lyrics>? {
        return database?.lyricsDao()?.findLyrics(song.mediaStoreId)
    }

    /**
     * Runs synchronously; callers off the main thread are expected.
     */
    override fun insertLyrics(lyrics: Lyrics) {
        database?.lyricsDao()?.insertLyrics(lyrics)
    }
}
