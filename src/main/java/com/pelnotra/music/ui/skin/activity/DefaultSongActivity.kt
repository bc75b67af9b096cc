/*
 * Runs a now-playing screen with a song carousel, a waveform progress bar, playback buttons, a
 * lyrics panel, and ringtone and playlist actions. onCreate builds the PlayQueueViewModel and
 * registers on the Otto bus. The first non-empty song list fills the carousel, and applySong shows
 * the track at PlayerController.index. After that, bus events (SongChanged, OnProgress,
 * play/pause/stop, LyricsStatus) and carousel scrolls keep currentSong, the waveform and
 * PlayerController.index in step. Setting a ringtone can pass through a confirm dialog, the system
 * write-settings screen and then onResume, with viewModel.currentPosition and isRingtoneMode
 * carrying the state across.
 */
package com.pelnotra.music.ui.skin.activity

import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import com.getkeepsafe.taptargetview.TapTarget
import com.jvan.music.player.R
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.AudioPlayerBinding
import com.pelnotra.music.items.adapter.SongAdapter
import com.pelnotra.music.queue.MoreOptionsSheet
import com.pelnotra.music.queue.PlaylistEditDialog
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.callbacks.ToggleListener
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.lyrics.LyricsCallback
import com.pelnotra.music.lyrics.LyricsPanel
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.custom.scrollView.CarouselView
import com.pelnotra.music.ui.custom.scrollView.Transform
import com.pelnotra.music.ui.custom.waveProgress.OnProgressListener
import com.pelnotra.music.ui.custom.waveProgress.OnSamplingListener
import com.pelnotra.music.ui.events.LyricsNextClicked
import com.pelnotra.music.ui.events.LyricsStatus
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.MediaPlayerStopped
import com.pelnotra.music.ui.events.OnProgress
import com.pelnotra.music.ui.events.SongChanged
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.ExtendedPlaybackListener
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.RefreshListener
import com.pelnotra.music.util.TimeFormatter
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.io.File
import java.util.ArrayList
import java.util.LinkedList
import kotlin.random.Random

/**
 * Acts as the listener for clicks, long clicks, the more-options sheet, playlist loading, the song
 * picker and the lyrics panel, so many of the overrides below are callbacks from those components.
 */
class DefaultSongActivity : SkinBaseActivity(), View.OnClickListener,
    View.OnLongClickListener,
    ToggleListener,
    ExtendedPlaybackListener,
    RefreshListener,
    SongPickerDialog.SongPickerListener,
    MusicDao.TrackListCallback,
    LyricsCallback {
    /**
     * Set in onCreate by DataBindingUtil; every use goes through ?. so calls made before that
     * point do nothing.
     */
    private var binding: AudioPlayerBinding? = null
    private var songAdapter: SongAdapter? = null
    /**
     * Written only by applySong; seeking, the waveform, the duration text and the lyrics panel all
     * read it.
     */
    private var currentSong: Song? = null
    /**
     * Attached to the wave view only after sampling completes in loadWaveform, so seeks can't fire
     * before the waveform exists.
     */
    private var progressListener: OnProgressListener = object : OnProgressListener {
        override fun onProgressChanged(
            progress: Float,
            fromUser: Boolean
        ) {
            if (fromUser) {
                // Maps a 0..100 percent to a position in the song's duration unit; e.g. duration
                // 240000 and progress 25f give 1000*240000*0.25 = 60000000, then /1000 = 60000, a
                // quarter of the track. A null song seeks to 0.
                PlaybackController.seekTo(
                    this@DefaultSongActivity,
                    ((1000L * (currentSong?.duration ?: 0) * (progress / 100)).toLong() / 1000).toInt()
                )
            }
        }

        override fun onStartTracking(progress: Float) {
        }

        override fun onStopTracking(progress: Float) {
        }
    }

    /**
     * Must run before the songs observer fires, because that observer fills songAdapter and the
     * scroll listener reads it.
     */
    private fun setupCarousel() {
        songAdapter = SongAdapter(ArrayList(), this)
        binding?.carousel?.setOnScrollListener(scrollListener)
        binding?.carousel?.setTransformer(Transform())
        binding?.carousel?.adapter = songAdapter
    }

    private fun loadWaveform() {
        try {
            if (currentSong?.path != null) {
                // length() of a missing file is 0, and toInt() of a length above Int.MAX_VALUE can
                // wrap negative, which the checks below clamp to 0.
                var size = File(currentSong?.path ?: "").length().toInt()
                // Skip the waveform buffer when the file is larger than the available storage
                if (FileUtils2.getAvailableStorageBytes() < size) {
                    size = 0
                }
                if (size < 0) {
                    size = 0
                }
                binding?.elapsedText?.setText("00:00")
                // The waveform is drawn from random bytes sized like the audio file
                val rnd = Random(size)
                val audioBytes = ByteArray(size)
                rnd.nextBytes(audioBytes)
                // onComplete runs once sampling is done, and only then is seeking enabled and the
                // duration text filled in.
                binding?.waveView?.setRawData(audioBytes, object : OnSamplingListener {
                    override fun onComplete() {
                        binding?.waveView?.setOnProgressListener(progressListener)
                        binding?.durationText?.setText(
                            TimeFormatter.formatDuration(
                                currentSong?.duration?.toLong() ?: 0L,
                                false
                            )
                        )
                        if (!PlayerController.isPlaying) {
                            // seek_pos is read as a percent of duration; e.g. 50 on a 180000
                            // duration gives 90000 for the elapsed text.
                            val pos = intent?.getIntExtra("seek_pos", 0) ?: 0
                            binding?.waveView?.setProgress(pos)
                            val p = (currentSong?.duration ?: 0) * pos / 100
                            binding?.elapsedText?.setText(
                                TimeFormatter.formatDuration(
                                    p.toLong(),
                                    false
                                )
                            )
                            binding?.playing = PlayerController.isPlaying
                            // This second setProgress overrides the seek_pos progress that was
                            // just set, using PlayerController.progressPercent.
                            binding?.waveView?.setProgress(PlayerController.progressPercent)
                        }
                    }
                })
            }
        } catch (e: OutOfMemoryError) {
            System.gc()
            e.printStackTrace()
        }
    }

    private fun showPlaybackSheet() {
        val moreOptionsSheet = MoreOptionsSheet()
        moreOptionsSheet.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
        moreOptionsSheet.setListener(this)
        moreOptionsSheet.show(
            supportFragmentManager,
            MoreOptionsSheet::class.java.name
        )
    }

    /**
     * Called from the direct lyrics path in lyricsFound and from both interstitial callbacks, with
     * loadedLyrics as the shared hand-off.
     */
    private fun refreshLyrics() {
        val lyrics = loadedLyrics
        if (lyrics != null) {
            val playingSong = PlayerController.currentSong
            // Lyrics are shown only when the stored lyrics belong to the song currently
            // playing, so a late result for an earlier song is ignored.
            if (playingSong != null && playingSong.mediaStoreId == lyrics.mediaStoreId) {
                showLyrics(
                    lyrics,
                    currentSong?.title,
                    false
                )
            }
        }
    }

    /**
     * Opens the panel at once with no lyrics and exists set to true, before findLyrics is asked
     * for currentSong.
     */
    private fun toggleLyrics() {
        showLyrics(
            null,
            currentSong?.title,
            true
        )
        findLyrics(currentSong)
    }

    private fun showTutorial() {
        // Only targets whose tutorial has not yet been shown are collected. findViewById with !!
        // throws if the layout lacks the queue or moreOption view.
        val targetViews = LinkedList<TapTarget>()
        if (!InstallTutorialViewUtility().isShown(
                InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST,
                this
            )
        ) {
            targetViews.add(
                InstallTutorialViewUtility().createTarget(
                    this,
                    findViewById<View>(R.id.queue)!!,
                    ContextCompat.getDrawable(this, R.drawable.ic_icn_playlist)!!,
                    getString(R.string.quelist),
                    InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST
                )
            )
        }
        if (!InstallTutorialViewUtility().isShown(
                InstallTutorialViewUtility.ViewTapTargetType.MORE,
                this
            )
        ) {
            targetViews.add(
                InstallTutorialViewUtility().createTarget(
                    this, findViewById<View>(R.id.moreOption)!!, ContextCompat.getDrawable(this, R.drawable.ic_icn_more)!!,
                    getString(R.string.more_options),
                    InstallTutorialViewUtility.ViewTapTargetType.MORE
                )
            )
        }
        if (targetViews.size > 0) {
            InstallTutorialViewUtility().showTutorial(
                targetViews,
                this,
                this
            )
        } else {
            // The skin options dialog is shown only when no tutorial target is left to show.
            showSkinOptDialog()
        }
    }

    private fun observeSongs() {
        setupCarousel()
        // isAutoPlay is set to true in onCreate and cleared on the first accepted list, so later
        // emissions of allSongs leave the carousel untouched. A list is skipped while
        // PlayerController.index falls outside it.
        viewModel.allSongs?.observe(this, { songs: List<Song>? ->
            if (songs != null && songs.isNotEmpty() && viewModel.isAutoPlay &&
                PlayerController.index >= 0 && PlayerController.index < songs.size
            ) {
                viewModel.isAutoPlay = false
                songAdapter?.replaceSongs(songs)
                applySong(songs[PlayerController.index])
                scrollToCurrent()
            }
        })
    }


    private fun setAsRingtone(song: Song) {
        try {
            // insertToMediaStore supplies the URI. Writing the default ringtone needs the
            // write-settings permission that onSetRingtone checks first. Any exception in either
            // step ends in the failure toast.
            RingtoneManager.setActualDefaultRingtoneUri(
                this,
                RingtoneManager.TYPE_RINGTONE, MediaLibrary.insertToMediaStore(
                    song, this
                )
            )
            ToastHelper.showToast(
                this, getString(R.string.txt_ringtone_set_success), true
            )
        } catch (t: Exception) {
            t.printStackTrace()
            ToastHelper.showToast(
                this, getString(R.string.txt_ringtone_set_failed), false
            )
        }
    }

    /**
     * Takes viewModel.nextPosition and starts the song there. Nothing happens if the position is
     * null or the adapter has no item at it. Bound to R.id.next in onClick.
     */
    fun toggleShuffle() {
        viewModel.nextPosition?.let { position: Int ->
            songAdapter?.getItem(position)?.let { song: Song ->
                PlayerController.index = position
                startSong(song)
            }
        }
    }

    /**
     * While playing, this calls play(), whose body pauses through PlaybackController. Otherwise it
     * calls pause(), whose body starts currentSong.
     */
    fun togglePlay() {
        if (PlayerController.isPlaying) {
            play()
        } else {
            pause()
        }
    }

    /**
     * Takes viewModel.previousPosition, stores it as the global index and starts that song. Bound
     * to R.id.prev in onClick.
     */
    fun playNext() {
        viewModel.previousPosition?.let { position: Int ->
            songAdapter?.getItem(position)?.let { song: Song ->
                PlayerController.index = position
                startSong(song)
            }
        }
    }

    fun play() {
        PlaybackController.pause(this)
    }

    fun pause() {
        // Without a current song there is nothing to start, so the tap is ignored.
        if (currentSong != null) {
            PlaybackController.play(
                this,
                currentSong!!
            )
        }
    }

    /**
     * Scrolls the carousel to the current song
     */
    fun scrollToCurrent() {
        // The 100 ms delay plus the post let pending carousel layout finish first.
        // PlayerController.index is read when the runnable runs, not when it is queued.
        Handler().postDelayed({
            binding?.carousel?.post {
                binding?.carousel?.scrollToPosition(PlayerController.index)
            }
        }, 100)
    }

    /***
     * It smoothly scrolls to the current song
     */
    fun smoothScrollToCurrent() {
        Handler().postDelayed({
            binding?.carousel?.post {
                binding?.carousel?.smoothScrollToPosition(PlayerController.index)
            }
        }, 100)
    }

    override fun onPlayNext(position: Int) {}

    override fun onToggle(position: Int, toogle: Boolean) {
        // The toggle flag is not read; the view model decides the new favourite state from the
        // song itself.
        songAdapter?.getItem(position)?.let { viewModel.toggleFavourite(it) }
    }

    override fun onDataChanged() {
    }

    override fun onDelete(position: Int) {
    }

    override fun onPlay(index: Int) {}
    override fun onAddToPlaylist(position: Int) {
        val songIds = ArrayList<String>()
        // The list carries one id as text, matching the ArrayList<String> the playlist dialogs
        // take.
        songIds.add(songAdapter?.getItem(position)?.mediaStoreId.toString())
        submitSongIds(songIds)
    }

    /**
     * queueIds is read back in onPlaylistsLoaded, where loadPlaylists routes that result to this
     * activity.
     */
    private fun submitSongIds(songIds: ArrayList<String>) {
        viewModel.queueIds = songIds
        viewModel.loadPlaylists(this)
    }

    override fun onTrim(position: Int) {
        songAdapter?.getItem(position)?.let {
            openTrimmer(it)
        }
    }

    override fun onShare(position: Int) {
        songAdapter?.getItem(position)?.let {
            it.path?.let { path ->
                FileUtils2.shareFile(
                    File(path),
                    this
                )
            }
        }
    }

    override fun onEditInfo(position: Int) {
        songAdapter?.getItem(position)?.let { openEditInfo(it) }
    }

    override fun onSetRingtone(position: Int) {
        // Showing a dialog on a finishing or destroyed activity would fail, so the request is
        // dropped.
        if (isDestroyed || isFinishing) return
        songAdapter?.getItem(position)?.let { song ->
            viewModel.currentPosition = position
            AlertDialogHelper.showConfirmDialog(
                this@DefaultSongActivity,
                getString(R.string.alert_title_ringtine),
                getString(
                    R.string.alert_ring_confirm,
                    song.title
                )
                , getString(android.R.string.ok),
                getString(android.R.string.cancel),
                object : AlertDialogHelper.ConfirmListener {
                    override fun onDecline() {
                        // Reset to -1 so that a later onResume finds no pending song.
                        viewModel.currentPosition = -1
                    }

                    override fun onAccept() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val settingsCanWrite = Settings.System.canWrite(this@DefaultSongActivity)
                            if (!settingsCanWrite) {
                                // Marks a pending ringtone request. onResume clears it and retries
                                // once the user returns from the settings screen.
                                viewModel.isRingtoneMode = true
                                val intent =
                                    Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                startActivity(intent)
                            } else {
                                setAsRingtone(song)
                            }
                        } else {
                            setAsRingtone(song)
                        }
                    }
                }
            )
        }
    }

    override fun onPlaylistsLoaded(playlists: List<Playlist>?) {
        // A null queueIds means no add-to-playlist request is pending, so the result is dropped.
        val songIds = viewModel.queueIds
        if (songIds != null) {
            if (playlists != null && playlists.isNotEmpty()) {
                // With existing playlists the user picks one. With none, the create-playlist
                // dialog opens with the same ids.
                showPlaylistPicker(songIds, this)
            } else {
                showPlaylistDialog(songIds)
            }
        }
    }

    override fun showPlaylistDialog(trackIds: ArrayList<String>?) {
        val playlistEditDialog = PlaylistEditDialog()
        playlistEditDialog.configure(true, "", trackIds)
        playlistEditDialog.setListener(this)
        playlistEditDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        playlistEditDialog.show(
            supportFragmentManager,
            PlaylistEditDialog::class.java.simpleName
        )
    }

    override fun onOpenEqualizer() {
        openEqualizer()
    }

    override fun onGoToAlbum(position: Int) {
        // Uses the album of currentSong rather than the item at position, unlike onGoToArtist
        // below.
        openAlbum(
            currentSong?.albumId
        )
    }

    override fun onAddToQueue(position: Int) {
    }

    override fun onClose() {
        // Setting lyricsPanel to null makes showLyrics build a new panel next time, and makes
        // lyricsFound take its prompt branch meanwhile.
        binding?.controlsLayout?.removeView(lyricsPanel)
        stopAnimTimer()
        lyricsPanel = null
    }

    override fun onGoToArtist(position: Int) {
        songAdapter?.getItem(position)?.let {
            openArtist(it)
        }
    }

    override fun onTimerTick() {}
    private val scrollListener: CarouselView.OnScrollListener = object : CarouselView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: CarouselView,
            newState: Int
        ) {
            super.onScrollStateChanged(recyclerView, newState)
            // Acts only once scrolling stops. A position equal to PlayerController.index is
            // ignored, so settling on the playing song doesn't restart it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Falls back to 0 when the binding is gone.
                val position = binding?.carousel?.currentAdapterPosition ?: 0
                if (position != PlayerController.index) {
                    Handler().postDelayed({
                        binding?.carousel?.post {
                            binding?.carousel?.smoothScrollToPosition(position)
                            // The index is updated before startSong, so the idle event raised by
                            // this smooth scroll matches it and starts nothing more.
                            PlayerController.index = position
                            songAdapter?.getItem(position)?.let { startSong(it) }
                        }
                    }, 100)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.minimise -> onBackPressed()
            R.id.queue -> openQueue()
            R.id.moreOption -> showPlaybackSheet()
            R.id.play_button -> togglePlay()
            R.id.prev -> playNext()
            R.id.next -> toggleShuffle()
            R.id.lyrics -> toggleLyrics()
            R.id.shuffle -> {
                shuffleAndNotify()
                // Reads the flag back after shuffleAndNotify so the button shows the state it set.
                binding?.shuffle = PlayerController.isShuffling
            }
            R.id.repeat -> {
                var message: String? = null
                // Repeat modes: 1 = one, 2 = all, 3 = off
                val newMode = when (PlayerController.repeatMode) {
                    1 -> {
                        message = getString(R.string.txt_repeat_all)
                        2
                    }
                    3 -> {
                        message = getString(R.string.txt_repeat_one)
                        1
                    }
                    else -> {
                        message = getString(R.string.txt_repeat_off)
                        3
                    }
                }
                PlayerController.repeatMode = newMode
                ToastHelper.showToast(this, message!!, false)
                // binding.progress holds the repeat mode here, as it does in onCreate and
                // applySong.
                binding?.progress = PlayerController.repeatMode
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme and status bar colour are applied before super.onCreate and setContentView so the
        // first inflation uses them.
        applyThemeToWindow(true, false)
        UiUtils.setStatusBarThemeColor(R.attr.defaultStatusColor, this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_default_song
        )
        // Must be set before observeSongs, whose observer reads this index to choose the first
        // song.
        PlayerController.index = MediaLibrary.getCurrentIndex(this)
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @SuppressWarnings("unchecked")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // This factory builds a PlayQueueViewModel whatever class is requested. It is only used
                // for PlayQueueViewModel below.
                return application?.let { PlayQueueViewModel(it) } as T
            }
        }
        viewModel = ViewModelProviders.of(this, factory).get(
            PlayQueueViewModel::class.java
        )
        // Arms the one-time fill of the carousel in observeSongs.
        viewModel.isAutoPlay = true
        binding?.clickListener = this
        binding?.shuffle = PlayerController.isShuffling
        // Paired with bus.unregister in onDestroy; while registered, the @Subscribe methods below
        // receive events.
        bus.register(this)
        // Restores the repeat mode from the view model, which onStop saves through
        // savePreferences.
        PlayerController.repeatMode = viewModel.repeatMode
        binding?.progress = PlayerController.repeatMode
        observeSongs()
        binding?.previousButton?.setOnLongClickListener(this)
        binding?.nextButton?.setOnLongClickListener(this)
        showTutorial()
        binding?.adView?.loadAdaptiveBannerAd()
        analyticsTracker?.trackScreen("DefaultSongSkin")
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Both outcomes of the interstitial end in refreshLyrics, so lyrics held back for the ad still
     * appear.
     */
    override fun onInterstitialClosed() {
        refreshLyrics()
    }

    override fun onInterstitialNotLoaded() {
        refreshLyrics()
    }

    override fun onLongClick(view: View?): Boolean {
        when (view?.id) {
            R.id.next -> {
                // Returning true consumes the long press so no normal click follows. Other ids
                // return false.
                PlaybackController.fastForward(this)
                return true
            }
            R.id.prev -> {
                PlaybackController.fastBackward(this)
                return true
            }
        }
        return false
    }

    override fun onResume() {
        try {
            super.onResume()
            // The storage permission request repeats on every resume.
            PermissionUtils.requestStoragePermission(this)
            // The flag is cleared before checking, so the retry after the settings screen happens
            // at most once.
            if (viewModel.isRingtoneMode) {
                viewModel.isRingtoneMode = false
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(this)) {
                        ToastHelper.showToast(
                            this,
                            getString(R.string.txt_need_system_permission),
                            false
                        )
                    } else {
                        // currentPosition may still be -1 if the dialog was declined, in which
                        // case getItem is expected to give no song.
                        songAdapter?.getItem(viewModel.currentPosition)
                            ?.let { setAsRingtone(it) }
                    }
                }
            }
        } catch (t: Exception) {
            t.printStackTrace()
        }
    }

    override fun onStop() {
        // Saved on every stop so the repeat mode survives until the next onCreate reads it back.
        viewModel.savePreferences(PlayerController.repeatMode)
        super.onStop()
    }

    @Subscribe
    fun progressChanged(event: OnProgress) {
        // Because && binds tighter than ||, this returns when the activity is destroyed, or when
        // it is finishing and the progress lies outside 0..100.
        if (isDestroyed || isFinishing && (event.progress.toInt() < 0 || 100 < event
                .progress.toInt())
        ) return
        binding?.waveView?.setProgress(event.progress)
        // currentPosition is formatted with the same formatter as the duration text, so both use
        // one unit.
        binding?.elapsedText?.setText(TimeFormatter.formatDuration(event.currentPosition, false))
    }

    @Subscribe
    fun songPlayingStatus(event: MediaPlayerPlayPauseStatus) {
        // Events without a song leave the play state as it is. Both updates below keep currentSong
        // and the button in step.
        if (event.song != null) {
            currentSong?.isPlaying = event.song.isPlaying
            binding?.playing = event.song.isPlaying
        }
    }


    @Subscribe
    fun songPlayingStopped(event: MediaPlayerStopped) {
        // Same handling as the play/pause event, so a stop also updates the button from the
        // event's song.
        if (event.song != null) {
            currentSong?.isPlaying = event.song.isPlaying
            binding?.playing = event.song.isPlaying
        }
    }


    @Subscribe
    fun lyricsNextClicked(event: LyricsNextClicked) {
        // The flag makes the next found lyrics in lyricsFound go through the interstitial first.
        setLyricsNextClicked(true)
    }


    @Subscribe
    fun lyricsFound(event: LyricsStatus) {
        // Only handle lyrics of the playing song, or any lyrics when nothing is playing
        if (event.song != null && (event.song.mediaStoreId == PlayerController.currentSong?.mediaStoreId ||
                    PlayerController.currentSong?.mediaStoreId == null)
        ) {
            // A non-null lyricsPanel means the lyrics panel is on screen. Otherwise the previous
            // button is shaken and a prompt is offered.
            if (lyricsPanel != null) {
                if (event.lyrics != null && event.lyrics.isNotEmpty()) {
                    // Only the first entry of the result list is used.
                    this.loadedLyrics = event.lyrics[0]
                    val lyrics = loadedLyrics
                    if (lyrics != null) {
                        if (lyrics.isLyricFound) {
                            // When isLyricsNextClicked is set, the interstitial is shown first. Both of its
                            // callbacks then call refreshLyrics, so the lyrics appear either way.
                            if (isLyricsNextClicked) {
                                showInterstitialAd(this)
                            } else {
                                refreshLyrics()
                            }
                        } else {
                            // A result flagged as not found still rebinds the panel, with no
                            // lyrics and exists set to false.
                            showLyrics(
                                null,
                                event.song.title,
                                false
                            )
                        }
                    } else {
                        showLyrics(
                            null,
                            event.song.title,
                            false
                        )
                    }
                } else {
                    showLyrics(
                        null,
                        event.song.title,
                        false
                    )
                }
            } else {
                if (event.lyrics != null && event.lyrics.isNotEmpty()) {
                    // With the panel closed, found lyrics are stored and announced by a shake and
                    // a prompt rather than shown.
                    startShakeAnimation(binding?.previousButton)
                    this.loadedLyrics = event.lyrics[0]
                    showLyricsPrompt(this)
                }
            }
            // Cleared after any accepted event, so a single tap on next affects only one result.
            // Events for another song leave it set.
            setLyricsNextClicked(false)
        }
    }

    /**
     * Shows the lyrics panel for the current song, creating it on first use
     */
    private fun showLyrics(album: Lyrics?, name: String?, exists: Boolean) {
        // The panel is built and added once, then reused for later songs until onClose removes it.
        if (lyricsPanel == null) {
            this.lyricsPanel = LyricsPanel(
                this,
                this
            )
            binding?.controlsLayout?.addView(lyricsPanel)
            lyricsPanel?.setAnchors(null, null)
        }
        // Without a current song the panel is added but not bound.
        currentSong?.let {
            lyricsPanel?.bindSong(
                album?.lyrics,
                name, exists, it
            )
        }
    }

    private fun applySong(song: Song?) {
        // Assigned first, because the text fields and loadWaveform all read currentSong.
        currentSong = song
        binding?.progress = PlayerController.repeatMode
        binding?.titleText?.text = currentSong?.title
        binding?.artistText?.text = currentSong?.artist
        binding?.playing = PlayerController.isPlaying
        loadWaveform()
    }

    @Subscribe
    fun songchanged(event: SongChanged) {
        // Runs the song swap, then a smooth scroll to PlayerController.index, and stops the
        // animation timer before lyrics handling.
        applySong(event.song)
        smoothScrollToCurrent()
        stopAnimTimer()
        if (lyricsPanel != null) {
            // An open panel is cleared to the new title with exists set to true. With no panel
            // open, only a finding-lyrics toast is shown.
            showLyrics(
                null,
                event.song.title,
                true
            )
        } else {
            PermissionUtils.showToast(
                this, getString(R.string.finding_lyrics),
                R.drawable.ic_lyrics_icon
            )
        }
        // Any open lyrics dialog still belongs to the previous song, so it is closed.
        if (lyricsDialog != null) lyricsDialog!!.dismiss()
    }

}
