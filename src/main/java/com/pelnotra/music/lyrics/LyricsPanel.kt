/*
 * Shows lyrics for one song in a WebView with a seek bar and transport buttons, and turns button
 * presses into playback calls. The constructor inflates the binding, wires the click, long-click
 * and seek listeners, builds a repository on the app database and registers on the shared Otto
 * bus. Progress and play-state events from the bus then refresh the seek bar, the position text
 * and the loading flag. bindSong sets the current song and the displayed text, and play does
 * nothing until it has run. Next and previous go through SongNavigator, which answers through
 * onSongChanged to start the chosen song.
 */
package com.pelnotra.music.lyrics

import android.content.Context
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.squareup.otto.Bus
import com.squareup.otto.Subscribe

import com.jvan.music.player.R
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.databinding.LyricsBindingBase
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.playback.queue.PlayQueueViewModel.PlayQueueCallback
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.LyricsNextClicked
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.MediaPlayerStopped
import com.pelnotra.music.ui.events.OnProgress
import com.pelnotra.music.util.TimeFormatter

class LyricsPanel(context: Context, callback: LyricsCallback) : RelativeLayout(context), View.OnClickListener,
        View.OnLongClickListener, PlayQueueCallback {
    var bus: Bus?=null
    /**
     * Holds the last text given to bindSong; only its emptiness is checked, because the HTML is
     * built from the parameter.
     */
    private var lyricsText:String?=null
    /**
     * Wraps the lyrics with white body text; getHtmlHeader returns it for every theme value except
     * 3.
     */
    private val lightHtmlHeader="<html><head>"+
            "<style type='text/css'>body{color: #ffffff;}</style>" +
            "</head><body>"

    /**
     * Wraps the lyrics with black body text; chosen only when the theme attribute resolves to 3.
     */
    private val darkHtmlHeader="<html><head>"+
            "<style type='text/css'>body{color: #000000;}</style>" +
            "</head><body>"
    private var binding:LyricsBindingBase?=null
    /**
     * Stays null until bindSong runs, so playCurrentSong and the play-state handlers skip their
     * song updates before the first bind.
     */
    private var currentSong:Song?=null
    private var callback:LyricsCallback?=null
    /**
     * Handed to SongNavigator, which uses it to refresh the queue count and load queue songs by
     * index.
     */
    private var dataManager:DelegatingMusicRepository?=null

    /**
     * Resolves the theme's selectedThemeNumber attribute and reads its data; for example, data 3
     * gives the black-text header, while 0, 1, 2, 4 or any other value gives the white-text one.
     */
    private fun getHtmlHeader(): String{
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.selectedThemeNumber, value, true)
        val theme = value.data
        return when(theme){
            0->lightHtmlHeader
            1->lightHtmlHeader
            2->lightHtmlHeader
            3->darkHtmlHeader
            4->lightHtmlHeader
            else->{
                lightHtmlHeader
            }
        }
    }

    init {
        // The binding is inflated without a parent and then added as a child, so the panel's own
        // layout params decide its size.
        binding = LyricsBindingBase.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        addView(binding?.getRoot())
        val value = TypedValue()
        context.theme.resolveAttribute(R.attr.colorPrimary, value, true)
        val colorPrimary = value.resourceId
        binding?.let {
            // Colour 0 has zero alpha, so whatever is behind the panel shows through the lyrics
            // page.
            it.webView?.setBackgroundColor(0)
        }
        binding?.let {
            // The binding routes button clicks to onClick, which dispatches on the view id.
            it.setClickListener(this)
        }
        this.callback=callback
        // Only the database helper is supplied; the other two repository arguments are null.
        dataManager=DelegatingMusicRepository(null,AppDbHelper(JvanDatabase.getInstance(context),context),null)
        val listener = SeekBarListener(context)
        binding?.let {
            it.seekBar?.setOnSeekBarChangeListener(listener)
        }
        binding?.let {
            // Long presses on next and previous seek within the song instead of changing track;
            // see onLongClick.
            it.nextButton?.setOnLongClickListener(this)
        }
        binding?.let {
            it.prevButton?.setOnLongClickListener(this)
        }
        binding?.let {
            it.adView?.loadAdaptiveBannerAd()
        }
        bus = EventBus.getInstance()
        // Registration lets the @Subscribe methods receive events; onDetachedFromWindow undoes it.
        bus?.register(this)
    }

    /**
     * While playing, this button pauses, and otherwise it plays the current song.
     */
    fun togglePlayPause() {
        if (PlayerController.isPlaying) {
            pausePlayback()
        } else {
            playCurrentSong()
        }
    }

    fun playPrevious() {
        // LyricsNextClicked is posted right after the request, whether or not the navigator finds
        // and loads a song.
        SongNavigator. loadPrevious(dataManager,this)
        bus?.post(LyricsNextClicked())
    }

    fun pausePlayback() {
        PlaybackController.pause(context)
    }

    fun playCurrentSong(){
        // Does nothing until bindSong has set a song.
        currentSong?.let {
            PlaybackController.play(context,it)
        }
    }

    private class SeekBarListener(private val context: Context) : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Only user drags seek the player; setProgress calls from progressChanged also reach
            // this listener with fromUser false and are skipped, so position updates do not loop
            // back into seeks.
            if (fromUser) {
                PlaybackController.seekTo(context, progress)
            }
        }
    }

    override fun onClick(view: View?) {
        // A null view, or an id with no branch, falls through with no action.
        when (view?.id) {
            R.id.close -> {
                callback?.onClose()
            }
            R.id.prev -> {
                playPrevious()
            }
            R.id.next->{
                playNext()
            }
            R.id.play_button ->{
                togglePlayPause()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Matches the register call in init, so the bus stops delivering events to a panel that
        // has left the window.
        bus?.unregister(this)
    }

    /**
     * Returns true only for next and previous, which consumes the long press so onClick does not
     * also fire; any other id returns false.
     */
    override fun onLongClick(view: View?): Boolean {
        when (view?.id) {
            R.id.next -> {
                PlaybackController.fastForward(context)
                return true
            }
            R.id.prev -> {
                PlaybackController.fastBackward(context)
                return true
            }
        }
        return false
    }

    @Subscribe
    fun progressChanged(event: OnProgress) {
        val progress=event.progress.toInt()
        // The event's progress must lie in 0..100 before anything changes, so 150 updates nothing.
        // The bar itself takes currentPosition, which formatDuration treats on the same scale as
        // the duration passed to setMax.
        if (progress in 0..100) {
            binding?.let {
                it.seekBar?.setProgress(event.currentPosition.toInt())
            }
            binding?.let {
                it.positionText?.setText(TimeFormatter.formatDuration(event.currentPosition, false))

            }
        }
    }

    @Subscribe
    fun songPlayingStatus(event: MediaPlayerPlayPauseStatus) {
        // Events without a song are ignored; the loading flag follows the event song's isPlaying,
        // and a bound currentSong copies that value.
        event.song?.let { song ->
            currentSong?.let {
                it.isPlaying=song.isPlaying
            }
            binding?.let {
                it.setLoading(song.isPlaying)
            }
        }
    }

    @Subscribe
    fun songPlayingStopped(event: MediaPlayerStopped) {
        // Handled the same way as the play/pause status event.
        event.song?.let { song ->
            currentSong?.let {
                it.isPlaying=song.isPlaying
            }
            binding?.let {
                it.setLoading(song.isPlaying)
            }
        }
    }


    /**
     * Places the panel between two sibling views; the rules take effect in a RelativeLayout
     * parent, and a null id adds the rule with anchor 0, which clears it. For example,
     * setAnchors(a, null, 16) puts the panel below a, drops any above-rule and sets a bottom
     * margin of 16.
     */
    fun setAnchors(@IdRes viewAbove: Int?, @IdRes viewBelow: Int?, bottomMargin:Int?=null) {
        val flparams = LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT)
        if (viewAbove != null) {
            flparams.addRule(BELOW, viewAbove)
        } else {
            flparams.addRule(BELOW, 0)
        }
        if (viewBelow != null) {
            flparams.addRule(ABOVE, viewBelow)
        } else {
            flparams.addRule(ABOVE, 0)
        }
        bottomMargin?.let { flparams.bottomMargin=it }
        layoutParams = flparams
        // The header is stretched to fill the panel in both directions.
        val inlineParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding?.let {
            it.headerLayout?.setLayoutParams(inlineParams)
        }
        invalidate()
    }

    /**
     * Gives the panel ConstraintLayout params that fill the parent with no anchors, and stretches
     * the header as setAnchors does.
     */
    fun resetLayout(@IdRes viewAbove: Int?, @IdRes viewBelow: Int?) {

        val flparams = ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams = flparams
        val inlineParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding?.let {
            it.headerLayout?.setLayoutParams(inlineParams)
        }
        invalidate()
    }

    /**
     * The duration text and the seek bar maximum come from the song's duration, which defaults to
     * 0 when it is null; the loading flag copies PlayerController.isPlaying at bind time.
     */
    fun bindSong(text:String?,title:String?,error:Boolean,song: Song) {
        currentSong=song
        binding?.let {
            it.durationText?.setText(TimeFormatter.formatDuration(currentSong?.duration?.toLong() ?: 0L, false))
        }
        binding?.let {
            it.seekBar?.setMax(currentSong?.duration ?: 0)
        }
        binding?.let {
            it.setLoading(PlayerController.isPlaying)
        }
       lyricsText=text
        binding?.let {
            it.titleText?.setText(title)
        }
        // On error the web view and the time text hide and only lyricsContainer shows, whatever
        // text was passed.
        if(error){
            binding?.let {
                it.webView?.setVisibility(View.GONE)
            }
            binding?.let {
                it.timeText?.setVisibility(View.GONE)
            }
            binding?.let {
                it.lyricsContainer?.setVisibility(View.VISIBLE)
            }
        }else{
            binding?.let {
                it.lyricsContainer?.setVisibility(View.GONE)
            }
            // For the text "La la" this yields the theme header, then "La la", then the closing
            // body and html tags.
            val html = getHtmlHeader()+text+"</body></html>"
            if(lyricsText==null||lyricsText?.isEmpty()==true){
                binding?.let {
                    // Blanking the page clears the previous song's lyrics before the web view is
                    // hidden and the time text shown.
                    it.webView?.loadUrl("about:blank")
                }
                binding?.let {
                    it.webView?.setVisibility(View.GONE)
                }
                binding?.let {
                    it.timeText?.setVisibility(View.VISIBLE)
                }
            }else{
                binding?.let {
                    it.webView?.setVisibility(View.VISIBLE)
                }
                binding?.let {
                    it.timeText?.setVisibility(View.GONE)
                }
                binding?.let {
                    // The page is UTF-8 encoded and passed as base64 data, so characters such as #
                    // and % in the lyrics are not read as URL syntax.
                    it.webView?.loadData(Base64.encodeToString(html.toByteArray(Charsets.UTF_8), Base64.NO_PADDING), "text/html", "base64")
                }
                }

        }


        }

    /**
     * SongNavigator calls this once it has loaded the chosen song and updated
     * PlayerController.index.
     */
    override fun onSongChanged(song: Song) { playSong(song, true) }

    private fun playSong(song: Song?, playIntent: Boolean) {
        // Needs both a song and a play intent; onSongChanged always passes true.
        if(song!=null&&playIntent) PlaybackController.initPlayer(song,context)
    }

    fun playNext() {
        SongNavigator.loadNext(dataManager,this)
        bus?.post(LyricsNextClicked())
    }




}
