package com.pelnotra.music.playback

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.providers.media.MediaProvider
import com.jvan.music.player.R
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.items.adapter.QueueAdapter
import com.pelnotra.music.playback.queue.PlayQueueViewModel
import com.pelnotra.music.queue.QueueListFragment
import com.pelnotra.music.queue.TrackListFragment
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.ui.common.receivers.NotificationReceiver
import com.pelnotra.music.ui.custom.BottomPlayerView
import com.pelnotra.music.ui.events.BottomPlayerViewPlay
import com.pelnotra.music.ui.events.EventBus
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File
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
    fun aTappedSongPlaysAndIsPausedSkippedSeekedReorderedFavouritedAndDeleted() {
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
        listOf(a, b).forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(10000, 0)) }
        val bottomPlayer = BottomPlayerView(ContextThemeWrapper(ctx, R.style.AppTheme))

        val service = Robolectric.buildService(MusicService::class.java).create()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val send = { service.withIntent(app.nextStartedService).startCommand(0, 0) }
        val player = { shadowOf(MusicService::class.java.getDeclaredField("player").apply { isAccessible = true }.get(service.get()) as MediaPlayer) }

        // a tap on the first row of the song list
        EventBus.getInstance().post(BottomPlayerViewPlay(QueueAction.PLAY, null, 0, SongListType.ALL_TRACKS, "", SortParam.NAME, true, false))
        waitFor { app.peekNextStartedService() != null }
        send()
        waitFor { player().state == ShadowMediaPlayer.State.STARTED }
        assertEquals(DataSource.toDataSource(a.path), player().dataSource)
        assertEquals(a.title, bottomPlayer.mBinding?.titleText?.text.toString())
        assertEquals(true, bottomPlayer.mBinding?.visible)

        // the Recently played list reads this table, the Favourites list the favorite table
        val ids = { sql: String -> JvanDatabase.getInstance(ctx).openHelper.readableDatabase.query(sql).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() } }
        waitFor { ids("SELECT media_store_id FROM recentlyPlayed") == listOf(a.mediaStoreId) }

        PlaybackController.pause(ctx); send()
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().state)
        assertEquals(false, bottomPlayer.mBinding?.visible)

        val notification = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val next = shadowOf(notification.actions[2].actionIntent).savedIntent
        NotificationReceiver().onReceive(ctx, next); send()
        waitFor { player().state == ShadowMediaPlayer.State.STARTED && player().dataSource == DataSource.toDataSource(b.path) }
        NotificationReceiver().onReceive(ctx, shadowOf(notification.actions[0].actionIntent).savedIntent); send()
        waitFor { player().state == ShadowMediaPlayer.State.STARTED && player().dataSource == DataSource.toDataSource(a.path) }
        PlaybackController.seekTo(ctx, 5); send()
        assertEquals(5000, player().currentPositionRaw)

        PlayQueueViewModel(RuntimeEnvironment.getApplication()).toggleFavourite(a.apply { isFavorite = true })
        waitFor { ids("SELECT media_store_id FROM favorite") == listOf(a.mediaStoreId) && ids("SELECT media_store_id FROM songs WHERE is_favorite = 1") == listOf(a.mediaStoreId) }

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // the home's Favourites (6) and Recently played (1) tabs list the song
        for (type in listOf(6, 1)) {
            val tab = TrackListFragment.newInstance(type, true)
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            val list = tab.requireView().findViewById<RecyclerView>(R.id.rv_list)!!.adapter as PagedListAdapter<*, *>
            waitFor { list.currentList.orEmpty().any { (it as Song).title == a.title } }
            host.supportFragmentManager.beginTransaction().remove(tab).commitNow()
        }
        // the queue screen lists the queue; a drag of row 0 onto row 1 is stored
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, QueueListFragment()).commitNow()
        val rows = host.findViewById<RecyclerView>(R.id.rv_list)!!
        val queue = rows.adapter as QueueAdapter
        waitFor { queue.list.map { it.path } == listOf(a.path, b.path) }
        // what QueueItemTouchCallback reports for the drag
        queue.onItemMove(0, 1)
        queue.onDragCleared()
        waitFor { ids("SELECT media_store_id FROM songsqueue ORDER BY id") == listOf(b.mediaStoreId, a.mediaStoreId) }

        var deleted = false
        PlayerController.deleteSong(b, ctx, null, object : MusicDao.StatusCallback {
            override fun onSuccess(status: String) { deleted = true }
            override fun onFailure(error: String) {}
        })
        waitFor { deleted && ids("SELECT media_store_id FROM songs") == listOf(a.mediaStoreId) }
        assertFalse(File(b.path).exists())
    }
}
