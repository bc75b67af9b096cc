/*
 * Runs a full-screen player that shows the current song's details, cover art, progress and lyrics,
 * and forwards taps to the shared playback objects. Song changes arrive three ways: through the
 * PlayQueueViewModel observer, through Otto bus events, and through view-model callbacks. All
 * three end in updateSongUi, which sets currentSong for every later action. Commands go out
 * through PlaybackController, while repeat, shuffle and index state are read from and written to
 * PlayerController. The view model holds the pending queue ids, the ringtone-mode flag and the
 * saved repeat mode. Lyrics flow from a LyricsStatus event into a LyricsPanel that is added
 * lazily, and they are sometimes held back until an interstitial ad ends.
 */
package com.pelnotra.music.ui.skin.activity

import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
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
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.getkeepsafe.taptargetview.TapTarget
import com.jvan.music.player.R
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.PlayerControlsBinding2
import com.pelnotra.music.lyrics.LyricsCallback
import com.pelnotra.music.lyrics.LyricsPanel
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.queue.MoreOptionsSheet
import com.pelnotra.music.queue.PlaylistEditDialog
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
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
import com.pelnotra.music.util.RefreshListener
import com.pelnotra.music.util.TimeFormatter
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.io.File
import java.util.LinkedList

/**
 * The activity is the listener for its own more-options sheet, playlist dialogs, lyrics panel and
 * view-model callbacks, so every menu action resolves here against currentSong.
 */
class SecondSimpleSkinActivity : SkinBaseActivity(), View.OnClickListener,View.OnLongClickListener, ExtendedPlaybackListener, RefreshListener, SongPickerDialog.SongPickerListener, PlayQueueViewModel.PlayQueueCallback, MusicDao.TrackListCallback, LyricsCallback {
    /**
     * Set in onCreate by DataBindingUtil.setContentView; every later access goes through ?. so
     * calls made before that point are no-ops.
     */
    private var binding: PlayerControlsBinding2? = null
    /**
     * Assigned only in updateSongUi, so it stays null until the first song reaches the screen, and
     * every action that needs a song checks it first.
     */
    private var currentSong: Song? = null
    /**
     * The seek bar uses the same units as song.duration (its max) and OnProgress.currentPosition
     * (its progress), so a drag value is passed straight to seekTo as a position.
     */
    private var seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Programmatic updates from progressChanged also fire this callback; the fromUser
            // check keeps them from seeking back into the player.
            if (fromUser) {
                PlaybackController.seekTo(this@SecondSimpleSkinActivity, progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {

        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {

        }
    }


    /**
     * Called at the end of onCreate, after setContentView, because it needs the inflated views,
     * and because showTutorials looks views up by id.
     */
    private fun bindListeners() {
        binding?.seekBar?.setOnSeekBarChangeListener(seekBarListener)
        binding?.prevButton?.setOnLongClickListener(this)
        binding?.nextButton?.setOnLongClickListener(this)

        // Writes the new checked state onto the current song before handing it to the view model.
        // Nothing happens until a song has been shown.
        binding?.favoriteButton?.setOnCheckedChangeListener { _, isChecked ->
            val song = currentSong
            if (song != null) {
                song.isFavorite = isChecked
                toggleFavourite(song)
            }
        }
        binding?.adView?.loadAdaptiveBannerAd()
        showTutorials()
    }

    private fun showMoreOptionsSheet() {
        val dialog = MoreOptionsSheet()
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        dialog.setListener(this)
        dialog.show(supportFragmentManager, MoreOptionsSheet::class.java.name)
    }

    /**
     * Shows the lyrics that were loaded last, but only when they belong to the song
     * PlayerController is playing now and currentSong is set. This stops lyrics that arrive late
     * for an earlier track from being shown.
     */
    private fun showLyricsForCurrentSong() {
        val lyrics = loadedLyrics
        if (lyrics != null) {
            val playing = PlayerController.currentSong
            if (playing != null && playing.mediaStoreId == lyrics.mediaStoreId) {
                val song = currentSong
                if (song != null) {
                    updateLyricsPanel(lyrics, song.title, false, song)
                }
            }
        }
    }


    /**
     * Queues tap targets only for the queue and more-options views whose tutorial has not been
     * marked shown. If at least one is queued, the tutorial runs. Only when both have already been
     * seen does it fall through to showSkinOptDialog.
     */
    private fun showTutorials() {
        val targets = LinkedList<TapTarget>()

        val viewTutorialUtil3 = InstallTutorialViewUtility()
        if (!viewTutorialUtil3.isShown(InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST, this)) {
            val viewTutorialUtil4 = InstallTutorialViewUtility()
            // The !! on findViewById and getDrawable requires R.id.queue to be in
            // activity_second_skin and the icon to resolve. Otherwise this throws during onCreate.
            targets.add(viewTutorialUtil4.createTarget(this, findViewById<View>(R.id.queue)!!, ContextCompat.getDrawable(this, R.drawable.ic_icn_playlist)!!, getString(R.string.quelist), InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST))
        }

        val viewTapUtil = InstallTutorialViewUtility()
        if (!viewTapUtil.isShown(InstallTutorialViewUtility.ViewTapTargetType.MORE, this)) {
            val viewTapUtilTmp = InstallTutorialViewUtility()
            targets.add(viewTapUtilTmp.createTarget(this, findViewById<View>(R.id.moreOption)!!, ContextCompat.getDrawable(this, R.drawable.ic_icn_more)!!, getString(R.string.more_options), InstallTutorialViewUtility.ViewTapTargetType.MORE))
        }

        if (targets.size > 0) {
            val newView = InstallTutorialViewUtility()
            newView.showTutorial(targets, this, this)
        } else {
            showSkinOptDialog()
        }
    }

    /**
     * Opens the panel at once in its "new song" state with no lyrics, then starts a lookup whose
     * result comes back as a LyricsStatus bus event.
     */
    private fun showLyricsFor(song: Song) {
        (updateLyricsPanel(null, currentSong?.title, true, song))
        findLyrics(currentSong)
    }

    /**
     * Copies the song into the MediaStore to get a Uri and makes it the default ringtone. Any
     * failure, such as a missing write-settings permission, is caught and reported with the
     * failure toast.
     */
    private fun setAsRingtone(song: Song) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, MediaLibrary.insertToMediaStore(song, this))
            ToastHelper.showToast(this, getString(R.string.txt_ringtone_set_success), true)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showToast(this, getString(R.string.txt_ringtone_set_failed), false)
        }
    }

    /**
     * Reached from bus events and callbacks that can arrive after the activity is closing, so it
     * exits early rather than touching views or starting a Glide load.
     */
    private fun updateSongUi(song: Song) {
        if (isDestroyed || isFinishing) {
            return
        }

        currentSong = song
        binding?.setPlaying(song.isFavorite)
        binding?.setRepeat(PlayerController.isPlaying)
        var duration = song.duration
        // A song without a duration is treated as 0, giving a seek bar max of 0 and a duration
        // label formatted from 0.
        if (duration == null) {
            duration = 0
        }
        binding?.durationText?.text = TimeFormatter.formatDuration(duration.toLong(), false)
        binding?.timeText?.setText(song.title)
        binding?.titleText?.setText(song.artist)
        binding?.seekBar?.max = duration
        binding?.setPosition(PlayerController.repeatMode)
        binding?.favoriteButton?.isEnabled = true

        // This text view shows elapsed time; it is reset here and then updated by progressChanged.
        binding?.artistText?.text = ("00:00")
        val typedValue = TypedValue()
        // The theme's song_icon attribute supplies the drawable used both while loading and when
        // the art cannot be loaded.
        theme.resolveAttribute(R.attr.song_icon, typedValue, true)
        val defaultArtId = typedValue.resourceId
        // The load is tied to the application context rather than the activity, so the target
        // reaches views through binding?. The crop is applied before 10 px rounded corners.
        Glide.with(applicationContext)
            .load(song.albumArt).error(defaultArtId).placeholder(defaultArtId)
            .transform(CenterCrop(), RoundedCorners(10))
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding?.coverImage?.setImageDrawable(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    binding?.coverImage?.setImageDrawable(errorDrawable)
                }

                // Left empty, so the last drawable stays on screen when the request is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * The next button is routed here. It asks the view model to play the next song or load it.
     */
    fun toggleShuffle() {

        viewModel.playNextOrLoad()
    }

    /**
     * Branches on PlayerController's global state rather than on currentSong.isPlaying, so it
     * follows the player even if no status event has arrived yet.
     */
    fun togglePlayPause() {
        if (PlayerController.isPlaying) {
            pausePlayback()
        } else
            resumePlayback()
    }

    fun playPrevious() {
        viewModel.playPreviousOrLoad()
    }

    fun pausePlayback() {

        PlaybackController.pause(this)
    }

    /**
     * Does nothing until a song has been shown.
     */
    fun resumePlayback() {
        if (currentSong != null) {
            PlaybackController.play(this, currentSong!!)
        }
    }

    /**
     * Wraps the current song's MediaStore id in a one-element list for the playlist flow. The
     * position argument is not used.
     */
    override fun onAddToPlaylist(position: Int) {
        val map = ArrayList<String>()
        map.add(currentSong?.mediaStoreId.toString())
        addSongIdsToQueue(map)
    }

    override fun onGoToArtist(position: Int) {
        if (currentSong != null) {
            openArtist(currentSong!!)
        }
    }

    fun toggleFavourite(song: Song) {
        viewModel.toggleFavourite(song)
    }

    /**
     * Shares the file at the song's path. Nothing happens when there is no song or no path.
     */
    override fun onShare(position: Int) {

        currentSong?.path?.let { FileUtils2.shareFile(File(it), this) }
    }

    override fun onEditInfo(position: Int) {

        if (currentSong != null) {
            openEditInfo(currentSong!!)
        }
    }


    override fun onGoToAlbum(position: Int) {
        openAlbum(currentSong?.albumId)
    }

    /**
     * Click handler registered through the binding in onCreate; views with any other id are
     * ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.minimise -> onBackPressed()


            R.id.queue -> openQueue()
            R.id.moreOption -> {
                showMoreOptionsSheet()
            }
            R.id.play_button -> {
                togglePlayPause()

            }
            R.id.prev -> {
                playPrevious()
            }
            R.id.next -> {
                toggleShuffle()
            }
            R.id.lyrics -> {
                if (currentSong != null) {
                    showLyricsFor(currentSong!!)
                }
            }
            R.id.shuffle -> {

                // The shuffle icon is refreshed from PlayerController after the toggle, so it
                // shows the resulting state and not the requested one.
                shuffleAndNotify()
                binding?.setShuffle(PlayerController.isShuffling)
            }
            R.id.repeat -> {
                // Repeat modes cycle 1 -> 2 -> 3 -> 1; the toast names the new mode
                var repeatMode = 3
                // Any value other than 1 or 3, such as 2 or an unexpected 0, falls to else and
                // leaves repeatMode at 3.
                when (PlayerController.repeatMode) {
                    1 -> {
                        ToastHelper.showToast(this, getString(R.string.txt_repeat_all), false)
                        repeatMode = 2
                    }
                    3 -> {
                        ToastHelper.showToast(this, getString(R.string.txt_repeat_one), false)
                        repeatMode = 1
                    }
                    else -> {
                        ToastHelper.showToast(this, getString(R.string.txt_repeat_off), false)
                    }
                }

                // The new mode is written back to PlayerController first, and the icon is then set
                // from it. onStop persists this value.
                PlayerController.repeatMode = repeatMode
                binding?.setPosition(PlayerController.repeatMode)


            }
        }

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The window theme and status bar colour are applied before super.onCreate and
        // setContentView, so the layout inflates with them.
        applyThemeToWindow(true, false)
        UiUtils.setStatusBarThemeColor(R.attr.secnddefaultStatusColor, this)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_second_skin)
        binding?.setClickHandler(this)
        binding?.setShuffle(PlayerController.isShuffling)
        // The factory builds the view model with the Application. The unchecked cast holds only
        // because get asks for PlayQueueViewModel.
        val model = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return PlayQueueViewModel(application) as T
            }
        }).get(PlayQueueViewModel::class.java)
        viewModel = model
        // With isAutoPlay set, the observer below updates the UI for the first non-null song only
        // and then clears the flag. Later changes come through SongChanged or onSongChanged.
        viewModel.isAutoPlay = true
        // Paired with unregister in onDestroy, so the @Subscribe methods keep receiving events
        // while the activity is stopped, not just while visible.
        bus.register(this)
        // Restores the saved repeat mode into the shared controller before the icon is drawn from
        // it.
        PlayerController.repeatMode = viewModel.repeatMode
        binding?.setPosition(PlayerController.repeatMode)
        // The saved index goes into PlayerController and then into setSongPosition. The callback
        // and observer are registered before that call.
        PlayerController.index = MediaLibrary.getCurrentIndex(this)
        viewModel.setCallback(this)
        viewModel.currentSong.observe(this, Observer { song ->
            if (song != null && viewModel.isAutoPlay) {
                viewModel.isAutoPlay = false
                updateSongUi(song)
            }
        })
        viewModel.setSongPosition(PlayerController.index)
        bindListeners()
        analyticsTracker?.trackScreen("SecondSimpleSkin")


    }


    /**
     * Unregistering before super.onDestroy stops Otto from delivering events to a destroyed
     * activity.
     */
    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }



    override fun onInterstitialClosed() {
        showLyricsForCurrentSong()
    }

    override fun onInterstitialNotLoaded() {
        showLyricsForCurrentSong()
    }

    /**
     * Returning true consumes the long press, so a fast-forward or rewind does not also trigger
     * the click that changes track.
     */
    override fun onLongClick(view: View?): Boolean {

        return when (view?.id) {
            R.id.next -> {
                PlaybackController.fastForward(this)
                true
            }
            R.id.prev -> {
                PlaybackController.fastBackward(this)
                true
            }
            else -> false
        }
    }



    /**
     * Finishes a ringtone request after the user returns from the write-settings screen. The flag
     * is cleared first, so only one attempt is made, and the exception catch keeps a failure here
     * from crashing the resume.
     */
    override fun onResume() {
        try {
            super.onResume()
            PermissionUtils.requestStoragePermission(this)
            if (viewModel.isRingtoneMode) {
                viewModel.isRingtoneMode = false
                // Below Android M the flag is only cleared here, because RingtoneConfirmListener
                // sets the ringtone directly on those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(this)) {
                        ToastHelper.showToast(this, getString(R.string.txt_need_system_permission), false)
                    } else {
                        if (currentSong != null) {
                            setAsRingtone(currentSong!!)
                        }
                    }
                }
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * Saves the repeat mode each time the screen leaves view.
     */
    public override fun onStop() {
        viewModel.savePreferences(PlayerController.repeatMode)
        super.onStop()
    }

    /**
     * Handles a lyrics lookup result. Only the first entry of the list is used. A mismatched song
     * returns before the last line, so isLyricsNextClicked is reset only for events that get past
     * that check.
     */
    @Subscribe
    fun lyricsFound(statusEvent: LyricsStatus) {
        val song = statusEvent.song ?: return
        if (song.mediaStoreId != PlayerController.currentSong?.mediaStoreId) {
            // Ignore lyrics of another song, unless nothing is playing
            if (PlayerController.currentSong?.mediaStoreId != null) {
                return
            }
        }
        // When the panel is open, any missing or not-found result shows the panel with no lyrics
        // for the event's song.
        if (lyricsPanel != null) {
            if (statusEvent.lyrics != null && statusEvent.lyrics.isNotEmpty()) {
                loadedLyrics = statusEvent.lyrics[0]
                if (loadedLyrics != null) {
                    if (loadedLyrics!!.isLyricFound) {
                        // With isLyricsNextClicked set, the lyrics are shown after the interstitial. Both
                        // onInterstitialClosed and onInterstitialNotLoaded end in
                        // showLyricsForCurrentSong.
                        if (isLyricsNextClicked) {
                            showInterstitialAd(this)
                        } else {
                            showLyricsForCurrentSong()
                        }
                    } else {
                        updateLyricsPanel(null, song.title, false, song)
                    }
                } else {
                    updateLyricsPanel(null, song.title, false, song)
                }
            } else {
                updateLyricsPanel(null, song.title, false, song)
            }


        } else if (statusEvent.lyrics != null && statusEvent.lyrics.isNotEmpty()) {
            startShakeAnimation(binding?.prevButton)
            loadedLyrics = statusEvent.lyrics[0]
            showLyricsPrompt(this)
        }
        setLyricsNextClicked(false)
    }


    /**
     * Sets the flag that makes the next found lyrics wait for an interstitial.
     */
    @Subscribe
    fun lyricsNextClicked(clicked: LyricsNextClicked) {

        setLyricsNextClicked(true)
    }

    /**
     * While the activity is finishing, events whose percentage is outside 0 to 100 are dropped.
     * Otherwise the position drives both the seek bar and the elapsed-time text.
     */
    @Subscribe
    fun progressChanged(progress: OnProgress) {
        if (isDestroyed) {
            return
        }
        if (isFinishing) {
            val percent = progress.progress.toInt()
            if (percent < 0 || 100 < percent) {
                return
            }
        }
        binding?.seekBar?.progress = progress.currentPosition.toInt()
        binding?.artistText?.text = (TimeFormatter.formatDuration(progress.currentPosition, false))
    }

    /**
     * Copies the event's play state onto currentSong and the binding. Events without a song are
     * ignored.
     */
    @Subscribe
    fun songPlayingStatus(event: MediaPlayerPlayPauseStatus) {
        if (event.song != null) {
            currentSong?.isPlaying = event.song.isPlaying
            binding?.setRepeat(event.song.isPlaying)
        }
    }

    /**
     * Handles a stop the same way as a pause or play status.
     */
    @Subscribe
    fun songPlayingStopped(event: MediaPlayerStopped) {
        val song = event.song
        if (song != null) {
            currentSong?.isPlaying = song.isPlaying
            binding?.setRepeat(song.isPlaying)
        }
    }


    /**
     * After updateSongUi, currentSong is normally the new song. The open panel is reset to its
     * new-song state, and when no panel is open a "finding lyrics" toast appears instead. Any open
     * lyrics dialog is dismissed.
     */
    @Subscribe
    fun songchanged(songChanged: SongChanged) {
        val song = songChanged.song
        updateSongUi(song)
        stopAnimTimer()
        if (lyricsPanel != null) {
            val current = currentSong
            if (current != null) {
                updateLyricsPanel(null, song.title, true, current)
            }

        } else {
            val text = getString(R.string.finding_lyrics)
            PermissionUtils.showToast(this, text, R.drawable.ic_lyrics_icon)
        }

        if (lyricsDialog != null) lyricsDialog!!.dismiss()
    }

    /**
     * Asks for confirmation before changing the ringtone. The dialog is skipped while the activity
     * is closing.
     */
    override fun onSetRingtone(position: Int) {
        if (currentSong != null && !isFinishing && !isDestroyed) {
            AlertDialogHelper.showConfirmDialog(this, getString(R.string.alert_title_ringtine),
                    getString(R.string.alert_ring_confirm, currentSong!!.title), getString(android.R.string.ok),
                    getString(android.R.string.cancel), RingtoneConfirmListener(currentSong!!, this))
        }
    }

    override fun onDataChanged() {

    }

    /**
     * The ids are stored on the view model because the playlists load asynchronously and
     * onPlaylistsLoaded reads them back.
     */
    private fun addSongIdsToQueue(songIds: ArrayList<String>) {
        viewModel.queueIds = songIds
        viewModel.loadPlaylists(this)
    }

    /**
     * If there are existing playlists, the picker is shown; if there are none, it goes straight to
     * the create-playlist dialog. Nothing happens when no ids are pending.
     */
    override fun onPlaylistsLoaded(songList: List<Playlist>?) {
        val map = viewModel.queueIds
        if (map != null) {
            if (songList != null && songList.isNotEmpty())
                showPlaylistPicker(map, this)
            else {
                showPlaylistDialog(map)
            }
        }
    }

    override fun showPlaylistDialog(songIds: ArrayList<String>?) {
        val dialog = PlaylistEditDialog()
        dialog.configure(true, "", songIds)
        dialog.setListener(this)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        dialog.show(supportFragmentManager, PlaylistEditDialog::class.java.simpleName)
    }

    override fun onOpenEqualizer() {
        openEqualizer()
    }

    override fun onTrim(position: Int) {
        if (currentSong != null) {
            openTrimmer(currentSong!!)
        }
    }

    override fun onPlayNext(position: Int) {

    }

    /**
     * Called when the lyrics panel closes. It detaches the panel and clears the reference, so the
     * next updateLyricsPanel builds a new one.
     */
    override fun onClose() {

        val layout: ConstraintLayout = binding?.root as ConstraintLayout
        layout.removeView(lyricsPanel)
        lyricsPanel = null
        stopAnimTimer()
    }



    /**
     * Holds the song that was current when the dialog opened, so accepting sets that song even if
     * playback has moved on.
     */
    internal class RingtoneConfirmListener(private val song: Song, private val activity: SecondSimpleSkinActivity) : AlertDialogHelper.ConfirmListener {
        override fun onDecline() {
        }

        override fun onAccept() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without write-settings permission, the flag is set and the system settings
                // screen is opened. onResume finishes the job when the user comes back.
                if (!Settings.System.canWrite(activity)) {
                    activity.viewModel.isRingtoneMode = true
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    activity.startActivity(intent)
                } else {
                    activity.setAsRingtone(song)
                }
            } else {
                activity.setAsRingtone(song)
            }
        }
    }
    /**
     * A song chosen from the picker dialog updates the screen and starts playback.
     */
    override fun onSongChanged(song: Song) {
        playSong(song, true)
    }

    private fun playSong(song: Song?, andPlay: Boolean) {
        if (song == null) {
            return
        }

        updateSongUi(song)
        if (andPlay) {
            // The player is started with the application context, not the activity.
            PlaybackController.initPlayer(song, applicationContext)
        }
    }

    override fun onPlay(position: Int) {

    }

    private fun updateLyricsPanel(lyrics: Lyrics?, title: String?, isNewSong: Boolean,
                                  song: Song) {
        // The panel is created lazily, once. onClose removes it and clears lyricsPanel, so the
        // next call builds a fresh one.
        if (lyricsPanel == null) {
            val layout: ConstraintLayout = binding?.root as ConstraintLayout
            val panel = LyricsPanel(this, this)
            lyricsPanel = panel
            // The panel needs a generated id before cloning, because ConstraintSet constraints are
            // keyed by view id.
            panel.id = View.generateViewId()
            layout.addView(panel)
            panel.resetLayout(null, null)
            val set = ConstraintSet()
            // Cloning after addView brings the new panel into the set, so applyTo does not drop
            // it.
            set.clone(layout)

            // Panel fills the screen from the top of the controls layout down to the parent's bottom
            set.connect(panel.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            set.connect(panel.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            // The !! requires controlsLayout to be present in the bound layout.
            set.connect(panel.id, ConstraintSet.TOP, binding!!.controlsLayout!!.id, ConstraintSet.TOP, 0)
            set.applyTo(layout)
        }
        // Runs for both a new and an existing panel. A null Lyrics passes null text, which shows
        // the panel without lyrics.
        lyricsPanel?.bindSong(lyrics?.lyrics, title, isNewSong, song)

    }

    override fun onAddToQueue(position: Int) {

    }

    override fun onDelete(position: Int) {

    }

    override fun onTimerTick() {

    }


}
