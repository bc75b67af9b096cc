/*
 * Drives a now-playing screen: it shows the current song's title, artist, rotating circular album
 * art, seek bar, times and an animated wave view, and turns button taps into playback, queue,
 * lyrics and option actions. The first song comes once from the PlayQueueViewModel's LiveData,
 * gated by isAutoPlay. Later updates arrive as Otto bus events (progress, play/pause, stop, song
 * change, lyrics), so the bus registration in onCreate must stay paired with the unregister in
 * onDestroy. The lyrics panel is added to the layout on demand and removed in onClose. Setting a
 * ringtone runs through a confirm dialog, the system write-settings screen and onResume.
 */
package com.pelnotra.music.ui.skin.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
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
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.getkeepsafe.taptargetview.TapTarget
import com.jvan.music.player.R
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.WaveSkinBinding
import com.pelnotra.music.queue.MoreOptionsSheet
import com.pelnotra.music.queue.PlaylistEditDialog
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.lyrics.LyricsCallback
import com.pelnotra.music.lyrics.LyricsPanel
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.ui.custom.CheckBoxImageView
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility.ViewTapTargetType
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.DimenUtils
import com.pelnotra.music.util.ExtendedPlaybackListener
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.RefreshListener
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.TimeFormatter
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.io.File
import java.util.ArrayList
import java.util.LinkedList

/**
 * Acts as the listener for the options sheet, the playlist dialogs, the play queue view model,
 * playlist loading and the lyrics panel, so many overrides below are entry points called by those
 * components and not by this class.
 */
class WaveSkinActivity : SkinBaseActivity(), View.OnClickListener, View.OnLongClickListener,
    ExtendedPlaybackListener, SongPickerDialog.SongPickerListener, RefreshListener,
    PlayQueueViewModel.PlayQueueCallback, MusicDao.TrackListCallback, LyricsCallback {

    /**
     * Set only in updateSongInfo; until the first song is bound it is null, and every action that
     * needs a song quietly does nothing.
     */
    private var currentSong: Song? = null
    /**
     * Null until setContentView in onCreate, which is why every view access goes through safe
     * calls.
     */
    private var binding: WaveSkinBinding? = null
    /**
     * Built in setupPlayQueueObservers; started in updateSongInfo, paused or resumed by play/pause
     * events and cancelled by the stop event.
     */
    private var rotationAnimator: ObjectAnimator? = null

    protected fun playNextOrLoad() {
        viewModel.playNextOrLoad()
    }

    /**
     * Chooses by the player's live state, not by the binding's isPlaying flag; the button's look
     * changes later, when a play/pause or progress event arrives.
     */
    protected fun togglePlayPause() {
        if (PlayerController.isPlaying) {
            this.pauseSong()
        } else {
            this.playSong()
        }
    }

    protected fun playPrevious() {
        viewModel.playPreviousOrLoad()
    }

    /**
     * Opens, or reuses, the panel with no lyrics and autoClick true, then starts a lookup for the
     * current song; the result comes back through lyricsFound.
     */
    private fun openLyricsPanel() {
        this.bindLyrics(null, this.currentSong?.title, true)
        this.findLyrics(this.currentSong)
    }

    /**
     * Does nothing when no song has been bound yet.
     */
    protected fun playSong() {
        this.currentSong?.let { PlaybackController.play(this, it) }
    }

    protected fun pauseSong() {
        PlaybackController.pause(this)
    }

    /**
     * The sheet's listener is this activity, so picking an entry in the sheet calls back into
     * onAddToPlaylist, onShare, onSetRingtone and the other overrides below.
     */
    private fun showMoreOptions() {
        run {
            val instance = MoreOptionsSheet()
            instance.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
            instance.setListener(this)
            instance.show(supportFragmentManager, MoreOptionsSheet::class.java.name)
        }
    }

    /**
     * The position is ignored; the list holds just the bound song's id as a string. queueAndLoad
     * stores it and loads playlists, and onPlaylistsLoaded then chooses which dialog to show.
     */
    override fun onAddToPlaylist(position: Int) {
        val pathIds = arrayListOf(this.currentSong?.mediaStoreId.toString())
        queueAndLoad(pathIds)
    }


    override fun onGoToArtist(position: Int) {
        this.currentSong?.let { this.openArtist(it) }
    }

    override fun onGoToAlbum(position: Int) {
        this.openAlbum(this.currentSong?.albumId)
    }

    /**
     * The position is stored before the dialog opens; onDecline resets it to -1. No dialog is
     * shown while the activity is finishing or destroyed.
     */
    override fun onSetRingtone(position: Int) {
        this.viewModel.currentPosition = position
        if (!this.isFinishing && !this.isDestroyed) {
            this.currentSong?.let {
                AlertDialogHelper.showConfirmDialog(
                    this,
                    this.getString(R.string.alert_title_ringtine),
                    this.getString(R.string.alert_ring_confirm, it.title),
                    this.getString(android.R.string.ok),
                    this.getString(android.R.string.cancel),
                    RingtoneConfirmCallback(it, this)
                )
            }
        }
    }

    /**
     * Shows loadedLyrics only when they belong to the song the player holds now. For example,
     * lyrics for id 42 are dropped if the player has moved to id 43, so lyrics from an older
     * lookup never appear under a new song.
     */
    private fun refreshLyricsPanel() {
        val lyrics = this.loadedLyrics
        if (lyrics != null) {
            val currentSong = PlayerController.currentSong
            if (currentSong != null && currentSong.mediaStoreId == lyrics.mediaStoreId) {
                this.bindLyrics(lyrics, this.currentSong?.title, false)
            }
        }
    }

    /**
     * Does nothing when the song has no path.
     */
    override fun onShare(position: Int) {
        this.currentSong?.path?.let { FileUtils2.shareFile(File(it), this) }
    }

    override fun onEditInfo(position: Int) {
        this.currentSong?.let { this.openEditInfo(it) }
    }


    override fun onTrim(position: Int) {
        this.currentSong?.let { openTrimmer(it) }
    }

    /**
     * autoClick true makes bindSongToLyrics also initialise the player with this song.
     */
    override fun onSongChanged(song: Song) {
        this.bindSongToLyrics(song, true)
    }

    /**
     * Queues a tap target for each of the two buttons whose tutorial has not been shown. If both
     * were seen before, the list stays empty and the skin options dialog opens instead. The layout
     * must contain the queue and moreOption views, because findViewById is forced non-null.
     */
    private fun showQueueTutorial() {
        val arrayList = LinkedList<TapTarget>()
        if (!InstallTutorialViewUtility().isShown(ViewTapTargetType.QUEUE_LIST, this)) {
            arrayList.add(
                InstallTutorialViewUtility().createTarget(
                    this,
                    this.findViewById<View>(R.id.queue)!!,
                    ContextCompat.getDrawable(this, R.drawable.ic_icn_playlist)!!,
                    this.getString(R.string.quelist),
                    ViewTapTargetType.QUEUE_LIST
                )
            )
        }
        if (!InstallTutorialViewUtility().isShown(ViewTapTargetType.MORE, this)) {
            arrayList.add(
                InstallTutorialViewUtility().createTarget(
                    this,
                    this.findViewById<View>(R.id.moreOption)!!,
                    ContextCompat.getDrawable(this, R.drawable.ic_icn_more)!!,
                    this.getString(R.string.more_options),
                    ViewTapTargetType.MORE
                )
            )
        }
        if (arrayList.size > 0) {
            InstallTutorialViewUtility().showTutorial(arrayList, this, this)
        } else {
            this.showSkinOptDialog()
        }
    }

    /**
     * Binds all song-dependent UI. A null duration gives a seek bar maximum of 0 and a total time
     * formatted from 0. The art is made fully transparent first so the previous song's image stays
     * hidden until the Glide callbacks below set the alpha back to 255.
     */
    private fun updateSongInfo(song: Song) {
        this.currentSong = song
        this.binding?.repeatMode = PlayerController.repeatMode
        this.binding?.isPlaying = PlayerController.isPlaying
        this.binding?.titleText?.text = song.title
        this.binding?.artistText?.text = song.artist
        this.binding?.seekBar?.max = song.duration ?: 0
        this.binding?.seekBar?.setOnSeekBarChangeListener(seekBarListener)

        this.binding?.albumArt?.imageAlpha = 0
        // The result goes to a custom target instead of straight into the view, so the blur
        // overlay can be shown or hidden along with the outcome of the load.
        Glide.with(this.applicationContext)
            .asDrawable()
            .load(song.albumArt)
            .error(R.drawable.ic_song_place_holder)
            .placeholder(R.drawable.ic_song_place_holder)
            .apply(
                RequestOptions.circleCropTransform()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Int.MIN_VALUE)
            )
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    this@WaveSkinActivity.binding?.albumBlur?.visibility = View.GONE
                }

                // The error drawable passed in is not used; the placeholder is loaded again with a
                // circle crop directly into the art view, and the blur stays hidden.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    this@WaveSkinActivity.binding?.albumBlur?.visibility = View.GONE
                    this@WaveSkinActivity.binding?.albumArt?.imageAlpha = 255
                    this@WaveSkinActivity.binding?.albumArt?.let {
                        Glide.with(this@WaveSkinActivity.applicationContext)
                            .load(R.drawable.ic_song_place_holder)
                            .apply(RequestOptions.circleCropTransform())
                            .into(it)
                    }
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    this@WaveSkinActivity.binding?.albumBlur?.visibility = View.VISIBLE
                    this@WaveSkinActivity.binding?.albumArt?.setImageDrawable(resource)
                    this@WaveSkinActivity.binding?.albumArt?.imageAlpha = 255
                }

            })

        // A null favourite flag leaves the checkbox as it was for the previous song.
        song.isFavorite?.let { this.binding?.favoriteButton?.isChecked = it }
        this.setupWaveViews()
        this.binding?.totalTime?.text =
            TimeFormatter.formatDuration((song.duration ?: 0).toLong(), false)
        this.binding?.currentTime?.text = "00:00"

        // start() restarts the rotation from 0 degrees for the new song. When the player is
        // paused, the animator is paused instead of cancelled.
        if (PlayerController.isPlaying) {
            this.binding?.waveView?.startAnimation()
            this.rotationAnimator?.start()
        } else {
            this.rotationAnimator?.pause()
        }
    }


    /**
     * The order matters: the theme and status bar colour are applied before super.onCreate, the
     * binding exists before the view model observers use it, and the saved repeat mode is copied
     * into PlayerController before the binding reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        applyThemeToWindow(true, false)

        UiUtils.setStatusBarThemeColor(R.attr.waveToolBarColor, this)
        super.onCreate(savedInstanceState)
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_wave_skin)
        this.binding?.listener = this
        // The factory builds PlayQueueViewModel with the application for whatever class is
        // requested; the unchecked cast relies on only PlayQueueViewModel being asked for.
        val model = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return this@WaveSkinActivity.application?.let { PlayQueueViewModel(it) } as T
            }
        }).get(PlayQueueViewModel::class.java)
        this.viewModel = model
        // Lets the currentSong observer bind the first song it receives; the observer then clears
        // the flag.
        this.viewModel.isAutoPlay = true

        this.bus.register(this)
        this.binding?.shuffling = PlayerController.isShuffling
        // Restores the repeat mode saved in onStop, so a change made on this screen survives
        // leaving it.
        PlayerController.repeatMode = this.viewModel.repeatMode
        this.binding?.repeatMode = PlayerController.repeatMode
        this.setupPlayQueueObservers()
        this.binding?.prevButton?.setOnLongClickListener(this)
        this.binding?.nextButton?.setOnLongClickListener(this)
        this.binding?.favoriteButton?.setOnCheckedChangeListener(object :
            CheckBoxImageView.OnCheckedChangeListener {

            override fun onCheckedChanged(
                view: View,
                checked: Boolean
            ) {
                // The flag is written on the Song object itself before the view model is asked to
                // persist it, so later reads of currentSong see the new value.
                this@WaveSkinActivity.currentSong?.let {
                    it.isFavorite = checked
                    this@WaveSkinActivity.toggleFavourite(it)
                }
            }
        })

        this.binding?.adView?.loadAdaptiveBannerAd()
        this.showQueueTutorial()
        this.analyticsTracker?.trackScreen("WaveSkin")
    }

    override fun onDestroy() {
        this.bus.unregister(this)
        super.onDestroy()
    }

    /**
     * LiveData observers run only while the activity is at least started, so although
     * rotationAnimator is created after observe, it already exists when updateSongInfo first runs
     * from the observer.
     */
    private fun setupPlayQueueObservers() {
        PlayerController.index = MediaLibrary.getCurrentIndex(this)
        this.viewModel.setCallback(this)
        // Only the first non-null song after isAutoPlay is set gets bound here; later emissions
        // are ignored, and song changes come through the SongChanged event.
        this.viewModel.currentSong.observe(this, Observer<Song> { song ->
            if (song != null && this.viewModel.isAutoPlay) {
                this.viewModel.isAutoPlay = false
                updateSongInfo(song)
            }
        })

        this.viewModel.setSongPosition(PlayerController.index)
        // One full turn every 8000 ms with a linear interpolator, which is 45 degrees per second,
        // repeated without end until it is paused or cancelled.
        this.rotationAnimator =
            ObjectAnimator.ofFloat(this.binding?.albumArt, "rotation", 0.0f, 360.0f)
                .also {
                    it.duration = 8000
                    it.interpolator = LinearInterpolator()
                    it.repeatCount = ObjectAnimator.INFINITE
                }
    }

    /**
     * The song is inserted into MediaStore first and the returned URI becomes the default
     * ringtone. Any exception from either step, including a missing write-settings permission,
     * ends in the failure toast.
     */
    private fun setAsRingtone(song: Song) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                this,
                RingtoneManager.TYPE_RINGTONE,
                MediaLibrary.insertToMediaStore(song, this)
            )
            val message = this.getString(R.string.txt_ringtone_set_success)
            ToastHelper.showToast(this, message, true)
        } catch (e2: Exception) {
            e2.printStackTrace()
            val message = this.getString(R.string.txt_ringtone_set_failed)
            ToastHelper.showToast(this, message, false)
        }
    }

    /**
     * Adds three waves to the wave view. The first is given colour 0 and width 0, the other two a
     * stroke of 2 dp, e.g. 6 px at a density of 3. Because updateSongInfo calls this for every
     * song, waves are added each time.
     */
    private fun setupWaveViews() {
        val dpToPx = this.dpToPx(this, 2.0f)
        this.binding?.waveView?.addWave(0.5f, 0.5f, 0.0f, 0, 0.0f)
        this.binding?.waveView?.addWave(
            0.3f,
            2.0f,
            0.5f,
            ContextCompat.getColor(this, R.color.color_ff5800), dpToPx
        )
        this.binding?.waveView?.addWave(
            0.2f,
            2.0f,
            0.9f,
            this.attrColor(this, R.attr.redSkinIconColor), dpToPx
        )
        this.binding?.waveView?.baseWaveAmplitudeScale = 1.0f
    }

    /**
     * Views whose ids are not listed here are ignored.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.minimise -> this.onBackPressed()
            R.id.queue -> this.openQueue()
            R.id.moreOption -> this.showMoreOptions()
            R.id.play_button -> this.togglePlayPause()
            R.id.prev -> this.playPrevious()
            R.id.next -> playNextOrLoad()
            R.id.lyrics -> this.openLyricsPanel()

            R.id.shuffle -> {
                shuffleAndNotify();
                // The binding reads the flag back from PlayerController after shuffleAndNotify, so
                // the icon shows the state the player actually holds.
                this.binding?.shuffling = PlayerController.isShuffling
            }

            R.id.repeat -> {
                // Cycles repeat one (1) -> repeat all (2) -> off (3) -> repeat one
                val mode = PlayerController.repeatMode
                // Any mode other than 1 or 3, including 2 or an unexpected 0, becomes 3 (off); for
                // example 0 -> 3 -> 1 -> 2 -> 3.
                val repeatMode = if (mode == 1) {
                    ToastHelper.showToast(this, this.getString(R.string.txt_repeat_all), false)
                    2
                } else if (mode == 3) {
                    ToastHelper.showToast(this, this.getString(R.string.txt_repeat_one), false)
                    1
                } else {
                    ToastHelper.showToast(this, this.getString(R.string.txt_repeat_off), false)
                    3
                }
                PlayerController.repeatMode = repeatMode
                this.binding?.repeatMode = PlayerController.repeatMode
            }
        }
    }

    fun toggleFavourite(song: Song) {
        viewModel.toggleFavourite(song)
    }

    /**
     * Returns true only for next and prev, so the seek is not followed by a normal click; any
     * other view reports the long press as unhandled.
     */
    override fun onLongClick(view: View?): Boolean {
        when (view?.id) {
            R.id.next -> PlaybackController.fastForward(this)
            R.id.prev -> PlaybackController.fastBackward(this)
            else -> return false
        }
        return true
    }

    /**
     * The ad path started in lyricsFound ends here or in onInterstitialNotLoaded; either way the
     * stored lyrics are then shown.
     */
    override fun onInterstitialClosed() {
        this.refreshLyricsPanel()
    }

    override fun onInterstitialNotLoaded() {
        this.refreshLyricsPanel()
    }


    /**
     * Converts density-independent pixels with the device metrics, e.g. 2 dp at density 2.0 gives
     * 4.0 px.
     */
    private fun dpToPx(context: Context, f: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            f,
            context.resources.displayMetrics
        )
    }

    /**
     * Resolves a theme attribute to its colour resource id, then to a colour; if that lookup
     * throws, -1 is returned.
     */
    private fun attrColor(context: Context, i: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(i, typedValue, true)
        return try {
            ContextCompat.getColor(this, typedValue.resourceId)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }

    }

    /**
     * The whole body, super.onResume included, is wrapped, so any exception here is only printed.
     * The ringtone flag is cleared before the permission check, so a return from the settings
     * screen is handled once.
     */
    override fun onResume() {
        try {
            super.onResume()
            PermissionUtils.requestStoragePermission(this)
            if (this.viewModel.isRingtoneMode) {
                this.viewModel.isRingtoneMode = false
                // Below API M there is no runtime write-settings check. onDecline sets the
                // ringtone directly there, so the flag is never set on those versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(this)) {
                        val message = this.getString(R.string.txt_need_system_permission)
                        ToastHelper.showToast(this, message, false)
                    } else {
                        // The permission was granted in the settings screen opened by onAccept, so
                        // the ringtone is set now, on return.
                        this.currentSong?.let { this.setAsRingtone(it) }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        // Saved when the screen stops and read back through viewModel.repeatMode in onCreate.
        viewModel.savePreferences(PlayerController.repeatMode)
        super.onStop()
    }

    /**
     * These queue and timer callbacks do nothing on this screen.
     */
    override fun onAddToQueue(position: Int) {}

    override fun onDelete(position: Int) {}

    override fun onPlay(position: Int) {}

    override fun onDataChanged() {}

    override fun onPlayNext(position: Int) {}

    override fun onTimerTick() {}

    /**
     * Without stored ids nothing happens. With no playlists at all, the create-playlist dialog
     * opens straight away; otherwise the picker lists the existing ones.
     */
    override fun onPlaylistsLoaded(playlists: List<Playlist>?) {
        val ids = viewModel.queueIds
        if (ids == null) {
            return
        }
        if (playlists == null || playlists.isEmpty()) {
            showPlaylistDialog(ids)
        } else {
            showPlaylistPicker(ids, this)
        }
    }

    /**
     * Opened with an empty name and the ids that are to be added to the new playlist.
     */
    override fun showPlaylistDialog(ids: ArrayList<String>?) {
        val dialog = PlaylistEditDialog()
        dialog.configure(true, "", ids)
        dialog.setListener(this)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        dialog.show(supportFragmentManager, PlaylistEditDialog::class.java.simpleName)
    }

    override fun onOpenEqualizer() {
        openEqualizer()
    }

    /**
     * The ids must be stored before loading, because onPlaylistsLoaded reads them back from the
     * view model.
     */
    private fun queueAndLoad(ids: ArrayList<String>?) {
        this.viewModel.queueIds = ids
        this.viewModel.loadPlaylists(this)
    }


    private inner class RingtoneConfirmCallback internal constructor(
        private val song: Song,
        private val activity: WaveSkinActivity
    ) : AlertDialogHelper.ConfirmListener {

        /**
         * From API M on, writing the ringtone needs the system write-settings permission. Without
         * it the flag is set and the settings screen opened, and onResume finishes the job on
         * return; below M the ringtone is set at once.
         */
        override fun onAccept() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this.activity)) {
                    this.activity.viewModel.isRingtoneMode = true
                    this.activity.startActivity(
                        Intent(
                            "android.settings.action.MANAGE_WRITE_SETTINGS"
                        )
                    )
                } else {
                    this.activity.setAsRingtone(this.song)
                }
            } else {
                this.activity.setAsRingtone(this.song)
            }
        }

        override fun onDecline() {
            // A position of -1 marks that no ringtone request is pending after the dialog is
            // declined.
            this.activity.viewModel.currentPosition = -1
        }
    }

    /**
     * Skips everything once the activity is destroyed; while it is finishing, events whose
     * progress lies outside 0 to 100 are dropped. The seek bar takes the player position directly,
     * so it uses the same unit as the song duration set as its maximum.
     */
    @Subscribe
    fun progressChanged(event: com.pelnotra.music.ui.events.OnProgress) {
        if (this.isDestroyed) {
            return
        }
        if (this.isFinishing) {
            val progress = event.progress.toInt()
            if (progress < 0 || 100 < progress) {
                return
            }
        }
        this.binding?.isPlaying = PlayerController.isPlaying
        this.binding?.seekBar?.progress = event.currentPosition.toInt()
        this.binding?.totalTime?.text = TimeFormatter.formatDuration(
            (this.currentSong?.duration ?: 0).toLong(),
            false
        )
        this.binding?.currentTime?.text = TimeFormatter.formatDuration(event.currentPosition, false)
    }

    /**
     * The animations change only when the wave view exists. resume continues a paused rotation
     * from its current angle.
     */
    @Subscribe
    fun songPlayingStatus(event: com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus) {
        val songInfo = event.song ?: return

        this.binding?.isPlaying = songInfo.isPlaying
        this.binding?.waveView?.let {
            if (songInfo.isPlaying) {
                it.startAnimation()
                rotationAnimator?.resume()
            } else {
                it.stopAnimation()
                rotationAnimator?.pause()
            }
        }
    }

    /**
     * cancel, unlike pause, leaves the animator not paused, so a later resume does nothing; only
     * start in updateSongInfo sets it turning again.
     */
    @Subscribe
    fun songPlayingStopped(event: com.pelnotra.music.ui.events.MediaPlayerStopped) {
        val songInfo = event.song ?: return

        this.binding?.isPlaying = songInfo.isPlaying
        this.binding?.waveView?.let {
            it.stopAnimation()
            rotationAnimator?.cancel()
        }
    }

    /**
     * Lyrics for a song other than the playing one are dropped, unless the player has no song or
     * no id for it; e.g. an event for id 5 while id 7 plays returns early.
     */
    @Subscribe
    fun lyricsFound(event: com.pelnotra.music.ui.events.LyricsStatus) {
        val song = event.song ?: return
        val meidaStoreId = song.mediaStoreId
        val sdCard = PlayerController.currentSong
        // Ignore lyrics for a song other than the one currently playing
        if (sdCard == null || meidaStoreId != sdCard.mediaStoreId) {
            if (PlayerController.currentSong?.mediaStoreId != null) {
                return
            }
        }
        val result = event.lyrics
        // A non-null lyricsPanel means the lyrics panel is open. In that case the result is shown in
        // it. Otherwise the icon shakes and a prompt is offered.
        if (this.lyricsPanel != null) {
            if (result.isNullOrEmpty()) {
                bindLyrics(null, song.title, false)
            } else {
                // Only the first result is kept.
                this.loadedLyrics = result[0];
                val lyrics = this.loadedLyrics
                if (lyrics != null) {
                    if (lyrics.isLyricFound) {
                        // With isLyricsNextClicked set, the panel is refreshed only after the interstitial
                        // closes or fails to load, through onInterstitialClosed and
                        // onInterstitialNotLoaded.
                        if (this.isLyricsNextClicked) {
                            this.showInterstitialAd(this)
                        } else {
                            this.refreshLyricsPanel()
                        }
                    } else {
                        bindLyrics(null, song.title, false)
                    }
                } else {
                    bindLyrics(null, song.title, false)
                }
            }
        } else if (result != null && !result.isEmpty()) {
            startShakeAnimation(binding?.lyricsIcon)
            this.loadedLyrics = result[0]
            showLyricsPrompt(this)
        }
        // Reached on every path past the early returns, so a Next click affects only the next
        // lyrics result.
        setLyricsNextClicked(false)
    }

    /**
     * Sets the flag that lyricsFound reads to decide whether an interstitial comes before the
     * lyrics are shown.
     */
    @Subscribe
    fun lyricsNextClicked(event: com.pelnotra.music.ui.events.LyricsNextClicked) {
        setLyricsNextClicked(true)
    }

    /**
     * The panel, if open, is reset to empty with autoClick true for the new song, a prompt left
     * from the old song is dismissed, and a toast stands in for the panel when it is closed.
     */
    @Subscribe
    fun songchanged(event: com.pelnotra.music.ui.events.SongChanged) {
        this.updateSongInfo(event.song)
        this.stopAnimTimer()
        if (this.lyricsPanel != null) {
            bindLyrics(null, event.song.title, true)
        } else {
            PermissionUtils.showToast(
                this,
                this.getString(R.string.finding_lyrics),
                R.drawable.ic_lyrics_icon
            )
        }
        this.lyricsDialog?.dismiss()
    }

    /**
     * autoClick true also initialises the player with the song; false only refreshes the UI.
     */
    private fun bindSongToLyrics(songInfo: Song, autoClick: Boolean) {
        this.updateSongInfo(songInfo)
        if (autoClick) {
            PlaybackController.initPlayer(songInfo, this.applicationContext)
        }
    }

    private fun bindLyrics(lyrics: Lyrics?, title: String?, autoClick: Boolean) {
        // The shadow elevation is set to 0 while the panel is open. onClose restores it to
        // 10 dp.
        binding?.shadowView?.elevation = 0f
        // The panel is created once and reused until onClose removes it and clears the
        // lyricsPanel.
        if (this.lyricsPanel == null) {
            // The root must be a ConstraintLayout, since the cast is unchecked beyond the runtime
            // check.
            val parent = binding?.root as ConstraintLayout

            // The lyrics panel is added to the root layout below the toolbar
            val panel = LyricsPanel(this, this)
            this.lyricsPanel = panel
            // A generated id is needed because ConstraintSet connects views by id.
            panel.setId(View.generateViewId())
            parent.addView(panel)
            panel.resetLayout(null, null)


            val constraintSet = ConstraintSet()
            constraintSet.clone(parent)
            constraintSet.connect(
                panel.getId(),
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                DimenUtils.dpToPx(0)
            )
            constraintSet.connect(
                panel.getId(),
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                0
            )
            // The panel's top is tied to the toolbar's top edge, not its bottom, and it is pinned
            // to the parent's bottom and start.
            constraintSet.connect(
                panel.getId(),
                ConstraintSet.TOP,
                binding!!.toolbar.getId(),
                ConstraintSet.TOP,
                0
            )
            constraintSet.applyTo(parent)
        }

        // Until a song has been bound, the panel is created but given nothing to show.
        currentSong?.let{
            lyricsPanel?.bindSong(lyrics?.lyrics, title, autoClick,it)
        }
    }


    /**
     * Restores the 10 dp shadow that bindLyrics set to 0 and stops the animation timer, as
     * songchanged also does.
     */
    override fun onClose() {
        binding?.shadowView?.elevation = DimenUtils.dpToPx(10).toFloat()
        val parent = binding?.root as ConstraintLayout

        parent.removeView(lyricsPanel)
        // lyricsPanel is cleared after removal so the next bindLyrics builds a fresh panel
        // instead of reusing a detached view.
        lyricsPanel = null
        stopAnimTimer()
    }

    /**
     * Only user drags seek the player. The updates made from progressChanged have fromUser false,
     * so they never send a seek back to the player.
     */
    private val seekBarListener: SeekBar.OnSeekBarChangeListener = object :
        SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {}

        override fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean
        ) {
            if (fromUser) {
                PlaybackController.seekTo(this@WaveSkinActivity, progress)
            }
        }
    }
}
