/*
 * Drives a now-playing screen where a carousel of songs, a circular seek bar, a visualizer and an
 * attachable lyrics panel follow the shared PlayerController state. The song list comes from
 * PlayQueueViewModel.allSongs, and the first usable list binds the song at PlayerController.index.
 * After that, the carousel settling on another item or the prev and next buttons set that index
 * and call startSong. Player state comes back as Otto bus events for progress, play/pause, stop,
 * song change and lyrics results, which rebind the views and start or stop the timer whose ticks
 * redraw the visualizer. The bus is registered in onCreate and unregistered in onDestroy, and
 * viewModel must exist before setupObservers runs.
 */
package com.pelnotra.music.ui.skin.activity

import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View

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
import com.pelnotra.music.databinding.NowPlayingBinding
import com.pelnotra.music.lyrics.LyricsCallback
import com.pelnotra.music.lyrics.LyricsPanel
import com.pelnotra.music.callbacks.ToggleListener
import com.pelnotra.music.queue.MoreOptionsSheet
import com.pelnotra.music.queue.PlaylistEditDialog
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.adapter.SpectrumAdapter
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.DimenUtils
import com.pelnotra.music.util.ExtendedPlaybackListener
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.TimeFormatter
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import com.pelnotra.music.ui.custom.CheckBoxImageView
import com.pelnotra.music.ui.custom.CircularSeekBar
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility.ViewTapTargetType.MORE
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST
import com.pelnotra.music.ui.custom.scrollView.CarouselView
import com.pelnotra.music.ui.custom.scrollView.LinearViewTransformer
import com.pelnotra.music.ui.events.LyricsNextClicked
import com.pelnotra.music.ui.events.LyricsStatus
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.MediaPlayerStopped
import com.pelnotra.music.ui.events.OnProgress
import com.pelnotra.music.ui.events.SongChanged

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.Callable

class SpectrumSkinActivity : SkinBaseActivity(), View.OnClickListener,
    ToggleListener, View.OnLongClickListener, ExtendedPlaybackListener,
    SongPickerDialog.SongPickerListener, MusicDao.TrackListCallback, LyricsCallback {

    /**
     * Data-binding object for activity_spectrum_skin, set in onCreate; every view access goes
     * through it with safe calls.
     */
    private var binding: NowPlayingBinding? = null
    /**
     * Song the header views show; bindSong replaces it, and seeking, playing, lyrics and the
     * ringtone dialog read it.
     */
    private var currentSong: Song? = null
    /**
     * Carousel adapter, created empty in initCarousel and filled later from the allSongs observer.
     */
    private var adapter: SpectrumAdapter? = null

    /**
     * Only touch-driven changes seek, so progress set in code by progressChanged never feeds back
     * into a seek.
     */
    private val seekBarListener = object : CircularSeekBar.OnCircularSeekBarChangeListener {
        override fun onProgressChanged(circularSeekBar: CircularSeekBar, progress: Float, fromUser: Boolean) {
            if (fromUser) {
                // A song with no duration gives 0, so every seek then goes to position 0.
                val duration: Int = currentSong?.duration?.toInt() ?: 0
                // Progress is a percentage, scaled by duration times 1000 and divided back by 1000
                // below. Example: duration 200 and progress 25 give 200 * 1000 * 0.25 = 50000, and
                // seekTo receives 50.
                val seekProgress =
                    duration * 1000L * (progress / 100)
                PlaybackController.seekTo(this@SpectrumSkinActivity, (seekProgress.toLong() / 1000).toInt())
            }
        }

        override fun onStartTrackingTouch(seekBar: CircularSeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: CircularSeekBar) {
        }
    }

    /**
     * Hides the visualizer on any scroll-state change and shows it again once the carousel comes
     * to rest.
     */
    private val scrollListener = object : CarouselView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: CarouselView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            binding?.visualizer?.visibility = View.INVISIBLE

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val currentPosition = binding?.carousel?.currentAdapterPosition ?: 0
                binding?.visualizer?.visibility = View.VISIBLE

                // Starts a song only when the settled item differs from PlayerController.index, so
                // scrolls made in code toward the current index do not restart playback. Example:
                // index 3 and the user flings to item 5, so index becomes 5 and the song at 5
                // starts.
                if (currentPosition != PlayerController.index) {
                    binding?.carousel?.smoothScrollToPosition(currentPosition)
                    adapter?.getItem(currentPosition)?.let {
                        PlayerController.index = currentPosition
                        startSong(it)
                    }
                }
            }
        }
    }


    /**
     * The adapter starts with an empty list; songs arrive later through updateSongs in the
     * allSongs observer.
     */
    private fun initCarousel() {
        val items = ArrayList<Song>()
        adapter = SpectrumAdapter(items)
        binding?.carousel?.setOnScrollListener(scrollListener)
        binding?.carousel?.setTransformer(LinearViewTransformer(.6f))
        binding?.carousel?.setAdapter(adapter)
    }


    /**
     * Fills a fresh list with random values on an io thread and hands it to the visualizer on the
     * main thread, so the bars come from random numbers, not from the audio.
     */
    private fun startVisualizer() {
        binding?.visualizer?.apply {
            setColor(ContextCompat.getColor(this@SpectrumSkinActivity, R.color.color_ff0050))
            val audiofeed = ArrayList<Byte>(720)
            Observable.fromCallable(Callable {
                // The range 0..720 is inclusive, so 721 values are added, each between 60 and 120.
                for (i in 0..720) audiofeed.add(
                    ((60..120).random()).toByte()
                )
            })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<Unit> { setBytes(audiofeed) },
                    Consumer<Throwable> { throwable -> throwable?.printStackTrace() })
        }
    }


    private fun showMoreOptions() {
        MoreOptionsSheet().apply {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
            setListener(this@SpectrumSkinActivity)
            show(
                supportFragmentManager,
                MoreOptionsSheet::class.java.name
            )
        }
    }

    private fun refreshLyrics() {
        loadedLyrics?.apply {
            // Lyrics are shown only if the stored lyrics belong to the song that is playing
            // now. This drops results that arrive after the track has changed.
            if (PlayerController.currentSong?.mediaStoreId == mediaStoreId) {
                showLyricsView(this, currentSong?.title, false)
            }
        }
    }

    /**
     * Shows the panel at once with no lyrics and the widget forced, then calls findLyrics for the
     * current song.
     */
    private fun toggleLyrics() {
        showLyricsView(null, currentSong?.title, true)
        findLyrics(currentSong)
    }


    /**
     * Collects a tap target for each of the queue and more-option buttons whose tutorial has not
     * been shown yet. When neither is left, the skin options dialog opens in their place.
     */
    private fun showTutorial() {
        val targets = LinkedList<TapTarget>()
        if (!InstallTutorialViewUtility().isShown(QUEUE_LIST, this)) {
            targets.add(
                InstallTutorialViewUtility().createTarget(
                    this,
                    findViewById<View>(R.id.queue)!!,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_icn_playlist
                    )!!,
                    getString(
                        R.string.quelist
                    ), QUEUE_LIST
                )
            )
        }
        if (!InstallTutorialViewUtility().isShown(MORE, this)) {
            targets.add(
                InstallTutorialViewUtility().createTarget(
                    this,
                    findViewById<View>(R.id.moreOption)!!,
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_icn_more
                    )!!,
                    getString(
                        R.string.more_options
                    ), MORE
                )
            )
        }

        if (targets.size > 0) {
            InstallTutorialViewUtility().showTutorial(targets, this, this)
        } else {
            showSkinOptDialog()
        }
    }


    /**
     * Registers the song with the media store and sets the returned uri as the default ringtone.
     * Any exception shows the failure toast instead of the success one.
     */
    private fun setRingtone(song: Song) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                this, RingtoneManager.TYPE_RINGTONE,
                MediaLibrary.insertToMediaStore(song, this@SpectrumSkinActivity)
            )
            ToastHelper.showToast(
                this@SpectrumSkinActivity,
                getString(R.string.txt_ringtone_set_success),
                true
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            ToastHelper.showToast(
                this@SpectrumSkinActivity,
                getString(R.string.txt_ringtone_set_failed),
                false
            )
        }
    }

    private fun setupObservers() {
        // The index is read before the observer is attached because the first list emission binds
        // the song at this index.
        PlayerController.index =
            MediaLibrary.getCurrentIndex(this)
        initCarousel()
        viewModel.allSongs?.observe(this, Observer {
            // isAutoPlay lets only one emission bind and scroll the carousel. It is cleared once
            // the index is in range, and later list updates only refresh the list.
            if (it != null) {
                adapter?.updateSongs(it)
            }
            if (!it.isNullOrEmpty() && viewModel.isAutoPlay) {
                // Example: index 5 with a 3-song list binds nothing and keeps isAutoPlay set, so a
                // later list of 6 or more songs still triggers the first bind.
                if (PlayerController.index < it?.size!!) {
                    viewModel.isAutoPlay = false
                    bindSong(it[PlayerController.index])
                    scrollToCurrent()
                }
            }
        })
    }

    /**
     * Fills the header from the song and the controller. timeText gets the full duration, and
     * artistText resets to 00:00 until progressChanged updates it. The timer runs only while
     * playing, and isTimerActive keeps it from being started twice.
     */
    private fun bindSong(song: Song) {
        currentSong = song

        binding?.progress = PlayerController.repeatMode
        binding?.titleText?.text = currentSong?.title
        binding?.durationText?.text = currentSong?.artist
        // The listener is attached again on every bind and reads currentSong only when the user
        // drags.
        binding?.seekBar?.setOnSeekBarChangeListener(seekBarListener)
        // A song with no favourite flag leaves the checkbox as it was.
        currentSong?.isFavorite?.let {
            binding?.favoriteCheck?.isChecked = it
        }

        binding?.timeText?.text =
            TimeFormatter.formatDuration(
                ((currentSong?.duration?.toLong()) ?: 0), false
            )
        binding?.artistText?.text = "00:00"
        binding?.favorite = PlayerController.isPlaying
        startVisualizer()
        if (PlayerController.isPlaying) {
            if (!isTimerActive) startTimer()
        } else stopTimer()
    }


    /**
     * Each timer tick rebuilds the random visualizer data, so the bars change only while the timer
     * runs.
     */
    override fun onTimerTick() {
        startVisualizer()
    }

    /**
     * Moves to viewModel.nextPosition. The index is set before startSong, so when the carousel
     * later settles on that item the scroll listener finds it equal and does not start the song a
     * second time.
     */
    fun toggleShuffle() {
        viewModel.nextPosition?.let {
            adapter?.getItem(
                it
            )?.let { song ->
                PlayerController.index = it
                startSong(song)
            }
        }
    }

    fun togglePlayPause() {
        if (PlayerController.isPlaying) {
            // resumePlayback pauses while playing, and playSong starts the current song otherwise.
            resumePlayback()
        } else {
            playSong()
        }
    }

    /**
     * Moves to viewModel.previousPosition and updates PlayerController.index before startSong, as
     * toggleShuffle does.
     */
    fun playNext() {
        viewModel.previousPosition?.let {
            adapter?.getItem(
                it
            )?.let { song ->
                PlayerController
                    .index = it
                startSong(song)
            }
        }
    }

    /**
     * Always pauses; togglePlayPause calls it only while playing.
     */
    fun resumePlayback() {
        PlaybackController.pause(this)
    }

    /**
     * Does nothing while no song is bound.
     */
    fun playSong() {
        currentSong?.let { PlaybackController.play(this, it) }
    }

    /**
     * Waits 100 ms and then queues on the carousel, so the jump comes after pending layout work.
     * PlayerController.index is read when the jump runs, not when it is scheduled.
     */
    fun scrollToCurrent() {
        (Handler()).postDelayed({
            binding?.carousel?.post {
                binding?.carousel?.scrollToPosition(PlayerController.index)
            }
        }, 100)
    }

    /**
     * Same delay and queueing as scrollToCurrent, but animated; songchanged uses it.
     */
    fun smoothScrollToCurrent() {
        (Handler()).postDelayed({
            binding?.carousel?.post {
                binding?.carousel?.smoothScrollToPosition(PlayerController.index)
            }
        }, 100)
    }

    /**
     * Wraps the song's media store id in a one-item list for the playlist flow, which continues in
     * onPlaylistsLoaded.
     */
    override fun onAddToPlaylist(index: Int) {
        val songIds = ArrayList<String>()
        songIds.add(adapter?.getItem(index)?.mediaStoreId.toString())
        openPlaylistPicker(songIds)
    }

    override fun onGoToArtist(index: Int) {
        adapter?.getItem(index)?.apply {
            openArtist(this)
        }
    }

    override fun onTrim(index: Int) {
        adapter?.getItem(index)?.apply {
            openTrimmer(this)
        }
    }

    override fun onSetRingtone(index: Int) {
        // Returns early so no dialog is opened on a finishing or destroyed activity.
        if (isFinishing || isDestroyed) {
            return
        }
        // The index is kept in the view model so onResume can find the song after the system
        // settings screen returns.
        viewModel.currentPosition = index
        // The dialog and its accept path use currentSong, while onResume later looks the song up
        // by currentPosition.
        currentSong?.let {
            AlertDialogHelper.showConfirmDialog(this, getString(R.string.alert_title_ringtine),
                getString(R.string.alert_ring_confirm, it.title),
                getString(android.R.string.ok),
                getString(android.R.string.cancel),
                object : AlertDialogHelper.ConfirmListener {
                    override fun onDecline() {
                        viewModel.currentPosition = -1
                    }

                    override fun onAccept() {
                        // From Android M, writing the ringtone needs write-settings access.
                        // Without it, the mode flag is set and the system screen opens, and
                        // onResume finishes the step.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.System.canWrite(this@SpectrumSkinActivity)) {
                                viewModel.isRingtoneMode = true
                                Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                                    startActivity(this)
                                }
                            } else {
                                setRingtone(it)
                            }
                        } else {
                            setRingtone(it)
                        }
                    }
                })

        }
    }

    override fun onShare(index: Int) {
        FileUtils2.shareFile(File(adapter?.getItem(index)?.path),
            this@SpectrumSkinActivity)

    }

    override fun onEditInfo(index: Int) {
        adapter?.getItem(index)?.apply {
            openEditInfo(this)
        }
    }

    /**
     * Handles results only for the song that is playing, or for any song when nothing is playing.
     * Only the first returned entry is used.
     */
    @Subscribe
    fun lyricsFound(event: LyricsStatus) {
        event.song?.apply {
            if (mediaStoreId == PlayerController.currentSong?.mediaStoreId || PlayerController.currentSong == null) {
                // With the panel open, a found lyric is shown either at once or after the
                // interstitial. With no panel, the prev button shakes and a prompt offers the
                // lyrics kept in loadedLyrics.
                if (null != lyricsPanel) {
                    if (!event.lyrics.isNullOrEmpty()) {
                        loadedLyrics = event.lyrics?.get(0)
                        loadedLyrics?.let { lyrics ->
                            if (lyrics.isLyricFound) {
                                // With isLyricsNextClicked set, the lyrics refresh waits for the interstitial.
                                // It is done in onInterstitialClosed or onInterstitialNotLoaded.
                                if (isLyricsNextClicked) showInterstitialAd(this@SpectrumSkinActivity) else refreshLyrics()
                            } else showLyricsView(null, title, false)
                        } ?: showLyricsView(null, title, false)
                    } else {
                        showLyricsView(null, title, false)
                    }
                } else {
                    if (!event.lyrics.isNullOrEmpty()) {
                        startShakeAnimation(binding?.prevButton)
                        loadedLyrics = event.lyrics?.get(0)
                        showLyricsPrompt(this@SpectrumSkinActivity)
                    }
                }
                // The next-click flag is cleared after each handled result, so it affects one
                // lookup only.
                setLyricsNextClicked(false)
            }
        }


    }


    /**
     * Sets the flag that makes the next found lyrics wait for an interstitial.
     */
    @Subscribe
    fun lyricsNextClicked(event: LyricsNextClicked) {
        setLyricsNextClicked(true)

    }

    /**
     * Dispatches data-bound clicks by view id: the queue id opens the equalizer, prev calls
     * playNext and next calls toggleShuffle.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.minimise -> {
                onBackPressed()
            }
            R.id.queue -> {
                openEqualizer()
            }
            R.id.moreOption -> {
                showMoreOptions()
            }
            R.id.play_button -> {
                togglePlayPause()
            }
            R.id.prev -> {
                playNext()
            }
            R.id.next -> {
                toggleShuffle()
            }
            R.id.lyrics -> {
                toggleLyrics()
            }
            R.id.shuffle -> {
                shuffleAndNotify()
                // expanded mirrors the shuffle state after shuffleAndNotify has changed it.
                binding?.expanded = PlayerController.isShuffling
            }
            R.id.repeat -> {
                // Cycles the repeat mode 3 to 1 to 2 to 3 and toasts the name of the new mode.
                // Example: mode 2 falls to the else branch, shows the off toast and becomes 3.
                val mode =
                    when (PlayerController.repeatMode) {
                        1 -> {
                            ToastHelper.showToast(
                                this@SpectrumSkinActivity,
                                getString(R.string.txt_repeat_all),
                                false
                            )
                            2
                        }
                        3 -> {
                            ToastHelper.showToast(
                                this@SpectrumSkinActivity,
                                getString(R.string.txt_repeat_one),
                                false
                            )
                            1
                        }
                        else -> {
                            ToastHelper.showToast(
                                this@SpectrumSkinActivity,
                                getString(R.string.txt_repeat_off),
                                false
                            )
                            3
                        }
                    }
                PlayerController.repeatMode = mode
                // The layout receives the repeat mode through its progress variable.
                binding?.progress = PlayerController.repeatMode
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Window theme and status bar colour are applied before super.onCreate.
        applyThemeToWindow(true, false)
        UiUtils.setStatusBarThemeColor(R.attr.defaultStatusColor, this)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_spectrum_skin)
        binding?.clickHandler = this
        binding?.expanded = PlayerController.isShuffling
        // The factory builds PlayQueueViewModel with the application, which the default factory cannot
        // supply.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {

                @Suppress("UNCHECKED_CAST")
                return application?.let { PlayQueueViewModel(it) } as T
            }
        }).get(PlayQueueViewModel::class.java)
        // Set on every creation, so the first list emission afterwards binds and scrolls the
        // carousel.
        viewModel.isAutoPlay = true
        // Registered before setupObservers and before any event handler can be reached; onDestroy
        // unregisters it.
        bus.register(this)
        // The view model's repeat mode goes into the controller, and onStop saves the controller's
        // mode back through savePreferences.
        PlayerController.repeatMode = viewModel.repeatMode
        binding?.progress = PlayerController.repeatMode
        // Needs viewModel, so it must run after the provider call above.
        setupObservers()
        binding?.prevButton?.setOnLongClickListener(this)
        binding?.nextButton?.setOnLongClickListener(this)
        // Checking favourite applies to the song at PlayerController.index through onToggle.
        binding?.favoriteCheck?.setOnCheckedChangeListener(object :
            CheckBoxImageView.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: View?, isChecked: Boolean) {
                onToggle(PlayerController.index, isChecked)
            }
        })
        binding?.adView?.loadAdaptiveBannerAd()
        // Runs last, so the queue and more-option views it targets are already inflated.
        showTutorial()
        analyticsTracker?.trackScreen("SpectrumSkin")
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Both interstitial outcomes end in refreshLyrics, so held-back lyrics appear whether or not
     * the ad showed, as long as the song still matches.
     */
    override fun onInterstitialClosed() {
        refreshLyrics()
    }

    override fun onInterstitialNotLoaded() {
        refreshLyrics()
    }

    override fun onPlayNext(position: Int) {

    }

    override fun onPlay(position: Int) {

    }

    override fun onAddToQueue(position: Int) {

    }

    override fun onDelete(position: Int) {

    }

    override fun onGoToAlbum(position: Int) {
        openAlbum(adapter?.getItem(position)?.albumId)
    }

    /**
     * Long presses on the next and prev ids seek within the song instead of changing track. The
     * return value tells Android whether the press was consumed.
     */
    override fun onLongClick(v: View?): Boolean {
        return when (v?.id) {
            R.id.next -> {
                PlaybackController.fastForward(this)
                return true
            }
            R.id.prev -> {
                PlaybackController.fastBackward(this)
                return true
            }
            else -> false
        }
    }

    /**
     * Storage permission is requested on every resume.
     */
    override fun onResume() {
        super.onResume()
        PermissionUtils.requestStoragePermission(this)


        // Update Ringtone
        if (viewModel.isRingtoneMode) {
            // Cleared first, so the ringtone step runs once per trip to the settings screen.
            viewModel.isRingtoneMode = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    ToastHelper.showToast(
                        this@SpectrumSkinActivity,
                        getString(R.string.txt_need_system_permission),
                        false
                    )
                } else {
                    // currentPosition may be -1 after a decline, and then getItem decides what
                    // happens.
                    adapter?.getItem(viewModel.currentPosition)?.let {
                        setRingtone(it)
                    }
                }
            }
        }
    }

    /**
     * Saves the repeat mode and stops the visualizer timer while the screen is not visible.
     */
    override fun onStop() {
        viewModel.savePreferences(PlayerController.repeatMode)
        stopTimer()
        super.onStop()
    }

    @Subscribe
    fun progressChanged(event: OnProgress) {
        // Progress is dropped once the activity is destroyed, and while it is finishing if the
        // value falls outside 0 to 100. Example: 105 while finishing is dropped, but 105 on a
        // running screen is applied.
        if (isDestroyed) return
        if (isFinishing && (event.progress.toInt() < 0 || 100 < event.progress.toInt())) return
        binding?.seekBar?.progress = event.progress
        binding?.artistText?.text = TimeFormatter.formatDuration(event.currentPosition, false)
    }

    @Subscribe
    fun songPlayingStatus(event: MediaPlayerPlayPauseStatus) {
        // Keeps currentSong's play flag, the favorite binding variable and the visualizer timer in
        // step with the player.
        event.song?.let { playingSong ->
            currentSong?.isPlaying = playingSong.isPlaying

            binding?.favorite = playingSong.isPlaying
            if (playingSong.isPlaying) {
                if (!isTimerActive) startTimer()
            } else stopTimer()
        }
    }


    @Subscribe
    fun songPlayingStopped(event: MediaPlayerStopped) {
        // Whenever the event carries a song, a stop syncs the flags and halts the timer.
        event.song?.let { playingSong ->
            currentSong?.isPlaying = playingSong.isPlaying
            binding?.favorite = playingSong.isPlaying
            stopTimer()
        }
    }


    /**
     * Rebinds and animates to the new index and stops the anim timer. It then resets an open
     * lyrics panel for the new title or shows a finding-lyrics toast, and closes any lyrics
     * dialog.
     */
    @Subscribe
    fun songchanged(event: SongChanged) {
        bindSong(event.song)
        smoothScrollToCurrent()
        stopAnimTimer()

        if (null != lyricsPanel)
            showLyricsView(null, event.song.title, true)
        else
            PermissionUtils
                .showToast(
                    this,
                    getString(R.string.finding_lyrics),
                    R.drawable.ic_lyrics_icon
                )
        if (null != lyricsDialog)
            lyricsDialog?.dismiss()
    }

    /**
     * Removes the panel and clears the field, so the next showLyricsView builds and constrains a
     * new one.
     */
    override fun onClose() {

        (binding?.root as ConstraintLayout).removeView(lyricsPanel)
        lyricsPanel = null
        stopAnimTimer()
    }


    /**
     * Hands the song ids and this callback to the view model.
     */
    private fun openPlaylistPicker(items: ArrayList<String>) {
        // onPlaylistsLoaded reads these ids, so they are stored before loading starts.
        viewModel.queueIds = items
        viewModel.loadPlaylists(this)
    }


    /**
     * Updates the checkbox, the song object and the stored favourite together; an index with no
     * item changes nothing.
     */
    override fun onToggle(index: Int, isEnabled: Boolean) {
        adapter?.getItem(index)?.let {
            binding?.favoriteCheck?.isChecked = isEnabled
            it.isFavorite = isEnabled
            viewModel.toggleFavourite(it)
        }
    }

    override fun onPlaylistsLoaded(tracks: List<Playlist>?) {
        viewModel.queueIds?.let {
            // If playlists exist, the playlist picker opens. Otherwise a create-playlist dialog opens
            // with the pending ids.
            if (!tracks.isNullOrEmpty())
                showPlaylistPicker(
                    it,
                    this
                )
            else showPlaylistDialog(it)
        }
    }


    override fun showPlaylistDialog(items: ArrayList<String>?) {
        PlaylistEditDialog().apply {
            configure(true, "", items)
            setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
            show(supportFragmentManager, PlaylistEditDialog::class.java.simpleName)
        }
    }

    override fun onOpenEqualizer() {
        openEqualizer()
    }


    /**
     * Builds the panel once and reuses it after that; each call rebinds it with the lyric text,
     * the title and the forced-widget flag.
     */
    private fun showLyricsView(lyrics: Lyrics?, title: String?, forceWidget: Boolean) {
        if (null == lyricsPanel) {
            val rootLayout = binding?.root as ConstraintLayout
            lyricsPanel = LyricsPanel(
                this,
                this
            )
            // A generated id is needed because ConstraintSet connects views by id.
            lyricsPanel!!.id = View.generateViewId()
            rootLayout.addView(lyricsPanel)
            lyricsPanel?.resetLayout(null, null)
            // The set is cloned after addView, so the panel is included. It is pinned to the
            // parent's bottom and start, and to controlsLayout's top.
            val set = ConstraintSet().apply {
                clone(rootLayout)
                connect(
                    lyricsPanel!!.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    DimenUtils.dpToPx(0)
                )
                connect(
                    lyricsPanel!!.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START, 0
                )
                connect(
                    lyricsPanel!!.id,
                    ConstraintSet.TOP,
                    binding!!.controlsLayout.id,
                    ConstraintSet.TOP, 0
                )
            }
            set.applyTo(rootLayout)
        }
        // With no current song, the panel is left as it is.
        currentSong?.apply {
            lyricsPanel?.bindSong(lyrics?.lyrics, title, forceWidget, this)
        }
    }

}
