/*
 * Keeps one shared media session and an audio-focus helper, and builds the media notification that
 * MusicService posts while playing. getInstance must run first, because setupMediaSession sets the
 * lateinit session and focus helper that nearly every other member uses. For playback,
 * loadAlbumArt loads the song's artwork with Glide, then showForegroundNotification posts the
 * notification through startForeground and pushes playback state and metadata to the session.
 * Notification buttons send broadcasts to NotificationReceiver, while the session takes transport
 * controls through the callback given to setCallback. State is also shared outside this class
 * through PlayerController and the PreferenceHelper keys song_progress and PreviouslyPlayedSong.
 */
package com.pelnotra.music.ui.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jvan.music.player.R
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.settings.PreferenceHelper
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.common.receivers.NotificationReceiver
import com.pelnotra.music.ui.custom.BottomNavigationPosition
import com.pelnotra.music.ui.home.activity.HomeActivity

/**
 * The constructor is public, but an object built directly has no session or focus helper, so
 * calling almost any member on it throws UninitializedPropertyAccessException.
 */
class MediaSessionManager {

    companion object {
        /**
         * Set by getInstance and cleared by release only when release is called on this same
         * object.
         */
        private var instance: MediaSessionManager? = null
        /**
         * getInstance and release both synchronize on this lock, so creating and clearing the
         * shared instance can't interleave between threads.
         */
        private val lock = Any()
        /**
         * Lazily creates one shared manager under the lock. The context is used only on the first
         * call, and later calls until release return the same object whatever context they pass. Despite the
         * nullable type, this never returns null.
         */
        fun getInstance(context: Context): MediaSessionManager? {
            synchronized(lock) {
                if (instance == null) {
                    instance = MediaSessionManager()
                    instance!!.setupMediaSession(context = context)
                }
                return instance
            }
        }
    }

    private lateinit var mediaSession: MediaSessionCompat
    /**
     * The same id is used to create the channel and to build every notification, so on API 26+ the
     * notification is posted to the channel created here.
     */
    private val channelId = "music_channel"
    private lateinit var mAudioFocusHandler: AudioFocusHelper
    /**
     * Runs only on API 26+, where channels exist. loadAlbumArt calls it on every load, and
     * creating a channel whose id already exists makes no new channel.
     */
    private fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.music)
            val descriptionText = context.getString(R.string.music_desc)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance).apply {
                description = descriptionText
                // Sound and vibration are off so a track change or play/pause update doesn't make
                // the phone ring or buzz.
                setSound(null, null)
                enableVibration(false)
                setShowBadge(false)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun setupMediaSession(context: Context) {
        val mediaComponent = ComponentName(context, MediaButtonReceiver::class.java)
        // Request code 1 and an explicit MediaButtonReceiver intent; FLAG_IMMUTABLE sets the
        // mutability that newer Android versions require for a PendingIntent.
        val mediaButtonIntent = PendingIntent.getBroadcast(
            context,
            1,
            Intent(context, MediaButtonReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // The session tag is the canonical class name of MediaSessionCompat, with an empty string
        // only if that name were null.
        mediaSession = MediaSessionCompat(
            context,
            MediaSessionCompat::class.java.canonicalName ?: "",
            mediaComponent,
            mediaButtonIntent
        )

        // The session is made active right away so the system can route media buttons to it before
        // anything plays.
        setMediaSessionActive(true)

        // The initial state has the action set but no setState call, so it keeps the builder's
        // default state until updatePlaybackState runs.
        var stateBuilder = createPlaybackState()
        mediaSession.setPlaybackState(stateBuilder.build())
        mediaSession.setFlags(
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        )
        val applicationContext = context.applicationContext
        // The application context is passed so the helper doesn't keep the caller's context, such
        // as an Activity, alive.
        mAudioFocusHandler = AudioFocusHelper(applicationContext)
    }

    /**
     * Maps true to STATE_PLAYING and false to STATE_PAUSED, with position unknown and speed 1.0. A
     * fresh builder is used each time, so the actions are added again through createPlaybackState.
     */
    private fun updatePlaybackState(isPlaying: Boolean) {
        var playbackState = if (isPlaying) PlaybackStateCompat.STATE_PLAYING
        else PlaybackStateCompat.STATE_PAUSED
        var stateBuilder = createPlaybackState()
        stateBuilder.setState(playbackState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
        mediaSession.setPlaybackState(stateBuilder.build())
    }

    /**
     * The six actions are OR-ed into one bitmask. There is no seek action, so controllers get no
     * scrub bar for this session.
     */
    private fun createPlaybackState(): PlaybackStateCompat.Builder {
        val actions = PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_STOP
        var stateBuilder = PlaybackStateCompat.Builder()
        stateBuilder.setActions(actions)
        return stateBuilder
    }

    /**
     * Media buttons and transport controls reach this callback through the session, so it can be
     * set only after getInstance has built the session.
     */
    fun setCallback(callback: MediaSessionCompat.Callback) {
        mediaSession.setCallback(callback)
    }

    /**
     * Any caller still holding this object after release has a released session and must call
     * getInstance again to get a working one.
     */
    fun release() {
        mediaSession.setActive(false)
        // Metadata is cleared before release() is called on the session. The companion instance is
        // reset, so getInstance later creates a new object with a new session.
        setMetadata(null)
        mediaSession.release()
        synchronized(lock) {
            if (instance === this) instance = null
        }
    }

    /**
     * Both RemoteViews layouts are always filled in, but only devices below API 24 use them; API
     * 24+ uses the standard MediaStyle with the session token. As a side effect, the global
     * PlayerController.isPlaying flag is also written.
     */
    fun buildNotification(context : Context,song : Song , isPlaying : Boolean , image: Bitmap) : Notification {

        val activityIntent = Intent(context,HomeActivity::class.java)
        PlayerController.isPlaying = isPlaying
        // The BOTTOM_POS extra tells HomeActivity to open on the player position when the
        // notification body is tapped.
        activityIntent.putExtra("BOTTOM_POS",BottomNavigationPosition.PLAYER)
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code 2, so the intent stays current across rebuilds.
        val contentIntent = PendingIntent.getActivity(context, 2, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The icon shows what a tap will do: pause while playing and play while paused.
        val icon = if (isPlaying) R.drawable.ic_icn_pause else R.drawable.ic_icn_play

        /* NotificationReceiver is a BroadcastReceiver  */

        val playPauseIntent = Intent(context, NotificationReceiver::class.java)
        val nextIntent = Intent(context, NotificationReceiver::class.java)
        val prevIntent = Intent(context, NotificationReceiver::class.java)
        val deleteIntent = Intent(context, NotificationReceiver::class.java)

        // These action strings are the only thing NotificationReceiver can tell the four
        // broadcasts apart by.
        playPauseIntent.action = "ACTION_PLAY_PAUSE"
        prevIntent.action = "ACTION_PREV"
        nextIntent.action = "ACTION_NEXT"
        deleteIntent.action = "DELETE_INTENT"

        // All four use request code 0 and FLAG_IMMUTABLE. They stay separate PendingIntents only
        // because each Intent has a different action, so two of them must never share an action.
        val playPausePendingIntent = PendingIntent.getBroadcast(context, 0, playPauseIntent, PendingIntent.FLAG_IMMUTABLE)
        val nextPendingIntent = PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_IMMUTABLE)
        val prevPendingIntent = PendingIntent.getBroadcast(context, 0, prevIntent, PendingIntent.FLAG_IMMUTABLE)
        val deletePendingIntent = PendingIntent.getBroadcast(context,0,deleteIntent,PendingIntent.FLAG_IMMUTABLE)

        val smallNotificationLayout = RemoteViews(context.packageName, R.layout.notification_small_view)
        val largeNotificationLayout = RemoteViews(context.packageName, R.layout.notification_big_view)

        smallNotificationLayout.setOnClickPendingIntent(R.id.player_prev, prevPendingIntent)
        smallNotificationLayout.setImageViewResource(R.id.player_prev, R.drawable.ic_icn_prev)

        smallNotificationLayout.setOnClickPendingIntent(R.id.close, deletePendingIntent)
        smallNotificationLayout.setImageViewResource(R.id.close, R.drawable.ic_notification_close)


        smallNotificationLayout.setOnClickPendingIntent(R.id.play_pauseBtn, playPausePendingIntent)
        //show Pause or Play icon on button as per the playing state
        smallNotificationLayout.setImageViewResource(R.id.play_pauseBtn, icon)
        smallNotificationLayout.setOnClickPendingIntent(R.id.player_nextBtn, nextPendingIntent)
        smallNotificationLayout.setImageViewResource(R.id.player_nextBtn, R.drawable.ic_icn_next)
        smallNotificationLayout.setTextViewText(R.id.player_title, song.title)
        smallNotificationLayout.setTextViewText(R.id.player_subtitle, song.artist)
        smallNotificationLayout.setImageViewBitmap(R.id.player_thumbnail, image)



        largeNotificationLayout.setOnClickPendingIntent(R.id.player_prev, prevPendingIntent)
        largeNotificationLayout.setImageViewResource(R.id.player_prev, R.drawable.ic_icn_prev)
        largeNotificationLayout.setOnClickPendingIntent(R.id.close, deletePendingIntent)
        largeNotificationLayout.setImageViewResource(R.id.close, R.drawable.ic_notification_close)
        largeNotificationLayout.setOnClickPendingIntent(R.id.play_pauseBtn, playPausePendingIntent)
        //show Pause or Play icon on button as per the playing state
        largeNotificationLayout.setImageViewResource(R.id.play_pauseBtn, icon)
        largeNotificationLayout.setOnClickPendingIntent(R.id.player_nextBtn, nextPendingIntent)
        largeNotificationLayout.setImageViewResource(R.id.player_nextBtn, R.drawable.ic_icn_next)
        largeNotificationLayout.setTextViewText(R.id.player_title, song.title)
        largeNotificationLayout.setTextViewText(R.id.player_subtitle, song.artist)
        largeNotificationLayout.setImageViewBitmap(R.id.player_thumbnail, image)

        // The app name is a literal string rather than a resource, so it isn't translated.
        largeNotificationLayout.setTextViewText(R.id.app_name,"DefaultMusicPlayer")
        largeNotificationLayout.setTextViewText(R.id.album_name, song.album)
        largeNotificationLayout.setImageViewResource(R.id.app_logo, R.drawable.ic_app_logo)
        largeNotificationLayout.setImageViewResource(R.id.divider,R.drawable.notification_circle_dot)

        smallNotificationLayout.setTextViewText(R.id.app_name,"DefaultMusicPlayer")
        smallNotificationLayout.setTextViewText(R.id.album_name, song.album)
        smallNotificationLayout.setImageViewResource(R.id.app_logo, R.drawable.ic_app_logo)
        smallNotificationLayout.setImageViewResource(R.id.divider,R.drawable.notification_circle_dot)


        // setDeleteIntent sends the same DELETE_INTENT broadcast when the notification is swiped
        // away as the close button does.
        var notificationBuilder = NotificationCompat.Builder(context, channelId).apply {
            setSmallIcon(R.drawable.ic_app_logo)
            setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Priority affects only devices below API 26; on newer ones the channel's
            // IMPORTANCE_DEFAULT governs.
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setContentIntent(contentIntent)
            setChannelId(channelId)
            setSound(null)
            setAutoCancel(true)
            setDeleteIntent(deletePendingIntent)
        }


// Apply the appropriate layout based on Android version
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            notificationBuilder.apply {
                setContentTitle(song.title)
                setContentText(song.artist)
                setColorized(true)
                setLargeIcon(image)
                setShowWhen(false)
                setSubText(song.album)

                // Actions are indexed in the order added: 0 prev, 1 play/pause, 2 next, 3 close.
                // setShowActionsInCompactView(0, 1, 2) therefore shows prev, play/pause and next
                // when collapsed, and close appears only when expanded.
                addAction(R.drawable.ic_icn_prev, null, prevPendingIntent)
                addAction(icon, null, playPausePendingIntent)
                addAction(R.drawable.ic_icn_next, null, nextPendingIntent)
                addAction(R.drawable.ic_notification_close, null, deletePendingIntent)


                setStyle(
                    androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(mediaSession.sessionToken)
                )
            }
        }
        else
        {
            // Below API 24 there is no MediaStyle path here, so the custom small and large layouts
            // built above are used instead.
            notificationBuilder.apply {
                setCustomBigContentView(largeNotificationLayout)
                setCustomContentView(smallNotificationLayout)
            }
        }
        return notificationBuilder.build()
    }

    fun setMediaSessionActive(active : Boolean) {
        mediaSession.setActive(active)
    }

    /**
     * Returns the helper's answer for this request; whether focus was granted, delayed or refused
     * is decided inside AudioFocusHelper.
     */
    fun requestAudioFocus(audioFocusChangeListener : AudioManager.OnAudioFocusChangeListener,): Boolean {
        return mAudioFocusHandler.requestFocus(audioFocusChangeListener)
    }

    fun isAudioFocusDelayed() : Boolean {
        // True while a focus request was answered with a delayed grant that hasn't arrived yet.
        return mAudioFocusHandler.focusDelayed
    }

    fun isAudioFocusHeld() : Boolean {
        return mAudioFocusHandler.hasFocus
    }

    /**
     * Overwrites the helper's flag directly, so callers can mark focus as held or lost without
     * making a new request.
     */
    fun setAudioFocusHeld(held: Boolean){
        mAudioFocusHandler.hasFocus = held
    }

    /**
     * Returns whatever PlayerController last stored, which may be null if no artwork was kept.
     */
    fun getCurrentArtwork() : Bitmap? {
        return PlayerController.artwork
    }

    /**
     * Writes 0 to the same key that saveSongProgress writes, so the next read starts the song from
     * the beginning.
     */
    fun resetSongProgress(context: Context){
        PreferenceHelper.putInt("song_progress", 0,context)
    }

    /**
     * With a null song nothing happens. The load is asynchronous, so the notification is posted
     * later from a Glide callback, not before this method returns.
     */
    fun loadAlbumArt(musicPlaying: Boolean, service: MusicService, currentSong : Song?) {
        if (currentSong != null) {

            createNotificationChannel(service.applicationContext)

            Glide.with(service.applicationContext).asBitmap().run {
                load(currentSong.albumArt)
                // circleCropTransform makes the bitmap round, and that same bitmap is shown in the
                // notification and stored in the session metadata.
                apply(RequestOptions.circleCropTransform()).into(object : CustomTarget<Bitmap>() {
                    // This path uses the stored PlayerController artwork instead of a loaded
                    // bitmap. When that is null, a blank bitmap is used so the notification is
                    // still posted.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        val image = getCurrentArtwork() ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
                        showForegroundNotification(service, currentSong =  currentSong, musicPlaying =  musicPlaying, image = image)
                    }
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        showForegroundNotification(service, currentSong =  currentSong, musicPlaying =  musicPlaying, image = resource)
                    }
                    // Nothing keeps a reference to the loaded bitmap, so there is nothing to
                    // release when Glide clears it.
                    override fun onLoadCleared(placeholder: Drawable?){}
                })
            }
        }
    }

    /**
     * Notification id 1 is reused, so each call replaces the previous notification instead of
     * adding another. The notification is posted first, and then the session state and metadata
     * are updated.
     */
    private fun showForegroundNotification(service : MusicService, currentSong: Song, musicPlaying : Boolean, image : Bitmap) {
        service.startForeground(1, buildNotification(service, currentSong, musicPlaying, image))
        updatePlaybackState(musicPlaying)
        updateMetadata(currentSong, image)
    }

    /**
     * Also reactivates the session, so metadata sent after setMediaSessionActive(false) still
     * brings the session back.
     */
    fun updateMetadata(song: Song,image: Bitmap) {
        mediaSession.setActive(true)
        val metadataBuilder = MediaMetadataCompat.Builder()
        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, image)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.album)
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artist)
        setMetadata(metadataBuilder.build())
    }

    /**
     * Passing null clears the session's metadata, which release does before releasing the session.
     */
    fun setMetadata(metadata : MediaMetadataCompat?) {
        mediaSession.setMetadata(metadata)
    }

    fun showToast(context: Context,message : String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun setAudioFocusDelayed(value: Boolean) {
        mAudioFocusHandler.focusDelayed = value
    }

     fun saveSongProgress(progress: Int,context: Context) {
         PreferenceHelper.putInt(
             "song_progress", progress,context)
    }

    /**
     * On the Boolean overload of stopForeground, true also removes the foreground notification and
     * false keeps it shown.
     */
    fun stopForeground(service : MusicService,value : Boolean) {
        service.stopForeground(value)
    }

    fun abandonAudioFocus(listener: AudioManager.OnAudioFocusChangeListener) {
        // The listener is what the pre-O abandonAudioFocus call needs to identify the request.
        mAudioFocusHandler.abandonFocus(listener)
    }

    /**
     * With nothing saved, the default 0L is compared, so the result is false unless the song's
     * mediaStoreId is 0.
     */
    fun isPreviouslyPlayedSong(song: Song, context: Context): Boolean {
        return PreferenceHelper.getLong("PreviouslyPlayedSong", 0L,context) == song.mediaStoreId
    }

    /**
     * Stores the id under the key that isPreviouslyPlayedSong reads, replacing any earlier value.
     */
    fun savePreviouslyPlayedSong(mediaStoreId: Long, context: Context) {
        PreferenceHelper.putLong("PreviouslyPlayedSong", mediaStoreId,context)
    }


}
