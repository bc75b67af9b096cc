/*
 * Connects the app's music library to the DAOs of a nullable JvanDatabase. It hands back paging
 * DataSource factories and LiveData directly, runs some writes on the calling thread, and wraps
 * the rest in RxJava 2 chains. In those chains the DAO call runs on the io scheduler and the
 * result reaches a MusicDao callback on the Android main thread. Each asynchronous method reads
 * the database field only when its callable runs, so setDatabase also affects work that has
 * started but not yet run. A null database makes most callables return null, which RxJava 2 turns
 * into an error. What a caller hears on error differs from method to method: nothing, success
 * anyway, null, false, or onError. Single-based methods add their subscription to one
 * CompositeDisposable, while Observable-based methods keep none, and the nested Consumer classes
 * adapt Rx notifications to the callback interfaces.
 */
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
import com.pelnotra.music.data.dao.LibrarySummary as MusicInfoResultItem
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.PlaylistTrack
import com.pelnotra.music.data.dao.RecentlyPlayed
import com.pelnotra.music.data.dao.SearchItemData
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.dao.SongFavorite
import com.pelnotra.music.data.dao.SongQueueEntry
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.util.TrackType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

/**
 * Implements MusicDao on top of the database passed in. Any DAO access made while database is null
 * evaluates to null through the safe calls instead of throwing at the call site.
 */
class AppDbHelper(
    private var database: JvanDatabase?,
    context: Context
) : MusicDao {

    /**
     * Collects the Disposable of every Single-based call in this class so they can be disposed
     * together. The Observable-based methods further down subscribe without adding anything here,
     * so disposing this collection does not stop them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Returns a paging factory for one album's songs, or null when database or its song DAO is
     * null, so callers must cope with a null factory.
     */
    override fun getAlbumSongsFactory(albumId: Long): DataSource.Factory<Int, Song>? {
        return database?.songDao()?.getSongsByAlbumFactory(albumId)
    }

    /**
     * Deletes the favorite row keyed by song.mediaStoreId. Through ErrorThenCompleteHandler, a
     * failure prints its stack trace and still calls onSuccess, so onSuccess does not prove the
     * row was removed.
     */
    override fun removeFavorite(song: Song, callback: MusicDao.CompletionCallback) {

        // fromCallable runs the DAO call only when subscribed. subscribeOn puts that work on the
        // io scheduler wherever it sits in the chain, and observeOn moves delivery to the main
        // thread. Every Single chain below follows this pattern, whichever of the two operators is
        // written first.
        val disposable = Single.fromCallable {
            database?.favoriteDao()?.removeFavorite(song.mediaStoreId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { callback.onSuccess() },
                ErrorThenCompleteHandler(callback)
            )

        disposables.add(disposable)
    }

    /**
     * Adds a play of the song at the current time, after deleting history entries older than seven
     * days. The error consumer is empty, so on failure the callback never fires.
     */
    override fun addToRecentlyPlayed(song: Song, callback: MusicDao.CompletionCallback) {

        // The timestamp is in milliseconds from Date().time, the same unit as the prune cutoff in
        // the callable.
        var recentSong: RecentlyPlayed? = RecentlyPlayed(song.mediaStoreId, Date().time)

        // The cutoff 86400000 * 7 is computed in Int as 604,800,000 ms, which fits below Int's
        // 2,147,483,647. A factor above 24 days would overflow before the value widens to Long.
        // Example: at 1,000,000,000,000 ms the cutoff is 999,395,200,000 ms.
        val disposable = Single.fromCallable {
            // drop entries played more than a week ago (time in milliseconds)
            database?.recentlyPlayedDao()?.deletePlayedBefore(System.currentTimeMillis() - (86400000 * 7))
            // The insert follows the pruning, so a song played now is never caught by the cutoff.
            recentSong?.let {
                // The callable's value is whatever insert returns. If that value is null, for
                // instance with a null database, RxJava 2 signals an error, which the empty error
                // consumer swallows.
                database?.recentlyPlayedDao()?.insert(it)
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
     * Recounts a playlist's tracks through updatePathsCount, fire-and-forget. subscribe() has no
     * consumers, so a failure is routed to RxJavaPlugins.onError as
     * OnErrorNotImplementedException.
     */
    override fun updatePlaylistTrackCount(playlistId: Long) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.updatePathsCount(playlistId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Loads the songs of a playlist. A failure, including a null database, delivers null rather
     * than an empty list, so callers must treat null as failed and an empty list as empty.
     */
    override fun loadPlaylistSongs(playlistId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getPlaylistSongs(playlistId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { callback.onSongsLoaded(null) }
            )

        disposables.add(disposable)
    }

    /**
     * Runs the same query as loadAlbumSongsById, but a failure calls nothing back, so the callback
     * may never fire.
     */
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

    /**
     * Runs the same query as loadArtistSongsById, but a failure is silent here instead of
     * delivering null.
     */
    override fun loadArtistSongs(artistId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.getSongsByArtist(artistId)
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
     * The cutoff is seven days back, in seconds: (now ms − 604,800,000) / 1000. At
     * 1,000,000,000,000 ms this gives 999,395,200, so the song DAO receives seconds, unlike the
     * recently-played prune, which receives milliseconds.
     */
    override fun observeRecentlyAdded(): LiveData<MusicInfoResultItem>? =
        database?.songDao()?.getSongsCountSince((Date().time - 86400000 * 7) / 1000)

    /**
     * This and the other observe* accessors hand back the DAO's LiveData unchanged, with no
     * scheduling here, and return null when database is null.
     */
    override fun observeArtists(): LiveData<MusicInfoResultItem>? = database?.artistDao()?.getArtistSummary()

    override fun observeAlbumsSummary(): LiveData<MusicInfoResultItem>? = database?.albumDao()?.getAlbumsSummary()

    override fun observeFavorites(): LiveData<MusicInfoResultItem>? = database?.favoriteDao()?.getFavoritesSummary()

    override fun observeRecentlyPlayed(): LiveData<MusicInfoResultItem>? = database?.recentlyPlayedDao()?.getSummary()

    /**
     * Inserts a SongFavorite keyed by mediaStoreId. Unlike removeFavorite, a failure is silent, so
     * onSuccess here means the insert completed.
     */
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
     * Inserts the tracks, then recounts the playlist of tracks[0] only, so a batch is expected to
     * belong to a single playlist. An empty list skips the recount but still reaches onSuccess.
     */
    override fun insertPlaylistItemsWithCallback(tracks: List<PlaylistTrack>, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.insertPlaylistTracks(tracks)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // The recount starts only after the insert has finished, so it counts the new
                    // rows. It runs in its own subscription, and onSuccess does not wait for it.
                    if (tracks.isNotEmpty()) {
                        updatePlaylistTrackCount(tracks[0].playlistId)
                    }

                    callback.onSuccess()
                },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * Runs synchronously on the calling thread. Clearing first means only the given rows remain
     * afterwards, and swapping the two calls would wipe the new rows. The calls are separate, so a
     * failing insert leaves the genre-song table cleared.
     */
    override fun replaceGenreSongs(genreSongs: ArrayList<GenreSongs>) {
        database?.genreDao()?.clearGenreSongs()
        database?.genreDao()?.insertGenreSongs(genreSongs)
    }

    /**
     * Runs synchronously on the calling thread, like the other insert* methods here, so the caller
     * decides which thread does the database work.
     */
    override fun insertArtists(artists: ArrayList<Artist>) {
        database?.artistDao()?.insertArtists(artists)
    }

    /**
     * Runs the same query as loadPlaylistSongs with the same behavior: null on failure, an empty
     * list for no rows.
     */
    override fun loadPlaylistSongsById(playlistId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getPlaylistSongs(playlistId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { callback.onSongsLoaded(null) }
            )

        disposables.add(disposable)
    }

    override fun observeGenres(): LiveData<MusicInfoResultItem>? = database?.genreDao()?.getGenresSummary()

    override fun observePlaylists(): LiveData<MusicInfoResultItem>? = database?.playlistDao()?.getPlaylistsSummary()

    /**
     * Only calls the song DAO's markFavorites, synchronously on the calling thread.
     */
    fun resetSongs() {
        database?.songDao()?.markFavorites()
    }

    /**
     * Removes playlist tracks matching this mediaStoreId. As with removeFavorite, a failure still
     * ends in onSuccess after its stack trace is printed.
     */
    override fun removeSongFromPlaylists(mediaStoreId: Long, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.removeTrackByMediaStoreId(mediaStoreId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { callback.onSuccess() },
                ErrorThenCompleteHandler(callback)
            )

        disposables.add(disposable)
    }

    /**
     * SortColumns maps sortParam to a column name. isAscending picks one of two DAO queries,
     * because the direction is not passed to the DAO as a value.
     */
    override fun getAlbumFactoryByName(searchText: String, sortParam: SortParam, isAscending: Boolean): DataSource.Factory<Int, Album>? {

        val sortColumn = SortColumns.getAlbumSortColumn(sortParam)

        return if (isAscending) {
            database?.albumDao()?.searchAlbumsAscFactory(searchText, sortColumn)
        } else {
            database?.albumDao()?.searchAlbumsFactory(searchText, sortColumn)
        }
    }

    override fun getArtistSongsFactory(artistId: Long): DataSource.Factory<Int, Song>? {
        return database?.songDao()?.getSongsByArtistFactory(artistId)
    }

    /**
     * query.toString() turns a null query into the four-letter text "null", which is then passed
     * as the search text.
     */
    override fun observeSearchResults(query: String?): LiveData<List<SearchItemData>>? {
        return database?.songDao()?.searchAll(query.toString())
    }

    /**
     * Delivers all playlists. The error consumer is empty, so a failure, or a null result turned
     * into an Rx error, produces no callback.
     */
    override fun loadAllPlaylists(callback: MusicDao.TrackListCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getAllPlaylists()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { playlists -> callback.onPlaylistsLoaded(playlists) },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * A failure delivers null. loadGenreSongsById runs the same query but stays silent on failure.
     */
    override fun loadGenreSongs(genreId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.genreDao()?.getGenreSongs(genreId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { callback.onSongsLoaded(null) }
            )

        disposables.add(disposable)
    }

    /**
     * Runs a synchronous bulk insert on the caller's thread.
     */
    override fun insertAlbums(albumsList: ArrayList<Album>) {
        database?.albumDao()?.insertAlbums(albumsList)
    }

    /**
     * Logs the request, then returns the queue's LiveData without scheduling.
     */
    override fun observeQueueSongs(): LiveData<List<Song>>? {
        Log.d("AppDbHelper", "Queue size getLiveQueueList")
        return database?.queueDao()?.getQueueSongsLive()
    }

    /**
     * Deletes, in one io callable, every row keyed by the song's mediaStoreId: queue, favorites,
     * genre links, all playlists and history, and finally the song row. If a step throws, the
     * earlier deletions stay done and no callback fires, because the error consumer is empty.
     */
    override fun deleteSong(song: Song, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            Log.d("AppDbHelper", "Queue size delete songs from all table")

            database?.queueDao()?.removeFromQueue(song.mediaStoreId)

            database?.favoriteDao()?.removeFavoriteById(song.mediaStoreId)

            database?.genreDao()?.removeGenreSong(song.mediaStoreId)

            database?.playlistDao()?.removeTrackFromAllPlaylists(song.mediaStoreId)

            database?.recentlyPlayedDao()?.deleteByMediaStoreId(song.mediaStoreId)

            // The callable's value is this delete's return. If that value is null, RxJava 2 raises
            // an error instead of calling onSuccess.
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
     * Playlists reuse the title sort mapping, and isAscending picks the ascending or Desc query.
     */
    override fun getPlaylistFactoryByName(searchText: String, sortParam: SortParam, isAscending: Boolean): DataSource.Factory<Int, Playlist>? {
        val sortColumn = SortColumns.getTitleSortColumn(sortParam)

        return if (isAscending) {
            database?.playlistDao()?.getPlaylistsFactory(searchText, sortColumn)
        } else {
            database?.playlistDao()?.getPlaylistsFactoryDesc(searchText, sortColumn)
        }
    }

    /**
     * Runs a synchronous bulk insert on the caller's thread, with no callback.
     */
    override fun insertSongs(songs: List<Song>) {
        database?.songDao()?.insertSongs(songs)
    }

    /**
     * The genre queries take only searchText, and isAscending picks the ascending or descending
     * variant.
     */
    override fun getGenreFactoryByName(searchText: String, sortParam: SortParam, isAscending: Boolean): DataSource.Factory<Int, Genre>? {
        SortColumns.getGenreSortColumn(sortParam)

        return if (isAscending) {
            database?.genreDao()?.getGenresFactory(searchText)
        } else {
            database?.genreDao()?.getGenresFactoryDesc(searchText)
        }
    }

    /**
     * A failure, including a null database, delivers null, unlike loadArtistSongs, which stays
     * silent.
     */
    override fun loadArtistSongsById(artistId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.getSongsByArtist(artistId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { callback.onSongsLoaded(null) }
            )

        disposables.add(disposable)
    }

    /**
     * Inserts one playlist, and a failure is silent. Duplicate titles are not checked here;
     * checkPlaylistNameExists answers that on its own.
     */
    override fun insertPlaylistWithCallback(playlist: Playlist, callback: MusicDao.CompletionCallback) {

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
     * The sort column is resolved inside the callable, so it runs on the io thread. isAscending
     * false selects getAllSongsSorted.
     */
    override fun loadAllSongsSorted(sortType: SortParam, isAscending: Boolean, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {

            val sortColumn = SortColumns.getTitleSortColumn(sortType)

            if (isAscending) {
                database?.songDao()?.getAllSongsAsc(sortColumn)
            } else {
                database?.songDao()?.getAllSongsSorted(sortColumn)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { callback.onSongsLoaded(null) }
            )

        disposables.add(disposable)
    }

    /**
     * Reads queue rows synchronously on the calling thread and logs the access.
     */
    override fun getQueueEntries(): List<SongQueueEntry>? {
        Log.d("AppDbHelper", "Queue get queue songs")
        return database?.queueDao()?.getQueueItems()
    }

    override fun observeSongsSummary(): LiveData<MusicInfoResultItem>? = database?.songDao()?.getLibrarySummary()

    /**
     * A failure, including a null database, delivers null, unlike loadAlbumSongs, which stays
     * silent.
     */
    override fun loadAlbumSongsById(albumId: Long, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.getAlbumSongs(albumId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { callback.onSongsLoaded(null) }
            )

        disposables.add(disposable)
    }

    /**
     * Loads songs added in the last seven days, ordered by the mapped column. A failure delivers
     * null.
     */
    override fun loadRecentlyAddedSongs(sortType: SortParam, isAscending: Boolean, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {

            // The value is in seconds, and Long division drops the millisecond remainder. Example:
            // 1,000,000,000,999 ms minus 604,800,000 is 999,395,200,999, and dividing by 1000
            // gives 999,395,200.
            val since = (Date().time - 86400000 * 7) / 1000
            val sortColumn = SortColumns.getTitleSortColumn(sortType)

            if (isAscending) {
                database?.songDao()?.getRecentSongsAsc(since, sortColumn)
            } else {
                database?.songDao()?.getRecentSongs(since, sortColumn)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { callback.onSongsLoaded(null) }
            )

        disposables.add(disposable)
    }

    /**
     * Renames the playlist whose id is playlist.playListId to playlist.title. It is
     * fire-and-forget with no consumers, so errors go to RxJavaPlugins.onError.
     */
    override fun renamePlaylist(playlist: Playlist) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.renamePlaylist(playlist.title, playlist.playListId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * Returns a paging factory of a playlist's tracks, or null when database is null.
     */
    override fun getPlaylistSongsFactory(playlistId: Long): DataSource.Factory<Int, Song>? {
        return database?.playlistDao()?.getPlaylistTracksFactory(playlistId)
    }

    override fun observeDirectories(): LiveData<List<DirectoryInfo>>? = database?.songDao()?.getAllDirectories()

    /**
     * Reads favorites through the song DAO's favorite queries, not through the favorite DAO. A
     * failure delivers null.
     */
    override fun loadFavoriteSongs(sortType: SortParam, isAscending: Boolean, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {

            val sortColumn = SortColumns.getTitleSortColumn(sortType)

            if (isAscending) {
                database?.songDao()?.getFavoriteSongsAsc(sortColumn)
            } else {
                database?.songDao()?.getFavoriteSongs(sortColumn)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { callback.onSongsLoaded(null) }
            )

        disposables.add(disposable)
    }

    /**
     * Starts clearPlaylistTracks and the playlist delete as two separate io subscriptions. Nothing
     * here orders the two, and the callback reports only the playlist delete. A failure still
     * calls onSuccess after its stack trace is printed.
     */
    override fun deletePlaylistById(playlistId: Long, callback: MusicDao.CompletionCallback) {

        clearPlaylistTracks(playlistId)

        val disposable = Single.fromCallable {
            database?.playlistDao()?.deletePlaylist(playlistId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { callback.onSuccess() },
                ErrorThenCompleteHandler(callback)
            )

        disposables.add(disposable)
    }

    override fun getGenreSongsFactory(genreId: Long): DataSource.Factory<Int, Song>? {
        return database?.genreDao()?.getGenreSongsFactory(genreId)
    }

    /**
     * Copies song.isFavorite onto the song row with the same mediaStoreId, so the caller must set
     * the flag on song before calling.
     */
    override fun setSongFavorite(song: Song, callback: MusicDao.CompletionCallback) {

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

    /**
     * Delivers the queued songs. A failure, including a null database, delivers null.
     */
    override fun loadQueueSongs(callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {
            Log.d("AppDbHelper", "Queue size getQueue callback")
            database?.queueDao()?.getQueueSongs()
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { callback.onSongsLoaded(null) }
            )

        disposables.add(disposable)
    }

    /**
     * Stores the number of queued mediaStoreIds in the shared QueueManager.count, or 0 when
     * database or the DAO is null.
     */
    override fun updateQueueCount(baseCallback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            Log.d("AppDbHelper", "Queue size update queue size")
            // An assignment makes the lambda return Unit, so the Single never sees null and
            // onSuccess fires even with a null database. The count is written on the io thread
            // before onSuccess is posted to the main thread.
            QueueManager.count = database?.queueDao()?.getQueueMediaStoreIds()?.size ?: 0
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
     * Inserts the queue rows as given, without clearing existing rows. Replacing the queue needs a
     * clearQueue call first, and a failure is silent.
     */
    override fun saveQueue(queue: List<SongQueueEntry>, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            Log.d("queue", "Inserting Queue Queue size" + queue.size)
            database?.queueDao()?.insertQueueItems(queue)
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
     * Returns LiveData of the directories matching searchText, or null when database is null.
     */
    override fun observeDirectoriesByName(searchText: String): LiveData<List<DirectoryInfo>>? {
        return database?.songDao()?.searchDirectories(searchText)
    }

    /**
     * Fire-and-forget with no callback. Used only by deletePlaylistById.
     */
    private fun clearPlaylistTracks(playlistId: Long) {

        val disposable = Single.fromCallable {
            // With no consumers on this chain, a failure goes to RxJavaPlugins.onError, and
            // deletePlaylistById's callback is not told.
            database?.playlistDao()?.removePlaylistTracks(playlistId)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe()

        disposables.add(disposable)
    }

    /**
     * A playlist missing from the DAO comes back as null, which becomes an Rx error, so nothing is
     * called back, just as on any failure.
     */
    override fun loadPlaylistById(id: Long, callback: MusicDao.TrackCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getPlaylistById(id)
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { playlist -> callback.onPlaylistLoaded(playlist) },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * Asks the DAO for the next automatic playlist name. A null name or any failure reaches
     * ErrorCallbackHandler, which calls onError and then prints the stack trace.
     */
    override fun loadNextPlaylistName(callback: MusicDao.StringCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getNextAutoPlaylistName()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { name -> callback.onSuccess(name) },
                ErrorCallbackHandler(callback)
            )

        disposables.add(disposable)
    }

    override fun insertPlaylists(playlists: List<Playlist>) {
        database?.playlistDao()?.insertPlaylists(playlists)
    }

    /**
     * Runs the same query as loadGenreSongs, but a failure calls nothing back.
     */
    override fun loadGenreSongsById(genreId: Long, callback: MusicDao.SongListCallback) {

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
     * A null list is ignored. Otherwise this is a synchronous insert with no recount, unlike
     * insertPlaylistItemsWithCallback.
     */
    override fun insertPlaylistItems(list: ArrayList<PlaylistTrack>?) {
        if (list != null) {
            database?.playlistDao()?.insertPlaylistTracks(list)
        }
    }

    /**
     * Delivers the artist list for name. A failure or a null result is silent.
     */
    override fun loadArtistsByName(name: String, callback: MusicDao.ItemListCallback) {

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

    /**
     * Delivers one artist through onArtistLoaded. A missing artist produces no callback, because
     * the null becomes a swallowed Rx error.
     */
    override fun loadArtistById(id: Long, callback: MusicDao.ItemListCallback) {

        val disposable = Single.fromCallable {
            database?.artistDao()?.getArtistById(id)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { artist -> callback.onArtistLoaded(artist) },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * A missing album or any failure reaches ErrorHandler, which calls onError without the
     * throwable.
     */
    override fun loadAlbumById(id: Long, callback: MusicDao.StreamCallback) {

        val disposable = Single.fromCallable {
            database?.albumDao()?.getAlbumById(id)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { album -> callback.onAlbumLoaded(album) },
                ErrorHandler(callback)
            )

        disposables.add(disposable)
    }

    /**
     * Deletes songs, genres, genre links, albums and artists, in that order, in one callable. The
     * queue, favorites, playlists, history and lyrics are not cleared here. A failure part-way
     * leaves the earlier tables empty, and no callback fires.
     */
    override fun clearScannedLibrary(callback: MusicDao.CompletionCallback) {

        // This log runs on the calling thread before the callable is scheduled.
        Log.d("AppDbHelper", "Queue size clear OldData")

        val disposable = Single.fromCallable {
            database?.songDao()?.deleteAllSongs()

            database?.genreDao()?.clearGenres()

            database?.genreDao()?.clearGenreSongs()

            database?.albumDao()?.deleteAllAlbums()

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
     * Picks a paging query by trackType and direction. In every branch a null filteredPath returns
     * null from the function before any query runs. The sort column comes from the title mapping
     * for all four branches.
     */
    override fun getFilteredSongsFactory(trackType: TrackType, filteredPath: String?, sort: SortParam, isAscending: Boolean): DataSource.Factory<Int, Song>? {

        val sortColumn = SortColumns.getTitleSortColumn(sort)

        return when (trackType) {
            // Favorites are queried through the favorite DAO, filtered by filteredPath.
            TrackType.FAVORITES -> {

                if (filteredPath == null) {
                    return null
                }

                if (isAscending) {
                    database?.favoriteDao()?.getFavoriteSongsFactory(filteredPath, sortColumn)
                } else {
                    database?.favoriteDao()?.getFavoriteSongsFactoryDesc(filteredPath, sortColumn)
                }
            }

            // Recently played uses the history DAO's search queries.
            TrackType.RECENTLY_PLAYED -> {
                if (filteredPath == null) {
                    return null
                }

                if (isAscending) {
                    database?.recentlyPlayedDao()?.searchSongsAscending(filteredPath, sortColumn)
                } else {
                    database?.recentlyPlayedDao()?.searchSongsDescending(filteredPath, sortColumn)
                }
            }

            // Recently added filters by the same seven-day cutoff in seconds as
            // loadRecentlyAddedSongs.
            TrackType.RECENTLY_ADDED -> {
                if (filteredPath == null) {
                    return null
                }

                if (isAscending) {
                    // The cutoff is fixed when the factory is created, so a long-lived factory
                    // keeps the boundary from that moment.
                    database?.songDao()?.getRecentSongsAscFactory((Date().time - 86400000 * 7) / 1000, filteredPath, sortColumn)
                } else {
                    database?.songDao()?.getRecentSongsFactory((Date().time - 86400000 * 7) / 1000, filteredPath, sortColumn)
                }
            }

            else -> {
                if (filteredPath == null) {
                    return null
                }

                if (isAscending) {
                    database?.songDao()?.searchSongsAscFactory(filteredPath, sortColumn)
                } else {
                    database?.songDao()?.searchSongsFactory(filteredPath, sortColumn)
                }
            }
        }
    }

    /**
     * Artists use their own sort mapping. isAscending selects getArtistsFactory, and descending
     * selects getArtistsFactoryDesc.
     */
    override fun getArtistFactoryByName(searchText: String, sortParam: SortParam, isAscending: Boolean): DataSource.Factory<Int, Artist>? {
        val sortColumn = SortColumns.getArtistSortColumn(sortParam)
        return if (isAscending) {
            database?.artistDao()?.getArtistsFactory(searchText, sortColumn)
        } else {
            database?.artistDao()?.getArtistsFactoryDesc(searchText, sortColumn)
        }
    }

    /**
     * position indexes the queue as the DAO orders it. An empty result reaches onSuccess as null.
     */
    override fun loadQueueSongAt(position: Int, callback: MusicDao.SongCallback) {

        // Failures take the same route as an empty result, through FailureSuccessHandler, so
        // onSuccess(null) cannot tell a missing row from an error.
        val disposable = Single.fromCallable {
            Log.d("AppDbHelper", "Queue size get song from queue callback")
            database?.queueDao()?.getNextSong(position)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { song -> callback.onSuccess(song) },
                FailureSuccessHandler(callback)
            )

        disposables.add(disposable)
    }

    /**
     * Writes the isPlaying flag onto the song row whose id is songId. A failure is silent.
     */
    override fun setSongPlaying(songId: Long, isPlaying: Boolean, callback: MusicDao.CompletionCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.setPlaying(songId, isPlaying)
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
     * The sort column is resolved on the io thread. Ascending and descending map to the history
     * DAO's two full-list queries, and a failure delivers null.
     */
    override fun loadRecentlyPlayedSongs(sortType: SortParam, isAscending: Boolean, callback: MusicDao.SongListCallback) {

        val disposable = Single.fromCallable {

            val sortColumn = SortColumns.getTitleSortColumn(sortType)

            if (isAscending) {
                database?.recentlyPlayedDao()?.getAllSongsAscending(sortColumn)
            } else {
                database?.recentlyPlayedDao()?.getAllSongsDescending(sortColumn)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { songs -> callback.onSongsLoaded(songs ?: emptyList()) },
                { callback.onSongsLoaded(null) }
            )

        disposables.add(disposable)
    }

    /**
     * Clears with no callback. The chain's consumers still run, but with a null callback they do
     * nothing.
     */
    override fun clearQueue() {
        clearQueueWithCallback(null)
    }

    /**
     * Empties the queue table on the io thread and reports through a nullable StatusCallback.
     */
    override fun clearQueueWithCallback(callback: MusicDao.StatusCallback?) {

        val disposable = Single.fromCallable {
            Log.d("AppDbHelper", "Queue size clear queue songs")
            val result = database?.queueDao()?.clearQueue()
            // The callable ends in Log.d, which returns Int, so the Single never carries null and
            // onSuccess("deleted") fires even with a null database.
            Log.d("AppDbHelper", "Queue size clear queue songs $result")
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { callback?.onSuccess("deleted") },
                { throwable -> callback?.onFailure(throwable.message ?: "") }
            )

        disposables.add(disposable)
    }

    /**
     * A missing song returns null, which becomes an Rx error and is dropped silently. getSongById
     * further down calls onSuccess(null) instead.
     */
    override fun loadSongForId(id: Long, callback: MusicDao.SongCallback) {

        val disposable = Single.fromCallable {
            database?.songDao()?.getSongById(id)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { song -> callback.onSuccess(song) },
                { }
            )

        disposables.add(disposable)
    }

    /**
     * Delivers one genre. A missing genre or any failure produces no callback.
     */
    override fun loadGenreById(id: Long, callback: MusicDao.LabelCallback) {

        val disposable = Single.fromCallable {
            database?.genreDao()?.getGenreById(id)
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
     * Returns LiveData of the queued song at position, or null when database is null.
     */
    override fun observeQueueSongAt(position: Int): LiveData<Song>? {
        return database?.queueDao()?.getNextSongLive(position)
    }

    /**
     * Reports true when a playlist with this title comes back. A null result becomes an error that
     * FalseOnErrorHandler turns into false, so "not found" and "query failed" both report false.
     */
    override fun checkPlaylistNameExists(title: String, callback: MusicDao.BoolCallback) {

        val disposable = Single.fromCallable {
            database?.playlistDao()?.getPlaylistByTitle(title)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { playlist -> callback.onResult(playlist != null) },
                FalseOnErrorHandler(callback)
            )

        disposables.add(disposable)
    }

    /**
     * Returns a paging factory for songs under path, or null when database is null.
     */
    override fun getDirectorySongsFactory(path: String): DataSource.Factory<Int, Song>? {
        return database?.songDao()?.getSongsByDirectoryFactory(path)
    }

    /**
     * Loads the songs under path. A failure or a null result calls nothing back.
     */
    override fun loadDirectorySongs(path: String, callback: MusicDao.SongListCallback) {
        val disposable = Single.fromCallable {
            database?.songDao()?.getSongsByDirectory(path)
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
     * Loads every lyrics row for the song's mediaStoreId. A failure or a null result calls
     * onError.
     */
    override fun loadAllLyrics(song: Song, callback: MusicDao.MetadataListCallback) {

        val disposable = Single.fromCallable {
            database?.lyricsDao()?.getAllLyrics(song.mediaStoreId)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { lyrics -> callback.onLyricsLoaded(lyrics) },
                { callback.onError() }
            )

        disposables.add(disposable)
    }

    /**
     * Runs a synchronous lyrics lookup on the calling thread. Which row counts as correct is
     * decided by the DAO.
     */
    override fun getLyricsForSong(song: Song): List<Lyrics>? {
        return database?.lyricsDao()?.getCorrectLyrics(song.mediaStoreId)
    }

    /**
     * Runs a synchronous insert on the calling thread, with no callback. addAppLyrics is the
     * asynchronous form.
     */
    override fun insertLyrics(lyrics: Lyrics) {
        database?.lyricsDao()?.insertLyrics(lyrics)
    }


    /**
     * Observable-based, with its subscription not kept in disposables. A missing song and a
     * failure both arrive as onSuccess(null).
     */
    fun getSongById(songId: Long, callback: MusicDao.SongCallback) {
        Log.d("GetSongById", "$songId")
        Observable.fromCallable(Callable {
            database?.songDao()?.getSongById(songId)
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSuccess(it) }) { callback.onSuccess(null) }
    }

    fun getSongByIds(songIds: List<Long>, callback: MusicDao.SongListCallback) {
        // Looks up the songs one id at a time, in the given order. mapNotNull drops ids with no
        // song, so the result can be shorter than songIds. A null database yields an empty list,
        // which is delivered as success, not null.
        Observable.fromCallable(Callable { songIds.mapNotNull { database?.songDao()?.getSongById(it) } })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    fun getAllSongs(callback: MusicDao.SongListCallback) {
        // Passes the literal column name "title" for the ascending sort. A failure delivers null.
        Observable.fromCallable(Callable { database?.songDao()?.getAllSongsAsc("title") })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    /**
     * A failure, or a null result, delivers null to onArtistsLoaded.
     */
    fun getAllArtists(callback: MusicDao.ItemListCallback) {
        // This result is delivered as a list through onArtistsLoaded.
        Observable.fromCallable(Callable { database?.artistDao()?.getArtistsByName("%") })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onArtistsLoaded(it) }) { callback.onArtistsLoaded(null) }
    }

    fun saveSongToRecentlyPlayed(song: Song, callback: MusicDao.CompletionCallback) {
        // Ref.ObjectRef is a mutable holder that InsertSongAction reads later, on another thread.
        val element = Ref.ObjectRef<RecentlyPlayed?>()
        // The history row holds the song's id and the time of the call.
        element.element = RecentlyPlayed(song.mediaStoreId, Date().time)
        // This first Observable only hops to the io thread. Its Unit item triggers
        // InsertSongAction, which starts the real insert. With no observeOn here,
        // InsertSongAction.accept runs on the io thread. Unlike addToRecentlyPlayed, no pruning
        // happens.
        Observable.fromCallable { Unit }
            .subscribeOn(Schedulers.io())
            .subscribe(InsertSongAction(element, callback))
    }

    /**
     * Loads the history list with the descending query, sorted by "title". A failure delivers
     * null.
     */
    fun getRecentlyPlayedSong(callback: MusicDao.SongListCallback) {
        Observable.fromCallable(Callable { database?.recentlyPlayedDao()?.getAllSongsDescending("title") })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    /**
     * A failure prints its stack trace and still calls onSuccess through ErrorThenSuccessNotifier.
     */
    fun addAppLyrics(lyrics: Lyrics, callback: MusicDao.CompletionCallback) {
        Observable.fromCallable { database?.lyricsDao()?.insertLyrics(lyrics) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSuccess() }, ErrorThenSuccessNotifier(callback))
    }

    fun updateFavoriteSongs(favoriteSongs: List<SongFavorite>, callback: MusicDao.CompletionCallback) {
        // Inserts the favorites one at a time in one callable. forEach returns Unit, so onSuccess
        // fires even with a null database. If an insert throws, the earlier ones remain, and
        // ErrorThenSuccessNotifier still reports success.
        Observable.fromCallable { favoriteSongs.forEach { database?.favoriteDao()?.insertFavorite(it) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSuccess() }, ErrorThenSuccessNotifier(callback))
    }

    fun getFavoriteSongs(callback: MusicDao.SongListCallback) {
        // Loads favorites sorted ascending by "title". A failure or a null result delivers null.
        Observable.fromCallable(Callable { database?.songDao()?.getFavoriteSongsAsc("title") })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    fun getPlaylist(callback: MusicDao.TrackListCallback) {
        // Loads all playlists. A failure, or a null result turned into an error, delivers null to
        // onPlaylistsLoaded.
        Observable.fromCallable(Callable { database?.playlistDao()?.getAllPlaylists() })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onPlaylistsLoaded(it) }) { callback.onPlaylistsLoaded(null) }
    }

    /**
     * Inserts the playlist. Success and failure both end in onSuccess.
     */
    fun addPlaylist(playlist: Playlist, callback: MusicDao.CompletionCallback) {
        Observable.fromCallable { database?.playlistDao()?.insertPlaylist(playlist) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSuccess() }, ErrorThenSuccessNotifier(callback))
    }

    fun updatePlaylistName(playlistId: Long, playlistName: String?, callback: MusicDao.CompletionCallback) {
        // Renames by playlistId and passes playlistName through, null included. Every outcome ends
        // in onSuccess.
        Observable.fromCallable { database?.playlistDao()?.renamePlaylist(playlistName, playlistId) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSuccess() }, ErrorThenSuccessNotifier(callback))
    }

    fun deletePlaylist(playlist: Playlist, callback: MusicDao.CompletionCallback) {
        // Deletes only the playlist row. Unlike deletePlaylistById, its tracks are not cleared
        // here.
        Observable.fromCallable { database?.playlistDao()?.deletePlaylist(playlist.playListId) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSuccess() }, ErrorThenSuccessNotifier(callback))
    }

    fun getQueuedSongs(callback: MusicDao.SongListCallback) {
        // Runs the same query as loadQueueSongs, but the subscription is not kept in disposables.
        Observable.fromCallable(Callable { database?.queueDao()?.getQueueSongs() })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    fun appendQueueList(queueList: List<SongQueueEntry>, callback: MusicDao.CompletionCallback) {
        // Runs the same insert as updateQueuedSongs. Neither clears existing rows first, and both
        // report onSuccess even on failure.
        Observable.fromCallable { database?.queueDao()?.insertQueueItems(queueList) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSuccess() }, ErrorThenSuccessNotifier(callback))
    }

    fun updateQueuedSongs(queueList: List<SongQueueEntry>, callback: MusicDao.CompletionCallback) {
        Observable.fromCallable { database?.queueDao()?.insertQueueItems(queueList) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSuccess() }, ErrorThenSuccessNotifier(callback))
    }

    fun clearDatabase(callback: MusicDao.SongListCallback?) {
        // Clears artists, albums, songs and the queue, in that order. The callable's value is
        // clearQueue's return, so a null from it, as with a null database, becomes an Rx error.
        Observable.fromCallable(Callable {
            database?.artistDao()?.clearArtists()
            database?.albumDao()?.deleteAllAlbums()
            database?.songDao()?.deleteAllSongs()
            database?.queueDao()?.clearQueue()
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Success and failure both call onSongsLoaded(null), so the callback signals
                // completion only, not success.
                callback?.onSongsLoaded(null)
            }) {
                Log.d("Clear db","Queue size clear queue error ")
                it.printStackTrace()
                callback?.onSongsLoaded(null)
            }
    }

    fun setDatabase(database: JvanDatabase?) {
        // Swaps the database for later calls and for scheduled callables that have not yet run.
        // Passing null turns later DAO access into null results.
        this.database = database
    }

    // ---------------------------------------------------------------------
    // Internal playback list helpers
    // ---------------------------------------------------------------------

    private fun getFullPlaybackSongs(callback: MusicDao.SongListCallback) {
        // Builds the playback list: the queue's songs in queue order when the queue has rows,
        // otherwise the whole library sorted by title. The second lookup is a nested subscription
        // started from the main thread, so a failure at either stage delivers null.
        Observable.fromCallable(Callable { database?.queueDao()?.getQueueItems() })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ queueEntities ->
                if (queueEntities!!.isNotEmpty()) {
                    // The ids follow queue-row order. Songs no longer in the library are dropped
                    // by the mapNotNull on the next line.
                    val ids = queueEntities.map { it.mediaStoreId }
                    Observable.fromCallable(Callable { ids.mapNotNull { database?.songDao()?.getSongById(it) } })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
                } else {
                    // An empty queue falls back to the full library, in the same order as
                    // getAllSongs.
                    Observable.fromCallable(Callable { database?.songDao()?.getAllSongsAsc("title") })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
                }
            }) { callback.onSongsLoaded(null) }
    }

    fun getShuffledSongs(callback: MusicDao.SongListCallback) {
        // shuffled() returns a new list in a fresh random order on every call. A failure or a null
        // result delivers null.
        Observable.fromCallable(Callable { database?.songDao()?.getAllSongsAsc("title") })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ songs -> callback.onSongsLoaded(songs!!.shuffled()) }) { callback.onSongsLoaded(null) }
    }

    fun getNextSong(callback: MusicDao.SongListCallback) {
        // getNextSong and getPreviousSong both deliver the whole playback list. Neither picks a
        // neighbour itself.
        getFullPlaybackSongs(callback)
    }

    fun getPreviousSong(callback: MusicDao.SongListCallback) {
        getFullPlaybackSongs(callback)
    }

    fun getRandomTrack(callback: MusicDao.SongCallback) {
        // randomOrNull gives null for an empty library. That null goes to onSuccess, as a failure does.
        Observable.fromCallable(Callable { database?.songDao()?.getAllSongsAsc("title")?.randomOrNull() })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ callback.onSuccess(it) }) { callback.onSuccess(null) }
    }

    fun getRandomSongOnly(callback: MusicDao.SongCallback) {
        // Delegates unchanged to getRandomTrack.
        getRandomTrack(callback)
    }

    // ---------------------------------------------------------------------
    // Rx subscription callbacks
    // ---------------------------------------------------------------------

    class EmptyListFallbackConsumer(private val callback: MusicDao.SongListCallback) : Consumer<Throwable> {
        /**
         * Turns any failure into an empty list, so the receiver sees neither an error nor null.
         */
        override fun accept(e2: Throwable?) {
            callback.onSongsLoaded(ArrayList())
        }
    }

    /**
     * Prints the stack trace, then reports success, so callers get onSuccess for every outcome.
     */
    class ErrorThenSuccessNotifier(private val callback: MusicDao.CompletionCallback) : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
            callback.onSuccess()
        }
    }

    /**
     * Forwards the list unchanged, null included.
     */
    class ListDelivery(private val callback: MusicDao.SongListCallback) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback.onSongsLoaded(list)
        }
    }

    /**
     * Delivers a single Artist through onArtistLoaded.
     */
    class MediaItemDelivery(private val callback: MusicDao.ItemListCallback) : Consumer<Artist> {
        /**
         * A null artist is passed on as is.
         */
        override fun accept(artist: Artist?) {
            callback.onArtistLoaded(artist)
        }
    }

    /**
     * Only prints the stack trace, and no callback is told.
     */
    object StackTraceLoggingConsumer : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    /**
     * Declared inner so that DatabaseInsertTask reads the outer database field when the insert
     * runs, not when the action was created.
     */
    inner class InsertSongAction(
        private val element: Ref.ObjectRef<RecentlyPlayed?>,
        private val callback: MusicDao.CompletionCallback
    ) : Consumer<Unit> {
        /**
         * Runs on the io thread from saveSongToRecentlyPlayed. This second chain does the insert
         * on io and delivers to the main thread.
         */
        override fun accept(unit: Unit) {
            Observable.fromCallable(DatabaseInsertTask())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(InsertSuccessConsumer(), InsertErrorConsumer())
        }

        private inner class DatabaseInsertTask : Callable<Unit?> {
            /**
             * Returns Unit after inserting, or null when there is no row or no DAO. RxJava 2 turns
             * that null into an error, which InsertErrorConsumer handles.
             */
            override fun call(): Unit? {
                val recent = element.element
                if (recent != null) {
                    val historyDao = database?.recentlyPlayedDao()
                    if (historyDao != null) {
                        historyDao.insert(recent)
                        return Unit
                    }
                }
                return null
            }
        }

        private inner class InsertErrorConsumer : Consumer<Throwable> {
            /**
             * Reports success even on failure. Every outcome of InsertSongAction therefore ends in
             * onSuccess.
             */
            override fun accept(e1: Throwable?) {
                e1?.printStackTrace()
                callback.onSuccess()
            }
        }

        private inner class InsertSuccessConsumer : Consumer<Unit?> {
            /**
             * Receives Unit only after a completed insert.
             */
            override fun accept(unit: Unit?) {
                callback.onSuccess()
            }
        }
    }

    /**
     * Has the same body as the error lambda in clearDatabase: it logs, prints and delivers null.
     */
    class ClearDbErrorConsumer(private val callback: MusicDao.SongListCallback?) : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    /**
     * Ignores the Unit value and reports success.
     */
    class UnitSuccessConsumer(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    /**
     * Forwards the list, null included, and does nothing when the callback is null.
     */
    class NullSafeListConsumer(private val callback: MusicDao.SongListCallback?) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    /**
     * Forwards the song, null included, to onSuccess.
     */
    class SongCallbackDelivery(private val callback: MusicDao.SongCallback) : Consumer<Song> {
        override fun accept(y1: Song?) {
            callback.onSuccess(y1)
        }
    }

    /**
     * Forwards a lyrics list, null included, to onLyricsLoaded.
     */
    class ArtistListDelivery(private val callback: MusicDao.MetadataListCallback) : Consumer<List<Lyrics>> {
        override fun accept(list: List<Lyrics>?) {
            callback.onLyricsLoaded(list)
        }
    }

    /**
     * Reports onError and drops the throwable.
     */
    class ListErrorFallback(private val callback: MusicDao.MetadataListCallback) : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            callback.onError()
        }
    }

    class UnitSuccessCallback(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    class NullSafeListCallback(private val callback: MusicDao.SongListCallback?) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    /**
     * A failure reaches the callback as onSongsLoaded(null), the same value success gives in
     * clearDatabase.
     */
    class ClearDbErrorHandler(private val callback: MusicDao.SongListCallback?) : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    class ListCallbackDelivery(private val callback: MusicDao.SongListCallback) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback.onSongsLoaded(list)
        }
    }

    object StackTraceLoggingConsumerG : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    /**
     * Declares the parameter non-null, unlike the Throwable? forms, so it calls printStackTrace
     * without a null check.
     */
    object PrintStackTraceHandler : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            e1.printStackTrace()
        }
    }

    class UnitSuccessNotifierG(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    /**
     * Has the same body as ClearDbErrorConsumer: it logs, prints the stack trace and delivers
     * null.
     */
    class ClearDbErrorHandlerH(private val callback: MusicDao.SongListCallback?) : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    /**
     * List form of artist delivery, through onArtistsLoaded.
     */
    class MediaItemListDelivery(private val callback: MusicDao.ItemListCallback) : Consumer<List<Artist>> {
        /**
         * A null list is passed on unchanged.
         */
        override fun accept(list: List<Artist>?) {
            callback.onArtistsLoaded(list)
        }
    }

    object StackTraceLoggingHandler : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    object StackTraceLoggingHandlerH : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    class UnitSuccessNotifierH(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    /**
     * Ignores the Unit and calls onSuccess.
     */
    class UnitSuccessNotifier(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    class NullSafeListDelivery(private val callback: MusicDao.SongListCallback?) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    object StackTraceLoggingHandlerI : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    /**
     * Has the same behavior as ErrorThenSuccessNotifier: a failure is printed, then reported as
     * success.
     */
    class ErrorThenSuccessConsumer(private val callback: MusicDao.CompletionCallback) : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
            callback.onSuccess()
        }
    }

    object StackTraceLoggingConsumerI : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    object StackTraceLoggingHandlerJ : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    class UnitSuccessNotifierJ(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    class ListCallbackDeliveryJ(private val callback: MusicDao.SongListCallback) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback.onSongsLoaded(list)
        }
    }

    /**
     * Has the same log, stack trace and null delivery as the other ClearDb handlers.
     */
    class ClearDbErrorHandlerK(private val callback: MusicDao.SongListCallback?) : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    class NullSafeListCallbackK(private val callback: MusicDao.SongListCallback?) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    object PrintStackTraceHandlerK : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            e1.printStackTrace()
        }
    }

    object StackTraceLoggingConsumerL : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    class ClearDbErrorHandlerL(private val callback: MusicDao.SongListCallback?) : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    /**
     * Turns a failure into an empty ArrayList rather than null.
     */
    class EmptyListErrorConsumer(private val callback: MusicDao.SongListCallback) : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            callback.onSongsLoaded(ArrayList())
        }
    }

    class NullSafeListCallbackJ(private val callback: MusicDao.SongListCallback?) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    /**
     * Forwards the list unchanged to onSongsLoaded.
     */
    class ListCallbackConsumer(private val callback: MusicDao.SongListCallback) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback.onSongsLoaded(list)
        }
    }

    object StackTraceLoggingConsumerM : Consumer<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    class NullSafeListCallbackN(private val callback: MusicDao.SongListCallback?) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    object PrintStackTraceHandlerN : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            e1.printStackTrace()
        }
    }

    /**
     * Ignores the Unit and calls onSuccess.
     */
    class UnitSuccessNotifierN(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    class ClearDbErrorHandlerO(private val callback: MusicDao.SongListCallback?) : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    class UnitSuccessNotifierO(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    object PrintStackTraceHandlerO : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            e1.printStackTrace()
        }
    }

    class NullSafeListCallbackO(private val callback: MusicDao.SongListCallback?) : Consumer<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    /**
     * Logs, prints and delivers null to a nullable callback.
     */
    class ClearDbErrorHandlerP(private val callback: MusicDao.SongListCallback?) : Consumer<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    /**
     * Forwards the song, null included, to onSuccess.
     */
    class SongCallbackDeliveryP(private val callback: MusicDao.SongCallback) : Consumer<Song> {
        override fun accept(y1: Song?) {
            callback.onSuccess(y1)
        }
    }

    // region Database Access Callbacks

    object ErrorPrinter : Consumer<Throwable> {
        /**
         * Prints the stack trace of a non-null throwable, and no callback is told.
         */
        override fun accept(t: Throwable) { t.printStackTrace() }
    }

    /**
     * Forwards a non-null song list.
     */
    class SongListHandler(private val callback: MusicDao.SongListCallback) : Consumer<List<Song>> {
        override fun accept(songs: List<Song>) { callback.onSongsLoaded(songs) }
    }

    class SongListForwarder(private val callback: MusicDao.SongListCallback) : Consumer<List<Song>> {
        override fun accept(songs: List<Song>) { callback.onSongsLoaded(songs) }
    }

    class UnitSuccessHandler(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit) { callback.onSuccess() }
    }

    /**
     * Passes the emitted string to onSuccess.
     */
    class StringResultHandler(private val callback: MusicDao.StringCallback) : Consumer<String> {
        override fun accept(s: String) { callback.onSuccess(s) }
    }

    /**
     * Maps the emitted playlist to true when it is present.
     */
    class TrackExistsHandler(private val callback: MusicDao.BoolCallback) : Consumer<Playlist> {
        override fun accept(track: Playlist?) { callback.onResult(track != null) }
    }

    class TrackListHandler(private val callback: MusicDao.TrackListCallback) : Consumer<List<Playlist>> {
        override fun accept(tracks: List<Playlist>) { callback.onPlaylistsLoaded(tracks) }
    }

    /**
     * Reports a failure as onSuccess(null), the same shape as an empty result from
     * loadQueueSongAt.
     */
    class FailureSuccessHandler(private val callback: MusicDao.SongCallback) : Consumer<Throwable> {
        override fun accept(t: Throwable) { callback.onSuccess(null) }
    }

    class ErrorCallbackHandler(private val callback: MusicDao.StringCallback) : Consumer<Throwable> {
        /**
         * Calls onError before printing the stack trace, so the callback runs even if printing
         * fails.
         */
        override fun accept(t: Throwable?) { callback.onError(); t?.printStackTrace() }
    }

    class StreamResultHandler(private val callback: MusicDao.StreamCallback) : Consumer<Album> {
        override fun accept(stream: Album) { callback.onAlbumLoaded(stream) }
    }

    class ErrorThenCompleteHandler(private val callback: MusicDao.CompletionCallback) : Consumer<Throwable> {
        /**
         * Prints the stack trace, then calls onSuccess. removeFavorite, removeSongFromPlaylists
         * and deletePlaylistById rely on this, so their callers get onSuccess for every outcome.
         */
        override fun accept(t: Throwable?) { t?.printStackTrace(); callback.onSuccess() }
    }

    class LabelResultHandler(private val callback: MusicDao.LabelCallback) : Consumer<Genre> {
        /**
         * Forwards a non-null genre.
         */
        override fun accept(results: Genre) { callback.onGenreLoaded(results) }
    }

    class TrackResultHandler(private val callback: MusicDao.TrackCallback) : Consumer<Playlist> {
        override fun accept(track: Playlist) { callback.onPlaylistLoaded(track) }
    }

    class FalseOnErrorHandler(private val callback: MusicDao.BoolCallback) : Consumer<Throwable> {
        /**
         * Reports any failure as false, so "no playlist" and "error" look alike to the caller.
         */
        override fun accept(t: Throwable) { callback.onResult(false) }
    }

    object NullSafeErrorPrinter : Consumer<Throwable> {
        override fun accept(t: Throwable?) { t?.let { it.printStackTrace() } }
    }

    class ErrorHandler(private val callback: MusicDao.StreamCallback) : Consumer<Throwable> {
        /**
         * Calls onError and drops the throwable without printing it.
         */
        override fun accept(t: Throwable) { callback.onError() }
    }

    object StackTracePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) { t.printStackTrace() }
    }

    // endregion

    // region Schedule Database Callbacks

    object ThrowablePrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) { t.printStackTrace() }
    }

    object ThrowableLogger : Consumer<Throwable> {
        /**
         * Prints the stack trace, and no callback is told.
         */
        override fun accept(t: Throwable) { t.printStackTrace() }
    }

    object NullSafeThrowableLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) { t?.let { it.printStackTrace() } }
    }

    class SongListCallbackHandler(private val callback: MusicDao.SongListCallback?) : Consumer<List<Song>> {
        /**
         * Forwards the songs and does nothing when the callback is null.
         */
        override fun accept(songs: List<Song>) { callback?.onSongsLoaded(songs) }
    }

    class ClearQueueErrorHandler(private val callback: MusicDao.StatusCallback?) : Consumer<Throwable> {
        /**
         * Reports a failure with the fixed text "failed" rather than the throwable's message,
         * unlike the inline error lambda in clearQueueWithCallback.
         */
        override fun accept(t: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            t.printStackTrace()
            callback?.onFailure("failed")
        }
    }

    /**
     * Logs, prints the stack trace, then delivers null to a nullable callback.
     */
    class ClearQueueSizeHandler(private val callback: MusicDao.SongListCallback?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            t.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    class UnitCompletionHandler(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        /**
         * Ignores the Unit and calls onSuccess.
         */
        override fun accept(unit: Unit) { callback.onSuccess() }
    }

    object NullSafeErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) { t?.let { it.printStackTrace() } }
    }

    class UnitSuccessHandler2(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit) { callback.onSuccess() }
    }

    class DeleteResultHandler(private val callback: MusicDao.StatusCallback?) : Consumer<Int> {
        /**
         * Ignores the Int result and always sends "deleted", the same text clearQueueWithCallback
         * uses on success.
         */
        override fun accept(result: Int) { callback?.onSuccess("deleted") }
    }

    // endregion
}
