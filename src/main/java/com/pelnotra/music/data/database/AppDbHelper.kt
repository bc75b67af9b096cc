package com.pelnotra.music.data.database

import android.util.Log
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Artist
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.RecentlyPlayed
import com.pelnotra.music.data.database.dao.Song
import e.a.k
import e.a.n.b.a_2
import e.a.p.d_2
import e.a.t.b_2
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable

class AppDbHelper : MusicDao {
    /**
     * Stays null until setDatabase is called. Every query reaches the DAOs through ?., so before
     * that each lookup yields null instead of throwing here.
     */
    private var database: JvanDatabase? = null

    override fun getSongById(songId: Long, callback: MusicDao.SongCallback) {
        Log.d("GetSongById", "$songId")
        k.a(Callable {
            database?.songDao()?.getSongBySongId(songId)
        })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSuccess(it) }) { callback.onError() }
    }

    override fun getSongByIds(songIds: List<Long>, callback: MusicDao.SongListCallback) {
        k.a(Callable { database?.songDao()?.getSongsByIds(songIds) })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    override fun getAllSongs(callback: MusicDao.SongListCallback) {
        k.a(Callable { database?.songDao()?.getAllSongs() })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    override fun getSong(title: String, callback: MusicDao.SongCallback) {
        k.a(Callable { database?.songDao()?.getSongOrderAsc(title) })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSuccess(it) }) { callback.onError() }
    }

    override fun getAllAlbums(callback: MusicDao.ItemListCallback) {
        k.a(Callable { database?.albumDao()?.getAllAlbumsAscending() })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onItems(it) }) { callback.onEmpty() }
    }

    override fun getAlbumSongs(albumName: String, callback: MusicDao.SongListCallback) {
        k.a(Callable { database?.songDao()?.getSongsFromAlbumOrderAsc(albumName) })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    override fun getAllArtists(callback: MusicDao.ItemListCallback) {
        // This result is cast to a single Artist and delivered through onItem, while albums use
        // onItems with a list.
        k.a(Callable { database?.artistDao()?.getAllArtistsAscending() }as Callable<Artist>)
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onItem(it) }) { callback.onEmpty() }
    }

    override fun getArtistSongs(artistName: String, callback: MusicDao.SongListCallback) {
        k.a(Callable { database?.songDao()?.getSongsByArtistOrderAsc(artistName) })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    override fun getArtistLyrics(callback: MusicDao.MetadataListCallback) {
        // Reads the same full lyrics table as getAppLyrics. Nothing here filters by artist.
        k.a(Callable { database?.lyricsDao()?.all })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onMetadataLoaded(it) }) { callback.onError() }
    }

    override fun saveSongToRecentlyPlayed(song: Song, callback: MusicDao.CompletionCallback) {
        // The record is held in a Ref so the inner DatabaseInsertTask can read it when it runs,
        // not when the action is built.
        val element = Ref.ObjectRef<RecentlyPlayed?>()
        // Null title, album artist and art URI become empty strings, so the stored history row
        // never holds null for these three fields.
        element.element = RecentlyPlayed(
            song.songId,
            song.title ?: "",
            song.albumArtist ?: "",
            song.albumArtUri ?: ""
        )
        k.a(InsertSongAction(element, callback))
    }

    override fun getRecentlyPlayedSong(callback: MusicDao.SongListCallback) {
        k.a(Callable { database?.historyDao()?.getRecentlyPlayedSong() })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    override fun getAppLyrics(callback: MusicDao.MetadataListCallback) {
        // Identical query to getArtistLyrics.
        k.a(Callable { database?.lyricsDao()?.all })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onMetadataLoaded(it) }) { callback.onError() }
    }

    override fun addAppLyrics(lyrics: Lyrics, callback: MusicDao.CompletionCallback) {
        k.a(AddLyricsAction(lyrics, callback))
    }

    override fun deleteAppLyricsBySong(songName: String, callback: MusicDao.CompletionCallback) {
        k.a(DeleteBySongAction(songName, callback))
    }

    /**
     * Each write action below receives its callback and reports completion through it.
     */
    override fun updateFavoriteSongs(favoriteSongs: List<FavoriteSong>, callback: MusicDao.CompletionCallback) {
        k.a(UpdateFavoritesAction(favoriteSongs, callback))
    }

    override fun getFavoriteSongs(callback: MusicDao.SongListCallback) {
        k.a(Callable { database?.songDao()?.getFavoriteSongs() })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    override fun getPlaylist(callback: MusicDao.PlaylistListCallback) {
        k.a(Callable { database?.roomPlaylistDao()?.get() })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onPlaylistLoaded(it) }) { callback.onError() }
    }

    override fun addPlaylist(playlist: RoomPlaylist, callback: MusicDao.CompletionCallback) {
        k.a(AddPlaylistAction(playlist, callback))
    }

    override fun updatePlaylistName(playlistId: Long, playlistName: String?, callback: MusicDao.CompletionCallback) {
        k.a(UpdatePlaylistNameAction(playlistName, playlistId, callback))
    }

    override fun deletePlaylist(playlist: RoomPlaylist, callback: MusicDao.CompletionCallback) {
        k.a(DeletePlaylistAction(playlist, callback))
    }

    override fun getQueuedSongs(callback: MusicDao.SongListCallback) {
        k.a(Callable { database?.roomQueueDao()?.get() })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    override fun appendQueueList(queueList: List<RoomQueue>, callback: MusicDao.CompletionCallback) {
        k.a(AppendQueueAction(queueList, callback))
    }

    override fun updateQueuedSongs(queueList: List<RoomQueue>, callback: MusicDao.CompletionCallback) {
        k.a(UpdateQueueAction(queueList, callback))
    }

    override fun searchSongs(searchQuery: String?, callback: MusicDao.SongListCallback) {
        k.a(Callable { database?.songDao()?.getSongSearch(searchQuery) }).b(b_2.a())
            .a(a_2.a())
            .a({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
    }

    override fun deeperSearchSongs(searchQuery: String?, callback: MusicDao.SongListCallback) {
        k.a(Callable {
            database?.songDao()?.searchAnything(searchQuery)
        })
            .a(a_2.a())
            .b(b_2.a())
            .a({
                callback.onSongsLoaded(it)
            }) {
                callback.onSongsLoaded(null)
            }
    }

    override fun clearDatabase(callback: MusicDao.SongListCallback?) {
        // The four tables are cleared one after another. If one delete throws, the later ones in
        // this block do not run.
        k.a(Callable {
            database?.artistDao()?.deleteAll()
            database?.albumDao()?.deleteAll()
            database?.songDao()?.deleteAll()
            database?.roomQueueDao()?.deleteAll()
        }).a(a_2.a())
            .b(b_2.a())
            .a({
                // Success and failure both end in onSongsLoaded(null), so the callback cannot tell
                // whether the clear worked.
                callback?.onSongsLoaded(null)
            }) {
                Log.d("Clear db","Queue size clear queue error ")
                it.printStackTrace()
                callback?.onSongsLoaded(null)
            }
    }

    /**
     * Replaces the database used by every later call. Work already started reads the field when it
     * runs, so it may see the new value.
     */
    fun setDatabase(database: JvanDatabase?) {
        this.database = database
    }

    // ---------------------------------------------------------------------
    // Internal playback list helpers
    // ---------------------------------------------------------------------

    private fun getFullPlaybackSongs(callback: MusicDao.SongListCallback) {
        // Playback list source: if the queue has entries, only the queued songs are loaded by id.
        // If it is empty, the whole library is loaded. A failure in either stage delivers null.
        k.a(Callable { database?.roomQueueDao()?.get() })
            .a(a_2.a())
            .b(b_2.a())
            .a({ queueEntities ->
                if (queueEntities.isNotEmpty()) {
                    // Ids are taken in queue order and duplicates are kept. For example, a queue
                    // of songs 5, 2, 5 asks for ids [5, 2, 5].
                    val ids = queueEntities.map { it.songId }
                    k.a(Callable { database?.songDao()?.getSongsByIds(ids) })
                        .a(a_2.a())
                        .b(b_2.a())
                        .a({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
                } else {
                    k.a(Callable { database?.songDao()?.getAllSongs() })
                        .a(a_2.a())
                        .b(b_2.a())
                        .a({ callback.onSongsLoaded(it) }) { callback.onSongsLoaded(null) }
                }
            }) { callback.onSongsLoaded(null) }
    }

    override fun getShuffledSongs(callback: MusicDao.SongListCallback) {
        // shuffled() returns a new list in random order, so each call can give a different order.
        k.a(Callable { database?.songDao()?.getAllSongs() })
            .a(a_2.a())
            .b(b_2.a())
            .a({ songs -> callback.onSongsLoaded(songs.shuffled()) }) { callback.onSongsLoaded(null) }
    }

    override fun getNextSong(callback: MusicDao.SongListCallback) {
        // Next and previous both deliver the same full playback list. Picking the neighbouring
        // track is left to the callback.
        getFullPlaybackSongs(callback)
    }

    /**
     * Same list as getNextSong; see getFullPlaybackSongs.
     */
    override fun getPreviousSong(callback: MusicDao.SongListCallback) {
        getFullPlaybackSongs(callback)
    }

    override fun getRandomTrack(callback: MusicDao.SongCallback) {
        // randomOrNull gives null for an empty library. That null goes to onSuccess, not onError.
        k.a(Callable { database?.songDao()?.getAllSongs()?.randomOrNull() })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSuccess(it) }) { callback.onError() }
    }

    override fun getRandomSongOnly(callback: MusicDao.SongCallback) {
        // Same behaviour as getRandomTrack, including null for an empty library.
        getRandomTrack(callback)
    }

    override fun getSongById(songId: Long, callback: MusicDao.SongCallbackId) {
        k.a(Callable { database?.songDao()?.getSongBySongId(songId) })
            .a(a_2.a())
            .b(b_2.a())
            .a({ callback.onSuccess(it) }) { callback.onError() }
    }

    // ---------------------------------------------------------------------
    // Rx subscription callbacks
    // ---------------------------------------------------------------------

    class EmptyListFallbackConsumer(private val callback: MusicDao.SongListCallback) : d_2<Throwable> {
        /**
         * On error this consumer delivers an empty list rather than null, unlike the inline error
         * handlers above.
         */
        override fun accept(e2: Throwable?) {
            callback.onSongsLoaded(ArrayList())
        }
    }

    /**
     * The error is logged and then reported as success.
     */
    class ErrorThenSuccessNotifier(private val callback: MusicDao.CompletionCallback) : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
            callback.onSuccess()
        }
    }

    class ListDelivery(private val callback: MusicDao.SongListCallback) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback.onSongsLoaded(list)
        }
    }

    /**
     * Delivers a single Artist through onItem, matching the cast in getAllArtists.
     */
    class MediaItemDelivery(private val callback: MusicDao.ItemListCallback) : d_2<Artist> {
        override fun accept(artist: Artist?) {
            callback.onItem(artist)
        }
    }

    /**
     * Only logs. No callback is told about the failure.
     */
    object StackTraceLoggingConsumer : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    inner class InsertSongAction(
        private val element: Ref.ObjectRef<RecentlyPlayed?>,
        private val callback: MusicDao.CompletionCallback
    ) : d_2<Unit> {
        override fun accept(unit: Unit) {
            k.a(DatabaseInsertTask())
                .a(a_2.a())
                .b(b_2.a())
                .a(InsertSuccessConsumer(), InsertErrorConsumer())
        }

        /**
         * Returns Unit only after a row was inserted. It returns null when there is no record or
         * no database, so the insert is skipped without an exception.
         */
        private inner class DatabaseInsertTask : Callable<Unit?> {
            override fun call(): Unit? {
                val recent = element.element
                if (recent != null) {
                    val historyDao = database?.historyDao()
                    if (historyDao != null) {
                        historyDao.insert(recent)
                        return Unit
                    }
                }
                return null
            }
        }

        /**
         * An insert failure is logged and still reported as onSuccess, so the caller cannot tell a
         * failed history write from a good one.
         */
        private inner class InsertErrorConsumer : d_2<Throwable> {
            override fun accept(e1: Throwable?) {
                e1?.printStackTrace()
                callback.onSuccess()
            }
        }

        private inner class InsertSuccessConsumer : d_2<Unit> {
            override fun accept(unit: Unit) {
                callback.onSuccess()
            }
        }
    }

    /**
     * Mirrors the inline error branch of clearDatabase: it logs, then delivers null if a callback
     * was given.
     */
    class ClearDbErrorConsumer(private val callback: MusicDao.SongListCallback?) : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    /**
     * Ignores the value and reports success.
     */
    class UnitSuccessConsumer(private val callback: MusicDao.CompletionCallback) : d_2<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    /**
     * The callback may be null, in which case the result is dropped.
     */
    class NullSafeListConsumer(private val callback: MusicDao.SongListCallback?) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    /**
     * A null song is passed on to onSuccess unchanged.
     */
    class SongCallbackDelivery(private val callback: MusicDao.SongCallback) : d_2<Song> {
        override fun accept(y1: Song?) {
            callback.onSuccess(y1)
        }
    }

    /**
     * Passes the lyrics list straight through. A null list reaches the callback as null.
     */
    class ArtistListDelivery(private val callback: MusicDao.MetadataListCallback) : d_2<List<Lyrics>> {
        override fun accept(list: List<Lyrics>?) {
            callback.onMetadataLoaded(list)
        }
    }

    /**
     * Turns any failure into onError without logging it.
     */
    class ListErrorFallback(private val callback: MusicDao.MetadataListCallback) : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            callback.onError()
        }
    }

    class UnitSuccessCallback(private val callback: MusicDao.CompletionCallback) : d_2<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    class NullSafeListCallback(private val callback: MusicDao.SongListCallback?) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    class ClearDbErrorHandler(private val callback: MusicDao.SongListCallback?) : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    class ListCallbackDelivery(private val callback: MusicDao.SongListCallback) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback.onSongsLoaded(list)
        }
    }

    object StackTraceLoggingConsumerG : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    /**
     * Takes a non-null Throwable, unlike the logging objects that accept null.
     */
    object PrintStackTraceHandler : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            e1.printStackTrace()
        }
    }

    class UnitSuccessNotifierG(private val callback: MusicDao.CompletionCallback) : d_2<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    class ClearDbErrorHandlerH(private val callback: MusicDao.SongListCallback?) : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    /**
     * List form of artist delivery, through onItems.
     */
    class MediaItemListDelivery(private val callback: MusicDao.ItemListCallback) : d_2<List<Artist>> {
        override fun accept(list: List<Artist>?) {
            callback.onItems(list)
        }
    }

    object StackTraceLoggingHandler : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    object StackTraceLoggingHandlerH : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    class UnitSuccessNotifierH(private val callback: MusicDao.CompletionCallback) : d_2<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    class UnitSuccessNotifier(private val callback: MusicDao.CompletionCallback) : d_2<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    class NullSafeListDelivery(private val callback: MusicDao.SongListCallback?) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    object StackTraceLoggingHandlerI : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    /**
     * Same behaviour as ErrorThenSuccessNotifier: the failure is logged and reported as onSuccess.
     */
    class ErrorThenSuccessConsumer(private val callback: MusicDao.CompletionCallback) : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
            callback.onSuccess()
        }
    }

    object StackTraceLoggingConsumerI : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    object StackTraceLoggingHandlerJ : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    class UnitSuccessNotifierJ(private val callback: MusicDao.CompletionCallback) : d_2<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    class ListCallbackDeliveryJ(private val callback: MusicDao.SongListCallback) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback.onSongsLoaded(list)
        }
    }

    class ClearDbErrorHandlerK(private val callback: MusicDao.SongListCallback?) : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    class NullSafeListCallbackK(private val callback: MusicDao.SongListCallback?) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    object PrintStackTraceHandlerK : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            e1.printStackTrace()
        }
    }

    object StackTraceLoggingConsumerL : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    class ClearDbErrorHandlerL(private val callback: MusicDao.SongListCallback?) : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    /**
     * Same as EmptyListFallbackConsumer: an empty list instead of null on error.
     */
    class EmptyListErrorConsumer(private val callback: MusicDao.SongListCallback) : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            callback.onSongsLoaded(ArrayList())
        }
    }

    class NullSafeListCallbackJ(private val callback: MusicDao.SongListCallback?) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    class ListCallbackConsumer(private val callback: MusicDao.SongListCallback) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback.onSongsLoaded(list)
        }
    }

    object StackTraceLoggingConsumerM : d_2<Throwable> {
        override fun accept(e1: Throwable?) {
            e1?.printStackTrace()
        }
    }

    class NullSafeListCallbackN(private val callback: MusicDao.SongListCallback?) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    object PrintStackTraceHandlerN : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            e1.printStackTrace()
        }
    }

    class UnitSuccessNotifierN(private val callback: MusicDao.CompletionCallback) : d_2<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    class ClearDbErrorHandlerO(private val callback: MusicDao.SongListCallback?) : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    class UnitSuccessNotifierO(private val callback: MusicDao.CompletionCallback) : d_2<Unit> {
        override fun accept(unit: Unit?) {
            callback.onSuccess()
        }
    }

    object PrintStackTraceHandlerO : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            e1.printStackTrace()
        }
    }

    class NullSafeListCallbackO(private val callback: MusicDao.SongListCallback?) : d_2<List<Song>> {
        override fun accept(list: List<Song>?) {
            callback?.onSongsLoaded(list)
        }
    }

    class ClearDbErrorHandlerP(private val callback: MusicDao.SongListCallback?) : d_2<Throwable> {
        override fun accept(e1: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            e1.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    class SongCallbackDeliveryP(private val callback: MusicDao.SongCallback) : d_2<Song> {
        override fun accept(y1: Song?) {
            callback.onSuccess(y1)
        }
    }
}
