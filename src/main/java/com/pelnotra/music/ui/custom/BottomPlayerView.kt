/*
 * A compact player bar shows the current song's title, artist, round album art and progress, and
 * forwards play and queue requests to QueueManager and MusicService. Requests arrive as public
 * calls or as bus events, mainly BottomPlayerViewPlay. Each request first sets songPlayType and
 * then hands the songs to QueueManager, which calls back onQueueUpdated. There the stored mode
 * decides whether to load a song by position, play songToPlay, or only show the queue's first
 * song. Playback is driven by intents sent to MusicService, and progress, play/pause and stop
 * updates come back as bus events that refresh the binding.
 */
package com.pelnotra.music.ui.custom

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.squareup.otto.Subscribe

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jvan.music.player.R
import com.pelnotra.music.databinding.PlayingDialogBinding
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.util.FragmentType
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.PermissionUtils
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import com.pelnotra.music.ui.events.BottomPlayerViewClearQueue
import com.pelnotra.music.ui.events.BottomPlayerViewInitiate
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.ui.events.BottomPlayerViewPlayAt
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.DisplayBottomPlayerView
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.events.LaunchFragment
import com.pelnotra.music.ui.events.MediaPlayerPlayPauseStatus
import com.pelnotra.music.ui.events.MediaPlayerStopped
import com.pelnotra.music.ui.events.OnProgress
import com.pelnotra.music.ui.events.SongChanged
import com.pelnotra.music.ui.service.MusicService

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class BottomPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr),
    QueueManager.UpdateCallback, View.OnClickListener {
    /**
     * Set in initView during construction, so afterwards it is only null if inflation failed.
     * Every UI access still goes through safe calls.
     */
    var mBinding: PlayingDialogBinding? = null
    var mContext: Context? = null
    /**
     * Subscriber methods below only receive events between the register call in initView and the
     * unregister in onDetachedFromWindow.
     */
    var bus: Bus = EventBus.getInstance()
    private var skinLaunchCallback: PlayerSkinLaunchCallabck? = null
    /**
     * Read by onQueueUpdated to decide what to do once QueueManager finishes, so every entry point
     * assigns it before calling QueueManager.
     */
    private var songPlayType = SongPlayType.PLAY_FROM_GIVEN_POSITION
    /**
     * Holds the song for PLAY_GIVEN_SONG mode, and the song restored from the saved index so a
     * later play tap can start it.
     */
    var songToPlay: Song? = null
    /**
     * Queue position that onQueueUpdated plays or records as the current index, and clearQueue
     * resets it to 0.
     */
    private var itemClickedPosition: Int = 0
    /**
     * Updated by both focus and visibility callbacks, whichever fired last. The bus play handler
     * uses it to ask for the bar to be shown.
     */
    private var mIsVisible: Boolean = false
    /**
     * Collects the Rx subscriptions made here and is also handed to QueueManager so its own work
     * can be added to the same container.
     */
    private var disposal: CompositeDisposable? = CompositeDisposable()

    init {
        initView(context)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Gaining focus is taken as being visible and losing it as hidden, overriding the last
        // visibility callback.
        mIsVisible = gainFocus

    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        mIsVisible = visibility == View.VISIBLE
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            // handleViewChage only logs, so window focus has no effect on state.
            handleViewChage()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops the bus from delivering events to a view that is no longer attached. Registration
        // happens only at construction, in initView.
        bus.unregister(this)
    }

    private fun handleViewChage() {
        Log.d("BottomPlayerView", "View has focus . Handle the view change")
    }

    private fun initView(context: Context) {
        mContext = context
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes this view's child and the binding's
        // root is inside it.
        mBinding = PlayingDialogBinding.inflate(inflater, this, true)
        bus.register(this)
        // A tap anywhere on the bar opens the full player screen, while listener routes the queue
        // and play buttons to onClick.
        mBinding?.root?.setOnClickListener { launchSongPlayingActivity() }
        mBinding?.listener = this
    }

    /**
     * Display mQueue view
     */
    private fun launchQueueScreen() {
        // Opens the queue list through the bus, so the host that handles LaunchFragment does the
        // fragment transaction. The three extra arguments are passed as null.
        bus.post(
            LaunchFragment(
                FragmentType.QUEUE_LIST_FRAGMENT,
                null, null, null
            )
        )
    }

    private fun handleSongChange(song: Song?, isPassSongToService: Boolean) {
        // A null song does nothing. Otherwise the UI is always refreshed, and the service is
        // started only when isPassSongToService is true.
        song ?: return
        updateUI(song)
        if (isPassSongToService) {
            playSong(song)
        }
    }

    /**
     * SongModel with the given position is fetched from database
     *
     * @param pos                  position of the mSong to be played
     * @param isLaunchPlayerSkin Flag to launch the player myskin after the fetch operation
     */
    private fun fetchAndPlaySong(pos: Int, isLaunchPlayerSkin: Boolean) {
        // Inside the anonymous callback, this would refer to the callback object, so the outer
        // view is captured here to launch the player screen.
        val mThis = this
        val database = JvanDatabase.getInstance(getContext())
        val roomMusicHelper = AppDbHelper(database, getContext())
        val appRatingPrefs = AppRatingPrefs(context)
        val dataManager =
            DelegatingMusicRepository(null, roomMusicHelper, appRatingPrefs)
        // pos is passed straight to loadQueueSongAt. The callback runs only on success, and a null
        // song leaves the index and UI untouched.
        dataManager.loadQueueSongAt(pos, object : MusicDao.SongCallback {
            override fun onSuccess(song: Song?) {
                song?.let {
                    setPlayingSongPosition(pos)
                    handleSongChange(song, true)

                    if (isLaunchPlayerSkin) {
                        mThis.launchSongPlayingActivity()
                    }
                }
            }
        })

    }

    /**
     * @param pos Position of the mSong to be played
     *
     */
    private fun setPlayingSongPosition(pos: Int) {
        // Writes the shared playback index and persists it, so initiate and handlePlayPause can
        // later restore the same position with getCurrentIndex.
        PlayerController.index = pos
        context?.let {
            MediaLibrary.saveCurrentIndex(it)
        }
    }

    /**
     * Launches the Player myskin
     */
    private fun launchSongPlayingActivity() {
        var currentPos: Int
        // The callback runs before the intent is built, so a listener can react before the player
        // activity starts.
        skinLaunchCallback?.onLaunchSkin()
        val intent = PermissionUtils.getSkinIntent(context)
        // The player screen resumes from the progress shown here; fails if the binding is missing
        currentPos = mBinding?.progress?.progress as Int
        intent.putExtra("seek_pos", currentPos)

        context.startActivity(intent)
    }

    /**
     * @param songs    Songs to be played
     * @param isLaunchPlayerSkin flag to launch the player myskin once the mQueue is updated
     */
    private fun playRecordedSongs(songs: ArrayList<Song>, isLaunchPlayerSkin: Boolean) {
        // Sets the mode so that onQueueUpdated loads the song at itemClickedPosition once the new
        // queue is stored. setQueue runs on the io scheduler, its Unit result is ignored, and
        // errors are only printed.
        songPlayType = SongPlayType.PLAY_FROM_GIVEN_POSITION
        val disposable = Observable.fromCallable { QueueManager.setQueue(songs, context, isLaunchPlayerSkin, this) }
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {

                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    t.printStackTrace()
                }
            })
        disposal?.add(disposable)


    }

    /**
     * @param song
     * Starts the Playservice and plays the song
     */
    private fun playSong(song: Song) {
        // Sends ACTION_INIT with the song under the "SongToPlay" extra.
        // PermissionUtils.startServiceSafely performs the actual service start.
        val intent = Intent(context, MusicService::class.java)
        intent.action = "ACTION_INIT"
        intent.putExtra("SongToPlay", song)
        PermissionUtils.startServiceSafely(intent, context)


    }

    /**
     * @param song
     * Updates the UI elements
     */
    private fun updateUI(song: Song) {
        mBinding?.let {
            // The binding's visible flag tracks the song's playing state, and handlePlayPause
            // later reads it as "currently playing".
            it.visible = song.isPlaying
            it.messageText.text = song.artist
            it.titleText.text = song.title
            // Progress is on a 0 to 100 scale. For example, an OnProgress value of 42.7 is
            // truncated to 42 by playProgressChanged.
            it.progress.max = 100
            var resolve = TypedValue()
            // Resolves the theme's default song icon, used as Glide's placeholder and error image
            // and as the image when there is no art.
            context.theme.resolveAttribute(R.attr.ic_song_bottomplayerview, resolve, true)
            var icon_id = resolve.resourceId

            val artUrl = song.albumArt
            // Only a non-empty art URL goes to Glide, loaded through the application context and
            // cropped to a circle. A null or empty URL shows the default icon directly.
            if (artUrl != null && artUrl.length > 0) {
                context?.applicationContext
                    ?.let { app ->
                        Glide.with(app).load(artUrl)
                            .placeholder(icon_id)
                            .error(icon_id)
                            .apply(RequestOptions.circleCropTransform())
                            .into(it.closeIcon)
                    }
            } else {
                it.closeIcon.setImageResource(icon_id)
            }


        }


    }

    /**
     * @param song Adds a mSong to the mQueue. This mSong will get played only s the current mSong completes
     * playing
     */
    fun addToQueue(song: Song) {
        // Index -1 with ADD_TO_QUEUE appends the song. LET_THE_CURRENT_PLAY keeps onQueueUpdated
        // from starting playback.
        songPlayType = SongPlayType.LET_THE_CURRENT_PLAY

        QueueManager.queueSong(song, -1, QueueAction.ADD_TO_QUEUE, this, context, disposal)

    }

    /**
     * @param song Plays a mSong immeditate after the current playing mSong
     */
    fun playNext(song: Song) {
        songPlayType = SongPlayType.LET_THE_CURRENT_PLAY
        // Inserts after the current song: with a current song at index 4 the new song goes to 5,
        // and with no current song it goes to 0.
        val newIndex = if (PlayerController.currentSong != null) {
            PlayerController.index + 1
        } else {
            0
        }
        QueueManager.queueSong(song, newIndex, QueueAction.PLAY_NEXT, this, context, disposal)

    }

    /**
     * @param song Plays the mSong and adds the mSong to the current mQueue.
     */
    fun play(song: Song) {
        // songToPlay must be stored before queueing, because onQueueUpdated in PLAY_GIVEN_SONG
        // mode plays it. itemClickedPosition is left to the caller, and the bus handler sets it to
        // 0.
        songToPlay = song
        songPlayType = SongPlayType.PLAY_GIVEN_SONG
        QueueManager.queueSong(song, -1, QueueAction.PLAY, this, context, disposal)

    }

    /**
     * @param songs              Songs to be played
     * @param pos                Position of the clicked item
     * @param isLaunchPlayerSkin flag to launch the player myskin once the mQueue is updated
     */
    fun playRecordings(songs: ArrayList<Song>, pos: Int, isLaunchPlayerSkin: Boolean) {
        // The clicked position is stored first, so onQueueUpdated loads that entry after the queue
        // is replaced.
        itemClickedPosition = pos
        playRecordedSongs(songs, isLaunchPlayerSkin)
    }

    /**
     * @param itemType    Mode of the recordings
     * @param itemId      _id of the recording
     * @param sortType    Sort order
     * @param isAscending Sort order
     * Adds the recordings to the current mQueue
     */

    fun addToQueue(itemType: SongListType, itemId: String, sortType: SortParam, isAscending: Boolean) {
        songPlayType = SongPlayType.LET_THE_CURRENT_PLAY
        // Unlike the play and playNext list variants, this one runs queueItems on the io scheduler
        // and only prints any error.
        val disposable = Observable.fromCallable { QueueManager.queueItems(itemType, itemId, -1, sortType, isAscending, QueueAction.ADD_TO_QUEUE, this, context, false, disposal) }
            .subscribeOn(Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Unit> {
                override fun accept(t: Unit) {
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    t.printStackTrace()
                }
            })
        disposal?.add(disposable)
    }

    /**
     * @param itemType  Mode of the recordings
     * @param itemId    _id of the recording
     * @param sortType  Sort order
     * @param isAsc     Sort order
     * @param isShuffle Play the recordings shuffled
     * Plays the recordings and adds them to the current mQueue
     */

    fun play(itemType: SongListType, itemId: String, sortType: SortParam, isAsc: Boolean, isShuffle: Boolean) {
        songPlayType = SongPlayType.PLAY_FROM_GIVEN_POSITION
        // Runs on the caller's thread. onQueueUpdated then loads and plays the entry at
        // itemClickedPosition, with no index of its own passed here.
        QueueManager.queueItems(itemType, itemId, -1, sortType, isAsc, QueueAction.PLAY, this, context, isShuffle, disposal)

    }

    /**
     * @param itemType Mode of the recordings
     * @param itemId   _id of the recording
     * @param sortType Sort order
     * @param isAsc    Sort order
     * Queues the recordings right after the current playing mSong
     */

    fun playNext(itemType: SongListType, itemId: String, sortType: SortParam, isAsc: Boolean) {

        songPlayType = SongPlayType.LET_THE_CURRENT_PLAY
        val newIndex = if (PlayerController.currentSong != null) {
            PlayerController.index + 1
        } else {
            0
        }

        // newIndex follows the same rule as playNext(song): one past the current index, or 0 when
        // no song is current.
        QueueManager.queueItems(itemType, itemId, newIndex, sortType, isAsc, QueueAction.PLAY_NEXT, this, context, false, disposal)


    }

    /**
     * Hides the mQueue list item from the UI
     */
    fun hideQueueListIcon() {
        // INVISIBLE keeps the thumbnail's space in the layout, so the other views do not shift.
        mBinding?.thumbnail?.visibility = View.INVISIBLE
    }

    /**
     * Callback method invoked by [QueueManager] after updating the mQueue
     *
     * @param isLaunchPlayerSkin flag to indicate if the player myskin activity has be launched.
     */
    override fun onQueueUpdated(isLaunchPlayerSkin: Boolean) {

        // Example: after play(song) from the bus with itemClickedPosition 0, the PLAY_GIVEN_SONG
        // branch sets index 0, updates the UI and sends ACTION_INIT for songToPlay.
        when (songPlayType) {

            SongPlayType.PLAY_FROM_GIVEN_POSITION -> {
                fetchAndPlaySong(itemClickedPosition, isLaunchPlayerSkin)
            }
            SongPlayType.PLAY_GIVEN_SONG -> {
                setPlayingSongPosition(itemClickedPosition)
                handleSongChange(songToPlay, true)
                if (isLaunchPlayerSkin) {
                    launchSongPlayingActivity()
                }
            }
            SongPlayType.LET_THE_CURRENT_PLAY -> {

                // Exactly one queued song and nothing current means the queue was just started by
                // an add. The posted event comes back to initiate, which shows that song without
                // playing it.
                if (QueueManager.count == 1 && PlayerController?.currentSong == null) {
                    bus.post(BottomPlayerViewInitiate())
                }
            }
            else -> {

            }


        }
        // Whatever the mode, the bar asks to be displayed after every queue update.
        bus.post(
            DisplayBottomPlayerView(
                true
            )
        )
    }

    //Callback from the event bus
    @Subscribe
    fun songPlayingStatus(event: MediaPlayerPlayPauseStatus) {
        // A null song in the event leaves visible null, which handlePlayPause treats as not
        // playing.
        mBinding?.visible = event.song?.isPlaying
    }

    interface PlayerSkinLaunchCallabck {
        fun onLaunchSkin()
    }

    //Callback from the event bus
    @Subscribe
    fun songChanged(event: SongChanged) {
        handleSongChange(event.song, event.isPassToMusicService)

    }

    //Callback from the event bus
    @Subscribe
    fun playProgressChanged(event: OnProgress) {
        // Float progress is truncated toward zero into the bar's 0 to 100 range.
        mBinding?.progress?.progress = event.progress.toInt()

    }

    @Subscribe
    fun mediaPlayerStoped(event: MediaPlayerStopped) {
        // After a stop the bar shows the not-playing state and an empty progress bar.
        mBinding?.visible = false
        mBinding?.progress?.progress = 0


    }

    @Subscribe
    fun initiate(event: BottomPlayerViewInitiate) {
        if (PlayerController.currentSong != null) {
            // A live song is only shown. false keeps the service from being restarted.
            handleSongChange(PlayerController.currentSong!!,false)
        } else {
            var pos: Int
            // With no current song, the index saved by setPlayingSongPosition is restored from
            // MediaLibrary.
            pos = MediaLibrary.getCurrentIndex(context)

            val database = JvanDatabase.getInstance(getContext())
            val roomMusicHelper = AppDbHelper(database, getContext())
            val appRatingPrefs = AppRatingPrefs(context)
            val dataManager =
                DelegatingMusicRepository(null, roomMusicHelper, appRatingPrefs)
            // An empty queue triggers updateQueueCount before the saved position is loaded.
            if(QueueManager.count==0) dataManager.updateQueueCount(object : MusicDao.CompletionCallback {
                override fun onSuccess() {
                }
            })
            // The saved position is passed to loadQueueSongAt. If no song is returned, nothing is
            // shown and the index is left unchanged.
            dataManager.loadQueueSongAt(pos, object :
                MusicDao.SongCallback {
                override fun onSuccess(song: Song?) {
                    song?.let {
                        songToPlay = it
                        // The restored song takes the controller's playing flag. It is then shown
                        // without starting the service, and the controller is told which media id
                        // is current.
                        songToPlay?.isPlaying = PlayerController.isPlaying
                        PlayerController.index = pos
                        handleSongChange(songToPlay, false)
                        PlayerController.setSongPlaying(songToPlay!!.mediaStoreId,songToPlay!!.isPlaying,dataManager)

                    }
                }
            })

        }



    }

    @Subscribe
    fun  playSongAt(event : BottomPlayerViewPlayAt){
        // Records the requested position and loads and plays it from the stored queue, without
        // opening the player screen.
        this@BottomPlayerView.itemClickedPosition = event.position
        fetchAndPlaySong(
            this@BottomPlayerView.itemClickedPosition,
            false
        )

    }

    @Subscribe
    fun play(event: BottomPlayerViewPlay) {
        Log.d("BottomPlayerViewPlay","BottomPlayerViewPlay play called ")
        if (!mIsVisible) {
            // The display request is posted only when the bar is not known to be visible.
            bus.post(DisplayBottomPlayerView(true))

        }
        // PLAY replaces playback. PLAY_NEXT and the remaining actions insert or append, and either
        // list fields (itemType) or a single song are used.
        if (event.playActionType == QueueAction.PLAY) {
            if (event.itemType != null) {
                itemClickedPosition = event.position
                play(
                    event.itemType!!,
                    event.itemId!!,
                    event.sortType!!,
                    event.isAscending!!,
                    event.isShuffle!!
                )
            } else {
                itemClickedPosition = 0
                play(event.song!!)
            }


        }
        else if (event.playActionType == QueueAction.PLAY_NEXT) {
            // With an empty queue and nothing playing there is nothing to follow, so PLAY_NEXT
            // falls back to playing from position 0.
            if (QueueManager.count == 0 && PlayerController.currentSong == null) {
                PlayerController.index = 0
                MediaLibrary.saveCurrentIndex(context)
                if (event.itemType != null) {
                    itemClickedPosition = 0
                    play(
                        event.itemType!!,
                        event.itemId!!,
                        event.sortType!!,
                        event.isAscending!!,
                        event.isShuffle!!
                    )
                } else {
                    itemClickedPosition = 0
                    play(event.song!!)
                }
            } else {
                if (event.itemType != null) {
                    playNext(
                        event.itemType!!,
                        event.itemId!!,
                        event.sortType!!,
                        event.isAscending!!
                    )
                } else {
                    playNext(event.song!!)
                }
            }

        } else {
            // Any other action appends. On an empty queue with nothing playing, the index is first
            // reset to 0 and saved so the first added song is position 0.
            if (QueueManager.count == 0 && PlayerController.currentSong == null) {
                PlayerController.index = 0
                MediaLibrary.saveCurrentIndex(context)
            }
            if (event.itemType != null) {
                addToQueue(
                    event.itemType!!,
                    event.itemId!!,
                    event.sortType!!,
                    event.isAscending!!
                )
            } else {
                addToQueue(event.song!!)
            }

        }
    }


    @Subscribe
    fun clearQueue(event: BottomPlayerViewClearQueue) {
        // Clears the pending song and position, and resets the progress bar found by id instead of
        // through the binding.
        songToPlay = null
        this@BottomPlayerView.itemClickedPosition = 0
        findViewById<ProgressBar>(R.id.progress)?.progress = 0
    }

    override fun onClick(view: View?) {
        // Ids other than queue and play_button are ignored, including null views.
        when (view?.id) {
            R.id.queue -> launchQueueScreen()
            R.id.play_button -> handlePlayPause()
        }
    }

    private fun handlePlayPause() {
        // With a current song, this toggles pause and play from the binding's visible flag and
        // updates the flag to match the action sent.
        if(PlayerController.currentSong!=null){
            if (mBinding?.visible == true) {
                mBinding?.visible = false
                val intent = Intent(context, MusicService::class.java)
                intent.action = "ACTION_PAUSE"
                PermissionUtils.startServiceSafely(intent, context)
            } else {
                val intent = Intent(context, MusicService::class.java)
                intent.action = "ACTION_PLAY"
                PermissionUtils.startServiceSafely(intent, context)
                mBinding?.visible = true
            }
        }else if(songToPlay!=null){
            // No current song but a pending one starts it through the service with ACTION_INIT.
            handleSongChange(songToPlay,true)
        }else{
            var pos: Int
            // With neither song, the saved index is restored as in initiate. The first tap only
            // shows the song, and a later tap plays it through the songToPlay branch.
            pos = MediaLibrary.getCurrentIndex(context)
            val database = JvanDatabase.getInstance(getContext())
            val roomMusicHelper = AppDbHelper(database, getContext())
            val appRatingPrefs = AppRatingPrefs(context)
            val dataManager =
                DelegatingMusicRepository(null, roomMusicHelper, appRatingPrefs)
            dataManager.loadQueueSongAt(pos, object :
                MusicDao.SongCallback {
                override fun onSuccess(song: Song?) {
                    song?.let {
                        songToPlay = it
                        songToPlay?.isPlaying = PlayerController.isPlaying
                        PlayerController.index = pos
                        handleSongChange(songToPlay, false)
                        PlayerController.setSongPlaying(songToPlay!!.mediaStoreId,songToPlay!!.isPlaying,dataManager)

                    }
                }
            })
        }

    }

    /**
     * The callback is kept until replaced and is invoked before each launch of the player screen.
     */
    fun setSkinLaunchCallback(callback: PlayerSkinLaunchCallabck) {
        skinLaunchCallback = callback
    }


    /**
     * Mode read by onQueueUpdated: play songToPlay, leave the current song playing, or load and
     * play the queue entry at itemClickedPosition.
     */
    enum class SongPlayType {
        PLAY_GIVEN_SONG,
        LET_THE_CURRENT_PLAY,
        PLAY_FROM_GIVEN_POSITION
    }
}
