/*
 * Chooses the next or previous queue index from the player's shuffle flag, position and repeat
 * mode, then asks the repository for the song at that index. When QueueManager.count is 0, the
 * repository refreshes the count first, and navigation resumes from the completion callback. A
 * returned song sets PlayerController.index and is handed to the caller's onSongChanged; a null
 * song changes nothing. With a null repository no load is requested.
 */
package com.pelnotra.music.lyrics

import android.util.Log
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.playback.queue.PlayQueueViewModel.PlayQueueCallback
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager

object SongNavigator {

    private fun loadNextSong(dataManager: DelegatingMusicRepository?, callback: PlayQueueCallback?) {
        val target = getNextIndex()
        target?.let {
            loadSongAt(it, dataManager, callback)
        }
    }

    private fun loadPreviousSong(dataManager: DelegatingMusicRepository?, callback: PlayQueueCallback?) {
        val target = getPreviousIndex()
        target?.let {
            loadSongAt(it, dataManager, callback)
        }
    }



    fun loadNext(dataManager: DelegatingMusicRepository?, songFetchCallback: PlayQueueCallback) {
        // When the queue count is zero, updateQueueCount runs first and navigation continues from its
        // success callback.
        if (QueueManager.count == 0) {
            dataManager?.updateQueueCount(NextSyncCallback(dataManager, songFetchCallback))
        } else {
            loadNextSong(dataManager, songFetchCallback)
        }
    }

    fun loadPrevious(dataManager: DelegatingMusicRepository?, songFetchCallback: PlayQueueCallback) {
        if (QueueManager.count == 0) {
            dataManager?.updateQueueCount(PreviousSyncCallback(dataManager, songFetchCallback))
        } else {
            loadPreviousSong(dataManager, songFetchCallback)
        }
    }

    private fun loadSongAt(index: Int, dataManager: DelegatingMusicRepository?, callback: PlayQueueCallback?) {
        // The index travels inside the callback, so PlayerController.index changes only once a
        // song actually comes back.
        dataManager?.loadQueueSongAt(index, SongLoadCallback(index, callback))
    }

    /**
     * In shuffle mode this takes the next unused index, and when none is left it clears the used
     * set and restarts at 0. Otherwise it steps forward, and at the end of the queue repeatMode 2
     * wraps to 0 while any other mode stays put. Example: index 4, count 5, no shuffle and
     * repeatMode 2 give 0.
     */
    fun getNextIndex(): Int? {
        return if (PlayerController.isShuffling) {
            val next = QueueManager.nextUnusedIndex()
            Log.d("Skin ", "Size " + QueueManager.count + " Pos " + next)
            if(next==null) {
                QueueManager.clearIndices()
                0
            } else{
                next
            }
        } else {
            if (PlayerController.index + 1 < QueueManager.count) {
                PlayerController.index + 1
            } else {
                return if (PlayerController.repeatMode == 2) {
                    0
                } else {
                    PlayerController.index
                }
            }

        }

    }

    /**
     * Works backwards from getNextIndex: at index 0, repeatMode 2 wraps to count - 1, which is 4
     * when count is 5, and any other mode stays at 0. The shuffle branch uses the same
     * nextUnusedIndex pick as the forward direction.
     */
    fun getPreviousIndex(): Int? {
        var previous:Int? = 0
        if (PlayerController.isShuffling) {
            previous = QueueManager.nextUnusedIndex()
            Log.d("Skin ", "Size " + QueueManager.count + " Pos " + previous)
            if(previous==null) {
                previous = 0
                QueueManager.clearIndices()
            }
        } else {
            previous = if (PlayerController.index - 1 != -1) {
                PlayerController.index - 1
            } else {
                if (PlayerController.repeatMode == 2) {
                    QueueManager.count - 1
                } else {
                    PlayerController.index
                }

            }
        }
        return previous
    }

    /**
     * Resumes forward navigation after updateQueueCount reports success.
     */
    private class NextSyncCallback(val dataManager: DelegatingMusicRepository, val callback: PlayQueueCallback) : MusicDao.CompletionCallback {
        override fun onSuccess() {
            loadNextSong(dataManager, callback)
        }

    }

    private class PreviousSyncCallback(val dataManager: DelegatingMusicRepository, val callback: PlayQueueCallback) : MusicDao.CompletionCallback {
        override fun onSuccess() {
            loadPreviousSong(dataManager, callback)
        }

    }

    /**
     * A null song leaves both PlayerController.index and the caller untouched.
     */
    class SongLoadCallback(private val index: Int, private val callback: PlayQueueCallback?) : MusicDao.SongCallback {
        override fun onSuccess(song: Song?) {
            song?.let {
                PlayerController.index = index
                callback?.onSongChanged(it)
            }
        }
    }


}
