/*
 * Runs a player screen that shows the song library as a horizontal carousel, with a seek bar,
 * transport buttons and a lyrics panel that opens over the layout. The song list comes from
 * viewModel.allSongs into SongAdapter. The first non-empty list binds the song at the saved index
 * and scrolls the carousel to it. Clicks, long clicks, a settled carousel scroll and the
 * option-sheet callbacks become PlaybackController or startSong calls, and PlayerController.index
 * is the position the carousel and the player share. Otto bus events, subscribed between onCreate
 * and onDestroy, update progress, play state, the bound song and lyrics.
 */
package com.pelnotra.music.ui.skin.activity

import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.widget.RelativeLayout
import android.widget.SeekBar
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
import com.pelnotra.music.databinding.PlayerBinding
import com.pelnotra.music.callbacks.ToggleListener
import com.pelnotra.music.queue.MoreOptionsSheet
import com.pelnotra.music.queue.PlaylistEditDialog
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.lyrics.LyricsCallback
import com.pelnotra.music.lyrics.LyricsPanel
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.adapter.SongAdapter
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.custom.scrollView.CarouselView
import com.pelnotra.music.ui.custom.scrollView.LinearViewTransformer
import com.pelnotra.music.ui.events.LyricsNextClicked
import com.pelnotra.music.ui.events.LyricsStatus
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.MediaPlayerStopped
import com.pelnotra.music.ui.events.OnProgress
import com.pelnotra.music.ui.events.OnUpdate
import com.pelnotra.music.ui.events.SongChanged
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.ExtendedPlaybackListener
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.RefreshListener
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.TimeFormatter
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.io.File
import java.util.LinkedList

/**
 * The activity itself is the listener it hands to the adapter, the option sheet, the dialogs, the
 * playlist loader and the tutorial.
 */
class IPodSkinActivity : SkinBaseActivity(), View.OnClickListener, ToggleListener,
    View.OnLongClickListener, ExtendedPlaybackListener, SongPickerDialog.SongPickerListener,
    RefreshListener, MusicDao.TrackListCallback, LyricsCallback {

    /**
     * Null until onCreate inflates the layout, so every access below checks it first.
     */
    private var binding: PlayerBinding? = null
    /**
     * Created empty in setupCarousel and filled by the allSongs observer; its positions are the
     * values stored in PlayerController.index.
     */
    private var adapter: SongAdapter? = null
    /**
     * Set only by bindSong; resumePlayback, onGoToAlbum and the lyrics panel read it.
     */
    private var currentSong: Song? = null
    /**
     * Reattached to the seek bar each time bindSong runs.
     */
    private var seekListener: SeekBar.OnSeekBarChangeListener = SeekBarChangeHandler()
    private val scrollListener: CarouselView.OnScrollListener = CarouselScrollHandler()

    /**
     * Must run before the first allSongs emission, because the observer writes into the adapter
     * created here.
     */
    private fun setupCarousel() {
        adapter = SongAdapter(ArrayList(), this)
        if (binding != null && binding!!.carousel != null) binding!!.carousel.setOnScrollListener(
            scrollListener
        )
        if (binding != null && binding!!.carousel != null) binding!!.carousel.setTransformer(
            LinearViewTransformer(0.8f)
        )
        if (binding != null && binding!!.carousel != null) binding!!.carousel.setAdapter(adapter)
    }

    /**
     * The sheet gets this activity as its listener and is added under its class name as the
     * fragment tag.
     */
    private fun showMoreOptions() {
        val fragment = MoreOptionsSheet()
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        fragment.setListener(this)
        fragment.show(supportFragmentManager, MoreOptionsSheet::class.java.name)
    }

    override fun onPlay(position: Int) {}

    /**
     * Reposts the change as an OnUpdate event so other bus subscribers refresh.
     */
    override fun onDataChanged() {
        bus.post(OnUpdate())
    }

    /**
     * Queues a one-id list and asks for playlists; the answer arrives in onPlaylistsLoaded, which
     * opens either the picker or the create dialog.
     */
    override fun onAddToPlaylist(position: Int) {
        val ids = ArrayList<String>()
        ids.add(adapter?.getItem(position)?.mediaStoreId.toString())
        setQueueAndCallback(ids)
    }

    override fun onGoToArtist(position: Int) {
        val song = adapter?.getItem(position) ?: return
        openArtist(song)
    }

    override fun onTrim(position: Int) {
        val song = adapter?.getItem(position) ?: return
        openTrimmer(song)
    }

    /**
     * The chosen position stays in viewModel.currentPosition while the confirm dialog is open;
     * declining resets it to RecyclerView.NO_POSITION.
     */
    override fun onSetRingtone(position: Int) {
        viewModel.currentPosition = position
        // No dialog is shown once the activity is finishing or destroyed.
        if (!isDestroyed && !isFinishing) {
            val b = adapter?.getItem(viewModel.currentPosition) ?: return
            AlertDialogHelper.showConfirmDialog(
                this@IPodSkinActivity,
                getString(R.string.alert_title_ringtine),
                getString(R.string.alert_ring_confirm, b.title),
                getString(android.R.string.ok), getString(android.R.string.cancel),
                RingtoneConfirmListener(b, this)
            )
        }
    }

    override fun onShare(position: Int) {
        FileUtils2.shareFile(File(adapter?.getItem(position)?.path), this)
    }

    override fun onEditInfo(position: Int) {
        val song = adapter?.getItem(position) ?: return
        openEditInfo(song)
    }

    /**
     * A long press on prev or next seeks within the track instead of changing songs, and returning
     * true consumes the press so onClick does not also fire; other views return false.
     */
    override fun onLongClick(view: View?): Boolean {
        when (view?.id) {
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
     * Moves to viewModel.nextPosition, converted with toInt, and stores it in
     * PlayerController.index before starting the song. For example, nextPosition 5 sets index 5
     * and starts adapter item 5. A null position or a missing adapter item leaves playback
     * unchanged.
     */
    protected fun toggleShuffle() {
        val next =
            viewModel.nextPosition ?: return
        val b = adapter?.getItem(next.toInt()) ?: return
        PlayerController.index = next.toInt()
        startSong(b)
    }

    /**
     * The choice follows PlayerController.isPlaying, not the button's displayed state.
     */
    protected fun togglePlayPause() {
        if (PlayerController.isPlaying) pausePlayback() else resumePlayback()
    }

    /**
     * Same steps as toggleShuffle, using viewModel.previousPosition.
     */
    protected fun playPrevious() {
        val previous = viewModel.previousPosition ?: return
        val b = adapter?.getItem(previous.toInt()) ?: return
        PlayerController.index = previous.toInt()
        startSong(b)
    }

    protected fun pausePlayback() {
        PlaybackController.pause(this)
    }

    /**
     * Does nothing until bindSong has set a song.
     */
    protected fun resumePlayback() {
        if (currentSong == null) return
        PlaybackController.play(this, currentSong!!)
    }

    /**
     * Uses the bound song's album; the position argument is not read.
     */
    override fun onGoToAlbum(position: Int) {
        openAlbum(currentSong?.albumId)
    }

    override fun onPlayNext(position: Int) {}
    override fun onAddToQueue(position: Int) {}
    override fun onDelete(position: Int) {}
    override fun onTimerTick() {}
    override fun onOpenEqualizer() {
        openEqualizer()
    }

    /**
     * Handles the return from the write-settings screen that RingtoneConfirmListener.onAccept
     * opens. The flag is cleared first, so the toast appears at most once per trip. If the
     * permission is still missing the user is told. The ringtone is not set from here.
     */
    override fun onResume() {
        try {
            super.onResume()
            PermissionUtils.requestStoragePermission(this)
            if (viewModel.isRingtoneMode) {
                viewModel.isRingtoneMode = false
                // Settings.System.canWrite exists only from API 23, hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(this)) {
                        ToastHelper.showToast(
                            this,
                            getString(R.string.txt_need_system_permission), false
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Waits 100 ms and then posts to the carousel, and PlayerController.index is read only when
     * the posted block runs, not when it is scheduled. The binding is checked again inside. This
     * jump is used for the first load; song changes use the smooth variant below.
     */
    protected fun scrollToCurrentDelayed() {
        Handler().postDelayed({
            if (binding != null && binding!!.carousel != null) binding!!.carousel.post {
                if (binding != null && binding!!.carousel != null)
                    binding!!.carousel.scrollToPosition(PlayerController.index)
            }
        }, 100)
    }

    /**
     * Used after SongChanged, so the carousel animates to the new index instead of jumping.
     */
    protected fun smoothScrollToCurrentDelayed() {
        Handler().postDelayed({
            if (binding != null && binding!!.carousel != null) binding!!.carousel.post {
                if (binding != null && binding!!.carousel != null) binding!!.carousel.smoothScrollToPosition(
                    PlayerController.index
                )
            }
        }, 100)
    }

    /**
     * Carries the song chosen in onSetRingtone into the confirm dialog's two outcomes.
     */
    private inner class RingtoneConfirmListener(
        private val song: Song,
        private val activity: IPodSkinActivity
    ) : AlertDialogHelper.ConfirmListener {
        override fun onDecline() {
            activity.viewModel.currentPosition = RecyclerView.NO_POSITION
        }

        override fun onAccept() {
            // The inner else belongs to the canWrite check and the outer else to the SDK check.
            // Below API 23, or with permission granted, the ringtone is set at once. Otherwise the
            // settings screen opens, isRingtoneMode is set and the ringtone is not set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) if (!Settings.System.canWrite(
                    activity
                )
            ) {
                activity.viewModel.isRingtoneMode = true
                val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                activity.startActivity(intent)
            } else setRingtoneFor(activity, song)
            else setRingtoneFor(activity, song)
        }
    }

    private fun setRingtoneFor(activity: IPodSkinActivity, song: Song) {
        activity.setRingtone(song)
    }

    /**
     * The song is inserted into MediaStore and the returned URI becomes the default ringtone. Any
     * exception in either step, for example a SecurityException without write-settings permission,
     * ends in the failure toast instead of a crash.
     */
    private fun setRingtone(song: Song) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                this, RingtoneManager.TYPE_RINGTONE,
                MediaLibrary.insertToMediaStore(song, this)
            )
            ToastHelper.showToast(
                this,
                getString(R.string.txt_ringtone_set_success), true
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showToast(
                this,
                getString(R.string.txt_ringtone_set_failed), false
            )
        }
    }

    /**
     * Takes only the first entry of lyricsStatus.lyrics. A null current song id lets any result
     * through the song check.
     */
    @Subscribe
    fun lyricsFound(lyricsStatus: LyricsStatus) {
        val song = lyricsStatus.song
        song ?: return
        // Ignore lyrics that belong to a song other than the one currently playing
        if (!(song.mediaStoreId == PlayerController.currentSong?.mediaStoreId || PlayerController.currentSong?.mediaStoreId == null)) return
        // With the panel open, a found result either waits for the interstitial when next was
        // clicked, with the refresh coming from onInterstitialClosed or onInterstitialNotLoaded,
        // or refreshes at once. Any other result shows the title without lyrics.
        if (lyricsPanel != null) {
            if (lyricsStatus.lyrics != null && !lyricsStatus.lyrics!!.isEmpty()) {
                loadedLyrics = lyricsStatus.lyrics!![0]
                if (loadedLyrics != null) {
                    if (loadedLyrics!!.isLyricFound) {
                        if (isLyricsNextClicked) {
                            showInterstitialAd(this)
                        } else refreshLyricsPanel()
                    } else {
                        showLyricsPanel(null, song.title, false)
                    }
                } else {
                    showLyricsPanel(null, song.title, false)
                }
            } else showLyricsPanel(null, song.title, false)
        } else {
            // With the panel closed, a non-empty result shakes the cover and prompts the user, and
            // an empty result is ignored.
            if (lyricsStatus.lyrics != null && !lyricsStatus.lyrics!!.isEmpty()) {
                if (binding != null) startShakeAnimation(binding!!.coverImage)
                else startShakeAnimation(null)
                loadedLyrics = lyricsStatus.lyrics!![0]
                showLyricsPrompt(this)
            }
        }
        // Runs after any event that passes the two checks above, so one next click affects only
        // the next result.
        setLyricsNextClicked(false)
    }

    /**
     * Shows loadedLyrics only when its mediaStoreId still matches the playing song, so lyrics that
     * arrive after a song change are not shown.
     */
    private fun refreshLyricsPanel() {
        if (loadedLyrics != null && PlayerController.currentSong != null && loadedLyrics!!.mediaStoreId == PlayerController.currentSong!!.mediaStoreId) showLyricsPanel(
            loadedLyrics,
            if (currentSong != null) currentSong!!.title else null, false
        )
    }

    /**
     * Both interstitial outcomes lead to the same refresh, so the lyrics appear whether or not the
     * ad showed.
     */
    override fun onInterstitialClosed() {
        refreshLyricsPanel()
    }

    override fun onInterstitialNotLoaded() {
        refreshLyricsPanel()
    }

    /**
     * Opens the panel empty with animation; the search result comes back through lyricsFound.
     */
    private fun openLyricsPanel() {
        showLyricsPanel(
            null,
            if (currentSong != null) currentSong!!.title else null, true
        )
        findLyrics(currentSong)
    }

    /**
     * Sets the flag that lyricsFound reads to decide whether to show an interstitial first.
     */
    @Subscribe
    fun lyricsNextClicked(nextClicked: LyricsNextClicked) {
        setLyricsNextClicked(true)
    }

    @Subscribe
    fun progressChanged(progress: OnProgress) {
        // Returns when the activity is destroyed, and while finishing only when the percentage is
        // outside 0 to 100. The seek bar then gets currentPosition, in the same units as the max
        // set from duration in bindSong.
        if (isDestroyed || isFinishing && (progress.progress.toInt() < 0 || progress.progress.toInt() > 100)) return
        if (binding != null && binding!!.seekBar != null) binding!!.seekBar.progress =
            progress.currentPosition.toInt()
        if (binding != null && binding!!.durationText != null) binding!!.durationText.text =
            TimeFormatter.formatDuration(progress.currentPosition, false)
    }

    /**
     * Copies the stopped song's playing flag onto currentSong and into the binding's hidden flag.
     */
    @Subscribe
    fun songPlayingStopped(stopped: MediaPlayerStopped) {
        val song = stopped.song
        if (song != null) {
            if (currentSong != null) currentSong!!.isPlaying = song.isPlaying
            if (binding != null) binding!!.setHidden(song.isPlaying)
        }
    }

    /**
     * Same update as songPlayingStopped, for play and pause events.
     */
    @Subscribe
    fun songPlayingStatus(status: MediaPlayerPlayPauseStatus) {
        if (status.song != null) {
            if (currentSong != null) currentSong!!.isPlaying = status.song!!.isPlaying
            if (binding != null) binding!!.setHidden(status.song!!.isPlaying)
        }
    }

    /**
     * Binds the new song, scrolls to it smoothly, stops the animation timer and resets lyrics. An
     * open panel is cleared to the new title; otherwise a toast says lyrics are being searched.
     * Any open lyrics dialog is dismissed.
     */
    @Subscribe
    fun songchanged(songChanged: SongChanged) {
        bindSong(songChanged.song)
        smoothScrollToCurrentDelayed()
        stopAnimTimer()
        if (lyricsPanel != null) showLyricsPanel(null, songChanged.song!!.title, true) else PermissionUtils.showToast(
            this@IPodSkinActivity, getString(
                R.string.finding_lyrics
            ), R.drawable.ic_lyrics_icon
        )
        if (lyricsDialog != null) lyricsDialog!!.dismiss()
    }

    /**
     * Resets the controls for a new song. The seek bar max becomes its duration, or 0 for a null
     * song. titleText shows the formatted total duration and durationText restarts at "00:00" as
     * elapsed time. The repeat and play state come from PlayerController rather than from the
     * song.
     */
    private fun bindSong(song: Song?) {
        currentSong = song
        if (binding != null) binding!!.setPosition(PlayerController.repeatMode)
        if (binding != null) binding!!.setHidden(PlayerController.isPlaying)
        if (binding != null && binding!!.seekBar != null) binding!!.seekBar.max =
            currentSong?.duration ?: 0
        if (binding != null && binding!!.seekBar != null) binding!!.seekBar.setOnSeekBarChangeListener(
            seekListener
        )
        if (binding != null && binding!!.titleText != null) binding!!.titleText.text =
            TimeFormatter.formatDuration((currentSong?.duration ?: 0).toLong(), false)
        if (binding != null && binding!!.durationText != null) binding!!.durationText.text =
            "00:00"
    }

    /**
     * Only request code 100 with result code 101 closes the activity; every other result is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (100 == requestCode && resultCode == 101) finish()
    }

    /**
     * Assumes the binding root is a RelativeLayout, the same cast showLyricsPanel uses to add the
     * panel.
     */
    override fun onClose() {
        (binding?.root as RelativeLayout).removeView(lyricsPanel)
        stopAnimTimer()
        // Clearing lyricsPanel makes the next lyrics request create and attach a fresh panel.
        lyricsPanel = null
    }

    /**
     * Stores the repeat mode through the view model; onCreate reads viewModel.repeatMode back into
     * PlayerController.
     */
    override fun onStop() {
        viewModel.savePreferences(PlayerController.repeatMode)
        super.onStop()
    }

    /**
     * Only user drags seek. The progressChanged updates set progress in code, fromUser is false
     * for them, and the player is not sent back to its own position.
     */
    private inner class SeekBarChangeHandler : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) PlaybackController.seekTo(
                this@IPodSkinActivity,
                progress
            )
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    private fun observeSongs() {
        // The saved index is set before the observer exists, so the first emission binds and
        // scrolls to that song.
        PlayerController.index = MediaLibrary.getCurrentIndex(this)
        setupCarousel()
        val allSongs = viewModel.allSongs
        if (allSongs != null) {
            allSongs.observe(
                this,
                object : Observer<List<Song>?> {

                    override fun onChanged(songs: List<Song>?) {
                        // autoPlay is cleared on the first non-empty emission, so later library
                        // changes do not rebind or scroll back to the saved index. A saved index
                        // at or beyond the list size skips binding entirely and leaves autoPlay
                        // set. Every emission refreshes the list.
                        if (songs != null) {
                            adapter?.setSongs(songs)
                        }
                        if (songs != null && !songs.isEmpty() && viewModel.isAutoPlay && PlayerController.index < songs.size) {
                            viewModel.isAutoPlay = false
                            bindSong(songs[PlayerController.index])
                            scrollToCurrentDelayed()
                        }
                    }

                })
        }
    }

    /**
     * When scrolling settles, the centred adapter position becomes the playing song if it differs
     * from PlayerController.index. For example, with index 3 and a fling to 5, the index becomes
     * 5, song 5 starts and the carousel snaps to 5. The next idle event finds 5 equal to the index
     * and does nothing. Without a binding pos stays 0.
     */
    private inner class CarouselScrollHandler : CarouselView.OnScrollListener() {
        override fun onScrollStateChanged(carouselView: CarouselView, newState: Int) {
            super.onScrollStateChanged(carouselView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                var pos = 0
                if (binding != null && binding!!.carousel != null)
                    pos = binding!!.carousel.currentAdapterPosition
                if (pos != PlayerController.index) {
                    // The index is updated before startSong so the player and the carousel already
                    // agree when the song starts.
                    PlayerController.index = pos
                    val song = adapter?.getItem(pos)
                    if (song != null) startSong(song)
                    if (binding != null && binding!!.carousel != null)
                        binding!!.carousel.smoothScrollToPosition(pos)
                }
            }
        }
    }

    /**
     * Dispatches on view id; unknown ids are ignored.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.shuffle) {
            // The shuffle icon is set from PlayerController.isShuffling after the toggle, so it
            // matches the player's actual state.
            shuffleAndNotify()
            if (binding != null) binding!!.setActive(
                PlayerController.isShuffling
            )
        } else if (id == R.id.repeat) {
            // Cycles the repeat mode 1 -> 2, 3 -> 1, anything else -> 3
            val nextMode: Int
            val message: String = when (PlayerController.repeatMode) {
                1 -> {
                    nextMode = 2
                    getString(R.string.txt_repeat_all)
                }
                3 -> {
                    nextMode = 1
                    getString(R.string.txt_repeat_one)
                }
                else -> {
                    nextMode = 3
                    getString(R.string.txt_repeat_off)
                }
            }
            // The toast names the mode being switched to, for example "repeat all" when leaving
            // mode 1 for 2. The new mode is stored and the icon updated afterwards.
            ToastHelper.showToast(this, message, false)
            PlayerController.repeatMode = nextMode
            if (binding != null) binding!!.setPosition(PlayerController.repeatMode)
        } else if (id == R.id.prev) playPrevious()
        else if (id == R.id.next) toggleShuffle()
        else if (id == R.id.play_button) togglePlayPause()
        else if (id == R.id.queue) openQueue()
        else if (id == R.id.moreOption) showMoreOptions()
        else if (id == R.id.minimise) onBackPressed()
        else if (id == R.id.lyrics) openLyricsPanel()
    }

    /**
     * Queues a tap target for the queue and for the more button only if that tutorial was not
     * shown before. With nothing pending the skin options dialog opens instead.
     */
    private fun showTutorials() {
        val list = LinkedList<TapTarget>()
        if (!InstallTutorialViewUtility().isShown(
                InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST, this
            )
        ) {
            list.add(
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
                InstallTutorialViewUtility.ViewTapTargetType.MORE, this
            )
        ) {
            list.add(
                InstallTutorialViewUtility().createTarget(
                    this,
                    findViewById<View>(R.id.moreOption)!!,
                    ContextCompat.getDrawable(this, R.drawable.ic_icn_more)!!,
                    getString(R.string.more_options),
                    InstallTutorialViewUtility.ViewTapTargetType.MORE
                )
            )
        }
        if (list.size > 0) InstallTutorialViewUtility()
            .showTutorial(list, this, this) else showSkinOptDialog()
    }

    /**
     * The ids are kept in the view model because onPlaylistsLoaded reads them back when the
     * playlists arrive.
     */
    private fun setQueueAndCallback(ids: ArrayList<String>) {
        viewModel.queueIds = ids
        viewModel.loadPlaylists(this)
    }

    /**
     * Toggles the favourite flag of the adapter item at that position; an unknown position is
     * ignored.
     */
    override fun onToggle(position: Int, toggle: Boolean) {
        val song = adapter?.getItem(position) ?: return
        viewModel.toggleFavourite(song)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and status-bar colour are applied before super.onCreate and setContentView, so
        // the inflated views pick them up.
        applyThemeToWindow(true, false)
        UiUtils.setStatusBarThemeColor(R.attr.ipodSkinBackgroundColor, this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ipod_skin)
        binding?.setClickListener(this)
        binding?.setActive(PlayerController.isShuffling)
        // The factory builds PlayQueueViewModel from the application, and the cast to T holds
        // because it is only requested as PlayQueueViewModel here.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return this@IPodSkinActivity.application?.let { PlayQueueViewModel(it) } as T
            }

        })[PlayQueueViewModel::class.java]
        // Set on every create so the first non-empty song list binds the saved song.
        viewModel.isAutoPlay = true
        // Registered only after viewModel exists; onDestroy unregisters it.
        bus.register(this)
        // The stored repeat mode is restored into PlayerController before the binding shows it.
        PlayerController.repeatMode = viewModel.repeatMode
        binding?.setPosition(PlayerController.repeatMode)
        // Needs viewModel, so it runs after the provider call above.
        observeSongs()
        if (binding != null && binding!!.previousButton != null) binding!!.previousButton.setOnLongClickListener(
            this
        )
        if (binding != null && binding!!.nextButton != null) binding!!.nextButton.setOnLongClickListener(
            this
        )
        if (binding != null && binding!!.adView != null) binding!!.adView.loadAdaptiveBannerAd()
        // Runs after setContentView because it looks up the queue and more buttons by id.
        showTutorials()
        analyticsTracker?.trackScreen("IphodSkin")
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Without queued ids nothing opens. With no playlists the create dialog gets the ids;
     * otherwise the picker does.
     */
    override fun onPlaylistsLoaded(playlists: List<Playlist>?) {
        val ids = viewModel.queueIds ?: return
        if (playlists == null || playlists.isEmpty()) showPlaylistDialog(
            ids
        ) else showPlaylistPicker(ids, this)
    }

    /**
     * Opens PlaylistEditDialog with the queued ids and this activity as its listener.
     */
    override fun showPlaylistDialog(ids: ArrayList<String>?) {
        val editDialog = PlaylistEditDialog()
        editDialog.configure(true, "", ids)
        editDialog.setListener(this)
        editDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        editDialog.show(supportFragmentManager, PlaylistEditDialog::class.java.simpleName)
    }

    private fun showLyricsPanel(lyrics: Lyrics?, title: String?, showanimation: Boolean) {
        // The panel is created and attached lazily, once, and reused while lyricsPanel is non-null.
        if (lyricsPanel == null) {
            lyricsPanel = LyricsPanel(this, this)
            (binding?.root as RelativeLayout).addView(lyricsPanel)
            lyricsPanel?.setAnchors(null, null, 0)
        }
        // With no bound song the panel is attached but not filled. A null lyrics argument passes
        // null text, so the panel shows only the title.
        if (currentSong != null) lyricsPanel?.bindSong(
            lyrics?.lyrics, title, showanimation, currentSong!!
        )
    }
}
