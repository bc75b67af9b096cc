/*
 * Player screen with a cassette animation. It shows the current song, forwards buttons and the
 * seek bar to PlaybackController, and keeps its views in step with playback through bus events.
 * The view model's currentSong fills the screen while isAutoPlay is set; onSongChanged and the
 * SongChanged event handle later songs. The More sheet's rows act on currentSong. A ringtone
 * request that first needs the write-settings permission is finished in onResume after the system
 * screen returns.
 */
package com.pelnotra.music.ui.skin.activity

import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.squareup.otto.Subscribe
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.databinding.ActivityCassetteSkinBinding
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.queue.MoreOptionsSheet
import com.pelnotra.music.queue.PlaylistEditDialog
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.custom.CheckBoxImageView
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.ExtendedPlaybackListener
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.TimeFormatter
import com.pelnotra.music.util.ToastHelper
import java.io.File

class CassetteSkinActivity : SkinBaseActivity(), View.OnClickListener, View.OnLongClickListener,
    PlayQueueViewModel.PlayQueueCallback, ExtendedPlaybackListener, SongPickerDialog.SongPickerListener,
    MusicDao.TrackListCallback {

    private var binding: ActivityCassetteSkinBinding? = null
    /**
     * This is the song the screen last showed. The play button, the favourite box and most More
     * sheet rows skip their work while it is null.
     */
    private var currentSong: Song? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        applyThemeToWindow(true, false)
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cassette_skin)
        binding?.setClickListener(this)
        // The layout's expanded state tracks shuffle, and the shuffle button updates it the same
        // way.
        binding?.setExpanded(PlayerController.isShuffling)
        // The factory builds the view model from the application; ViewModelProviders keeps that
        // instance across configuration changes.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = PlayQueueViewModel(application) as T
        }).get(PlayQueueViewModel::class.java)
        // This lets the observer below take the next non-null currentSong. The observer clears the
        // flag, so later values are ignored unless it is set again.
        viewModel.isAutoPlay = true
        bus.register(this)
        // The saved repeat mode goes into the shared controller; onStop persists the controller's
        // value again.
        PlayerController.repeatMode = viewModel.repeatMode
        binding?.setPosition(PlayerController.repeatMode)
        PlayerController.index = MediaLibrary.getCurrentIndex(this)
        viewModel.setCallback(this)
        viewModel.currentSong.observe(this, Observer { song ->
            if (song != null && viewModel.isAutoPlay) {
                viewModel.isAutoPlay = false
                updateSongInfo(song)
            }
        })
        viewModel.setSongPosition(PlayerController.index)
        binding?.nextButton?.setOnLongClickListener(this)
        binding?.prevButton?.setOnLongClickListener(this)
        binding?.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek. progressChanged sets the progress from code, which fires
                // this with fromUser false, so position updates never loop back into seeks.
                if (fromUser) PlaybackController.seekTo(this@CassetteSkinActivity, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding?.checkBox?.setOnCheckedChangeListener(object : CheckBoxImageView.OnCheckedChangeListener {
            override fun onCheckedChanged(v: View, checked: Boolean) {
                currentSong?.let {
                    it.isFavorite = checked
                    viewModel.toggleFavourite(it)
                }
            }
        })
        binding?.adView?.loadAdaptiveBannerAd()
        analyticsTracker?.trackScreen("CassetteSkin")
    }

    /**
     * Null title and artist fall back to empty text, and a null duration falls back to 0 for both
     * the seek bar range and the time text. A null favourite flag leaves the check box as it was.
     */
    private fun updateSongInfo(song: Song) {
        currentSong = song
        binding?.setPlaying(PlayerController.isPlaying)
        binding?.title?.text = song.title
        binding?.cassette?.setTrackDetails(song.title ?: "", song.artist ?: "")
        binding?.seekBar?.max = song.duration ?: 0
        song.isFavorite?.let { binding?.checkBox?.isChecked = it }
        // The time text starts at the full duration until the first OnProgress event replaces it
        // with the position.
        binding?.timeText?.text = TimeFormatter.formatDuration((song.duration ?: 0).toLong(), false)
        if (PlayerController.isPlaying) binding?.cassette?.play() else binding?.cassette?.pause()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.minimise -> onBackPressed()
            R.id.moreOption -> MoreOptionsSheet().let {
                it.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
                it.setListener(this)
                // The sheet's choices come back to this activity through the onGoTo, onShare and
                // other row overrides below.
                it.show(supportFragmentManager, MoreOptionsSheet::class.java.name)
            }
            // While paused with no song shown, the play button does nothing.
            R.id.play_button -> if (PlayerController.isPlaying) PlaybackController.pause(this)
                else currentSong?.let { PlaybackController.play(this, it) }
            R.id.next -> viewModel.playNextOrLoad()
            R.id.prev -> viewModel.playPreviousOrLoad()
            R.id.shuffle -> {
                shuffleAndNotify()
                binding?.setExpanded(PlayerController.isShuffling)
            }
            R.id.repeat -> {
                // Cycles repeat one (1) -> repeat all (2) -> off (3) -> repeat one, as the siblings do
                val repeatMode = when (PlayerController.repeatMode) {
                    1 -> { ToastHelper.showToast(this, getString(R.string.txt_repeat_all), false); 2 }
                    3 -> { ToastHelper.showToast(this, getString(R.string.txt_repeat_one), false); 1 }
                    else -> { ToastHelper.showToast(this, getString(R.string.txt_repeat_off), false); 3 }
                }
                // The new mode is shown at once but persisted only in onStop.
                PlayerController.repeatMode = repeatMode
                binding?.setPosition(repeatMode)
            }
        }
    }

    /**
     * A long press on next or prev seeks within the song instead of changing it. Returning true
     * consumes the press, so the click does not also fire.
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
     * The screen updates first; then the player is set up for the new song with the application
     * context.
     */
    override fun onSongChanged(song: Song) {
        updateSongInfo(song)
        PlaybackController.initPlayer(song, applicationContext)
    }

    override fun onTimerTick() {}

    // The More sheet's rows on the playing song, as BlackWhiteSkinActivity does them.
    override fun onOpenEqualizer() = openEqualizer()
    /**
     * With no song shown, openAlbum receives a null album id.
     */
    override fun onGoToAlbum(position: Int) = openAlbum(currentSong?.albumId)
    override fun onGoToArtist(position: Int) { currentSong?.let { openArtist(it) } }
    override fun onTrim(position: Int) { currentSong?.let { openTrimmer(it) } }
    override fun onEditInfo(position: Int) { currentSong?.let { openEditInfo(it) } }
    override fun onShare(position: Int) { currentSong?.path?.let { FileUtils2.shareFile(File(it), this) } }
    override fun onAddToPlaylist(position: Int) {
        // The ids are kept on the view model so onPlaylistsLoaded can read them when the playlists
        // arrive.
        viewModel.queueIds = arrayListOf(currentSong?.mediaStoreId.toString())
        viewModel.loadPlaylists(this)
    }
    override fun onSetRingtone(position: Int) {
        val song = currentSong ?: return
        AlertDialogHelper.showConfirmDialog(this, getString(R.string.alert_title_ringtine),
            getString(R.string.alert_ring_confirm, song.title), getString(android.R.string.ok),
            getString(android.R.string.cancel), object : AlertDialogHelper.ConfirmListener {
                override fun onDecline() {}

                override fun onAccept() {
                    // Writing the ringtone needs the system settings permission first
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this@CassetteSkinActivity)) {
                        // The flag marks the pending request so onResume finishes it once the user
                        // comes back from the settings screen.
                        viewModel.isRingtoneMode = true
                        startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS))
                    } else setRingtone(song)
                }
            })
    }
    /**
     * These sheet rows have no action on this screen.
     */
    override fun onPlayNext(position: Int) {}
    override fun onPlay(position: Int) {}
    override fun onAddToQueue(position: Int) {}
    override fun onDelete(position: Int) {}

    // Playlists that exist lead to the picker; with none, the new-playlist dialog opens.
    override fun onPlaylistsLoaded(tracks: List<Playlist>?) {
        val ids = viewModel.queueIds ?: return
        if (!tracks.isNullOrEmpty()) showPlaylistPicker(ids, this) else showPlaylistDialog(ids)
    }

    override fun showPlaylistDialog(songIds: ArrayList<String>?) {
        val dialog = PlaylistEditDialog()
        dialog.configure(true, "", songIds)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        dialog.show(supportFragmentManager, PlaylistEditDialog::class.java.simpleName)
    }

    private fun setRingtone(song: Song) {
        try {
            // The uri returned by insertToMediaStore becomes the default ringtone. Any exception
            // from either call is logged and reported with a toast instead of escaping.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE,
                MediaLibrary.insertToMediaStore(song, this))
            ToastHelper.showToast(this, getString(R.string.txt_ringtone_set_success), true)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showToast(this, getString(R.string.txt_ringtone_set_failed), false)
        }
    }

    // Back from the system write-settings screen, the ringtone asked for is set if it may be now.
    override fun onResume() {
        super.onResume()
        if (viewModel.isRingtoneMode) {
            // The flag is cleared before the check, so a resume still lacking the permission only
            // shows the toast and drops the request.
            viewModel.isRingtoneMode = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this))
                ToastHelper.showToast(this, getString(R.string.txt_need_system_permission), false)
            else currentSong?.let { setRingtone(it) }
        }
    }

    override fun onStop() {
        // Persists the repeat mode each time the screen stops.
        viewModel.savePreferences(PlayerController.repeatMode)
        super.onStop()
    }

    override fun onDestroy() {
        // This matches the register in onCreate, so the bus stops delivering to this activity.
        bus.unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun progressChanged(event: com.pelnotra.music.ui.events.OnProgress) {
        // Events that arrive after the activity is destroyed are skipped.
        if (isDestroyed) return
        binding?.setPlaying(PlayerController.isPlaying)
        binding?.seekBar?.progress = event.currentPosition.toInt()
        binding?.timeText?.text = TimeFormatter.formatDuration(event.currentPosition, false)
        binding?.cassette?.setProgress(event.progress)
    }

    @Subscribe
    fun songPlayingStatus(event: com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus) {
        // Events without a song leave the views unchanged.
        val song = event.song ?: return
        binding?.setPlaying(song.isPlaying)
        if (song.isPlaying) binding?.cassette?.play() else binding?.cassette?.pause()
    }

    @Subscribe
    fun songPlayingStopped(event: com.pelnotra.music.ui.events.MediaPlayerStopped) {
        binding?.setPlaying(false)
        binding?.cassette?.pause()
    }

    @Subscribe
    fun songchanged(event: com.pelnotra.music.ui.events.SongChanged) {
        // This event refreshes the screen only; unlike onSongChanged, it does not set up the
        // player.
        updateSongInfo(event.song)
    }
}
