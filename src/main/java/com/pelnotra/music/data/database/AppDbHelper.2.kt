package com.pelnotra.music.data.database

import android.util.Log
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Genre
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.database.dao.Song
import io.reactivex.functions.Consumer

/**
 * Holds Rx Consumer adapters that pass stream results and errors on to the MusicDao callbacks.
 */
class AppDbHelper {

    // region Database Access Callbacks

    object ErrorPrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) { t.printStackTrace() }
    }

    class SongListHandler(private val callback: MusicDao.SongListCallback) : Consumer<List<Song>> {
        override fun accept(songs: List<Song>) { callback.onSongsLoaded(songs) }
    }

    class SongListForwarder(private val callback: MusicDao.SongListCallback) : Consumer<List<Song>> {
        override fun accept(songs: List<Song>) { callback.onSongsLoaded(songs) }
    }

    class UnitSuccessHandler(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit) { callback.onSuccess() }
    }

    class StringResultHandler(private val callback: MusicDao.StringCallback) : Consumer<String> {
        override fun accept(s: String) { callback.onSuccess(s) }
    }

    class TrackExistsHandler(private val callback: MusicDao.BoolCallback) : Consumer<Playlist> {
        /**
         * Declared with a nullable parameter so a missing track becomes false instead of a null
         * failure inside the callback.
         */
        override fun accept(track: Playlist?) { callback.onResult(track != null) }
    }

    class TrackListHandler(private val callback: MusicDao.TrackListCallback) : Consumer<List<Playlist>> {
        override fun accept(tracks: List<Playlist>) { callback.onTracksLoaded(tracks) }
    }

    /**
     * Turns any error into onSuccess(null), so callers see failure only as a null song.
     */
    class FailureSuccessHandler(private val callback: MusicDao.SongCallback) : Consumer<Throwable> {
        override fun accept(t: Throwable) { callback.onSuccess(null) }
    }

    class ErrorCallbackHandler(private val callback: MusicDao.StringCallback) : Consumer<Throwable> {
        override fun accept(t: Throwable?) { callback.onError(); t?.printStackTrace() }
    }

    class StreamResultHandler(private val callback: MusicDao.StreamCallback) : Consumer<Album> {
        override fun accept(stream: Album) { callback.onStreamLoaded(stream) }
    }

    /**
     * Prints the error and then still calls onSuccess, so callers cannot tell a failed write from
     * a successful one.
     */
    class ErrorThenCompleteHandler(private val callback: MusicDao.CompletionCallback) : Consumer<Throwable> {
        override fun accept(t: Throwable?) { t?.printStackTrace(); callback.onSuccess() }
    }

    class LabelResultHandler(private val callback: MusicDao.LabelCallback) : Consumer<Genre> {
        override fun accept(results: Genre) { callback.onLabelResult(results) }
    }

    class TrackResultHandler(private val callback: MusicDao.TrackCallback) : Consumer<Playlist> {
        override fun accept(track: Playlist) { callback.onTrackLoaded(track) }
    }

    /**
     * Reports false on error, which looks the same as the name not being found.
     */
    class FalseOnErrorHandler(private val callback: MusicDao.BoolCallback) : Consumer<Throwable> {
        override fun accept(t: Throwable) { callback.onResult(false) }
    }

    object NullSafeErrorPrinter : Consumer<Throwable> {
        override fun accept(t: Throwable?) { t?.let { it.printStackTrace() } }
    }

    class ErrorHandler(private val callback: MusicDao.StreamCallback) : Consumer<Throwable> {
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
        override fun accept(t: Throwable) { t.printStackTrace() }
    }

    object NullSafeThrowableLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) { t?.let { it.printStackTrace() } }
    }

    class SongListCallbackHandler(private val callback: MusicDao.SongListCallback?) : Consumer<List<Song>> {
        override fun accept(songs: List<Song>) { callback?.onSongsLoaded(songs) }
    }

    /**
     * The callback is nullable and skipped when absent, so the error is then only logged.
     */
    class ClearQueueErrorHandler(private val callback: MusicDao.StatusCallback?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            t.printStackTrace()
            callback?.onFailure("failed")
        }
    }

    /**
     * Passes null, not an empty list, so SongListCallback users can tell a failed load from an
     * empty result.
     */
    class ClearQueueSizeHandler(private val callback: MusicDao.SongListCallback?) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Log.d("Clear db", "Queue size clear queue error ")
            t.printStackTrace()
            callback?.onSongsLoaded(null)
        }
    }

    class UnitCompletionHandler(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit) { callback.onSuccess() }
    }

    object NullSafeErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) { t?.let { it.printStackTrace() } }
    }

    class UnitSuccessHandler2(private val callback: MusicDao.CompletionCallback) : Consumer<Unit> {
        override fun accept(unit: Unit) { callback.onSuccess() }
    }

    /**
     * The affected-row count is ignored; "deleted" is sent even when zero rows were removed.
     */
    class DeleteResultHandler(private val callback: MusicDao.StatusCallback?) : Consumer<Int> {
        override fun accept(result: Int) { callback?.onSuccess("deleted") }
    }

    // endregion
}
