/*
 * Keeps the app's play queue: it turns single songs or loaded song lists into SongQueueEntry rows,
 * saves them through a DelegatingMusicRepository, and mirrors the queue length and source in
 * shared fields. Most builders run on an RxJava io scheduler and follow clear-then-save: the
 * stored queue is cleared, the new entry list is built inside the clear's success callback, and
 * then it is saved. UpdateCallback.onQueueUpdated fires after the save when loadInitial is true.
 * For insert-next actions the existing queue is read before the clear so its entries can be merged
 * back. A separate list of used indices supports picking random unplayed positions, and
 * stopService and resetState tear the queue and PlayerController state down.
 */
package com.pelnotra.music.playback.state

import android.content.Context
import android.content.Intent
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.dao.SongQueueEntry
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.ui.events.BottomPlayerViewClearQueue
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.DisplayBottomPlayerView
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Random
import java.util.concurrent.Callable

/**
 * Process-wide singleton, so callback, count, the used-index list and the queue source fields are
 * shared by every caller. The latest builder call overwrites them, and several writes happen
 * inside repository callbacks started from the io scheduler.
 */
public object QueueManager {
    /**
     * Read at save time by enqueueDataItems. queueSong, queueItems and setQueue replace it, so a
     * save that finishes after a newer call reports to the newer listener.
     */
    public var callback: UpdateCallback? = null
    /**
     * Positions already picked for shuffle. nextUnusedIndex only reads this list, so the caller
     * must record each pick with addIndex. Queue rebuilds empty it, but the append branches of
     * queueSong and queueItems leave it as is.
     */
    private val mUsedIndices: ArrayList<Int> = ArrayList<Int>()
    /**
     * Source of the last list queued through queueItems. It is set only after that list's songs
     * load, and queueSong, setQueue and the replace methods leave it unchanged.
     */
    public var queueItemType: SongListType = SongListType.NORMAL
    /**
     * Because it is lateinit, reading it before queueItems has loaded a list throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var itemId: String
    public var sortType: SortParam = SortParam.NAME
    /**
     * Queue length as last computed here, and the upper bound for random indices. It is set when a
     * save is issued, not when the save completes, and stopService and resetState set it to zero.
     */
    public var count: Int = 0
    public const val TRACK_LIST: String = "ALL"
    public const val RECENTLY_ADDED: String = "RA"
    public const val RECENTLY_PLAYED: String = "RP"
    public const val FAVOURITE: String = "F"

    public interface UpdateCallback {
        public fun onQueueUpdated(shouldPlay: Boolean)
    }

    /**
     * Uniform in 0 until count. Random.nextInt throws IllegalArgumentException for a count of 0,
     * and nextUnusedIndex never reaches this call then because its size check fails.
     */
    private fun getNewRandomIndex(): Int {
        return Random().nextInt(count)
    }

    /**
     * Rejection sampling: it redraws until it hits an index not yet used and returns null once the
     * used list holds count entries. Example: with count 4 and used [0, 3], it keeps drawing until
     * it gets 1 or 2. The result is not recorded here.
     */
    public fun nextUnusedIndex(): Int? {
        if (mUsedIndices.size < count) {
            var index = getNewRandomIndex()
            while (mUsedIndices.contains(index)) {
                index = getNewRandomIndex()
            }
            return index
        }
        return null
    }

    public fun clearIndices() {
        mUsedIndices.clear()
    }

    public fun addIndex(index: Int) {
        mUsedIndices.add(index)
    }

    // Position of the first song marked as playing, or the list size if there is none.
    private fun indexOfPlayingSong(recordings: ArrayList<Song>?): Int {
        // Example: with the second of three songs playing this returns 1. With none playing it
        // returns 3, and with a null list it returns 0.
        var index = 0
        if (recordings != null) {
            val iterator = recordings.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().isPlaying) {
                    return index
                }
                index++
            }
        }
        return index
    }

    /**
     * Keeps song order and duplicates, one entry per mediaStoreId, and turns a null list into an
     * empty one.
     */
    private fun toQueueItems(recordings: ArrayList<Song>?): List<SongQueueEntry> {
        val items = ArrayList<SongQueueEntry>()
        recordings?.forEach { song ->
            items.add(SongQueueEntry(song.mediaStoreId))
        }
        return items
    }

    /**
     * Builds a fresh repository per call and passes the whole list to saveQueue. The shared
     * callback is reached only on success and only when loadInitial is true, with shouldPlay
     * passed through. Nothing here reacts to a failed save.
     */
    private fun enqueueDataItems(items: List<SongQueueEntry>, context: Context, shouldPlay: Boolean, loadInitial: Boolean) {
        val repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(context), context), AppRatingPrefs(context))
        repository.saveQueue(items, object : MusicDao.CompletionCallback {
            override fun onSuccess() {
                if (loadInitial) {
                    callback?.onQueueUpdated(shouldPlay)
                }
            }
        })
    }

    /**
     * Picks the repository query for the list type. PLAYLIST, ALBUM, ARTIST and GENRE parse itemId
     * with toLong, which throws NumberFormatException for a non-numeric id. FOLDER passes itemId
     * unchanged, and the sorted types ignore itemId and use sortType and descending. Any other
     * type, such as NORMAL, falls back to all songs sorted.
     */
    private fun loadItemsByType(type: SongListType, itemId: String, sortType: SortParam, descending: Boolean, context: Context, callback: MusicDao.SongListCallback) {
        val repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(context), context), AppRatingPrefs(context))
        when (type) {
            SongListType.PLAYLIST -> {
                repository.loadPlaylistSongs(itemId.toLong(), callback)
            }
            SongListType.ALBUM -> {
                repository.loadAlbumSongs(itemId.toLong(), callback)
            }
            SongListType.ARTIST -> {
                repository.loadArtistSongs(itemId.toLong(), callback)
            }
            SongListType.GENRE -> {
                repository.loadGenreSongs(itemId.toLong(), callback)
            }
            SongListType.FAVORITES -> {
                repository.loadFavoriteSongs(sortType, descending, callback)
            }
            SongListType.FOLDER -> {
                repository.loadDirectorySongs(itemId, callback)
            }
            SongListType.ALL_TRACKS -> {
                repository.loadAllSongsSorted(sortType, descending, callback)
            }
            SongListType.RECENTLY_PLAYED -> {
                repository.loadRecentlyPlayedSongs(sortType, descending, callback)
            }
            SongListType.RECENTLY_ADDED -> {
                repository.loadRecentlyAddedSongs(sortType, descending, callback)
            }
            else -> {
                repository.loadAllSongsSorted(sortType, descending, callback)
            }
        }
    }

    /**
     * Queues one song by action: PLAY makes it the whole queue, PLAY_NEXT inserts it into the
     * existing queue at position, and any other action saves just the new entry without clearing.
     * The work runs on the io scheduler, errors only print a stack trace, and with a null
     * disposable the subscription is not tracked.
     */
    public fun queueSong(song: Song, position: Int, action: QueueAction, callback: UpdateCallback, context: Context, disposable: CompositeDisposable?) {
        val observable = Observable.fromCallable(Callable {
            // Set before any repository call so the save's success reaches this caller's listener.
            this.callback = callback
            val newItem = SongQueueEntry(song.mediaStoreId)
            val items = ArrayList<SongQueueEntry>()
            when (action) {
                QueueAction.PLAY -> {
                    clearStoredQueue(context, object : MusicDao.StatusCallback {
                        override fun onSuccess(message: String) {
                            clearIndices()
                            items.add(newItem)
                            count = items.size
                            enqueueDataItems(items, context, false, true)
                        }

                        override fun onFailure(message: String) {
                        }
                    })
                }
                QueueAction.PLAY_NEXT -> {
                    // Read before the clear below, because the full merged list is written back
                    // after it.
                    val existing = loadStoredQueue(context)
                    if (existing != null) {
                        items.addAll(existing)
                    }
                    clearStoredQueue(context, object : MusicDao.StatusCallback {
                        override fun onSuccess(message: String) {
                            clearIndices()
                            if (items.size > 0) {
                                // Positions past the end append. With 3 entries, position 1 gives
                                // [e0, new, e1, e2] and position 7 gives [e0, e1, e2, new], and
                                // position 3 also appends through add(3, ...). A negative position
                                // makes add throw IndexOutOfBoundsException.
                                if (position > items.size) {
                                    items.add(newItem)
                                } else {
                                    items.add(position, newItem)
                                }
                            } else {
                                items.add(newItem)
                            }
                            count = items.size
                            enqueueDataItems(items, context, false, true)
                        }

                        override fun onFailure(message: String) {
                        }
                    })
                }
                else -> {
                    // Append branch: the stored queue is not cleared and only the single new entry
                    // goes to saveQueue. Meanwhile items gathers old plus new, so count becomes
                    // the existing length plus one.
                    val existing = loadStoredQueue(context)
                    if (existing != null) {
                        items.addAll(existing)
                    }
                    items.add(newItem)
                    count = items.size
                    val newItems = ArrayList<SongQueueEntry>()
                    newItems.add(newItem)
                    enqueueDataItems(newItems, context, false, true)
                }
            }
        })
        val subscription = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })
        disposable?.add(subscription)
    }

    /**
     * Rebuilds the queue from recordings and points PlayerController.index at the song flagged as
     * playing. The list is copied on the calling thread before the background work starts, so
     * later changes to the caller's list are not seen.
     */
    public fun replaceQueueKeepingPlaying(recordings: List<Song>, context: Context) {
        val disposable = CompositeDisposable()
        val recordingsList = ArrayList<Song>()
        recordingsList.addAll(recordings)
        disposable.add(
            Observable.fromCallable(Callable {
                // Computed before the clear. With no current song it is 0, and when no song in the
                // list is flagged it equals the list size, so a 5-song list gives 5.
                val playingIndex = if (PlayerController.currentSong != null) indexOfPlayingSong(recordingsList) else 0
                clearStoredQueue(context, object : MusicDao.StatusCallback {
                    override fun onSuccess(message: String) {
                        val newItems = toQueueItems(recordingsList)
                        clearIndices()
                        count = newItems.size
                        // loadInitial is false, so no UpdateCallback fires. Callers of
                        // replaceQueueKeepingPlaying and replaceQueue are not told when the save
                        // finishes.
                        enqueueDataItems(newItems, context, false, false)
                        PlayerController.index = playingIndex
                    }

                    override fun onFailure(message: String) {
                    }
                })
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { it.printStackTrace() })
        )
    }

    /**
     * Same rebuild as replaceQueueKeepingPlaying, but PlayerController.index is left as it was.
     */
    public fun replaceQueue(recordings: List<Song>, context: Context) {
        val disposable = CompositeDisposable()
        val recordingsList = ArrayList<Song>()
        recordingsList.addAll(recordings)
        disposable.add(
            Observable.fromCallable(Callable {
                clearStoredQueue(context, object : MusicDao.StatusCallback {
                    override fun onSuccess(message: String) {
                        val newItems = toQueueItems(recordingsList)
                        clearIndices()
                        count = newItems.size
                        enqueueDataItems(newItems, context, false, false)
                    }

                    override fun onFailure(message: String) {
                    }
                })
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { it.printStackTrace() })
        )
    }

    /**
     * List counterpart of queueSong: the songs come from loadItemsByType, and the queue source
     * fields are recorded only after a non-null list arrives. Each branch saves with loadInitial
     * true and shouldPlay false, so callback.onQueueUpdated(false) follows each successful save.
     */
    public fun queueItems(queueType: SongListType, id: String, position: Int, sort: SortParam, descending: Boolean, action: QueueAction, callback: UpdateCallback, context: Context, shouldPlay: Boolean, disposable: CompositeDisposable?) {
        val observable = Observable.fromCallable(Callable {
            this.callback = callback
            val items = ArrayList<SongQueueEntry>()
            when (action) {
                QueueAction.PLAY -> {
                    clearStoredQueue(context, object : MusicDao.StatusCallback {
                        override fun onSuccess(message: String) {
                            loadItemsByType(queueType, id, sort, descending, context, object : MusicDao.SongListCallback {
                                override fun onSongsLoaded(songs: List<Song>?) {
                                    // A null list leaves the queue cleared and the source fields
                                    // unchanged, and no callback fires.
                                    if (songs != null) {
                                        clearIndices()
                                        val recordings = ArrayList<Song>()
                                        recordings.addAll(songs)
                                        val newItems = toQueueItems(recordings)
                                        items.addAll(newItems)
                                        count = items.size
                                        enqueueDataItems(items, context, false, true)
                                        queueItemType = queueType
                                        itemId = id
                                        sortType = sort
                                    }
                                }
                            })
                        }

                        override fun onFailure(message: String) {
                        }
                    })
                }
                QueueAction.PLAY_NEXT -> {
                    // Read before the clear so the old entries can be merged with the loaded list.
                    val existing = loadStoredQueue(context)
                    if (existing != null) {
                        items.addAll(existing)
                    }
                    clearStoredQueue(context, object : MusicDao.StatusCallback {
                        override fun onSuccess(message: String) {
                            loadItemsByType(queueType, id, sort, descending, context, object : MusicDao.SongListCallback {
                                override fun onSongsLoaded(songs: List<Song>?) {
                                    if (songs != null) {
                                        clearIndices()
                                        val recordings = ArrayList<Song>()
                                        recordings.addAll(songs)
                                        val newItems = toQueueItems(recordings)
                                        // The splice rule matches queueSong. With 2 stored entries
                                        // and 3 loaded songs, position 1 gives [e0, s0, s1, s2,
                                        // e1], and any position above 2 appends all three.
                                        if (items.size > 0) {
                                            if (position > items.size) {
                                                items.addAll(newItems)
                                            } else {
                                                items.addAll(position, newItems)
                                            }
                                        } else {
                                            items.addAll(newItems)
                                        }
                                        count = items.size
                                        enqueueDataItems(items, context, false, true)
                                        queueItemType = queueType
                                        itemId = id
                                        sortType = sort
                                    }
                                }
                            })
                        }

                        override fun onFailure(message: String) {
                        }
                    })
                }
                else -> {
                    // Append branch: there is no clear and no clearIndices, and only the loaded
                    // entries are saved. Meanwhile items holds old plus new solely to compute
                    // count.
                    val existing = loadStoredQueue(context)
                    if (existing != null) {
                        items.addAll(existing)
                    }
                    loadItemsByType(queueType, id, sort, descending, context, object : MusicDao.SongListCallback {
                        override fun onSongsLoaded(songs: List<Song>?) {
                            if (songs != null) {
                                val recordings = ArrayList<Song>()
                                recordings.addAll(songs)
                                val newItems = toQueueItems(recordings)
                                items.addAll(newItems)
                                count = items.size
                                enqueueDataItems(newItems, context, false, true)
                                queueItemType = queueType
                                itemId = id
                                sortType = sort
                            }
                        }
                    })
                }
            }
        })
        val subscription = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })
        disposable?.add(subscription)
    }

    /**
     * Hides the bottom player, tells it to drop its queue, and zeroes PlayerController's index,
     * play flag, song and progress as well as count. The stored queue is untouched; stopService
     * clears it before calling this.
     */
    public fun resetState(context: Context, eventBus: Bus) {
        eventBus.post(DisplayBottomPlayerView(false))
        eventBus.post(BottomPlayerViewClearQueue())
        PlayerController.index = 0
        PlayerController.isPlaying = false
        PlayerController.currentSong = null
        PlayerController.progressPercent = 0
        QueueManager.count = 0
    }

    /**
     * Sends DESTROY_MUSIC to MusicService and hides the player at once. Then, on the io scheduler,
     * it zeroes count and clears the stored queue with no callback. resetState runs on the main
     * thread only after that Callable returns without throwing.
     */
    public fun stopService(context: Context, eventBus: Bus) {
        val intent = Intent(context, MusicService::class.java)
        intent.action = "DESTROY_MUSIC"
        PermissionUtils.startServiceSafely(intent, context)
        eventBus.post(DisplayBottomPlayerView(false))
        val disposable = CompositeDisposable()
        disposable.add(
            Observable.fromCallable(Callable {
                QueueManager.count = 0
                clearStoredQueue(context, null)
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resetState(context, eventBus) }, { it.printStackTrace() })
        )
    }

    /**
     * id is used both as the queue position to load and as the new PlayerController.index, and a
     * null song leaves the player untouched. initPlayer receives the application context.
     */
    public fun playQueueItem(id: Int, context: Context) {
        val repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(context), context), AppRatingPrefs(context))
        repository.loadQueueSongAt(id, object : MusicDao.SongCallback {
            override fun onSuccess(song: Song?) {
                song?.let {
                    PlayerController.index = id
                    PlaybackController.initPlayer(it, context.applicationContext)
                }
            }
        })
    }

    /**
     * Unlike the other builders, this clears the stored queue on the calling thread's path,
     * without its own scheduler. It also empties the shuffle indices once the clear succeeds.
     */
    public fun setQueue(recordings: ArrayList<Song>, context: Context, shouldPlay: Boolean, callback: UpdateCallback) {
        // Unlike queueSong and queueItems, this forwards the caller's shouldPlay to the callback.
        this.callback = callback
        val newItems = toQueueItems(recordings)
        clearStoredQueue(context, object : MusicDao.StatusCallback {
            override fun onSuccess(message: String) {
                clearIndices()
                count = newItems.size
                enqueueDataItems(newItems, context, shouldPlay, true)
            }

            override fun onFailure(message: String) {
            }
        })
    }

    /**
     * Clears the stored queue through the repository's clearQueueWithCallback. The callback may be null when
     * the caller needs no result.
     */
    public fun clearStoredQueue(context: Context, callback: MusicDao.StatusCallback?) {
        val repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(context), context), AppRatingPrefs(context))
        repository.clearQueueWithCallback(callback)
    }

    /**
     * Returns entries directly instead of through a callback. Every caller in this file invokes it
     * inside an io-scheduled Callable.
     */
    private fun loadStoredQueue(context: Context): List<SongQueueEntry>? {
        val repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(context), context), AppRatingPrefs(context))
        return repository.getQueueEntries()
    }
}
