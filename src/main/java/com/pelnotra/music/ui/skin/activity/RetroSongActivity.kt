/*
 * Drives a full-screen player skin that shows the bound song's title, artist, artwork, a waveform
 * seek bar and a horizontal queue list, and turns taps and long presses into PlaybackController
 * and PlayerController calls. Queue contents arrive from PlayQueueViewModel's LiveData, while play
 * state, progress, song changes and lyrics results arrive as Otto bus events; the activity
 * registers for these in onCreate and unregisters in onDestroy. bindSongDetails is where
 * currentSong and the header views are set, and PlayerController.index is the shared queue
 * position read by the scroll helpers, the favourite checkbox and the first bind. Lyrics go from a
 * request to lyricsFound and then into a LyricsPanel that is added when first needed, or into a
 * prompt. Setting a ringtone may pass through the system write-settings screen and finish in
 * onResume.
 */
package com.pelnotra.music.ui.skin.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.otto.Subscribe
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.getkeepsafe.taptargetview.TapTarget
import com.jvan.music.player.R
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.Playlist
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.PlayerBaseBinding
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.callbacks.ToggleListener
import com.pelnotra.music.queue.MoreOptionsSheet
import com.pelnotra.music.queue.PlaylistEditDialog
import com.pelnotra.music.queue.SongPickerDialog
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.lyrics.LyricsCallback
import com.pelnotra.music.lyrics.LyricsPanel
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.adapter.RetroSongAdapter
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.ui.common.adapterWrapper.WrapperLinearLayoutManager
import com.pelnotra.music.ui.custom.CheckBoxImageView
import com.pelnotra.music.ui.custom.installTutorial.InstallTutorialViewUtility
import com.pelnotra.music.ui.custom.waveProgress.OnProgressListener
import com.pelnotra.music.ui.custom.waveProgress.OnSamplingListener
import com.pelnotra.music.ui.events.LyricsNextClicked
import com.pelnotra.music.ui.events.LyricsStatus
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.MediaPlayerStopped
import com.pelnotra.music.ui.events.OnProgress
import com.pelnotra.music.ui.events.SongChanged
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.AlertDialogHelper
import com.pelnotra.music.util.DimenUtils
import com.pelnotra.music.util.ExtendedPlaybackListener
import com.pelnotra.music.util.FileUtils2
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.ToastHelper
import com.pelnotra.music.util.UiUtils
import java.io.File
import java.util.LinkedList
import kotlin.random.Random

class RetroSongActivity : SkinBaseActivity(), View.OnClickListener, View.OnLongClickListener,
    ToggleListener, ExtendedPlaybackListener, SongPickerDialog.SongPickerListener,
    SelectionListener, MusicDao.TrackListCallback, LyricsCallback {

    /**
     * Nullable binding, so every view access below goes through safe calls.
     */
    private var binding: PlayerBaseBinding? = null

    /**
     * The song whose details are on screen; only bindSongDetails assigns it, and play, lyrics and
     * waveform code read it.
     */
    private var currentSong: Song? = null
    private var queueAdapter: RetroSongAdapter? = null
    /**
     * Rotates the play button while playback runs; it is created in observeQueue, started in
     * bindSongDetails, paused or resumed by play-state events and cancelled on stop events and in
     * onDestroy.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Chooses the fallback artwork attribute in bindSongDetails: 1 selects ic_recording and any
     * other value selects ic_song.
     */
    private var iconType = -1

    /**
     * Creates the horizontal queue list with an empty adapter; the queue observer fills it later,
     * so this must run before that observer is attached.
     */
    private fun setupQueueList(){
        queueAdapter = RetroSongAdapter(ArrayList(), this)
        binding?.list?.layoutManager = WrapperLinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        binding?.list?.adapter = queueAdapter
    }


    /**
     * Builds the waveform from pseudo-random bytes seeded with the file's length instead of the
     * audio itself, so one file always draws the same shape; the seek listener is attached only
     * after sampling finishes.
     */
    private fun loadWaveform(){
        try{
            if(currentSong?.path!=null) {
                val path: String = currentSong?.path?:""
                val length = File(path).length().toInt()
                val rand = Random(length)
                val rawData = ByteArray(length)
                rand.nextBytes(rawData)
                binding?.waveView?.setRawData(rawData,object : OnSamplingListener{
                    override fun onComplete() {
                        binding?.waveView?.setOnProgressListener(progressListener)
                    }
                })
            }
        }catch (x: Exception){
            // A missing or unreadable path is only logged, and the previous waveform stays.
            x.printStackTrace()
        }
    }


    private val progressListener = object : OnProgressListener {
        override fun onStartTracking(progressPercentage: Float) {
        }

        override fun onStopTracking(progressPercentage: Float) {
        }

        // Only drags by the user cause a seek, so progress updates pushed from playback do not
        // loop back into seekTo.
        override fun onProgressChanged(progressPercentage: Float, fromUser: Boolean) {
            if (fromUser) {
                Log.d("Progress","progress change $progressPercentage")
                val duration = (currentSong?.duration?:0) *1000
                // With a duration of 200 and a drag to 25, duration becomes 200000, progressMs
                // becomes 50000 and seekTo receives 50.
                val progressMs = (duration * (progressPercentage / 100f)).toInt()
                PlaybackController.seekTo(this@RetroSongActivity,  progressMs/1000)
            }
        }
    }

    private fun showMoreOptions() {
        val moreOptionsSheet = MoreOptionsSheet()
        moreOptionsSheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        moreOptionsSheet.setListener(this)
        moreOptionsSheet.show(supportFragmentManager, MoreOptionsSheet::class.java.name)
    }


    override fun onOpenEqualizer() = openEqualizer()

    /**
     * Opens the playlist editor preset with the given ids; onPlaylistsLoaded uses it when no
     * playlists exist yet.
     */
    override fun showPlaylistDialog(queueIds: ArrayList<String>?) {
        val fragment = PlaylistEditDialog()
        fragment.configure(true, "", queueIds)
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.MyDialog)
        fragment.show(supportFragmentManager, PlaylistEditDialog::class.java.simpleName)
    }

    /**
     * Callback from viewModel.loadPlaylists: if playlists exist, the picker is shown, otherwise
     * the editor opens to create one; nothing happens when no queue ids are pending.
     */
    override fun onPlaylistsLoaded(playlistTracks: List<Playlist>?) {
        val queueIdsCopy: ArrayList<String> = viewModel.queueIds ?: return
        if (playlistTracks!=null && playlistTracks.isNotEmpty()) {
            showPlaylistPicker(queueIdsCopy, this)
        } else {
            showPlaylistDialog(queueIdsCopy)
        }
    }

    /**
     * Shows the stored lyrics only if they still belong to the song the controller is playing, so
     * lyrics that arrive after a song change are not drawn over the new song.
     */
    private fun refreshLyricsIfCurrent() {
        val restored = loadedLyrics ?: return
        val currentSongId = PlayerController.currentSong?.mediaStoreId ?: return
        if (currentSongId != restored.mediaStoreId) return
        showLyricsPanel(restored, currentSong?.title, false)
    }

    /**
     * Opens an empty, expanded panel right away; the text comes later through lyricsFound.
     */
    private fun toggleLyrics() {
        showLyricsPanel(null, currentSong?.title, true)
        findLyrics(currentSong)
    }

    override fun onTimerTick() {
    }

    /**
     * Stores the ids to add and starts the playlist load that ends in onPlaylistsLoaded.
     */
    private fun updateQueueIds(ids: ArrayList<String>) {
        viewModel.queueIds = ids
        viewModel.loadPlaylists(this)
    }

    /**
     * Called from the favourite checkbox with PlayerController.index as well as from adapter rows;
     * it updates the item, the header checkbox and the stored favourite, and does nothing for a
     * position with no item.
     */
    override fun onToggle(position: Int, check: Boolean) {
        val modelList: Song?=queueAdapter?.getItem(position)
        if (modelList != null) {
            binding?.checkBox?.setChecked(check)
            modelList.isFavorite=check
            viewModel.toggleFavourite(modelList)
        }
    }

    override fun onGoToAlbum(position: Int) {
        val song = queueAdapter?.getItem(position)
        openAlbum(song?.albumId)
    }

    override fun onSelected(position: Int) {
    }

    override fun onTrim(position: Int) {
        queueAdapter?.getItem(position)?.let { openTrimmer(it) }
    }

    override fun onPlayNext(position: Int) {

    }

    /**
     * Opens the artist of the bound song, whatever row was used.
     */
    override fun onGoToArtist(position: Int) {
        currentSong?.let { openArtist(it) }

    }

    override fun onPlay(position: Int) {
        // The controller index is set before startSong so that scrollToCurrent and the song list
        // observer read the new position.
        PlayerController.index = position
        queueAdapter?.getItem(position)?.let { startSong(it) }
        binding?.list?.smoothScrollToPosition(position)
    }


    override fun onAddToQueue(position: Int) {
    }

    /**
     * Stores the position before asking, because onResume reads the song from the adapter at
     * viewModel.currentPosition after a detour to system settings.
     */
    override fun onSetRingtone(position: Int) {
        var song: Song? = queueAdapter?.getItem(position)
        viewModel.currentPosition = position
        if (!isDestroyed && !isFinishing && song != null) {
            val title = getString(R.string.alert_title_ringtine)
            val message = getString(R.string.alert_ring_confirm, song.title)
            AlertDialogHelper.showConfirmDialog(
                this, title, message,
                getString(android.R.string.ok), getString(android.R.string.cancel),
                RingtoneConfirmListener(song, this)
            )
        }
    }

    override fun onShare(position: Int) {
        val path = queueAdapter?.getItem(position)?.path

        FileUtils2.shareFile(File(path), this)
    }

    override fun onEditInfo(position: Int) {
        queueAdapter?.getItem(position)?.let { openEditInfo(it) }
    }

    override fun onDelete(position: Int) {
    }

    /**
     * Wraps the row's media store id in a one-item list and sends it through the playlist load
     * flow.
     */
    override fun onAddToPlaylist(position: Int) {
        var temp = ArrayList<String>()
        val queueSong = queueAdapter?.getItem(position)
        temp.add(queueSong?.mediaStoreId.toString())
        updateQueueIds(temp)
    }


    @Subscribe
    fun progressChanged(mediaPlayerPlayPauseStatus: OnProgress) {
        // When the activity is finishing, progress values outside 0 to 100 are dropped; otherwise
        // any value goes to the waveform.
        if (isDestroyed) return
        if (isFinishing) {
            val channelId = mediaPlayerPlayPauseStatus.progress.toInt()
            if (channelId < 0 || 100 < channelId) return
        }
        binding?.waveView?.setProgress(mediaPlayerPlayPauseStatus.progress)
    }

    @Subscribe
    fun songPlayingStatus(mediaPlayerPlayPauseStatus: MediaPlayerPlayPauseStatus) {
        val song = mediaPlayerPlayPauseStatus.song
        if (song != null) {
            // showAd follows the play state, and the button's rotation pauses and resumes with it,
            // so the angle carries over across pauses.
            binding?.showAd =song.isPlaying
            if (song.isPlaying) {
                rotateAnimator?.resume()
            }else{
                rotateAnimator?.pause()
            }
        }
    }

    @Subscribe
    fun songPlayingStopped(mediaPlayerPlayPauseStatus: MediaPlayerStopped) {
        val song = mediaPlayerPlayPauseStatus.song
        if (song != null) {
            binding?.showAd =song.isPlaying
            rotateAnimator?.cancel()
        }
    }

    /**
     * Rebinds the header for the new song; with shuffle on, the list jumps straight to the new
     * index, otherwise it animates there.
     */
    @Subscribe
    fun songchanged(songChanged: SongChanged) {
        bindSongDetails(songChanged.song)
        if (PlayerController.isShuffling) {
            scrollToCurrent()
        }else{
            smoothScrollToCurrent()
        }

        // An open panel is reset to empty and expanded for the new title while lyrics are fetched;
        // with no panel, a toast reports the search.
        if (lyricsPanel != null) {
            showLyricsPanel(null, songChanged.song.title, true)
        } else {
            PermissionUtils.showToast(
                this,
                getString(R.string.finding_lyrics),
                R.drawable.ic_lyrics_icon
            )
        }
        lyricsDialog?.dismiss()
    }

    /**
     * Results for a song other than the controller's current one are ignored, unless the
     * controller has no current song; only the first lyrics entry is used.
     */
    @Subscribe
    fun lyricsFound(lyricsStatus: LyricsStatus) {
        val song = lyricsStatus.song
        if (song != null) {
            val channelId = song.mediaStoreId
            if (channelId != PlayerController.currentSong?.mediaStoreId && PlayerController.currentSong != null) {
                return
            }
            if (lyricsPanel != null) {
                val lyrics = lyricsStatus.lyrics
                val foundLyrics = lyrics != null && lyrics.isNotEmpty()
                if (foundLyrics) {
                    loadedLyrics = lyricsStatus.lyrics[0]
                    if (loadedLyrics != null && loadedLyrics!!.isLyricFound) {
                        // When isLyricsNextClicked is set, the lyrics refresh waits for the interstitial
                        // callbacks below, which call refreshLyricsIfCurrent whether the ad closes
                        // or fails to load.
                        if (isLyricsNextClicked) {
                            showInterstitialAd(this@RetroSongActivity)
                        } else {
                            refreshLyricsIfCurrent()
                        }
                    } else {
                        showLyricsPanel(null, song.title, false)
                    }
                } else {
                    showLyricsPanel(null, song.title, false)
                }
            } else {
                // With the panel closed, found lyrics are kept, the next button shakes and a
                // prompt offers them.
                if (lyricsStatus.lyrics != null && lyricsStatus.lyrics.isNotEmpty()) {
                    startShakeAnimation(binding?.nextButton)
                    loadedLyrics = lyricsStatus.lyrics[0]
                    showLyricsPrompt(this@RetroSongActivity)
                }
            }
            // The next-clicked flag is cleared after every handled result, so the interstitial
            // path applies to one lookup only.
            setLyricsNextClicked(false)
        }
    }

    override fun onInterstitialClosed() {
        refreshLyricsIfCurrent()
    }

    override fun onInterstitialNotLoaded() {
        refreshLyricsIfCurrent()
    }

    /**
     * Sets the flag that lyricsFound reads to route the next successful lookup through an
     * interstitial first.
     */
    @Subscribe
    fun lyricsNextClicked(lyricsNextClicked: LyricsNextClicked) {
        setLyricsNextClicked(true)
    }

    /**
     * Removes the panel and clears the reference so the next showLyricsPanel builds a new one.
     */
    override fun onClose() {
        (binding?.root as ConstraintLayout).removeView(lyricsPanel)
        lyricsPanel = null
        stopAnimTimer()
    }

    /**
     * Adds the panel to the root ConstraintLayout the first time it is needed, then binds the
     * given lyrics, or none, with the title and expanded state.
     */
    private fun showLyricsPanel(lyrics: Lyrics?, title: String?, isExpanded: Boolean = false) {
        if (lyricsPanel == null) {
            val layout = binding?.root as ConstraintLayout
            lyricsPanel = LyricsPanel(this, this)
            lyricsPanel!!.id = View.generateViewId()
            layout.addView(lyricsPanel)
            // The panel starts empty; the content arrives through bindSong below, which runs
            // only when a current song is bound.
            lyricsPanel?.resetLayout(null, null)
            // Pin the panel to the bottom and start of the screen, top aligned with rootLayout
            val set = ConstraintSet()
            set.clone(layout)
            set.connect(lyricsPanel!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, DimenUtils.dpToPx(0))
            set.connect(lyricsPanel!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            set.connect(lyricsPanel!!.id, ConstraintSet.TOP, binding!!.rootLayout.id, ConstraintSet.TOP, 0)
            set.applyTo(layout)
        }
        currentSong?.let { song ->
            lyricsPanel?.bindSong(lyrics?.lyrics, title, isExpanded, song)
        }
    }

    /**
     * Inserts the song into the media store and makes the returned URI the default ringtone; any
     * exception gives the failure toast instead of the success toast.
     */
    private fun setRingtone(song: Song) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(
                this,
                RingtoneManager.TYPE_RINGTONE,
                MediaLibrary.insertToMediaStore(song, this)
            )
            val message = getString(R.string.txt_ringtone_set_success)
            ToastHelper.showToast(this, message, true)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.showToast(this, getString(R.string.txt_ringtone_set_failed), false)
        }
    }

    /**
     * Plays the position the view model gives as next; the controller index is set before
     * startSong, as in onPlay, and nothing happens if there is no next position or no item there.
     */
    protected fun toggleShuffle() {
        viewModel.nextPosition?.let { position ->
            queueAdapter?.getItem(position)?.let { song ->
                PlayerController.index = position
                startSong(song)
            }
        }
    }

    /**
     * Chooses pause or resume from the controller's play state.
     */
    protected fun togglePlayback() {
        if (PlayerController.isPlaying) {
            pausePlayback()
        } else {
            resumePlayback()
        }
    }

    /**
     * Same as toggleShuffle but with the view model's previous position.
     */
    protected fun playPreviousFromQueue() {
        viewModel.previousPosition?.let { position ->
            queueAdapter?.getItem(position)?.let { song ->
                PlayerController.index = position
                startSong(song)
            }
        }
    }

    protected fun pausePlayback() {
        PlaybackController.pause(this)
    }

    /**
     * Does nothing until a song has been bound.
     */
    protected fun resumePlayback() {
        currentSong?.let { PlaybackController.play(this, it) }
    }

    /**
     * The 100 ms delay and the extra post let the list lay out new items first; the index is read
     * when the scroll runs, not when it is queued.
     */
    protected fun scrollToCurrent() {
        Handler().postDelayed({
            binding?.list?.post {
                binding?.list?.scrollToPosition(PlayerController.index)
            }
        }, 100)
    }

    protected fun smoothScrollToCurrent() {
        Handler().postDelayed({
            binding?.list?.post {
                binding?.list?.smoothScrollToPosition(PlayerController.index)
            }
        }, 100)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.minimise -> onBackPressed()
            R.id.queue -> openQueue()
            R.id.moreOption -> showMoreOptions()
            R.id.play_button -> togglePlayback()
            R.id.prev -> playPreviousFromQueue()
            R.id.lyrics -> toggleLyrics()
            R.id.next -> toggleShuffle()
            // Shuffles, then mirrors the new shuffle state into the binding for the button's look.
            R.id.shuffle -> {
                shuffleAndNotify()
                binding?.isSelected=PlayerController.isShuffling
            }
            R.id.repeat -> {
                // Cycle the repeat mode and announce the new one
                var status = PlayerController.repeatMode
                // The mode moves 1 to 2, 3 to 1, and any other value, 2 included, to 3, so
                // starting from 1 the cycle is 1, 2, 3, 1, with a toast for each step.
                when (status) {
                    1 -> {
                        status = 2
                        ToastHelper.showToast(
                            this,
                            getString(R.string.txt_repeat_all),
                            false
                        )
                    }
                    3 -> {
                        status = 1
                        ToastHelper.showToast(
                            this,
                            getString(R.string.txt_repeat_one),
                            false
                        )
                    }
                    else -> {
                        status = 3
                        ToastHelper.showToast(
                            this,
                            getString(R.string.txt_repeat_off),
                            false
                        )
                    }
                }
                // The new mode is written to the controller and the binding here; onStop saves it
                // through the view model.
                PlayerController.repeatMode = status
                binding?.sortOrder = PlayerController.repeatMode
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The window theme and status bar colour are applied before super.onCreate and
        // setContentView, so the inflated layout uses them.
        applyThemeToWindow(true, false)
        UiUtils.setStatusBarThemeColor(R.attr.retroStatusColor, this)
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<PlayerBaseBinding>(this, R.layout.activity_retro_song)
        binding?.clickListener = this
        binding?.isSelected=PlayerController.isShuffling
        val i = Intent(this, MusicService::class.java)
        // The factory builds PlayQueueViewModel from the application; the provider keeps one
        // instance for this activity across configuration changes.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return application?.let { PlayQueueViewModel(it) } as T
            }
        }).get(PlayQueueViewModel::class.java)
        // Lets the first non-empty song list bind the current song once; the queue observer then
        // clears it.
        viewModel.isAutoPlay = true
        bus.register(this)

        // The saved index is restored before observeQueue, because the observer uses it to choose
        // which song to bind first.
        PlayerController.index = MediaLibrary.getCurrentIndex(this)

        PlayerController.loadArtwork(this)
        PlayerController.repeatMode = viewModel.repeatMode
        binding?.sortOrder = PlayerController.repeatMode
        observeQueue()
        binding?.prevButton?.setOnLongClickListener(this)
        binding?.nextButton?.setOnLongClickListener(this)
        // Checking the header box marks the song at the controller's current index, not a row the
        // user picked.
        binding?.checkBox?.setOnCheckedChangeListener(object : CheckBoxImageView.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: View?, isChecked: Boolean) {
                onToggle(PlayerController.index, isChecked)
            }
        })
        binding?.adView?.loadAdaptiveBannerAd()
        showTutorials()
        analyticsTracker?.trackScreen("RetroSongSkin")
    }

    override fun onDestroy() {
        bus.unregister(this)
        stopTimer()
        rotateAnimator?.cancel()
        super.onDestroy()
    }



    /**
     * Collects the tutorial targets whose tutorials have not yet been shown, for the queue and
     * more buttons; if none are left, the skin options dialog is shown instead.
     */
    private fun showTutorials(){
        val targets = LinkedList<TapTarget>()
        if (!InstallTutorialViewUtility().isShown(InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST,this)) {
            targets.add(
                InstallTutorialViewUtility().createTarget(
                    this,
                    findViewById<View>(R.id.queue)!!,
                    ContextCompat.getDrawable(this, R.drawable.ic_icn_playlist)!!,
                    getString(R.string.quelist),
                    InstallTutorialViewUtility.ViewTapTargetType.QUEUE_LIST
                )
            )
        }

        if (!InstallTutorialViewUtility().isShown(InstallTutorialViewUtility.ViewTapTargetType.MORE,this)) {
            targets.add(
                InstallTutorialViewUtility().createTarget(
                    this,
                    findViewById<View>(R.id.moreOption)!!,
                    ContextCompat.getDrawable(this, R.drawable.ic_icn_more)!!,
                    getString(R.string.more_options),
                    InstallTutorialViewUtility.ViewTapTargetType.MORE
                )
            )
        }

        if (targets.size > 0) {
            InstallTutorialViewUtility().showTutorial(
                targets,
                this@RetroSongActivity,
                this@RetroSongActivity
            )
        }else{
            showSkinOptDialog()
        }
    }

    /**
     * Each emission refreshes the adapter; while isAutoPlay is set, the song at
     * PlayerController.index is bound and scrolled to once, for example index 2 in a list of 5.
     */
    private fun observeQueue() {
        setupQueueList()
        val songList = viewModel.allSongs
        songList?.observe(this,object : Observer<List<Song>?> {
            override fun onChanged(songs: List<Song>?) {
                if (songs!=null) {
                    queueAdapter?.updateSongs(songs)
                }
                if (songs!=null && songs.isNotEmpty() && viewModel.isAutoPlay) {
                    // If the index is past the end, for example 5 in a list of 3, nothing is bound
                    // and isAutoPlay stays set, so a later, longer list can still bind.
                    if (PlayerController.index < songs.size) {
                        viewModel.isAutoPlay = false
                        bindSongDetails(songs[PlayerController.index])
                        scrollToCurrent()
                    }
                }
            }
        })
        // One full turn takes 3000 ms at constant speed and repeats until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(binding?.playButton, "rotation", 0f, 360f).apply {
            setDuration(3000)
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }


    /**
     * Sets currentSong and updates the header, artwork, waveform and favourite box together, so
     * they always describe the same song; it also restarts or pauses the rotation from the
     * controller's play state.
     */
    private fun bindSongDetails(song: Song?) {
        currentSong = song
        binding?.sortOrder = PlayerController.repeatMode
        binding?.showAd =PlayerController.isPlaying
        binding?.positionText?.text=currentSong?.title
        binding?.titleText?.text=currentSong?.artist
        binding?.backButton?.scaleType = ImageView.ScaleType.CENTER_CROP
        // The theme attribute resolves to a drawable resource used as both placeholder and error
        // image for the artwork load.
        var resId = 0
        if(iconType!=1) {
            var typedValue = TypedValue()
            binding?.root?.context?.theme?.resolveAttribute(R.attr.ic_song, typedValue, true)
            resId =typedValue.resourceId
        }else {
            var typedValue = TypedValue()
            binding?.root?.context?.theme?.resolveAttribute(R.attr.ic_recording, typedValue, true)
            resId = typedValue.resourceId
        }
        // Glide is given the application context, so the load is not tied to this activity's
        // lifecycle; onLoadCleared does nothing, so the last image stays on screen.
        com.bumptech.glide.Glide.with(applicationContext)
            .load(currentSong?.albumArt)
            .error(resId)
            .placeholder(resId)
            .into(object : CustomTarget<Drawable?>() {
                override fun onLoadFailed(placeholder: Drawable?) {
                    binding?.backButton?.setImageDrawable(placeholder)
                }
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    binding?.backButton?.setImageDrawable(resource)
                }
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        loadWaveform()
        currentSong?.isFavorite?.let { binding?.checkBox?.setChecked(it) }
        if (PlayerController.isPlaying) {
            rotateAnimator?.start()
        }else{
            rotateAnimator?.pause()
        }
    }

    /**
     * Returning true consumes the long press, so holding next or previous seeks without also
     * firing the click that changes song.
     */
    override fun onLongClick(v: View?): Boolean {
        when (v?.id) {
            R.id.next -> {
                PlaybackController.fastForward(this)
                return true
            }

            R.id.prev -> {
                PlaybackController.fastBackward(this)
                return true
            }

            else -> return false
        }
    }

    /**
     * Finishes a ringtone request that RingtoneConfirmListener sent to system settings: the flag
     * is cleared first so the attempt runs once, and the ringtone is set only if write permission
     * was granted and a pending position is stored.
     */
    override fun onResume() {
        try {
            super.onResume()
            PermissionUtils.requestStoragePermission(this)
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
                        // -1 marks that no ringtone request is pending; onDecline sets it.
                        if (viewModel.currentPosition > -1) {
                            val song: Song? = queueAdapter?.getItem(viewModel.currentPosition)
                            if (song != null) {
                                setRingtone(song)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The repeat mode is saved each time the activity stops, so changes made through the repeat
     * button survive a restart.
     */
    override fun onStop() {
        viewModel.savePreferences(PlayerController.repeatMode)
        super.onStop()
    }

    /**
     * Connects the ringtone confirmation dialog to the activity for one chosen song.
     */
    class RingtoneConfirmListener internal constructor(
        private val mSong: Song,
        private val mActivity: RetroSongActivity
    ) : AlertDialogHelper.ConfirmListener {

        override fun onDecline() {
            // Declining only clears the pending position; onAccept is the branch that sets the
            // ringtone.
            mActivity.viewModel.currentPosition = -1
        }

        /**
         * On Android 6.0 and later, without write-settings permission, the ringtone mode flag is
         * set and the system settings screen opens; onResume finishes the job using the stored
         * position, not mSong. Otherwise the ringtone is set right away.
         */
        override fun onAccept() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(
                    mActivity
                )
            ) {
                mActivity.viewModel.isRingtoneMode = true
                val interceptPowerKeyIntent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                mActivity.startActivity(interceptPowerKeyIntent)
            } else {
                mActivity.setRingtone(mSong)
            }
        }
    }


}
