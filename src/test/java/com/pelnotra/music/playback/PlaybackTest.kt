package com.pelnotra.music.playback

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import com.android.providers.media.MediaProvider
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.ui.common.receivers.NotificationReceiver
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.SortParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackTest {
    @get:Rule
    val folder = TemporaryFolder()

    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what())
    }

    @Test
    fun aTappedSongPlaysPausesSkipsAndShowsItsNotification() {
        // one second of 8 kHz mono 8-bit silence each
        val wav = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + 8000).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(8000)
        listOf("a.wav", "b.wav").forEach { folder.newFile(it).writeBytes(wav.array()) }
        MediaProvider.folder = folder.root
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val ctx: Context = RuntimeEnvironment.getApplication()
        // as MusicPlayerApplication.onCreate does: the notification's fallback art
        PlayerController.loadArtwork(ctx)
        val repo = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(ctx), ctx), null)
        var songs: List<Song>? = null
        MediaLibrary.loadAllInBackground(ctx, repo, object : MusicDao.CompletionCallback {
            override fun onSuccess() = repo.loadSongsSortedDesc(SortParam.NAME, true, object : MusicDao.SongListCallback {
                override fun onSongsLoaded(list: List<Song>?) { songs = list }
            })
        })
        waitFor { songs?.size == 2 }
        val (a, b) = songs!!.sortedBy { it.path }
        listOf(a, b).forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(1000, 0)) }
        var queued = false
        QueueManager.setQueue(arrayListOf(a, b), ctx, false, object : QueueManager.UpdateCallback {
            override fun onQueueUpdated(shouldPlay: Boolean) { queued = true }
        })
        waitFor { queued }

        val service = Robolectric.buildService(MusicService::class.java).create()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val send = { service.withIntent(app.nextStartedService).startCommand(0, 0) }
        val player = { shadowOf(MusicService::class.java.getDeclaredField("player").apply { isAccessible = true }.get(service.get()) as MediaPlayer) }

        PlaybackController.initPlayer(a, ctx); send()
        waitFor { player().state == ShadowMediaPlayer.State.STARTED }
        assertEquals(DataSource.toDataSource(a.path), player().dataSource)

        // the Recently played list reads this table
        val played = { JvanDatabase.getInstance(ctx).openHelper.readableDatabase.query("SELECT media_store_id FROM recentlyPlayed").use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() } }
        waitFor { played() == listOf(a.mediaStoreId) }

        PlaybackController.pause(ctx); send()
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().state)

        val notification = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val next = shadowOf(notification.actions[2].actionIntent).savedIntent
        NotificationReceiver().onReceive(ctx, next); send()
        waitFor { player().state == ShadowMediaPlayer.State.STARTED && player().dataSource == DataSource.toDataSource(b.path) }
    }
}
