/*
 * Follows a tapped song through playback under Robolectric. Two WAV files are scanned and given
 * 10-second media info, and a tap on the first list row is posted on the EventBus. MusicService is
 * created by hand, and send delivers the latest recorded service intent, so each control call is
 * followed by send. The service's private MediaPlayer is read by reflection to check its state,
 * data source and position. The test then checks the recentlyPlayed and is_playing rows, pause,
 * the notification's next and previous actions, seek, favourite, the Favourites and Recently
 * played tabs, a stored queue drag, and the deletion of a song together with its file.
 */
package com.pelnotra.music.playback

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.media.MediaPlayer
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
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
import com.pelnotra.music.util.QueueAction
import com.pelnotra.music.util.SongListType
import com.pelnotra.music.util.SortParam
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.pelnotra.music.TestLibrary
import com.pelnotra.music.TestLibrary.waitFor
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aTappedSongPlaysAndIsPausedSkippedSeekedReorderedFavouritedAndDeleted() {
        val ctx: Context = RuntimeEnvironment.getApplication()
        // as MusicPlayerApplication.onCreate does: the notification's fallback art
        PlayerController.loadArtwork(ctx)
        // Sorted by path, so a is a.wav.
        val (a, b) = TestLibrary.scan(folder.root, "a.wav", "b.wav").sortedBy { it.path }
        val repo = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(ctx), ctx), null)
        // A 10000 ms duration leaves room for the 5-second seek below.
        listOf(a, b).forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(10000, 0)) }
        // Its binding is read to check the shown title and the playing flag.
        val bottomPlayer = BottomPlayerView(ContextThemeWrapper(ctx, R.style.AppTheme))

        val service = Robolectric.buildService(MusicService::class.java).create()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Delivers the next recorded service intent to the service.
        val send = { service.withIntent(app.nextStartedService).startCommand(0, 0) }
        // A shadow of the service's private player field, read fresh on each call.
        val player = { shadowOf(MusicService::class.java.getDeclaredField("player").apply { isAccessible = true }.get(service.get()) as MediaPlayer) }

        // a song played eight days ago, which the next play drops from the history
        JvanDatabase.getInstance(ctx).openHelper.writableDatabase.execSQL("INSERT INTO recentlyPlayed (media_store_id, last_played) VALUES (?, ?)",
            arrayOf<Any>(b.mediaStoreId, System.currentTimeMillis() - 8 * 86400000L))
        // a tap on the first row of the song list
        EventBus.getInstance().post(BottomPlayerViewPlay(QueueAction.PLAY, null, 0, SongListType.ALL_TRACKS, "", SortParam.NAME, true, false))
        // The tap reaches the service as a started-service intent, which is waited for and then
        // sent.
        waitFor { app.peekNextStartedService() != null }
        send()
        waitFor { player().state == ShadowMediaPlayer.State.STARTED }
        assertEquals(DataSource.toDataSource(a.path), player().dataSource)
        assertEquals(a.title, bottomPlayer.mBinding?.titleText?.text.toString())
        // The binding's visible flag is true while playing and false after pause.
        assertEquals(true, bottomPlayer.mBinding?.visible)

        // the Recently played list reads this table, the Favourites list the favorite table
        val ids = { sql: String -> JvanDatabase.getInstance(ctx).openHelper.readableDatabase.query(sql).use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() } }
        // Only a remains: b's row from eight days ago was dropped by this play.
        waitFor { ids("SELECT media_store_id FROM recentlyPlayed") == listOf(a.mediaStoreId) }
        // the songs table marks the playing song, and playing marks no favourite
        waitFor { ids("SELECT media_store_id FROM songs WHERE is_playing = 1") == listOf(a.mediaStoreId) }
        assertEquals(emptyList<Long>(), ids("SELECT media_store_id FROM songs WHERE is_favorite = 1"))

        PlaybackController.pause(ctx); send()
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().state)
        assertEquals(false, bottomPlayer.mBinding?.visible)

        val notification = shadowOf(ctx.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The action at index 2 moves playback to b, and the one at index 0 moves it back to a.
        val next = shadowOf(notification.actions[2].actionIntent).savedIntent
        NotificationReceiver().onReceive(ctx, next); send()
        waitFor { player().state == ShadowMediaPlayer.State.STARTED && player().dataSource == DataSource.toDataSource(b.path) }
        waitFor { ids("SELECT media_store_id FROM songs WHERE is_playing = 1") == listOf(b.mediaStoreId) }
        NotificationReceiver().onReceive(ctx, shadowOf(notification.actions[0].actionIntent).savedIntent); send()
        waitFor { player().state == ShadowMediaPlayer.State.STARTED && player().dataSource == DataSource.toDataSource(a.path) }
        PlaybackController.seekTo(ctx, 5); send()
        // seekTo takes seconds: 5 becomes a position of 5000 ms.
        assertEquals(5000, player().currentPositionRaw)

        // The song's isFavorite is set to true before toggleFavourite, and the test then expects a
        // favorite row and is_favorite = 1.
        PlayQueueViewModel(RuntimeEnvironment.getApplication()).toggleFavourite(a.apply { isFavorite = true })
        waitFor { ids("SELECT media_store_id FROM favorite") == listOf(a.mediaStoreId) && ids("SELECT media_store_id FROM songs WHERE is_favorite = 1") == listOf(a.mediaStoreId) }

        // The theme is set before setup, so the fragments inflate with AppTheme.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // the home's Favourites (6) and Recently played (1) tabs list the song
        for (type in listOf(6, 1)) {
            val tab = TrackListFragment.newInstance(type, true)
            // commitNow adds the tab at once, so requireView works on the next line.
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
            val list = tab.requireView().findViewById<RecyclerView>(R.id.rv_list)!!.adapter as PagedListAdapter<*, *>
            // The paged list loads asynchronously, so the test waits for the song to appear.
            waitFor { list.currentList.orEmpty().any { (it as Song).title == a.title } }
            // Each tab is removed, so the later findViewById on the host finds the queue screen's
            // rv_list.
            host.supportFragmentManager.beginTransaction().remove(tab).commitNow()
        }
        // the queue screen lists the queue; a drag of row 0 onto row 1 is stored
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, QueueListFragment()).commitNow()
        val rows = host.findViewById<RecyclerView>(R.id.rv_list)!!
        val queue = rows.adapter as QueueAdapter
        waitFor { queue.list.map { it.path } == listOf(a.path, b.path) }
        // what QueueItemTouchCallback reports for the drag
        queue.onItemMove(0, 1)
        // Ends the drag after the move, as the touch callback would.
        queue.onDragCleared()
        // Ordered by id, the stored queue is now b then a.
        waitFor { ids("SELECT media_store_id FROM songsqueue ORDER BY id") == listOf(b.mediaStoreId, a.mediaStoreId) }

        var deleted = false
        PlayerController.deleteSong(b, ctx, null, object : MusicDao.StatusCallback {
            override fun onSuccess(status: String) { deleted = true }
            override fun onFailure(error: String) {}
        })
        // Waits for both the success callback and b's row to leave songs.
        waitFor { deleted && ids("SELECT media_store_id FROM songs") == listOf(a.mediaStoreId) }
        // The song's file is deleted from disk as well.
        assertFalse(File(b.path).exists())
    }
}
