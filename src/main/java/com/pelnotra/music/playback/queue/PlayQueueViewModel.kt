/*
 * Drives play-queue navigation. The next or previous index comes from shuffle state, or from
 * linear order with an optional wrap. The song at that index is loaded from the repository, and
 * only after it arrives are PlayerController.index and the registered callback updated. The view
 * model also restores and saves the ringtone, repeat and shuffle flags, exposes queue songs as
 * LiveData, and passes favourite, album and playlist requests to the repository. Call setCallback
 * before navigating, or song changes go unreported.
 */
package com.pelnotra.music.playback.queue

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao.CompletionCallback
import com.pelnotra.music.data.database.MusicDao.SongCallback
import com.pelnotra.music.data.database.MusicDao.StreamCallback
import com.pelnotra.music.data.database.MusicDao.TrackListCallback
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager

class PlayQueueViewModel(private val application: Application) : ViewModel() {
	
	/**
	 * Feeds currentSong through switchMap; postValue lets any thread set it.
	 */
	private val songPosition = MutableLiveData<Int>()
	/**
	 * Only the AppDbHelper slot is filled; the other two delegates are passed as null.
	 */
	private val repository = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(application), application), null)
	var isRingtoneMode: Boolean
	var repeatMode: Int
	/**
	 * If this is unset, loads still move PlayerController.index but nothing is notified.
	 */
	private var callback: PlayQueueCallback? = null
	var queueIds: ArrayList<String>? = null
	/**
	 * A stored -1 reads back as 0, so a fresh instance reports position 0.
	 */
	var currentPosition = -1
		get() = if (field != -1) field else 0
	var isAutoPlay = true
	
	/**
	 * Each read builds a new switchMap, so observers should keep one reference; posting 3 makes it
	 * observe getSongAt(3).
	 */
	val currentSong: LiveData<Song>
		get() = Transformations.switchMap(songPosition) { songPos -> getSongAt(songPos) }
	
	interface PlayQueueCallback {
		fun onSongChanged(song: Song)
	}
	
	/**
	 * The shuffle flag goes straight into the shared PlayerController, not into this instance.
	 */
	init {
		isRingtoneMode = PreferenceHelper.preferences["si_is_ringtone", false, application]
		repeatMode = PreferenceHelper.preferences["si_repeat", 3, application]
		PlayerController.isShuffling = PreferenceHelper.preferences["Shuffle", false, application]
	}
	
	fun setSongPosition(position: Int) {
		songPosition.postValue(position)
	}
	
	val allSongs: LiveData<List<Song>>?
		get() = repository.observeQueueSongs()
	
	fun getSongAt(position: Int): LiveData<Song>? {
		return repository.observeQueueSongAt(position)
	}
	
	fun loadAlbumById(albumId: Long, callback: StreamCallback) {
		repository.loadAlbumById(albumId, callback)
	}
	
	fun loadPlaylists(playListsCallback: TrackListCallback) {
		repository.loadAllPlaylists(playListsCallback)
	}
	
    /**
     * With shuffle on, it takes QueueManager's next unused index, clearing the used set and
     * returning 0 once all are spent. Otherwise it steps forward. At the end it wraps only when
     * repeatMode is 2: index 4 of count 5 gives 0, and any other mode gives 4.
     */
    val nextPosition: Int?
        get() {

            val position: Int?

            position = if (PlayerController.isShuffling) {
                val index = QueueManager.nextUnusedIndex()
                Log.d("Skin ","Size "+QueueManager.count +" Pos "+index)

                // every shuffled index has been used: start over from the first
                if (index == null) {
                    QueueManager.clearIndices()
                    return 0;
                }

                index;

            } else if (PlayerController.index + 1 < QueueManager.count) {
                PlayerController.index + 1
            } else if (PlayerController.repeatMode == 2) {
                0;
            } else {
                PlayerController.index
            }

            return position;
        }

    /**
     * With shuffle on, it draws from nextUnusedIndex, the same as nextPosition. Otherwise it steps
     * back. At index 0 it wraps to count - 1 only when repeatMode is 2, so count 5 gives 4; any
     * other mode stays at 0.
     */
    val previousPosition: Int?
        get() {

        val position: Int?

        position = if (PlayerController.isShuffling) {
            val index = QueueManager.nextUnusedIndex()
            Log.d("Skin ","Size "+QueueManager.count +" Pos "+index)


            if (index == null) {
                QueueManager.clearIndices()
                return 0;
            }

            index;

        } else if (PlayerController.index - 1 != -1) {

            PlayerController.index - 1
        } else if (PlayerController.repeatMode == 2) {
            QueueManager.count - 1
        } else {
            PlayerController.index
        }

        return position;
    }
	
	fun setCallback(callback: PlayQueueCallback) {
		this.callback = callback
	}
	
	/**
	 * A true isFavorite adds and a false one removes; null skips both, while setSongFavorite runs
	 * in every case. All completions are ignored.
	 */
	fun toggleFavourite(song: Song) {
		val favourite = song.isFavorite
		if (favourite != null) {
			if (favourite) {
				repository.addFavorite(song, object : CompletionCallback {
					override fun onSuccess() {}
				})
			} else {
				repository.removeFavorite(song, object : CompletionCallback {
					override fun onSuccess() {}
				})
			}
		}
		repository.setSongFavorite(song, object : CompletionCallback {
			override fun onSuccess() {}
		})
	}
	
	/**
	 * An empty queue runs updateQueueCount first and moves on only in its success callback, so the step
	 * never runs if that call does not succeed.
	 */
	fun playNextOrLoad() {
		if (QueueManager.count == 0) {
			repository.updateQueueCount(object : CompletionCallback {
				override fun onSuccess() {
					playNextTrack()
				}
			})
		} else {
			playNextTrack()
		}
	}
	
	/**
	 * Mirrors playNextOrLoad but steps with previousPosition.
	 */
	fun playPreviousOrLoad() {
		if (QueueManager.count == 0) {
			repository.updateQueueCount(object : CompletionCallback {
				override fun onSuccess() {
					playPreviousTrack()
				}
			})
		} else {
			playPreviousTrack()
		}
	}
	
	private fun playNextTrack() {

        // A null position loads nothing.
        val song = nextPosition;

        if (song != null) {
            loadSongAt(song)
        }
	}
	
	private fun playPreviousTrack() {

        val song = previousPosition;

        if (song != null) {
            loadSongAt(song)
        }
	}
	
	/**
	 * Writes back under the keys init reads; the shuffle argument is stored as "si_repeat", not
	 * the repeatMode field.
	 */
	fun savePreferences(shuffle: Int) {
		PreferenceHelper.preferences.put("si_is_ringtone", isRingtoneMode, application)
		PreferenceHelper.preferences.put("si_repeat", shuffle, application)
		PreferenceHelper.preferences.put("Shuffle", PlayerController.isShuffling, application)
	}
	
	/**
	 * The index changes only once a non-null song returns, so later steps count from the last song
	 * that actually loaded. A null result changes nothing.
	 */
	private fun loadSongAt(position: Int) {
		repository.loadQueueSongAt(position, object : SongCallback {
			override fun onSuccess(song: Song?) {
				if (song != null) {
					PlayerController.index = position
					if (callback != null) {
						callback!!.onSongChanged(song)
					}
				}
			}
		})
	}
}
