/*
 * Runs a full-screen now-playing player with a black-and-white look: greyscale album art, white
 * visualizer bars, transport buttons, a seek bar, a lyrics overlay and a more-options sheet.
 * onCreate binds the layout, builds the PlayQueueViewModel, registers on the event bus and
 * observes the view model's current song. After that, bus events (play/pause, stop, song change,
 * progress, lyrics) and view-model callbacks keep the bound views in step with PlayerController.
 * displaySong is the central refresh: it records currentSong, which the menu actions, ringtone,
 * share and lyrics paths all read. While playback runs, a timer drives onTimerTick, which
 * refreshes the visualizer bars; onStop saves the repeat mode and stops that timer.
 */
package com.pelnotra.music.ui.skin.activity

import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.squareup.otto.Subscribe

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.getkeepsafe.taptargetview.TapTarget
import com.jvan.music.player.R
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.ActivityBlackWhiteSkinBinding
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.lyrics.LyricsCallback
import com.pelnotra.music.lyrics.LyricsPanel
import com.pelnotra.music.queue.MoreOptionsSheet
import com.pelnotra.music.queue.PlaylistEditDialog
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.custom.CheckBoxImageView
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.custom.visualizer.BarVisualizer
import com.pelnotra.music.ui.events.LyricsNextClicked
import com.pelnotra.music.ui.events.LyricsStatus
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.MediaPlayerStopped
import com.pelnotra.music.ui.events.OnProgress
import com.pelnotra.music.ui.events.SongChanged
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.ExtendedPlaybackListener
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.TimeFormatter
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.Callable

/**
 * Acts as the click and long-click handler for the bound layout, the listener for the more-options
 * sheet, and the callback target for the queue view model, the playlist loader and the lyrics
 * panel.
 */
class BlackWhiteSkinActivity : SkinBaseActivity(),View.OnClickListener, View.OnLongClickListener,
    ExtendedPlaybackListener, SongPickerDialog.SongPickerListener,
    PlayQueueViewModel.PlayQueueCallback, MusicDao.TrackListCallback, LyricsCallback {

    /**
     * Stays null until setContentView in onCreate, so every view access goes through a safe call.
     */
    private var binding: ActivityBlackWhiteSkinBinding? = null
    /**
     * Holds the song last passed to displaySong; the menu actions return or do nothing while it is
     * null.
     */
    private var currentSong: Song? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the window styling is in place before the base activity
        // sets up.
        applyThemeToWindow(false, true)
        UiUtils.getTintedDrawable(
            R.color.color_090d10,
            this
        )
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_black_white_skin)
        binding?.handler = this
        // Gives the layout its starting shuffle state; the shuffle click handler refreshes it
        // after each toggle.
        binding?.isShuffling = PlayerController.isShuffling

        // Always builds a PlayQueueViewModel, whatever class is requested, wrapping the current
        // application.
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return application?.let { PlayQueueViewModel(it) } as T
            }
        }
        viewModel = ViewModelProviders.of(this, factory).get(
            PlayQueueViewModel::class.java
        )
        // Set before observeViewModel runs, so the first non-null song the observer receives is
        // displayed.
        viewModel.isAutoPlay = true
        // Registration is paired with the unregister in onDestroy; the @Subscribe handlers receive
        // events only between the two.
        bus.register(this)
        // Moves the saved repeat mode from the view model into the shared PlayerController; onStop
        // writes it back through savePreferences.
        PlayerController.repeatMode = viewModel.repeatMode
        binding?.repeatMode = PlayerController.repeatMode

        observeViewModel()
        binding?.prevButton?.setOnLongClickListener(this)
        binding?.nextButton?.setOnLongClickListener(this)
        // Toggling the heart first updates the in-memory flag on currentSong and then calls
        // playSong, which forwards the song to the view model's toggleFavourite. Nothing happens
        // while no song is displayed.
        binding?.favoriteCheckBox?.setOnCheckedChangeListener(CheckBoxImageView.OnCheckedChangeListener { checkBox: View?, isChecked: Boolean ->
            val song = currentSong
            if (song != null) {
                song.isFavorite = isChecked
                playSong(song)
            }
        })
        showTutorial()
        binding?.adView?.loadAdaptiveBannerAd()
        analyticsTracker?.trackScreen("BlackWhiteSkin")
    }

    /**
     * Seeks only when the change comes from the user (the boolean is true), so progress values set
     * by updateUI do not loop back into seek calls.
     */
    private val seekBarListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                if (b) PlaybackController.seekTo(
                    this@BlackWhiteSkinActivity,
                    i
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }

    /**
     * Refills the bars each time it runs: a fresh list is filled on an IO thread, and the result
     * is handed to the visualizer on the main thread. The bar heights are random values, not data
     * taken from the audio, and the method returns early when the binding has no visualizer.
     */
    private fun setupVisualizer() {
        val equalizerView = binding?.visualizer ?: return
        equalizerView.setColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        val fftBytes = ArrayList<Byte>(1024)
        Observable.fromCallable(SpectrumGenerator(fftBytes))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                VisualizerUpdater(
                    equalizerView,
                    fftBytes
                ), ErrorLogger.errorLogger
            )
    }

    /**
     * Called on each timer tick, so the bars keep changing only while the timer that the
     * play-status handlers start and stop is running.
     */
    override fun onTimerTick() {
        setupVisualizer()
    }

    private fun showBottomSheet() {
        val moreSheet = MoreOptionsSheet()
        moreSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        moreSheet.setListener(this)
        moreSheet.show(supportFragmentManager, MoreOptionsSheet::class.java.name)
    }

    /**
     * Moves forward in the queue through the view model's playNextOrLoad; the next button's click
     * is routed here.
     */
    fun toggleShuffle() {
        viewModel.playNextOrLoad()
    }

    /**
     * Chooses pause or play from the shared PlayerController state rather than from the bound
     * isPlaying flag.
     */
    fun togglePlayback() {
        if (PlayerController.isPlaying) pausePlayback() else resumePlayback()
    }

    /**
     * Moves back in the queue through the view model's playPreviousOrLoad; the prev button's click
     * is routed here.
     */
    fun skipToNext() {
        viewModel.playPreviousOrLoad()
    }

    fun pausePlayback() {
        PlaybackController.pause(this)
    }

    fun resumePlayback() {
        // Does nothing until a song has been displayed, because it plays currentSong.
        currentSong?.let { PlaybackController.play(
            this, it
        ) }
    }

    /**
     * Sends a one-item id list through addToPlaylist; the position argument is unused, since the
     * action always targets the displayed song.
     */
    override fun onAddToPlaylist(position: Int) {
        val ids = ArrayList<String>()
        ids.add(currentSong?.mediaStoreId.toString())
        addToPlaylist(ids)
    }

    override fun onGoToArtist(position: Int) {
        currentSong?.let { openArtist(it) }
    }

    fun playSong(song: Song) {
        viewModel.toggleFavourite(song)
    }

    override fun onSetRingtone(position: Int) {
        // Returns early so no dialog is built for an activity that is already going away.
        if (isDestroyed || isFinishing) {
            return
        }
        val song = currentSong
        if (song != null) {
            AlertDialogHelper.showConfirmDialog(this,
                getString(R.string.alert_title_ringtine),
                getString(R.string.alert_ring_confirm, song.title),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                object : AlertDialogHelper.ConfirmListener {
                    override fun onDecline() {
                    }

                    override fun onAccept() {
                        // Writing the ringtone needs the system settings permission first
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.System.canWrite(this@BlackWhiteSkinActivity)) {
                                // The flag survives the trip to the system settings screen;
                                // onResume reads it on return and retries setRingtone once the
                                // permission is granted.
                                viewModel.isRingtoneMode = true
                                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                startActivity(intent)
                                return
                            }
                        }
                        setRingtone(song)
                    }
                })
        }
    }

    /**
     * Inserts the song into the media store, then makes the returned URI the default phone
     * ringtone. Any exception in either step is printed and turned into the failure toast instead
     * of being thrown.
     */
    private fun setRingtone(song: Song) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                this, RingtoneManager.TYPE_RINGTONE,
                MediaLibrary.insertToMediaStore(song, this)
            )
            val message = getString(R.string.txt_ringtone_set_success)
            ToastHelper.showToast(
                this,
                message,
                true
            )
        } catch (e: Exception) {
            e.printStackTrace()
            val message = getString(R.string.txt_ringtone_set_failed)
            ToastHelper.showToast(
                this,
                message,
                false
            )
        }
    }

    override fun onShare(position: Int) {
        // Returns when no song is displayed or the song has no path.
        val path = currentSong?.path ?: return
        FileUtils2.shareFile(File(path), this)
    }

    override fun onEditInfo(position: Int) {
        val song = currentSong ?: return
        openEditInfo(song)
    }

    @Subscribe
    fun lyricsFound(status: LyricsStatus) {
        // Events without a song are dropped before any state changes.
        val song = status.song ?: return
        val songId = song.mediaStoreId
        val playing = PlayerController.currentSong
        // Ignore lyrics that belong to a song other than the one now playing
        if ((playing == null || songId != playing.mediaStoreId) && PlayerController.currentSong != null) return
        // With the overlay open, found lyrics are shown directly, or after an interstitial if the
        // user tapped next. If no lyrics are found, the overlay shows its not-found state with
        // loading off. With the overlay closed, found lyrics only shake the lyrics button and show
        // a prompt.
        if (lyricsPanel != null) {
            if (status.lyrics != null && status.lyrics!!.isNotEmpty()) {
                loadedLyrics = status.lyrics!![0]
                if (loadedLyrics != null) {
                    if (loadedLyrics!!.isLyricFound) {
                        if (isLyricsNextClicked) showInterstitialAd(this) else showLyrics()
                    } else {
                        showLyricsOverlay(null, song.title, false)
                    }
                } else {
                    showLyricsOverlay(null, song.title, false)
                }
            } else {
                showLyricsOverlay(null, song.title, false)
            }
        } else if (status.lyrics != null && status.lyrics!!.isNotEmpty()) {
            startShakeAnimation(binding?.lyricsButton)
            loadedLyrics = status.lyrics!![0]
            showLyricsPrompt(this)
        }
        // Clears the next-clicked flag after each handled event, so a tap on next affects only the
        // next lyrics result.
        setLyricsNextClicked(false)
    }

    @Subscribe
    fun lyricsNextClicked(nextClicked: LyricsNextClicked) {
        // Sets the flag that lyricsFound reads to decide whether an interstitial comes before the
        // lyrics.
        setLyricsNextClicked(true)
    }

    override fun onClick(view: View?) {
        // Dispatches by view id; ids not listed here are ignored.
        when (view?.id) {
            R.id.minimise -> onBackPressed()
            R.id.queue -> openEqualizer()
            R.id.moreOption -> showBottomSheet()
            R.id.play_button -> togglePlayback()
            R.id.prev -> skipToNext()
            R.id.next -> toggleShuffle()
            R.id.lyrics -> showLyrics()
            R.id.shuffle -> {
                shuffleAndNotify()
                binding?.isShuffling = PlayerController.isShuffling
            }
            R.id.repeat -> {
                // Cycles the repeat mode 1 -> 2 -> 3 -> 1
                var mode = 3
                when (PlayerController.repeatMode) {
                    1 -> {
                        ToastHelper.showToast(
                            this, getString(R.string.txt_repeat_all),
                            false
                        )
                        mode = 2
                    }
                    3 -> {
                        ToastHelper.showToast(
                            this, getString(R.string.txt_repeat_one),
                            false
                        )
                        mode = 1
                    }
                    else -> {
                        ToastHelper.showToast(
                            this, getString(R.string.txt_repeat_off),
                            false
                        )
                    }
                }
                // Written to PlayerController first and then copied to the binding, so the icon
                // shows the value that was actually stored.
                PlayerController.repeatMode = mode
                binding?.repeatMode = PlayerController.repeatMode
            }
        }
    }


    override fun onDestroy() {
        // Unregisters before super.onDestroy so no bus handler runs against an activity being torn
        // down.
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Both interstitial outcomes end in showLyrics, so a closed or failed ad still leads to the
     * lyrics.
     */
    override fun onInterstitialClosed() {
        showLyrics()
    }


    override fun onInterstitialNotLoaded() {
        showLyrics()
    }

    override fun onLongClick(v: View?): Boolean {
        // Long-pressing prev or next seeks within the track instead of changing it; returning true
        // consumes the press, so no click follows.
        when (v?.id) {
            R.id.prev -> PlaybackController.fastBackward(this)
            R.id.next -> PlaybackController.fastForward(this)
            else -> return false
        }
        return true
    }

    override fun onResume() {
        try {
            // The whole resume path sits in a try, so any exception thrown while requesting
            // permissions or setting the ringtone is printed instead of ending the activity.
            super.onResume()
            PermissionUtils.requestStoragePermission(this)
            // Clears the flag first, so the retry happens only once per trip to the settings
            // screen.
            if (viewModel.isRingtoneMode) {
                viewModel.isRingtoneMode = false
                // Below API 23 the flag is only cleared, because onAccept never sets it there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(this)) {
                        val message = getString(R.string.txt_need_system_permission)
                        ToastHelper.showToast(
                            this,
                            message,
                            false
                        )
                    } else {
                        currentSong?.let { setRingtone(it) }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        // Saves the current repeat mode so the next onCreate can restore it into PlayerController.
        viewModel.savePreferences(
            PlayerController.repeatMode
        )
        stopTimer()
        super.onStop()
    }

    @Subscribe
    fun songPlayingStatus(statusEvent: MediaPlayerPlayPauseStatus) {
        // Starts the visualizer timer only if it is not already running, so repeated play events
        // do not start it twice.
        if (statusEvent.song != null) {
            binding?.isPlaying = statusEvent.song.isPlaying
            if (statusEvent.song.isPlaying) {
                if (!isTimerActive) startTimer()
            } else stopTimer()
        }
    }

    @Subscribe
    fun songPlayingStopped(mediaPlayerStopped: MediaPlayerStopped) {
        if (mediaPlayerStopped.song != null) {
            binding?.isPlaying = mediaPlayerStopped.song.isPlaying
            stopTimer()
        }
    }

    @Subscribe
    fun songchanged(songChanged: SongChanged) {
        // Refreshes the views first; the lyrics overlay is then reset to a loading state for the
        // new title, or a finding-lyrics toast appears when the overlay is closed.
        displaySong(songChanged.song)
        stopAnimTimer()
        if (lyricsPanel != null) showLyricsOverlay(
            null,
            songChanged.song.title,
            true
        ) else {
            PermissionUtils.showToast(
                this,
                getString(R.string.finding_lyrics),
                R.drawable.ic_lyrics_icon
            )
        }
        // Dismisses any open lyrics dialog, since it belongs to the previous song.
        lyricsDialog?.dismiss()
    }

    @Subscribe
    fun updateUI(onProgress: OnProgress) {
        if (!isDestroyed) {
            // While finishing, only progress values within 0..100 are applied
            if (!(isFinishing && (onProgress.progress.toInt() < 0 || 100 < onProgress.progress.toInt()))) {
                // The seek bar's max is the song duration set in displaySong, so the current
                // position maps directly onto it. Example: 90,000 of 180,000 puts the thumb at the
                // middle.
                binding?.seekBar?.progress = onProgress.currentPosition.toInt()
                binding?.positionText?.text = TimeFormatter.formatDuration(
                    onProgress.currentPosition, false
                )
            }
        }
    }

    /**
     * When changeSong is true, the player is also initialised with the song; when false, only the
     * views are refreshed.
     */
    private fun loadSong(song: Song?, changeSong: Boolean) {
        if (song == null) return
        displaySong(song)
        if (changeSong) {
            PlaybackController.initPlayer(song, applicationContext)
        }
    }

    private fun displaySong(song: Song?) {
        if (song == null) return
        // Must run before the binding updates below, since they read currentSong rather than the
        // argument.
        currentSong = song
        binding?.repeatMode = PlayerController.repeatMode
        binding?.isPlaying = PlayerController.isPlaying
        binding?.titleText?.text = currentSong?.title
        binding?.artistText?.text = currentSong?.artist
        binding?.visualizer?.setDensity(60f)
        binding?.seekBar?.max = currentSong?.duration ?: 0
        binding?.seekBar?.setOnSeekBarChangeListener(seekBarListener)
        binding?.albumArt?.let { albumArt ->
            Glide.with(applicationContext)
                .load(
                    currentSong?.albumArt
                )
                .placeholder(R.drawable.ic_song_place_holder)
                .error(R.drawable.ic_song_place_holder)
                .transform(CenterCrop(), RoundedCorners(10))
                .into(albumArt)
        }
        // A saturation of 0 strips all colour, so the album art is drawn in greyscale whatever
        // image Glide loads.
        val matrix = ColorMatrix().also { it.setSaturation(0f) }
        binding?.albumArt?.colorFilter = ColorMatrixColorFilter(matrix)
        val isFav = currentSong?.isFavorite
        if (isFav != null) {
            binding?.favoriteCheckBox?.isChecked = isFav
        }

        binding?.durationText?.text = TimeFormatter.formatDuration(
            (currentSong?.duration ?: 0).toLong(), false
        )
        // Resets the position label for the new song; the next progress event replaces it.
        binding?.positionText?.text = "00:00"
        setupVisualizer()
        // Keeps the timer state in step with PlayerController after each song display.
        if (PlayerController.isPlaying) {
            if (!isTimerActive) startTimer()
        } else stopTimer()
    }

    /**
     * Playlists that already exist lead to the playlist picker; with none, the create-playlist dialog
     * opens instead. Nothing happens if no queue ids were set.
     */
    override fun onPlaylistsLoaded(results: List<Playlist>?) {
        // The ids come from addToPlaylist, which stores them on the view model before loading the
        // playlists.
        val pathList = viewModel.queueIds
        if (pathList != null) {
            if (results != null && results.isNotEmpty()) {
                showPlaylistPicker(pathList, this)
            } else {
                showPlaylistDialog(pathList)
            }
        }
    }

    override fun showPlaylistDialog(pathList: ArrayList<String>?) {
        val newFrag = PlaylistEditDialog()
        newFrag.configure(true, "", pathList)
        newFrag.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        newFrag.show(supportFragmentManager, PlaylistEditDialog::class.java.simpleName)
    }

    /**
     * The ids are stored on the view model before loading, because onPlaylistsLoaded reads them back
     * from there.
     */
    private fun addToPlaylist(pathList: ArrayList<String>?) {
        viewModel.queueIds = pathList
        viewModel.loadPlaylists(this)
    }

    override fun onPlayNext(position: Int) {}

    override fun onOpenEqualizer() {
        openEqualizer()
    }

    override fun onGoToAlbum(position: Int) {
        openAlbum(currentSong?.albumId)
    }

    override fun onSongChanged(song: Song) {
        loadSong(song, true)
    }

    private fun observeViewModel() {
        // The stored index is copied to PlayerController before the view model receives it through
        // setSongPosition.
        PlayerController.index = 
            MediaLibrary.getCurrentIndex(
                this
            )
        
        viewModel.setCallback(this)
        // Flips isAutoPlay to false on the first non-null song, so later emissions of the LiveData
        // are not displayed here; the SongChanged event and onSongChanged handle song changes
        // after that.
        viewModel.currentSong.observe(this, Observer { song: Song? ->
            if (song != null && viewModel.isAutoPlay) {
                viewModel.isAutoPlay = false
                displaySong(song)
            }
        })
        viewModel.setSongPosition(
            PlayerController.index
        )
    }

    private fun showLyrics() {
        // Shows the overlay only when the loaded lyrics belong to the song PlayerController is
        // playing; otherwise it does nothing.
        val lyrics = loadedLyrics ?: return
        val playing = PlayerController.currentSong
        if (playing == null || playing.mediaStoreId != lyrics.mediaStoreId) return
        showLyricsOverlay(lyrics, currentSong?.title, false)
    }

    private fun showTutorial() {
        // Collects a target only for each tutorial step not yet shown; the skin options dialog
        // opens only when there is no step left to show.
        val targets = LinkedList<TapTarget>()
        if (!InstallTutorialViewUtility().isShown(
                InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST,
                this
            )
        ) targets.add(
            InstallTutorialViewUtility().createTarget(
                this,
                this@BlackWhiteSkinActivity.findViewById<View>(R.id.queue)!!,
                ContextCompat.getDrawable(this, R.drawable.ic_icn_playlist)!!,
                getString(R.string.quelist),
                InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST
            )
        )
        if (!InstallTutorialViewUtility().isShown(
                InstallTutorialViewUtility.ViewTapTargetType.MORE,
                this
            )
        ) targets.add(
            InstallTutorialViewUtility().createTarget(
                this,
                this@BlackWhiteSkinActivity.findViewById<View>(R.id.moreOption)!!,
                ContextCompat.getDrawable(this, R.drawable.ic_icn_more)!!,
                getString(R.string.more_options),
                InstallTutorialViewUtility.ViewTapTargetType.MORE
            )
        )
        if (targets.size > 0) {
            InstallTutorialViewUtility().showTutorial(
                targets, this, this
            )
        } else showSkinOptDialog()
    }

    override fun onTrim(position: Int) {
        currentSong?.let { openTrimmer(it) }
    }

    /**
     * A non-null lyricsPanel means the overlay is already attached. It is created and constrained
     * only once and later calls only rebind the song.
     */
    private fun showLyricsOverlay(lyrics: Lyrics?, name: String?, loading: Boolean) {
        if (lyricsPanel == null) {
            // The overlay is added to the root layout and pinned to the parent's bottom and start
            // edges and to the toolbar's top, so it covers the screen from the toolbar down.
            val constraintLayout = binding?.root as ConstraintLayout
            val overlay = LyricsPanel(this, this)
            lyricsPanel = overlay
            overlay.id = View.generateViewId()
            constraintLayout.addView(overlay)
            overlay.setAnchors(null, binding?.durationText?.id)
            val constraintSet = ConstraintSet()
            val pos = IntArray(2)
            binding!!.controls.getLocationOnScreen(pos)
            constraintSet.clone(constraintLayout)
            constraintSet.connect(overlay.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            constraintSet.connect(overlay.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            constraintSet.connect(overlay.id, ConstraintSet.TOP, binding!!.toolbar!!.id, ConstraintSet.TOP, 0)
            constraintSet.applyTo(constraintLayout)
        }
        // Nothing is bound while no song is displayed, although the overlay may already have been
        // created.
        currentSong?.let { lyricsPanel?.bindSong(lyrics?.lyrics, name, loading,
            it
        )
        }
    }

    /**
     * Removing the view and clearing lyricsPanel lets the next showLyricsOverlay call build a fresh
     * overlay.
     */
    override fun onClose() {
        val constraintLayout = binding?.root as ConstraintLayout
        constraintLayout.removeView(lyricsPanel)
        lyricsPanel = null
        stopAnimTimer()
    }

    override fun onPlay(position: Int) {}

    override fun onAddToQueue(position: Int) {}

    override fun onDelete(position: Int) {}

    private class SpectrumGenerator(private val fftBytes: ArrayList<Byte>) : Callable<Unit> {
        /**
         * Adds 65 values, since 0..64 includes both ends, each drawn from 70..200. Values above
         * 127 become negative when converted to a byte, for example 200 becomes -56.
         */
        override fun call() {
            for (i in 0..64) {
                fftBytes.add((70..200).random().toByte())
            }
        }
    }

    /**
     * Prints any error from the visualizer pipeline; the companion holds one shared instance that
     * every subscription reuses.
     */
    private class ErrorLogger : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) = throwable?.printStackTrace() ?: Unit

        companion object {
            val errorLogger = ErrorLogger()
        }
    }

    private class VisualizerUpdater(
        private val visualizer: BarVisualizer,
        private val fftBytes: ArrayList<Byte>,
    ) :
        Consumer<Unit> {
        /**
         * Runs on the main thread after the generator has finished filling the list, so the
         * visualizer receives the complete set of bytes.
         */
        override fun accept(unit: Unit?) {
            visualizer.setBytes(fftBytes)
        }
    }
}
