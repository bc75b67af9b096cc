/*
 * Abstract activity base that gives subclasses shared actions: opening fragments (equalizer,
 * queue, trimmer, album and artist lists), starting playback, toggling shuffle, and showing ad,
 * lyrics and playlist dialogs. Two java.util.Timer fields run work off the main thread. One calls
 * the abstract onTimerTick between startTimer and stopTimer. The other repeats a shake animation
 * on a view. Loading and showing interstitials are skipped when the "RemoveAdPurchased" preference
 * is true. Subclasses must assign the lateinit viewModel before openAlbum is used.
 */
package com.pelnotra.music.ui.skin.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.jvan.music.player.R
import com.pelnotra.music.base.BaseActivity
import com.pelnotra.music.items.ItemData
import com.pelnotra.music.queue.QueueListFragment
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.equalizer.fragment.EqualizerFragment
import com.pelnotra.music.lyrics.LyricsPanel
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.recordings.TrimSongFragment
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Album
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.ui.common.activity.EditInfoActivity
import com.pelnotra.music.ui.common.activity.ItemListFragment
import com.pelnotra.music.ui.custom.admanager.AdCallback
import com.pelnotra.music.ui.custom.admanager.AdUtils
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.ToastHelper
import java.util.Timer
import java.util.TimerTask

abstract class SkinBaseActivity : BaseActivity(), AdCallback {
    /**
     * Holds the dialog from the latest showLyricsPrompt call. Subclasses can read it, but only
     * this class assigns it.
     */
    protected var lyricsDialog: Dialog? = null
        private set
    protected var lyricsPanel: LyricsPanel? = null
    protected var loadedLyrics: Lyrics? = null

    protected lateinit var viewModel: PlayQueueViewModel

    /**
     * Only stopTimer cancels this timer. onDestroy cancels animTimer alone.
     */
    private var timer: Timer? = null
    /**
     * Set by startShakeAnimation and cancelled by stopAnimTimer or onDestroy.
     */
    private var animTimer: Timer? = null

    protected var isTimerActive: Boolean = false
        private set

    private var lyricsNextClicked: Boolean = false

    /**
     * Flips the shared shuffle flag and clears QueueManager's indices when shuffle turns off. It
     * then saves the new state under "Shuffle" in the application preferences.
     */
    private fun toggleShuffle() {
        val shuffle = !PlayerController.isShuffling
        PlayerController.isShuffling = shuffle
        if (!PlayerController.isShuffling) QueueManager.clearIndices()
        PreferenceHelper.put("Shuffle", PlayerController.isShuffling, application)
    }

    protected fun loadAd() {
        if (!PreferenceHelper.get("RemoveAdPurchased", false, this)) {
            AdUtils.loadInterstitialAd(null, this, true)
        }
    }

    protected fun showSkinOptDialog() {
        if (!isFinishing) {
            // The prompt is skipped for pro users. The "IsSkinOptShown" flag is written before the
            // dialog opens, so the prompt is shown at most once even if "later" is chosen.
            if (!PreferenceHelper.get("IsSkinOptShown", false, this)) {
                if (!AdUtils.isProUser(this)) {
                    if (!isFinishing) {
                        if (!isFinishing) {
                            PreferenceHelper.put("IsSkinOptShown", true, this)
                            val title = getString(R.string.alert)
                            val body = getString(R.string.experience_new_skins)
                            val yes = getString(R.string.yes)
                            val later = getString(R.string.later)
                            AlertDialogHelper
                                    .showConfirmDialog(this, title, body, yes, later, object : AlertDialogHelper.ConfirmListener {
                                        override fun onDecline() {

                                        }

                                        // Choosing "yes" opens EqualizerFragment. "Later"
                                        // (onDecline) does nothing here.
                                        override fun onAccept() {
                                            if (!isFinishing)
                                                showFragment(EqualizerFragment(), supportFragmentManager)
                                        }
                                    })
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores whether next was clicked in the lyrics panel; isLyricsNextClicked returns it.
     */
    protected fun setLyricsNextClicked(clicked: Boolean) {
        this.lyricsNextClicked = clicked
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Applied after the back navigation so the closing screen slides out downward.
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each subclass starts loading an interstitial on creation, unless the remove-ads flag is
        // set.
        loadAd()
    }

    fun startTimer() {
        Log.d("Timer", "Timer Starting")
        // A new Timer is built on each call because a cancelled Timer cannot be scheduled again.
        timer = Timer()
        isTimerActive = true
        // Calls onTimerTick every 150 ms until stopTimer is called
        timer?.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                onTimerTick()
            }
        }, 0, 150)
    }

    fun stopTimer() {
        Log.d("Timer", "Timer Stopping")
        // The flag is cleared before cancelling. purge drops cancelled tasks, and cancel stops
        // future ticks, but a tick already running still finishes.
        isTimerActive = false
        timer?.purge()
        timer?.cancel()
    }

    protected fun stopAnimTimer() {
        // Does nothing if startShakeAnimation was never called.
        animTimer?.purge()
        animTimer?.cancel()
    }

    protected fun findLyrics(song: Song?) {
        // A null song is ignored; otherwise the lookup runs through PlaybackController with this
        // activity.
        song?.let { PlaybackController.findLyrics(it, this) }
    }

    protected fun openEditInfo(song: Song) {
        val intent = Intent(this, EditInfoActivity::class.java)
        intent.putExtra("launch_from", 0)
        intent.putExtra("data", song)
        startActivity(intent)
    }

    protected fun openTrimmer(song: Song) {
        var trimFragment: Fragment = TrimSongFragment()
        val b = Bundle()
        // The song goes to TrimSongFragment as a Serializable argument under the key "data".
        b.putSerializable("data", song)
        trimFragment.arguments = b
        showFragment(trimFragment, supportFragmentManager)
    }

    override fun onInterstitialLoaded() {

    }

    override fun onInterstitialNotLoaded() {

    }

    override fun onInterstitialLoadFailed() {

    }

    override fun onInterstitialClosed() {

    }

    protected fun shuffleAndNotify() {
        toggleShuffle()
        // The toast reports the state after toggling: turning shuffle on shows shuffle_on.
        if (PlayerController.isShuffling)
            ToastHelper.showToast(this, getString(R.string.shuffle_on), false)
        else ToastHelper.showToast(this, getString(R.string.shuffle_off), false)
    }

    protected fun showInterstitialAd(callback: AdCallback) {
        if (!PreferenceHelper.get("RemoveAdPurchased", false, this))
            AdUtils.showInterstitialAd(callback, this, true)
    }

    protected fun startSong(song: Song) {
        PlaybackController
                .initPlayer(song, applicationContext)
    }

    protected fun openEqualizer() {
        showFragment(EqualizerFragment(), supportFragmentManager)
    }

    protected fun openQueue() {
        showFragment(QueueListFragment(), supportFragmentManager)
    }

    protected fun showLyricsPrompt(callback: AdCallback) {
        val title = getString(R.string.lyrics_found)
        val body = getString(R.string.lyrics_found_message)
        val done = getString(R.string.ok)
        val cancel = getString(R.string.cancel)
        val icon = getDrawable(R.drawable.ic_lyrics_icon)
        // Declining does nothing. Accepting tries the interstitial with the caller's callback.
        lyricsDialog = AlertDialogHelper
                .showImageDialog(this, title, body, done, cancel, object : AlertDialogHelper.ConfirmListener {
                    override fun onDecline() {

                    }

                    // The interstitial is tried only on accept, and showInterstitialAd skips it
                    // when the remove-ads purchase flag is set.
                    override fun onAccept() {
                        showInterstitialAd(callback)
                    }
                }, icon)
    }

    /**
     * Called from the timer's background thread every 150 ms while the timer runs, so
     * implementations that touch views must switch to the UI thread.
     */
    abstract fun onTimerTick()

    /**
     * False until setLyricsNextClicked is called.
     */
    protected val isLyricsNextClicked: Boolean
        get() = lyricsNextClicked

    protected fun openArtist(song: Song) {
        // A null artist name becomes an empty string, and the numeric artist id is passed as text.
        val item = ItemData(song.artist ?: "", "", 3, song.artistId.toString(), song.artistKey, null, null)
        showFragment(ItemListFragment.newInstance(item), supportFragmentManager)
    }

    fun openAlbum(albumId: Long?) {
        // A null id does nothing.
        if (albumId != null) {
            viewModel.loadAlbumById(albumId, object : MusicDao.StreamCallback {
                // An error and a null album both show the same no-album toast.
                override fun onError() {
                    ToastHelper.showToast(this@SkinBaseActivity, getString(R.string.error_no_album), false)
                }

                override fun onAlbumLoaded(result: Album?) {
                    if (result == null)
                        ToastHelper.showToast(this@SkinBaseActivity, getString(R.string.error_no_album), false)
                    else showItemFragment(ItemData(result.album, result.albumArt, 2, result.albumId.toString(), result.albumKey, null, null))
                }
            })
        }
    }

    protected fun showItemFragment(item: ItemData) {
        showFragment(ItemListFragment.newInstance(item), supportFragmentManager)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels only the shake timer. The tick timer keeps running unless stopTimer was called.
        if (animTimer != null) {
            animTimer!!.purge()
            animTimer!!.cancel()
        }
    }

    protected fun showPlaylistPicker(songIds: ArrayList<String>, listener: SongPickerDialog.SongPickerListener) {
        val dialog = SongPickerDialog()
        // The ids and listener are set before show, so the dialog has them when it is displayed,
        // tagged by its class's simple name.
        dialog.setSongIds(songIds)
        dialog.setListener(listener)
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        dialog.show(supportFragmentManager, SongPickerDialog::class.java.simpleName)
    }


    protected fun startShakeAnimation(view: View?) {
        // A null view does nothing. Each call assigns a new Timer to animTimer.
        if (view != null) {
            animTimer = Timer()
            // The first shake plays after 2 s and then every 5 s (at 2, 7, 12 s…). Each run posts
            // the animation to the UI thread.
            animTimer?.scheduleAtFixedRate(ShakeTask(view, this), 2000,
                    5000)
        }
    }
}
