/*
 * Shows a drive-mode player screen that mirrors the current song, play state and position, and
 * sends play, pause, seek, skip and fast-seek requests onward. Commands take two routes: click and
 * swipe skips go through PlayQueueViewModel, while play, pause, seek and long-press skips call
 * PlaybackController directly. State comes back through Otto bus events (progress, play/pause,
 * stop, song change), the view model's currentSong LiveData and its callback, and all of these end
 * in applySong or direct binding updates. onCreateView must run first, because it creates the view
 * model, registers on the bus and records the start time that onDetach logs.
 */
package com.pelnotra.music.equalizer.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdSize
import com.jvan.music.player.R
import com.pelnotra.music.MusicPlayerApplication
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.PlayerControlBinding
import com.pelnotra.music.base.BaseFragment
import com.pelnotra.music.callbacks.SelectionListener
import com.pelnotra.music.queue.QueueListFragment
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.MediaPlayerStopped
import com.pelnotra.music.ui.events.OnProgress
import com.pelnotra.music.ui.events.SongChanged
import com.pelnotra.music.util.TimeFormatter
import com.squareup.otto.Subscribe

class DriveModeFragment : BaseFragment(),  SelectionListener, View.OnClickListener,
    View.OnLongClickListener, PlayQueueViewModel.PlayQueueCallback, View.OnTouchListener  {

    /**
     * Kept across view recreations; onCreateView inflates only while this is null, so returning
     * from the back stack reuses the same binding.
     */
    private var binding: PlayerControlBinding? = null
    /**
     * Assigned in onCreateView; playNext or playPrevious called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PlayQueueViewModel
    /**
     * Wall-clock milliseconds set in onCreateView; while null, logDriveModeTime logs nothing.
     */
    private var startTime: Long? = null
    /**
     * Last song passed to applySong; resumePlayback replays it, so play does nothing until a song
     * has been applied.
     */
    private var song: Song? = null
    private var touchStartX: Float? = null
    private var touchEndX: Float? = null
    /**
     * Minimum horizontal travel, in MotionEvent x units (pixels), that a down-to-up gesture must
     * exceed to count as a swipe.
     */
    private val swipeThreshold = 150

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(seek: SeekBar?, prog: Int, fromUser: Boolean){
            // Changes not made by the user are ignored, so only drags cause a seek.
            if(fromUser){
                context?.let {
                    // The bound progress is updated before the seek so the displayed position
                    // follows the drag.
                    binding?.progress = prog
                    PlaybackController.seekTo(it, prog)
                }
            }
        }

        override fun onStartTrackingTouch(seek: SeekBar){}

        override fun onStopTrackingTouch(seek: SeekBar){}
    }

    private fun logDriveModeTime() {
        startTime?.let {
            val stopTime = System.currentTimeMillis()
            // For example, a start of 1,000,000 and a stop of 1,090,000 gives 90,000 ms spent in
            // drive mode.
            val driveModePlaybackTime = stopTime - it
            val bundle = Bundle()
            bundle.putLong("SpentTime", driveModePlaybackTime)
            // Nothing is logged when analyticsTracker is null.
            analyticsTracker?.logEvent("Drive_Mode", bundle)
        }
    }

    private fun pausePlayback(){
        context?.let {
            PlaybackController.pause(it)
        }
    }

    private fun resumePlayback() {
        context?.let {
            // Resuming needs both a context and a previously applied song; otherwise the call is
            // dropped.
            song?.let {song ->
                PlaybackController.play(it, song)
            }
        }
    }

    private fun goBack(){
        fragmentManager?.popBackStackImmediate();
    }

    private fun playNext(){
        viewModel.playNextOrLoad()
    }

    private fun togglePlayPause(){
        // Reads the global PlayerController state rather than the bound playing flag to decide
        // which way to toggle.
        if(PlayerController.isPlaying){
            pausePlayback()
        }
        else {
            resumePlayback()
        }
    }

    private fun playPrevious(){
        viewModel.playPreviousOrLoad()
    }


    /**
     * Plain clicks reach onClick through binding.clickListener; only the seek bar and the
     * long-press handlers are attached here.
     */
    private fun setupListeners(){
        binding?.seek?.setOnSeekBarChangeListener(seekBarListener)
        binding?.next?.setOnLongClickListener(this)
        binding?.prev?.setOnLongClickListener(this)
        loadAdView()
    }

    override fun onClick(view: View?) {
        when(view?.id){
            R.id.queue_list ->{
                openQueue()
            }
            R.id.play_pause_image -> {
                togglePlayPause()
            }
            R.id.player_prev -> {
                playPrevious()
            }
            R.id.play_next ->{
                playNext()
            }
            R.id.close ->{
                goBack()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(binding == null)  binding = DataBindingUtil.inflate(inflater, R.layout.drive_mode_screen_layout, container, false)
        binding?.clickListener = this
        // The factory builds the view model from the application context; if context is null it
        // returns null cast to T.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                val vm =  context?.let { PlayQueueViewModel(it.applicationContext as MusicPlayerApplication) }
                return vm as T
            }
        }).get(PlayQueueViewModel::class.java)
        // Set so the first non-null currentSong emission is applied; the observer clears it, so
        // later emissions are ignored and song changes arrive through SongChanged events or
        // onSongChanged instead.
        viewModel.isAutoPlay = true
        bus.register(this)
        // Copies the view model's repeat mode into the shared PlayerController when the screen
        // opens.
        PlayerController.repeatMode = viewModel.repeatMode
        context?.let {
            PlayerController.loadArtwork(it)
        }
        viewModel.setCallback(this)
        viewModel.currentSong.observe(viewLifecycleOwner, Observer {
            if(it != null){
                if(viewModel.isAutoPlay){
                    viewModel.isAutoPlay = false
                    applySong(it)
                }
            }
        })


        // Points the queue at PlayerController.index so it starts from the track already playing.
        viewModel.setSongPosition(PlayerController.index)
        setupListeners()
        startTime = System.currentTimeMillis()
        val view = binding?.getRoot()
        // The root view receives touches for swipe detection in onTouch.
        view?.setOnTouchListener(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here and again in onDetach stops bus events from reaching a fragment whose
        // view is gone.
        bus.unregister(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Logs the time since onCreateView as the drive-mode session length.
        logDriveModeTime()
        bus.unregister(this)
    }

    /**
     * Long press skips through PlaybackController directly, unlike a click, which goes through the
     * view model's queue.
     */
    override fun onLongClick(view: View?): Boolean {
        // Without a context the long press is not consumed and false is returned.
        context?.let {
            when(view?.id){
               R.id.play_next -> {
                   PlaybackController.fastForward(it)
               }
               R.id.player_prev -> {
                   PlaybackController.fastBackward(it)
               }
            }
            return true
        }
        return false
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when(event?.action){
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x;
                return true
            }
            MotionEvent.ACTION_UP-> {
                touchEndX = event.x

                if (touchStartX == null || touchEndX == null) return false;

                // swipe left to right
                if (touchStartX!! < touchEndX!!  &&  touchEndX!! - touchStartX!!> swipeThreshold) {
                    playPrevious();
                }

                // swipe right to left
                else if (touchStartX!! > touchEndX!!  &&  touchStartX!!  -touchEndX!! > swipeThreshold) {
                    playNext()
                }

            }
        }
        // The down is consumed so that its up arrives here; other events return false and reach
        // the root view's other handlers.
        return false
    }


    @Subscribe
    fun progressChanged(event: OnProgress){
        if(context == null && activity == null && activity!!.isFinishing){
            event.progress.toInt().let {
                if(it < 0 || 100 < it) return
            }
        }
        // The same value drives both the bound progress and the subtitle text, so the seek bar
        // progress uses the units of currentPosition.
        val position = event.currentPosition.toInt()
        binding?.progress = position
        binding?.subtitle = TimeFormatter.formatDuration(position.toLong(), false)
    }

    @Subscribe
    fun songPlayingStatus(event: MediaPlayerPlayPauseStatus){
        // Events without a song are ignored; otherwise both the held song's flag and the bound
        // playing flag follow the event.
        if(event.song != null){
            song?.isPlaying = event.song.isPlaying
            binding?.playing = event.song.isPlaying
        }
    }

    @Subscribe
    fun songPlayingStopped(event: MediaPlayerStopped){
        // Handled like a play/pause event, so the screen shows the stopped song as not playing.
        if(event.song != null){
            song?.isPlaying = event.song.isPlaying
            binding?.playing = event.song.isPlaying
        }
    }

    @Subscribe
    fun songchanged(event: SongChanged){
        // Applies the new song to the screen only; the player is not reinitialized here, unlike
        // onSongChanged.
        val song = event.song
        applySong(song)
    }

    override fun onSongChanged(song : Song) {
        // View model callback: the song is displayed and also passed to
        // PlaybackController.initPlayer because isUser is true.
        setCurrentSong(song,true)
    }

    override fun onSelected(position: Int) {

    }

    /**
     * Does nothing when either the context or the song is null.
     */
    private fun setCurrentSong(song: Song?, isUser: Boolean){
        context?.let {
            if(song != null){
                applySong(song)
                if(isUser){
                    PlaybackController.initPlayer(song, it)
                }
            }
        }
    }

    /**
     * Binds the song and the current play state, shows the duration as the title (0 when duration
     * is null), then loads album art.
     */
    private fun applySong(song: Song){
        context?.let {
            this.song = song
            binding?.song = this.song
            binding?.playing = PlayerController.isPlaying
            this.song?.let { current ->
                binding?.title = TimeFormatter.formatDuration((current.duration ?: 0).toLong(), false)
            }
            val array = TypedValue()
            // Resolves the theme's song_icon attribute to the drawable used as both placeholder
            // and error image.
            activity?.theme?.resolveAttribute(R.attr.song_icon, array, true)
            val figureResource: Int = array.resourceId
            // Loads with the application context and a CustomTarget, which writes the rounded,
            // center-cropped drawable into albumArt.
            Glide.with(it.applicationContext).load(this.song?.albumArt).placeholder(figureResource).error(figureResource)
                .transform(CenterCrop(), RoundedCorners(10)).into( object : CustomTarget<Drawable>(){
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    binding?.albumArt?.setImageDrawable(errorDrawable)
                }
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    binding?.albumArt?.setImageDrawable(resource)
                }
                // Leaves albumArt as it is when the request is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })

        }

    }

    protected fun openQueue(){
        showFragment(QueueListFragment(), fragmentManager)
    }


    protected fun getViewModel(): PlayQueueViewModel{
        return viewModel
    }

    private fun loadAdView(){
        // Requests a medium-rectangle banner in the drive-mode ad view.
        binding?.adView?.loadBannerForDriveMode(AdSize.MEDIUM_RECTANGLE)
    }
}
