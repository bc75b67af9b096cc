/*
 * Drives a full-screen player skin that binds the player controls, shows the play queue in a
 * scrolling carousel and sends taps, long presses and queue-item menu actions on to
 * PlaybackController, the queue view model and helper dialogs. Playback state comes back through
 * @Subscribe handlers on the event bus for song changes, play/pause, progress and lyrics results,
 * which refresh the binding, the seek bar and a timer-driven visualizer. The queue position is
 * shared through PlayerController.index, which the carousel, the prev/next buttons and the
 * favourite toggle all read, so each path that starts a song sets it first. Setting a ringtone can
 * leave for the system write-settings screen and finish later in onResume, using state kept in the
 * view model.
 */
package com.pelnotra.music.ui.skin.activity

import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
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
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import com.getkeepsafe.taptargetview.TapTarget
import com.jvan.music.player.R
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.PlayerControlsBinding
import com.pelnotra.music.callbacks.ToggleListener
import com.pelnotra.music.queue.MoreOptionsSheet
import com.pelnotra.music.queue.PlaylistEditDialog
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.lyrics.LyricsCallback
import com.pelnotra.music.lyrics.LyricsPanel
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.adapter.SongQueueAdapter
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.ui.custom.scrollView.CarouselView
import com.pelnotra.music.ui.custom.scrollView.LinearViewTransformer
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.events.LyricsNextClicked
import com.pelnotra.music.ui.events.LyricsStatus
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.MediaPlayerStopped
import com.pelnotra.music.ui.events.OnProgress
import com.pelnotra.music.ui.events.SongChanged
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.DimenUtils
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
 * Implements the listener and callback interfaces itself so it can pass this to the binding, the
 * option sheet, the view model's playlist loading and the lyrics panel.
 */
class RedSkinActivity : SkinBaseActivity(), View.OnClickListener, View.OnLongClickListener,
    ToggleListener, ExtendedPlaybackListener, SongPickerDialog.SongPickerListener,
    MusicDao.TrackListCallback, LyricsCallback {

    /**
     * The song last shown by updateSongUi; pause() plays it and lyrics titles come from it, while
     * showLyricsIfMatch and lyricsFound compare against PlayerController.currentSong instead.
     */
    private var currentSong: Song? = null
    /**
     * Set once in onCreate by setContentView; most reads use ?. and do nothing while it is null.
     */
    private var binding: PlayerControlsBinding? = null
    /**
     * Created empty by setupCarousel and refilled by the queue observer; the position arguments of
     * the menu callbacks index into it.
     */
    private var queueAdapter: SongQueueAdapter? = null

    /**
     * Attached to the seek bar by updateSongUi each time a song is shown.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // progressChanged also sets progress from code, which calls this with fromUser false,
            // so only drags by the user seek and playback updates do not loop back into a seek.
            if (fromUser)
                // The value is in the same units as the bar's max, which updateSongUi sets to the
                // song's duration.
                PlaybackController.seekTo(this@RedSkinActivity, progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {

        }
    }

    /**
     * Order matters: the view model must exist before observeQueue and the repeat mode read, and
     * PlayerController.index is restored before the observer first fires so the first emission
     * shows that song.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Apply theme to window
        val dimIt = true
        applyThemeToWindow(dimIt, false)
        UiUtils.getTintedDrawable(R.color.color_e91c23, this)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_red_skin)
        binding?.setClickListener(this)
        binding?.shuffleEnabled = PlayerController.isShuffling
        viewModel =
            ViewModelProviders.of(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    // The factory ignores aClass and always builds PlayQueueViewModel; the
                    // unchecked cast holds because get() asks for that same class.
                    return application?.let { PlayQueueViewModel(it) } as T
                }
            }).get(PlayQueueViewModel::class.java)
        // Lets the first usable queue emission update the UI and jump the carousel exactly once;
        // observeQueue clears it.
        viewModel!!.isAutoPlay = true
        bus.register(this)
        PlayerController.index = MediaLibrary.getCurrentIndex(this)
        // Repeat mode is loaded from the view model here and written back through savePreferences
        // in onStop.
        PlayerController.repeatMode = viewModel!!.repeatMode
        binding?.position = PlayerController.repeatMode
        observeQueue()
        binding?.previousButton?.setOnLongClickListener(this)
        binding?.nextButton?.setOnLongClickListener(this)
        // The toggle always targets the song at PlayerController.index, not a position taken from
        // the view.
        binding?.favoriteButton?.setOnCheckedChangeListener { _, isChecked ->
            onToggle(
                PlayerController.index,
                isChecked
            )
        }
        binding?.adView?.loadAdaptiveBannerAd()
        // Shows the install tutorial for controls not yet introduced, or the skin options dialog
        // when none remain.
        showInstallTutorial()
        analyticsTracker?.trackScreen("RedSkin")
    }

    override fun onDestroy() {
        // Unregistering stops bus events from reaching a destroyed activity, and stopping the
        // timer ends visualizer ticks.
        bus.unregister(this)
        stopTimer()
        super.onDestroy()
    }

    /**
     * carouselListener is a property initialised at construction, before onCreate calls this, so
     * it is already set here.
     */
    private fun setupCarousel() {
        val songs = ArrayList<Song>()
        queueAdapter = SongQueueAdapter(songs, this)
        // The listener is attached before the adapter, so the first idle state already goes
        // through carouselListener.
        binding?.carousel?.setOnScrollListener(carouselListener)
        binding?.carousel?.setTransformer(LinearViewTransformer(1.4f))
        binding?.carousel?.setAdapter(queueAdapter)
    }

    /**
     * When scrolling settles, the centred item becomes the playing song; e.g. with index 3 and a
     * swipe to item 5, index becomes 5, song 5 starts and the carousel snaps to it, while settling
     * on 3 again does nothing, so the snap cannot restart the song.
     */
    private val carouselListener: CarouselView.OnScrollListener =
        object : CarouselView.OnScrollListener() {
            override fun onScrollStateChanged(
                carouselView: CarouselView,
                newState: Int
            ) {
                super.onScrollStateChanged(carouselView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Falls back to item 0 when the binding or carousel is missing.
                    val position = binding?.carousel?.getCurrentAdapterPosition() ?: 0
                    if (position != PlayerController.index) {
                        PlayerController.index = position
                        val song = queueAdapter?.getItem(position)
                        if (song != null)
                            startSong(song)
                        binding?.carousel?.smoothScrollToPosition(position)
                    }
                }
            }
        }

    /**
     * Each call fills a new list and starts a new subscription, so every timer tick produces a
     * fresh set of bars.
     */
    private fun loadVisualizer() {
        binding?.visualizer?.let { visualizer ->
            visualizer.setColor(ContextCompat.getColor(this, R.color.color_88161a))
            // The list is filled on the worker thread and only handed to the visualizer in the
            // success callback on AndroidSchedulers.mainThread(), so the view never reads it while
            // it is being filled.
            val array = ArrayList<Byte>(1024)

            // Random bar heights are generated off the main thread and handed to the visualizer
            Observable.fromCallable(Callable {
                // 0..64 is inclusive, giving 65 values despite the capacity of 1024; toByte wraps
                // values above 127, so 200 becomes -56 and the values 128..200 arrive as
                // -128..-56.
                for (i in 0..64) {
                    var val1 = (70..200).random()
                    array.add(val1.toByte())
                }
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Unit> {
                    visualizer.setBytes(array)
                }, Consumer<Throwable> {
                    it?.printStackTrace()
                })
        }
    }

    /**
     * The timer is started and stopped by the play-state handlers, so the bars only move while a
     * song is playing.
     */
    override fun onTimerTick() {
        loadVisualizer()
    }

    /**
     * The sheet reports its choices back to this activity through onAddToPlaylist, onShare,
     * onSetRingtone and the other item callbacks below.
     */
    private fun showSongOptions() {
        val moreOptionsSheet = MoreOptionsSheet()
        moreOptionsSheet.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
        moreOptionsSheet.setListener(this)
        moreOptionsSheet.show(supportFragmentManager, MoreOptionsSheet::class.java.name)
    }

    /**
     * Handles results for the song now playing, or any result when the player has no media id;
     * only the first entry of event.lyrics is used.
     */
    @Subscribe
    fun lyricsFound(event: LyricsStatus) {
        val song = event.song
        if (song != null) {
            val currentSongId = song.mediaStoreId
            val songPlaying = PlayerController.currentSong
            if (currentSongId == songPlaying?.mediaStoreId || PlayerController.currentSong?.mediaStoreId == null) {
                // With the panel open the lyrics are shown or an empty state with the title; with
                // it closed, found lyrics are only kept and the user is prompted.
                if (lyricsPanel != null) {
                    if (event.lyrics != null && !event.lyrics.isEmpty()) {
                        loadedLyrics = event.lyrics[0]
                        val currentLyrics = loadedLyrics
                        if (currentLyrics != null)
                            if (currentLyrics.isLyricFound) {
                                // When the next-lyrics action was used, the lyrics wait for the
                                // interstitial; onInterstitialClosed and onInterstitialNotLoaded
                                // both call showLyricsIfMatch, so they appear either way.
                                if (isLyricsNextClicked) {
                                    showInterstitialAd(this)
                                } else {
                                    showLyricsIfMatch()
                                }
                            } else {
                                showLyricsPanel(null, song.title)
                            }
                        else
                            showLyricsPanel(null, song.title)
                    } else {
                        showLyricsPanel(null, song.title)
                    }
                } else if (event.lyrics != null && !event.lyrics.isEmpty()) {
                    // Animates binding.repeatButton and keeps the result in loadedLyrics so a
                    // later prompt can show it.
                    startShakeAnimation(binding?.repeatButton)
                    loadedLyrics = event.lyrics[0]
                    showLyricsPrompt(this)
                }
                // Cleared after every handled result, so one next-lyrics action affects only the
                // following result.
                setLyricsNextClicked(false)
            }
        }
    }

    /**
     * The id check drops lyrics kept for a song that changed meanwhile, such as during an
     * interstitial; the title still comes from this.currentSong.
     */
    private fun showLyricsIfMatch() {
        val currentLyrics = loadedLyrics
        if (currentLyrics != null) {
            val currentSong = PlayerController.currentSong
            if (currentSong != null && currentLyrics.mediaStoreId == currentSong.mediaStoreId)
                showLyricsPanel(currentLyrics, this.currentSong?.title, false)
        }
    }

    override fun onInterstitialClosed() {
        showLyricsIfMatch()
    }

    override fun onInterstitialNotLoaded() {
        showLyricsIfMatch()
    }

    @Subscribe
    fun lyricsNextClicked(event: LyricsNextClicked) {
        setLyricsNextClicked(true)
    }

    /**
     * R.id.prev runs playNextFromQueue, which starts the song at viewModel.previousPosition, and
     * R.id.next runs toggleShuffle, which starts the one at nextPosition.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.prev -> playNextFromQueue()
            R.id.next -> toggleShuffle()
            R.id.queue -> openQueue()
            R.id.play_button -> togglePlayPause()
            R.id.lyrics -> openLyricsPanel()
            R.id.minimise -> onBackPressed()
            R.id.shuffle -> {
                shuffleAndNotify()
                // Rebinding after shuffleAndNotify makes the button show the new shuffle state.
                binding?.shuffleEnabled = PlayerController.isShuffling
            }
            R.id.moreOption -> showSongOptions()
            R.id.repeat -> {
                // Repeat modes cycle 1 -> 2 -> 3 -> 1
                when (PlayerController.repeatMode) {
                    1 -> {
                        ToastHelper.showToast(this, getString(R.string.txt_repeat_all), false)
                        PlayerController.repeatMode = 2
                    }
                    3 -> {
                        ToastHelper.showToast(this, getString(R.string.txt_repeat_one), false)
                        PlayerController.repeatMode = 1
                    }
                    else -> {
                        ToastHelper.showToast(this, getString(R.string.txt_repeat_off), false)
                        PlayerController.repeatMode = 3
                    }
                }
                // The binding's position drives the repeat icon, so it must follow every change.
                binding?.position = PlayerController.repeatMode
            }
        }
    }

    /**
     * The panel is shown at once in refresh mode, and lyricsFound fills it when a matching
     * LyricsStatus event arrives.
     */
    protected fun openLyricsPanel() {
        showLyricsPanel(null, this.currentSong?.title, true)
        findLyrics(this.currentSong)
    }

    /**
     * Each tutorial target is added only if not yet shown; if none remain the skin options dialog
     * runs instead, so a single call never shows both.
     */
    private fun showInstallTutorial() {
        val targets = LinkedList<TapTarget>()
        if (!InstallTutorialViewUtility().isShown(
                InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST,
                this
            )
        ) {
            val queueTutorialTarget = InstallTutorialViewUtility().createTarget(
                this, findViewById<View>(R.id.queue)!!,
                ContextCompat.getDrawable(this, R.drawable.ic_icn_playlist)!!,
                getString(R.string.quelist),
                InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST
            )
            targets.add(queueTutorialTarget)
        }
        if (!InstallTutorialViewUtility().isShown(
                InstallTutorialViewUtility.ViewTapTargetType.MORE,
                this
            )
        ) {
            val queueTutorialTarget = InstallTutorialViewUtility().createTarget(
                this, findViewById<View>(R.id.moreOption)!!,
                ContextCompat.getDrawable(this, R.drawable.ic_icn_more)!!,
                getString(R.string.more_options),
                InstallTutorialViewUtility.ViewTapTargetType.MORE
            )
            targets.add(queueTutorialTarget)
        }
        if (targets.size > 0) {
            InstallTutorialViewUtility().showTutorial(targets, this, this)
        } else {
            showSkinOptDialog();
        }
    }

    /**
     * setupCarousel runs first so the adapter exists before LiveData delivers; if allSongs is null
     * nothing is observed.
     */
    private fun observeQueue() {
        setupCarousel()
        viewModel!!.allSongs?.observe(this, Observer { songs ->
            if (songs != null) {
                queueAdapter?.updateSongs(songs)
            }
            // The index check keeps songs[index] in range; e.g. index 7 with 5 songs skips the
            // jump and leaves isAutoPlay set, so a later emission of 8 or more songs does it.
            if (songs != null && !songs.isEmpty() && viewModel!!.isAutoPlay && PlayerController.index < songs.size) {
                viewModel!!.isAutoPlay = false
                updateSongUi(songs[PlayerController.index])
                scrollToCurrent()
            }
        })

    }

    protected fun togglePlayPause() {
        // When PlayerController.isPlaying is true this calls play(), which pauses, and otherwise
        // pause(), which starts the current song; each branch does the opposite of its name, so
        // swapping them changes what the play button does.
        if (PlayerController.isPlaying)
            play()
        else
            pause()
    }

    /**
     * The adapter item must exist before the index changes, so a null or out-of-queue position
     * leaves playback untouched.
     */
    protected fun playNextFromQueue() {
        val position = viewModel!!.previousPosition?.toInt()
        if (position != null) {
            val song = queueAdapter?.getItem(position)
            if (song != null) {
                PlayerController.index = position
                startSong(song)
            }
        }
    }

    protected fun toggleShuffle() {
        // Same pattern as playNextFromQueue, using nextPosition.
        val position1 = viewModel!!.nextPosition?.toInt()
        if (position1 != null) {
            val song = queueAdapter?.getItem(position1)
            if (song != null) {
                PlayerController.index = position1
                startSong(song)
            }
        }
    }

    protected fun play() {
        PlaybackController.pause(this)
    }

    /**
     * Does nothing until updateSongUi has set currentSong.
     */
    protected fun pause() {
        val song = this.currentSong
        if (song != null)
            PlaybackController.play(this, song)
    }

    /**
     * The 100 ms delay and the extra post let the adapter lay out new items first;
     * PlayerController.index is read when the runnable runs, not when this is called.
     */
    protected fun scrollToCurrent() {
        Handler().postDelayed({
            binding?.carousel?.post {
                binding?.carousel?.scrollToPosition(PlayerController.index)
            }
        }, 100L)
    }

    /**
     * Same timing as scrollToCurrent but animated, used when a song changes during normal
     * playback.
     */
    protected fun smoothScrollToCurrent() {
        Handler().postDelayed({
            binding?.carousel?.post {
                binding?.carousel?.smoothScrollToPosition(PlayerController.index)
            }
        }, 100L)
    }

    /**
     * Returning true consumes the long press, so no click (and no song change) follows the seek.
     */
    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            R.id.prev -> {
                PlaybackController.fastBackward(this)
                return true
            }
            R.id.next -> {
                PlaybackController.fastForward(this)
                return true
            }
            else -> return false
        }
    }

    /**
     * Inserts the song into MediaStore, then makes that URI the default ringtone; any exception
     * from either step shows the failure toast instead.
     */
    private fun setAsRingtone(song: Song) {
        try {
            val mediaUri = MediaLibrary.insertToMediaStore(
                song, this
            )
            RingtoneManager.setActualDefaultRingtoneUri(
                this,
                RingtoneManager.TYPE_RINGTONE,
                mediaUri
            )
            val successOnSetting = getString(R.string.txt_ringtone_set_success)
            ToastHelper.showToast(this, successOnSetting, true)
        } catch (e: Exception) {
            e.printStackTrace()
            val failureOnSetting = getString(R.string.txt_ringtone_set_failed)
            ToastHelper.showToast(this, failureOnSetting, false)
        }

    }

    /**
     * Finishes a ringtone request that left for the write-settings screen; the flag is cleared
     * first so one trip applies at most once.
     */
    override fun onResume() {
        try {
            super.onResume()
            PermissionUtils.requestStoragePermission(this)
            if (viewModel!!.isRingtoneMode) {
                viewModel!!.isRingtoneMode = false
                // Below API 23 onAccept never sets isRingtoneMode, so this branch only matters
                // from API 23 up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(this)) {
                        val systemUpdatePermission = getString(R.string.txt_need_system_permission)
                        ToastHelper.showToast(this, systemUpdatePermission, false)
                    } else {
                        // currentPosition was saved by onSetRingtone before leaving for the
                        // settings screen, and it selects the song to apply.
                        val song = queueAdapter?.getItem(viewModel!!.currentPosition)
                        if (song != null) {
                            setAsRingtone(song)
                        }
                    }
                }
            }
        } catch (ignore: Exception) {

        }

    }

    override fun onStop() {
        // Saved on every stop so the next onCreate reads the same mode back from the view model.
        viewModel!!.savePreferences(PlayerController.repeatMode)
        super.onStop()
    }

    /**
     * A null song leaves the screen unchanged; otherwise text, seek bar, favourite state and
     * visualizer are all reset for the new song.
     */
    private fun updateSongUi(song: Song?) {
        if (song != null) {
            this.currentSong = song
            binding?.position = PlayerController.repeatMode
            binding?.playing = PlayerController.isPlaying
            // durationText receives the title, titleText the artist and artistText the formatted
            // duration.
            binding?.durationText?.text = this.currentSong?.title
            binding?.titleText?.text = this.currentSong?.artist
            binding?.visualizer?.setDensity(60f)
            // The bar's max is the song duration, or 0 if unknown, matching the positions
            // progressChanged writes.
            binding?.seekBar?.max = this.currentSong?.duration ?: 0
            binding?.seekBar?.setOnSeekBarChangeListener(seekBarListener)
            this.currentSong?.isFavorite?.let { binding?.favoriteButton?.isChecked = it }
            binding?.artistText?.text =
                TimeFormatter.formatDuration(
                    this.currentSong?.duration?.toLong() ?: 0L,
                    false
                )
            // Reset here; the next OnProgress event overwrites it.
            binding?.elapsedText?.text = "00:00"
            loadVisualizer()
            // The isTimerActive check stops a second timer from starting when one is already
            // running.
            if (PlayerController.isPlaying) {
                if (!isTimerActive) {
                    startTimer()
                }
            } else {
                stopTimer()
            }
        }
    }

    @Subscribe
    fun progressChanged(event: OnProgress) {
        // Because && binds tighter than ||, this returns when the activity is destroyed, or when
        // it is finishing and progress is outside 0..100; a live activity updates for any
        // progress.
        if (isDestroyed || isFinishing &&
            (event.progress.toInt() < 0 || 100 < event.progress.toInt())
        ) {
            return
        }
        // The position, not the percentage, goes to the bar because its max is the song duration.
        binding?.seekBar?.progress = event.currentPosition.toInt()
        binding?.elapsedText?.text =
            TimeFormatter.formatDuration(event.currentPosition, false)
    }

    @Subscribe
    fun songPlayingStatus(event: MediaPlayerPlayPauseStatus) {
        // Events with no song are ignored; otherwise the play icon and visualizer timer follow the
        // reported state.
        if (event.song != null) {
            binding?.playing = event.song.isPlaying
            if (event.song.isPlaying) {
                if (!isTimerActive) {
                    startTimer()
                }
            } else {
                stopTimer()
            }
        }
    }

    @Subscribe
    fun songPlayingStopped(event: MediaPlayerStopped) {
        val song = event.song
        if (song != null) {
            // The stored song's flag is synced so later reads of currentSong match the player.
            currentSong?.isPlaying = song.isPlaying;
            binding?.playing = song.isPlaying
            stopTimer()
        }
    }

    /**
     * The smooth scroll reads PlayerController.index after its delay, so it lands on the new song.
     */
    @Subscribe
    fun songchanged(event: SongChanged) {
        updateSongUi(event.song)
        smoothScrollToCurrent()
        stopAnimTimer()
        // An open panel is reset in refresh mode with the new title; otherwise a toast says lyrics
        // are being looked up.
        if (lyricsPanel != null) {
            showLyricsPanel(null, event.song.title, true)
        } else {
            PermissionUtils.showToast(
                this,
                getString(R.string.finding_lyrics),
                R.drawable.ic_lyrics_icon
            )
        }
        // Any lyrics dialog still open belongs to the previous song, so it is closed.
        lyricsDialog?.dismiss()
    }

    override fun onAddToPlaylist(position: Int) {
        val ids = ArrayList<String>()
        // When the adapter has no item there, the null id becomes the text "null" in the list.
        val mediaId = queueAdapter?.getItem(position)?.mediaStoreId.toString()
        ids.add(mediaId)
        // addToPlaylist parks the ids in the view model, and onPlaylistsLoaded reads them back.
        addToPlaylist(ids)
    }

    override fun onGoToArtist(position: Int) {
        val selected = queueAdapter?.getItem(position)
        if (selected != null) {
            openArtist(selected)
        }
    }

    /**
     * Undoes showLyricsPanel: restores the 10dp elevations it zeroed and removes the panel, and
     * nulling lyricsPanel makes the next showLyricsPanel build a fresh one.
     */
    override fun onClose() {
        binding?.controlsLayout?.elevation = DimenUtils.dpToPx(10).toFloat()
        binding?.favoriteButton?.elevation = DimenUtils.dpToPx(10).toFloat()
        val mainLayout =
            binding?.root as androidx.constraintlayout.widget.ConstraintLayout
        mainLayout.removeView(lyricsPanel)
        this.lyricsPanel = null
        stopAnimTimer()
    }

    private fun addToPlaylist(songIds: ArrayList<String>?) {
        viewModel!!.queueIds = songIds
        // The view model calls back onPlaylistsLoaded on this activity.
        viewModel!!.loadPlaylists(this)
    }

    override fun showPlaylistDialog(selectedPaths: ArrayList<String>?) {
        val playlistDialog = PlaylistEditDialog()
        playlistDialog.configure(true, "", selectedPaths)
        playlistDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        playlistDialog.show(supportFragmentManager, PlaylistEditDialog::class.java.simpleName)
    }

    override fun onOpenEqualizer() {
        openEqualizer()
    }

    /**
     * No stored ids means nothing to add; no playlists skips the picker and goes to the create
     * dialog.
     */
    override fun onPlaylistsLoaded(playlists: List<Playlist>?) {
        val queueIds = viewModel!!.queueIds
        if (queueIds != null) {
            if (playlists == null || playlists.isEmpty()) {
                showPlaylistDialog(queueIds)
            } else {
                showPlaylistPicker(queueIds, this)
            }
        }
    }

    // Creates the lyrics panel on first use, pinned to the seek container, then fills it for the current song
    private fun showLyricsPanel(lyrics: Lyrics?, title: String?, refresh: Boolean = false) {
        // Zeroing these elevations keeps the controls from being drawn over the panel added below
        // them.
        binding?.controlsLayout?.elevation = 0f
        binding?.favoriteButton?.elevation = 0f
        // The panel is built once and reused; onClose removes it and nulls lyricsPanel so the next
        // call builds a fresh one.
        if (lyricsPanel == null) {
            val mainLayout = binding?.root as ConstraintLayout
            lyricsPanel = LyricsPanel(this, this)
            // ConstraintSet connects views by id, so the new panel needs a generated one before
            // any constraint.
            lyricsPanel!!.id = View.generateViewId()
            mainLayout.addView(lyricsPanel)
            lyricsPanel?.resetLayout(null, null)
            val constraintSet = ConstraintSet()
            // Cloning copies the layout's current constraints, so applyTo keeps the other children
            // where they are.
            constraintSet.clone(mainLayout)
            constraintSet.connect(
                lyricsPanel!!.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                DimenUtils.dpToPx(0)
            )
            constraintSet.connect(
                lyricsPanel!!.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )
            // The panel's top is tied to the seek container's top, so it covers that area down to
            // the parent's bottom.
            constraintSet.connect(
                lyricsPanel!!.id,
                ConstraintSet.TOP,
                binding!!.seekContainer.id,
                ConstraintSet.TOP,
                0
            )
            constraintSet.applyTo(mainLayout)
        }
        // Without a current song the panel is still created, just left unfilled.
        val song = this.currentSong
        if (song != null) {
            lyricsPanel?.bindSong(lyrics?.lyrics, title, refresh, song)
        }
    }

    /**
     * Used by both the favourite button and the option sheet; setting isChecked to the value it
     * already holds does not fire the checked listener again, so there is no loop.
     */
    override fun onToggle(position: Int, enable: Boolean) {
        val selected = queueAdapter?.getItem(position)
        if (selected != null) {
            selected.isFavorite = enable
            binding?.favoriteButton?.isChecked = enable
            viewModel!!.toggleFavourite(selected)
        }
    }

    override fun onPlayNext(position: Int) {

    }

    override fun onTrim(position: Int) {
        val selected = queueAdapter?.getItem(position)
        if (selected != null) {
            openTrimmer(selected)
        }
    }

    override fun onPlay(position: Int) {

    }

    override fun onAddToQueue(position: Int) {

    }

    override fun onGoToAlbum(position: Int) {
        val selected = queueAdapter?.getItem(position)
        // A missing item passes a null album id to openAlbum.
        openAlbum(selected?.albumId)
    }

    override fun onDelete(position: Int) {

    }

    override fun onEditInfo(position: Int) {
        val selected = queueAdapter?.getItem(position)
        if (selected != null) {
            openEditInfo(selected)
        }
    }

    override fun onShare(position: Int) {
        val selected = queueAdapter?.getItem(position)
        // The file comes from the song's path; with no item there, the path is null.
        FileUtils2.shareFile(java.io.File(selected?.path), this)
    }

    /**
     * Does nothing on a finishing or destroyed activity, so no dialog opens there.
     */
    override fun onSetRingtone(position: Int) {
        if (isDestroyed || isFinishing) {
            return;
        }
        // Saved before the dialog so onResume can find the song after a trip to the settings
        // screen.
        viewModel!!.currentPosition = position
        val selected = queueAdapter?.getItem(position)
        if (selected != null) {
            val dialogTitle = getString(R.string.alert_title_ringtine)
            val ringtoneSettingConfirm = getString(R.string.alert_ring_confirm, selected.title)
            val ok = getString(android.R.string.ok)
            val cancel = getString(android.R.string.cancel)
            AlertDialogHelper.showConfirmDialog(
                this,
                dialogTitle,
                ringtoneSettingConfirm,
                ok,
                cancel,
                object : AlertDialogHelper.ConfirmListener {
                    override fun onDecline() {
                        // Declining only clears the pending position, and the ringtone is set
                        // from onAccept.
                        viewModel!!.currentPosition = -1
                    }

                    // From API 23 up without write-settings permission, the flag is set and
                    // settings opened, and onResume finishes the job; otherwise the ringtone is
                    // set now.
                    override fun onAccept() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.System.canWrite(this@RedSkinActivity)) {
                                viewModel!!.isRingtoneMode = true
                                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                this@RedSkinActivity.startActivity(intent)
                            } else {
                                setAsRingtone(selected)
                            }
                        } else {
                            setAsRingtone(selected)
                        }
                    }
                })
        }
    }

}
