/*
 * Keeps process-wide playback state in one object that other code reads and writes: the current
 * song, the play flag, the queue index, progress, shuffle and repeat settings, fallback artwork
 * and the queue. loadArtwork fills artwork asynchronously through Glide. deleteSong removes a
 * song's file and moves playback on if that song is current. It then deletes the song's repository
 * record, and once that succeeds it notifies the bus and the listener and rescans the path.
 * setSongPlaying forwards a playing flag to a repository.
 */
package com.pelnotra.music.playback.state

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jvan.music.player.R
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.settings.AppRatingPrefs
import com.pelnotra.music.items.ItemMenuState
import com.pelnotra.music.ui.events.Bus
import com.pelnotra.music.ui.events.OnUpdate
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.FileUtils2
import java.io.File

object PlayerController {

    /**
     * Matched by mediaStoreId in deleteSong to decide whether playback must skip ahead.
     */
    var currentSong: Song? = null
    var isPlaying = false
    var index: Int = 0
    var progressPercent: Int = 0
    var isShuffling: Boolean = false
    /**
     * Stays null until the request started by loadArtwork delivers its bitmap.
     */
    var artwork: Bitmap? = null
    var repeatMode: Int = 2
    var queue = ArrayList<ItemMenuState>()

    /**
     * Issue ACTION_NEXT intent to the [MusicService].
     */
    private fun sendNextAction(context: Context) {
        // Explicit intent carrying the action string; startService hands it to MusicService's
        // start handling.
        val next = Intent(context, MusicService::class.java)
        next.action = "ACTION_NEXT"
        context.startService(next)
    }

    /**
     * Loads the song placeholder image as a bitmap into [artwork].
     */
    fun loadArtwork(context: Context) {
        // Uses the application context so the load is not bound to a screen's lifecycle.
        Glide.with(context.applicationContext)
            .asBitmap()
            // Boxed so the overload loading the resource id is chosen.
            .load(R.drawable.ic_song_holder as Int?)
            .apply(RequestOptions.circleCropTransform())
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(drawable: Drawable?) {

                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    artwork = resource
                }
            })
    }

    /**
     * Deletes the song file, skips to the next song if the deleted one is
     * playing, and then updates the repository.
     */
    fun deleteSong(song: Song, context: Context, bus: Bus?, listener: MusicDao.StatusCallback?) {
        val file = File(song.path)
        // Only a successful delete goes on to skip playback and touch the repository; a failed one
        // just reports an error.
        val success = FileUtils2.deleteFile(file)

        if (success) {
            // Skip to the next song if the deleted one is the current song
            if (currentSong?.mediaStoreId == song.mediaStoreId) {
                // Sent before the record is removed, so the service is asked to move past the
                // deleted file.
                sendNextAction(context)
            }

            // A new repository is built on every call.
            DelegatingMusicRepository(null,
                AppDbHelper(JvanDatabase.getInstance(context), context),
                AppRatingPrefs(context)).apply {
                deleteSong(
                    song,
                    object : MusicDao.CompletionCallback {
                        override fun onSuccess() {
                            // The bus and the listener are optional, and null ones are skipped.
                            bus?.post(OnUpdate())
                            listener?.onSuccess(
                                context.getString(
                                    R.string.success_song_deleted,
                                    song.displayName
                                )
                            )
                            FileUtils2.scanFiles(
                                context.applicationContext,
                                arrayOf(file.path),
                                arrayOf("audio/*"),
                                MediaScanListener
                            )
                        }
                    }
                )
            }
        } else {
            listener?.onFailure(context.getString(R.string.error_song_delete_failed, song.displayName))
        }
    }

    fun setSongPlaying(
        songId: Long,
        isPlaying: Boolean,
        repository: DelegatingMusicRepository?
    ) {
        // Does nothing when repository is null, and the completion result is ignored.
        repository?.setSongPlaying(songId, isPlaying, object : MusicDao.CompletionCallback {
            override fun onSuccess() {
            }
        })
    }

    /** Intentionally does nothing */
    private object MediaScanListener : MediaScannerConnection.OnScanCompletedListener {
        override fun onScanCompleted(path: String?, uri: Uri?) {

        }
    }


}
