/*
 * Runs music playback as a started service that owns one MediaPlayer, its audio effects, the audio
 * focus state and a progress timer. Commands arrive as intent actions in onStartCommand or as
 * media session callbacks, and most of them end in initializeSong, startPlayback, pausePlayback or
 * releasePlayer. A song plays through a fixed chain: playSongAt loads it from the queue,
 * initializeSong resets the player and secures focus, prepareCurrentSong prepares it
 * asynchronously, and onPrepared starts playback and posts events. Playback state is shared with
 * PlayerController, QueueManager and stored preferences, and the UI learns of changes through
 * events posted on the bus.
 */
package com.pelnotra.music.ui.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.PresetReverb
import android.media.audiofx.Virtualizer
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import androidx.annotation.Keep

import com.jvan.music.player.R
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.lyrics.LyricsCallback
import com.pelnotra.music.data.lyrics.LyricsLoader
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.DisplayBottomPlayerView
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.LyricsStatus
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.MediaPlayerStopped
import com.pelnotra.music.ui.events.OnProgress
import com.pelnotra.music.ui.events.OnRecentlyPlayed
import com.pelnotra.music.ui.events.SongChanged
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.analytics.AnalyticsTracker

import java.io.File
import java.util.Timer
import java.util.TimerTask

class MusicService : Service(), MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
    AudioManager.OnAudioFocusChangeListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnSeekCompleteListener {
    /**
     * Created once by initMediaPlayer and then reused: releasePlayer stops and resets it between
     * songs. It is set back to null only by shutDownService and onDestroy.
     */
    private var player: MediaPlayer? = null

    /**
     * Set in onCreate; every playback change is reported to the UI as an event posted here.
     */
    private lateinit var bus: Bus
    private var repository: DelegatingMusicRepository? = null
    private var currentSong: Song? = null
    /**
     * Holds the most recent non-null intent given to onStartCommand.
     */
    private lateinit var intent: Intent

    /**
     * The four effects are attached to the player's audio session. They are either all created
     * together or all released and nulled together.
     */
    private var equalizer: Equalizer? = null
    private var bassBoost: BassBoost? = null
    private var presetReverb: PresetReverb? = null
    private var virtualizer: Virtualizer? = null

    /**
     * True once prepareAsync has been called without throwing for the current song. It is cleared
     * whenever the player is released, so ACTION_PLAY knows whether it can just resume or must
     * load a song first.
     */
    private var isInitialized: Boolean = false
    private var timer: Timer? = null
    /**
     * Set only when a focus loss paused a song that was actually playing, so the next focus gain
     * resumes playback only in that case.
     */
    private var pausedByFocusLoss = false
    /**
     * Index of the queue position requested by playSongAt. It is copied into
     * PlayerController.index only after the song at that position has loaded.
     */
    private var currentIndex: Int = 0
    /**
     * Created in onCreate, so progress events posted through it run on the thread that created the
     * service rather than on the Timer thread.
     */
    private var handler: Handler? = null
    private var mediaSession: MediaSessionManager? = null
    private val noisyIntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    /**
     * Registered while playback runs and unregistered whenever the player is released.
     */
    private val noisyReceiver = MusicNoisyReceiver()

    /**
     * Load lyrics for the given song.
     */
    private fun loadLyrics(song1: Song) {
        // Results are accepted only when the callback's song id matches this song's mediaStoreId.
        // A result for any other song is dropped and posts nothing.
        LyricsLoader()
            .loadLyrics(song1, object : LyricsCallback {
                override fun onLyricsFound(lyricses: List<Lyrics>?, songId: Long) {
                    if (song1.mediaStoreId == songId) {
                        bus.post(LyricsStatus(lyricses, song1))
                    }
                }

                override fun onLyricsNotFound(songId: Long) {
                    if (song1.mediaStoreId == songId) {
                        bus.post(LyricsStatus(null, song1))
                    }
                }
            }, this)
    }

    /**
     * Reads the global currentSong through a local copy. Preparation is asynchronous, and playback
     * continues in onPrepared.
     */
    private fun prepareCurrentSong() {
        val currentSong = currentSong ?: return
        val songFile = File(currentSong.path ?: "")
        // When the file is missing, the user sees the path in a toast. The service moves to the
        // next track only if the queue has more than one song, and with a single song it stays
        // idle.
        if (!songFile.isFile || !songFile.exists()) {
            mediaSession?.showToast(
                this,
                songFile.absolutePath + " " + getString(R.string.file_not_exit)
            )
            if (QueueManager.count > 1) {
                this@MusicService.nextOrLoadQueue()
            }
            return
        }
        try {
            // The player must be idle at this point; initializeSong calls releasePlayer, and its
            // reset allows setDataSource to be called again.
            player?.setDataSource(currentSong.path)
            player?.prepareAsync()
            // Set only when both calls return without throwing. After an exception the flag keeps
            // its cleared value, so a later ACTION_PLAY tries initializeSong again.
            isInitialized = true
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        mediaSession?.loadAlbumArt(true, this@MusicService, currentSong)
    }

    private fun registerNoisyReceiver() {
        // Unregistering first keeps repeated startPlayback calls from registering the same
        // receiver twice.
        unregisterNoisyReceiver()
        registerReceiver(noisyReceiver, noisyIntentFilter)
    }

    /**
     * Used only on destroy. Besides the effects, it releases the media session and clears the
     * shared current song and playing flag.
     */
    private fun releaseAudioEffects() {
        equalizer?.release()
        presetReverb?.release()
        bassBoost?.release()
        virtualizer?.release()
        bassBoost = null
        presetReverb = null
        equalizer = null
        virtualizer = null
        mediaSession?.release()
        isInitialized = false
        PlayerController.currentSong = null
        PlayerController.isPlaying = false
    }

    /**
     * Ends playback for good: it clears the session metadata, drops the foreground notification
     * and releases the player together with audio focus.
     */
    private fun clearPlaybackState() {
        mediaSession?.setMetadata(null)
        mediaSession?.stopForeground(this@MusicService, true)
        releasePlayer(true)
    }

    private fun unregisterNoisyReceiver() {
        try {
            // unregisterReceiver throws when the receiver isn't registered, and that happens on
            // the first release. The exception is swallowed so the call can be made
            // unconditionally.
            unregisterReceiver(noisyReceiver)
        } catch (ignored: Exception) {

        }
    }

    /**
     * Creates the four effects only if none exist. Then, when the flag allows it, it writes the
     * stored band levels, reverb preset and strengths into them. It is reached from the
     * UPDATE_EQU_SETT action and from initAudioEffects.
     */
    private fun applyEqualizerSettings() {
        // The effects are switched on only when repository.isEqualizerEnabled() returns true. Every
        // band level, preset and strength below depends on that flag.
        val equ_enabled = repository?.isEqualizerEnabled() == true
        val equSettingsState = repository?.getEqualizerSettings()
        try {
            player?.let {
                if (equalizer == null) {
                    // Priority 0 and the player's audio session id bind each effect to this
                    // player's output.
                    equalizer = Equalizer(0, it.audioSessionId)
                    bassBoost = BassBoost(0, it.audioSessionId)
                    presetReverb = PresetReverb(0, it.audioSessionId)
                    virtualizer = Virtualizer(0, it.audioSessionId)
                    equalizer?.enabled = equ_enabled
                    bassBoost?.enabled = equ_enabled
                    presetReverb?.enabled = equ_enabled
                    virtualizer?.enabled = equ_enabled
                }
                equSettingsState?.apply {
                    if (equ_enabled) {
                        // Each band is written only if a stored level exists for it, and the level
                        // is narrowed to a short as the Equalizer API requires.
                        bandLevels?.band0?.let { it -> equalizer?.setBandLevel(0, it.toShort()) };
                        bandLevels?.band1?.let { it -> equalizer?.setBandLevel(1, it.toShort()) };
                        bandLevels?.band2?.let { it -> equalizer?.setBandLevel(2, it.toShort()) };
                        bandLevels?.band3?.let { it -> equalizer?.setBandLevel(3, it.toShort()) };
                        bandLevels?.band4?.let { it -> equalizer?.setBandLevel(4, it.toShort()) };

                        val virtualizerSettings = Virtualizer.Settings(virtualizer?.properties.toString())
                        virtualizer?.setProperties(virtualizerSettings)
                        val bassBoostSettings = BassBoost.Settings(bassBoost?.properties.toString())
                        bassBoost?.setProperties(bassBoostSettings)
                        // With no stored preset, preset 0 is applied.
                        presetReverb?.setPreset((preset ?: 0).toShort())
                        // Stored strengths are scaled by 52 before they are applied. For example,
                        // a stored bass strength of 10 is set as 520.
                        bassStrength?.let { it -> bassBoost?.setStrength((it.toInt() * 52).toShort()) }
                        virtualizerStrength?.let { it -> virtualizer?.setStrength((it.toInt() * 52).toShort()) }
                    }
                }
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        val sessionManager = mediaSession
        // Without a session manager, focus can't be tracked, so the service shuts itself down
        // instead of handling the change.
        if (sessionManager == null) {
            shutDownService()
            return
        }

        when (focusChange) {
            // Both losses clear the held and delayed flags and pause. Other focus changes, such as
            // ducking, are ignored.
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                sessionManager.setAudioFocusDelayed(false)
                sessionManager.setAudioFocusHeld(false)
                if (player?.isPlaying == true) {
                    pausedByFocusLoss = true
                }
                pausePlayback()
            }
            // If this gain answers a delayed focus request, the current song is prepared now.
            // Otherwise playback resumes only when the focus loss paused it.
            AudioManager.AUDIOFOCUS_GAIN -> if (sessionManager.isAudioFocusDelayed()) {
                sessionManager.setAudioFocusDelayed(false)
                sessionManager.setAudioFocusHeld(true)
                prepareCurrentSong()
            } else if (pausedByFocusLoss) {
                pausedByFocusLoss = false
                startPlayback()
            }
        }
    }

    /**
     * Called when a song ends without an error. The queue size is reloaded when it is zero, and
     * skipToNext then applies the repeat and shuffle rules for automatic advance.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        Log.d("MusicService", "Player oncomplete ")
        stopTimer()
        // Stores -1 through the session helper before the next song is chosen.
        mediaSession?.savePreviouslyPlayedSong(-1, this@MusicService)
        if (QueueManager.count == 0) {
            repository?.loadQueueSongs(object : MusicDao.SongListCallback {
                override fun onSongsLoaded(songs: List<Song>?) {
                    if (songs != null) {
                        QueueManager.count = songs.size
                        skipToNext()
                    }
                }
            })
        } else {

            skipToNext()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("MusicService", "Player oncreate ")
        // Builds the repository over the app database and rating preferences. The first
        // constructor argument is left null.
        repository = DelegatingMusicRepository(
            null,
            AppDbHelper(JvanDatabase.getInstance(this), this), AppRatingPrefs(
                this
            )
        )
        bus = EventBus.getInstance()
        // The service registers itself on the bus.
        bus.register(this)
        mediaSession = MediaSessionManager.getInstance(this)
        // Media session transport controls (lock screen, headset, notification) are routed to the
        // same methods that the intent actions use.
        mediaSession?.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPause() {
                pausePlayback()
            }

            override fun onPlay() {
                startPlayback()
            }

            override fun onSkipToNext() {
                nextOrLoadQueue()
            }

            override fun onSkipToPrevious() {
                previousOrLoadQueue()
            }

            override fun onStop() {
                Log.d("MusicService", "Player media session onstop ")
                clearPlaybackState()
            }

        })
        handler = Handler()
    }

    /**
     * Binding isn't supported; clients control the service only through startService intents.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        try {
            Log.d("MusicService", " ** Ondestroy ")
            // Removing the notification and releasing the player come before the effects are
            // released. progressPercent is reset so a later start doesn't show stale progress.
            stopForeground(true)
            releasePlayer(true)
            player = null
            releaseAudioEffects()
            // The shared progress percentage is reset after the effects are released.
            PlayerController.progressPercent = 0
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer doesn't go on to call onCompletion
     * for this failure.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.d("MusicService", "Player onerror ")
        when (what) {
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> Log.d("MusicService", "MEDIA ERROR UNKNOWN $extra")
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> Log.d(
                "MusicService",
                "MEDIA ERROR SERVER DIED $extra"
            )
            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> Log.d(
                "MusicService",
                "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK $extra"
            )
        }
        mediaSession?.showToast(this, getString(R.string.play_error) + " " + currentSong?.path)
        // An automatic skip happens only when there is another song to go to: the queue has more
        // than one song, repeat-one is off, and the failed song isn't the last index. For example,
        // with count 5 and index 4, nothing is skipped.
        if (QueueManager.count > 1 && PlayerController.repeatMode != 1 && PlayerController.index != QueueManager.count - 1) {
            nextOrLoadQueue()
        }
        return true
    }

    /**
     * Runs after prepareAsync succeeds. It records the index and song, starts playback, posts
     * SongChanged, rebuilds effects when enabled and requests lyrics.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer?) {
        currentSong?.let {
            MediaLibrary.saveCurrentIndex(this)
            mediaSession?.savePreviouslyPlayedSong(
                it.mediaStoreId,
                this@MusicService
            )
        }
        // In shuffle mode, the index just played is marked as used, so nextUnusedIndex won't pick
        // it again until the indices are cleared.
        if (PlayerController.isShuffling)
            QueueManager.addIndex(PlayerController.index)
        recordRecentlyPlayed()
        startPlayback()
        currentSong?.let {
            bus.post(
                SongChanged(
                    it,
                    false
                )
            )
        }

        PlayerController.currentSong = currentSong
        if (repository?.isEqualizerEnabled() == true) {
            // The effects are recreated for each prepared song, but only while the equalizer is
            // enabled.
            initAudioEffects(true);
        }
        currentSong?.let {
            loadLyrics(it)
        }
    }

    /**
     * Dispatches each action string to a playback method. START_STICKY lets the system restart the
     * service after it is killed, and the null check covers the null intent delivered on such a
     * restart.
     */
    override fun onStartCommand(inputIntent: Intent?, flags: Int, startId: Int): Int {
        if (inputIntent != null) {
            intent = inputIntent
            when (inputIntent.action) {
                SEEK_TO -> seekTo(intent.getIntExtra("seek_pos", 0))
                // Fast forward and backward move 10,000 ms from the current position. For example,
                // at 42,000 ms the targets are 52,000 and 32,000.
                FAST_FORWARD -> player?.let { seekTo(it.currentPosition + 10000) }
                ACTION_PLAY_PAUSE -> togglePlayPause()
                FAST_BACKWARD -> player?.let { seekTo(it.currentPosition - 10000) }
                TIMER_DESTROY_MUSIC ->
                    startSleepFade()
                UPDATE_EQU_SETT ->
                    applyEqualizerSettings()
                ACTION_INIT -> {
                    Log.d("MusicService", "Player init ")
                    initializeSong(inputIntent.getSerializableExtra("SongToPlay") as Song?)
                }
                ACTION_PLAY -> {
                    Log.d("MusicService", "Player play is initilized (" + isInitialized + ") ")
                    // An already prepared song just resumes. Otherwise the stored current song is
                    // used, and the intent's song is used only when no current song exists yet.
                    if (isInitialized) {
                        startPlayback()
                    } else {
                        if (currentSong == null) {
                            currentSong =
                                inputIntent.getSerializableExtra("SongToPlay") as Song?
                        }
                        initializeSong(currentSong)
                    }
                }
                ACTION_PAUSE -> pausePlayback()
                ACTION_NEXT -> nextOrLoadQueue()
                ACTION_PREV -> previousOrLoadQueue()
                ACTION_FIND_LYRICS -> {
                    currentSong = inputIntent.getSerializableExtra("SongToPlay") as Song
                    currentSong?.let { loadLyrics(it) }
                }
                DESTROY_MUSIC -> {
                    shutDownService()
                }
                DELETE_INTENT -> {
                    shutDownService()
                }
                ENABLE_DISABLE_EQU -> {
                    // The enable flag defaults to false when the extra is absent, which disables
                    // all four effects.
                    val enable_disale = inputIntent.getBooleanExtra("equalizer_enable_disable", false)
                    initAudioEffects(enable_disale);
                }
            }
        }
        return Service.START_STICKY
    }

    /**
     * A null song is ignored. Otherwise the player is reset while audio focus is kept, because the
     * focus check that follows relies on it.
     */
    private fun initializeSong(song: Song?) {
        Log.d("MusicService", "Player initialize ")
        if (song != null) {
            initMediaPlayer(false)
            currentSong = song
            mediaSession?.let { session ->
                if (!session.isPreviouslyPlayedSong(song, this)) {
                    session.resetSongProgress(this)
                }
            }
            // Preparation goes ahead when focus is already held or a new request is granted. The
            // error appears only when both fail and no delayed grant is pending.
            mediaSession?.let { session ->
                if (session.isAudioFocusHeld())
                    prepareCurrentSong()
                else if (session.requestAudioFocus(this)) {
                    prepareCurrentSong()
                } else if (!session.isAudioFocusDelayed()) {
                    session.showToast(this, getString(R.string.error_something_went_wrong))
                }
            }
        }
    }

    /**
     * Publishes the index so the skip methods and onError read the position of the song that is
     * actually loaded.
     */
    private fun storeCurrentIndex(currentIndex: Int) {
        PlayerController.index = currentIndex
    }

    /**
     * Stops the foreground state, removes the notification, releases the player with its focus and
     * then stops the service. This is the path for destroy, delete, sleep timer and
     * missing-session cases.
     */
    private fun shutDownService() {
        Log.d("MusicService", "Player handle destroy ")
        stopForeground(true)
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(
            1
        )
        releasePlayer(true)
        player = null
        isInitialized = false
        stopSelf()
    }


    // Repeating mode 1 repeats the current song, 2 the whole queue, 3 stops at the end of the queue.
    private fun skipToNext() {
        // If no branch below matches, position stays 0 and the queue wraps to its first song.
        var position: Int = 0
        // Shuffle is skipped under repeat-one, so that mode always replays the same index.
        if (PlayerController.isShuffling && PlayerController.repeatMode != 1) {
            val rand: Int? = QueueManager.nextUnusedIndex()
            if (rand == null) {
                if (PlayerController.repeatMode == 2) {
                    // In repeat-all, every shuffled index has been used, so the used set is
                    // cleared and playback restarts at position 0.
                    QueueManager.clearIndices()
                } else {
                    clearPlaybackState()
                    return
                }
            } else {
                position = rand
            }
            playSongAt(position)
        } else {
            // Worked example: with count 5 and index 4, repeat-all and any mode other than 1 and 3
            // match no branch, so playSongAt(0) runs. Repeat-one at index 4 replays 4.
            when {
                PlayerController.repeatMode == 1 -> {
                    position = PlayerController.index
                }
                QueueManager.count > PlayerController.index + 1 -> {
                    position = PlayerController.index + 1
                }
                PlayerController.repeatMode == 3 -> {
                    clearPlaybackState()
                    return
                }
            }
            playSongAt(position)
        }
    }

    /**
     * Does nothing while no player exists.
     */
    private fun togglePlayPause() {
        player?.let {
            if (it.isPlaying) {
                pausePlayback()
            } else {
                startPlayback()
            }
        }
    }

    private fun startSleepFade() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Runs for 5000 ms and lowers the music stream volume one step on each 500 ms tick, so
        // playback fades before the service shuts down.
        object : CountDownTimer(5000, 500) {
            override fun onTick(timeRemaining: Long) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0)
            }

            override fun onFinish() {
                shutDownService()

                logSleepTimerStop()

                // Reset the volume after five seconds
                for (i in 0..9) {
                    // Raises the volume by ten steps after shutdown, so the stream isn't left
                    // lowered for the next playback.
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0)
                }
            }
        }.start()
    }

    private fun logSleepTimerStop() {
        AnalyticsTracker(this).logEvent("SleepTimeStopMusic");
    }


    /**
     * When the player isn't playing, only the flags and the UI event are updated. The progress
     * timer is stopped in both cases.
     */
    private fun pausePlayback() {
        if (player != null) {
            if (player?.isPlaying == true) {
                player?.pause()
                // The exact pause position is stored through the session helper, so a later resume
                // can start from it.
                mediaSession?.savePreviouslyPlayedSong(
                    player?.currentPosition!!.toLong(),
                    this
                )
                PlayerController.isPlaying = false
                currentSong?.isPlaying = false
                mediaSession?.loadAlbumArt(false, this@MusicService, currentSong)
                bus.post(MediaPlayerPlayPauseStatus(currentSong))
            } else {
                currentSong?.isPlaying = false
                PlayerController.isPlaying = false
                bus.post(MediaPlayerPlayPauseStatus(currentSong))
            }
            stopTimer()
        }
    }


    /**
     * This is the advance used for user skips. Unlike skipToNext, repeat-one doesn't hold the user
     * on the same song here, and the index simply moves forward.
     */
    private fun skipToNextTrack() {
        var pos = 0
        if (PlayerController.isShuffling && PlayerController.repeatMode != 1) {
            val rand: Int? = QueueManager.nextUnusedIndex()
            if (rand == null) {
                if (PlayerController.repeatMode == 2) {
                    QueueManager.clearIndices()
                } else {
                    clearPlaybackState()
                    return
                }
            } else {
                pos = rand
            }
            playSongAt(pos)
        } else {


            when {
                // Worked example: with count 5 and index 2, position 3 is played. At index 4, any
                // mode other than repeat-all stops here and pauses only if the player sits exactly
                // at the song's duration.
                PlayerController.index + 1 < QueueManager.count -> {
                    pos = PlayerController.index + 1
                }
                // When repeat-all reaches the last index, no branch matches, pos stays 0 and the
                // queue wraps.
                PlayerController.repeatMode != 2 -> {
                    val playerposition = player?.currentPosition
                    if (playerposition == currentSong?.duration)
                        pausePlayback()
                    return
                }
            }

            playSongAt(pos)

        }
    }

    /**
     * Makes sure the queue size is known before the next track is chosen. With a zero count, the
     * queue is loaded first and the skip runs in the callback.
     */
    private fun nextOrLoadQueue() {
        if (QueueManager.count == 0) {
            repository?.loadQueueSongs(object : MusicDao.SongListCallback {
                override fun onSongsLoaded(songs: List<Song>?) {
                    if (songs != null) {
                        QueueManager.count = songs.size
                        skipToNextTrack()
                    }
                }
            })
        } else {
            skipToNextTrack()
        }
    }

    /**
     * Does nothing while no song is loaded.
     */
    private fun skipToPreviousTrack() {
        currentSong ?: return
        var pos = 0
        // In shuffle, "previous" picks another unused random index, the same way the next-track
        // methods do.
        if (PlayerController.isShuffling && PlayerController.repeatMode != 1) {
            val rand: Int? = QueueManager.nextUnusedIndex()
            if (rand == null) {
                if (PlayerController.repeatMode == 2) {
                    pos = 0
                    QueueManager.clearIndices()
                } else {
                    clearPlaybackState()
                    return
                }
            } else {
                pos = rand
            }
            playSongAt(pos)
        } else {
            when {
                // This matches any index above 0. At index 0 with repeat-all and count 5, position
                // 4 is played instead.
                PlayerController.index - 1 != -1 -> {
                    pos = PlayerController.index - 1
                }
                PlayerController.repeatMode == 2 -> {
                    pos = QueueManager.count - 1
                }
                else -> {
                    val playerposition = player?.currentPosition
                    if (playerposition == currentSong?.duration)
                        pausePlayback()
                    return
                }
            }
            playSongAt(pos)
        }
    }

    /**
     * Same queue-size guard as nextOrLoadQueue, applied to the previous-track path.
     */
    private fun previousOrLoadQueue() {
        if (QueueManager.count == 0) {
            repository?.loadQueueSongs(object : MusicDao.SongListCallback {
                override fun onSongsLoaded(songs: List<Song>?) {
                    if (songs != null) {
                        QueueManager.count = songs.size
                        skipToPreviousTrack()
                    }
                }
            })
        } else {
            skipToPreviousTrack()
        }
    }
    /**
     * Resumes or starts the prepared song. It asks for focus if focus isn't held, restores the
     * stored position, updates shared state, and restarts the timer and noisy receiver.
     */
    private fun startPlayback() {
        player?.let {
            mediaSession?.let { ms ->
                if (!ms.isAudioFocusHeld()) {
                    ms.requestAudioFocus(this@MusicService)
                }
            }
            if (!it.isPlaying) {
                // Position is restored from the value the timer writes each second. For example,
                // if 42,000 ms is stored and the player is at 0, it seeks to 42,000 before
                // starting.
                val song_progress = PreferenceHelper.getInt("song_progress", 0, this)
                if (player?.currentPosition != song_progress)
                    player?.seekTo(song_progress)
                player?.start()
                mediaSession?.loadAlbumArt(true, this@MusicService, currentSong)
                PlayerController.isPlaying = true
                currentSong?.isPlaying = true
                bus.post(MediaPlayerPlayPauseStatus(currentSong))
                currentSong?.let { song ->
                    PlayerController.setSongPlaying(
                        song.mediaStoreId,
                        song.isPlaying,
                        repository
                    )
                }
            } else {
                currentSong?.isPlaying = true
                PlayerController.isPlaying = true
                bus.post(MediaPlayerPlayPauseStatus(currentSong))
            }
            startTimer()
            registerNoisyReceiver()
        }
    }

    /**
     * Reports the stop, clears the shared state and returns the player to its idle state through
     * stop and reset. Focus is abandoned only when asked, so initMediaPlayer can keep it across
     * songs.
     */
    private fun releasePlayer(isRemoveAudioFocus: Boolean) {
        Log.d("MusicService", "Player Stoped ")

        // The song's playing flag is cleared before it is passed on, so setSongPlaying always
        // receives false here.
        currentSong?.let {
            it.isPlaying = false;
            PlayerController.setSongPlaying(
                it.mediaStoreId,
                it.isPlaying,
                repository
            )
        }
        PlayerController.isPlaying = false
        // The stop event carries the song before the shared current song is cleared.
        bus.post(MediaPlayerStopped(currentSong))
        PlayerController.currentSong = null
        isInitialized = false
        stopTimer()
        player?.stop()
        player?.reset()
        if (isRemoveAudioFocus) {
            mediaSession?.abandonAudioFocus(this)
        }
        unregisterNoisyReceiver()
    }

    /**
     * The recently played list refreshes only after the repository reports success.
     */
    private fun recordRecentlyPlayed() {
        currentSong?.let {
            repository?.addToRecentlyPlayed(
                it,
                object : MusicDao.CompletionCallback {
                    override fun onSuccess() {
                        bus.post(OnRecentlyPlayed())
                    }
                })
        }
    }

    /**
     * The song loads asynchronously. The index is published and the song initialized only when a
     * song comes back for that position.
     */
    private fun playSongAt(position: Int) {
        currentIndex = position
        try {
            repository?.loadQueueSongAt(
                position,
                object : MusicDao.SongCallback {
                    override fun onSuccess(song: Song?) {
                        if (song != null) {
                            storeCurrentIndex(currentIndex)
                            initializeSong(song)
                        } else{// the queue is empty: hide the bottom player
                            // A null song with a non-empty queue does nothing. Only an empty queue
                            // shuts the service down and hides the bottom player.
                            if(QueueManager.count == 0) {
                                shutDownService()
                                bus.post(DisplayBottomPlayerView(false))
                            }
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // If the load call throws, the player is released along with its audio focus.
            releasePlayer(true)
        }
    }

    /**
     * Always discards the existing effects and builds a fresh set on the player's session with the
     * given enabled state. Stored settings are applied only when enabling.
     */
    private fun initAudioEffects(enableDisable: Boolean) {
        equalizer?.release()
        presetReverb?.release()
        bassBoost?.release()
        virtualizer?.release()

        bassBoost = null
        presetReverb = null
        equalizer = null
        virtualizer = null
        try {
            player?.let {
                equalizer = Equalizer(0, it.audioSessionId)
                bassBoost = BassBoost(0, it.audioSessionId)
                presetReverb = PresetReverb(0, it.audioSessionId)
                virtualizer = Virtualizer(0, it.audioSessionId)
                equalizer?.enabled = enableDisable
                bassBoost?.enabled = enableDisable
                presetReverb?.enabled = enableDisable
                virtualizer?.enabled = enableDisable
                if (enableDisable) {
                    applyEqualizerSettings()
                }
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Releases the current song first. The player and its listeners are created only once, and
     * afterwards the same instance is reused.
     */
    private fun initMediaPlayer(isRemoveAudioFocus: Boolean) {
        Log.d("MusicService", "Player initmediaplayer ")
        releasePlayer(isRemoveAudioFocus)
        if (player == null) {
            player = MediaPlayer()
            // A partial wake lock keeps the CPU running during playback while the screen is off.
            player?.setWakeMode(
                this@MusicService,
                PowerManager.PARTIAL_WAKE_LOCK
            )
            player?.setOnPreparedListener(this)
            player?.setOnCompletionListener(this)
            player?.setOnSeekCompleteListener(this)
            player?.setOnErrorListener(this)
        }
    }

    /**
     * Seek completion needs no handling, because seekTo stores the position right after the seek
     * call.
     */
    override fun onSeekComplete(mp: MediaPlayer) {

    }

    /**
     * Stores the player's position after seeking under song_progress, the same key that
     * startPlayback reads. This keeps a later resume from jumping back to an older stored value.
     */
    private fun seekTo(millisecond: Int) {
        player?.seekTo(millisecond)
        PreferenceHelper.putInt("song_progress", player?.currentPosition ?: 0, this)
    }

    /**
     * Replaces any running timer with a new one that fires at once and then every 1000 ms.
     */
    fun startTimer() {
        Log.d("", "Timer Starting")
        timer?.cancel()
        timer = Timer()
        timer!!.scheduleAtFixedRate(ProgressTimerTask(), 0, 1000)
    }

    /**
     * The timer is cancelled but the field keeps it; startTimer cancels it again before creating a
     * new one.
     */
    fun stopTimer() {
        Log.d("", "Timer Stopping")
        timer?.purge()
        timer?.cancel()
    }

    /**
     * Runs on the Timer thread. It computes progress, stores the position and hands the event to
     * the handler, so bus subscribers receive it on the handler's thread.
     */
    inner class ProgressTimerTask : TimerTask() {
        override fun run() {
            val currentPlayer = player ?: return;
            try {
                val pos =
                    (currentPlayer.currentPosition.toFloat() / currentPlayer.duration * 100)
                val onP = OnProgress(
                    pos,
                    (currentPlayer.currentPosition / 1000).toLong()
                )
                PlayerController.progressPercent = pos.toInt()
                // Writing the position every second is what lets startPlayback resume near the
                // last position heard.
                PreferenceHelper.putInt("song_progress", currentPlayer.currentPosition, this@MusicService)
                handler?.post {
                    bus.post(
                        onP
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }

    @Keep
    companion object {
        const val DELETE_INTENT = "DELETE_INTENT"
        const val ACTION_INIT: String = "ACTION_INIT"
        const val ACTION_PLAY: String = "ACTION_PLAY"
        const val ACTION_PLAY_PAUSE: String = "ACTION_PLAY_PAUSE"
        const val ACTION_PAUSE: String = "ACTION_PAUSE"
        const val ACTION_NEXT: String = "ACTION_NEXT"
        const val ACTION_PREV: String = "ACTION_PREV"
        const val DESTROY_MUSIC: String = "DESTROY_MUSIC"

        const val ACTION_FIND_LYRICS: String = "ACTION_FIND_LYRICS"
        const val TIMER_DESTROY_MUSIC: String = "TIMER_DESTROY_MUSIC"
        const val FAST_BACKWARD: String = "FAST_BACKWARD"
        const val FAST_FORWARD: String = "FAST_FORWARD"
        const val UPDATE_EQU_SETT: String = "UPDATE_EQU_SETT"
        const val SEEK_TO: String = "SEEK_TO"
        const val ENABLE_DISABLE_EQU: String = "ENABLE_DISABLE_EQU"
    }
}
