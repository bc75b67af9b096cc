/*
 * Plays scanned songs through MusicService while a skin's lyrics panel is open. It checks that
 * found lyrics load into the panel's WebView and are stored, that a song without lyrics shows the
 * no-lyrics text, and that replaying the first song reads stored lyrics without another server
 * hit. It then checks the panel's play/pause and next controls by the service intents they start.
 * The queue is written to the database before the skin opens. Each play waits for recorded service
 * intents to drain, starts playback through PlaybackController and delivers the newest intent to
 * the service by hand.
 */
package com.pelnotra.music.lyrics

import android.app.Application
import android.content.Context
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import com.jvan.music.player.R
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.dao.SongQueueEntry
import com.pelnotra.music.databinding.LyricsBindingBase
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.ui.skin.activity.DefaultSongActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import lyricsserver.LyricsServer
import org.junit.Assert.assertEquals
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

/** The playing song's lyrics in the open lyrics panel of a skin. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LyricsPanelTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Depth-first search of the view tree for the first LyricsPanel, or null.
     */
    private fun panel(view: View): LyricsPanel? = view as? LyricsPanel
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { panel(g.getChildAt(it)) } }

    @Test
    fun theOpenPanelShowsFoundLyricsAndNotFoundAndReadsStoredLyricsAgain() {
        // Sorted by title, so a is Song A, the one the server has lyrics for.
        val (a, b) = TestLibrary.scan(folder.root, "Song A.wav", "Song B.wav").sortedBy { it.title }
        val ctx: Context = RuntimeEnvironment.getApplication()
        // Registers each file with the shadow player as lasting 1000 ms with no preparation delay.
        listOf(a, b).forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(1000, 0)) }

        val server = LyricsServer(0, "<div id=\"l\">", "</div>", mapOf("Song A" to "La la<br>la"))
        System.setProperty("remoteconfig.lyrics", "1")
        System.setProperty("remoteconfig.LTags", "<div id=\"l\">&&&&</div>")
        System.setProperty("remoteconfig.LUrl", server.urlPattern)
        // The insert runs on its own thread, and join waits for it, so the queue exists before the
        // skin opens.
        Thread { JvanDatabase.getInstance(ctx).queueDao().insertQueueItems(listOf(a, b).map { SongQueueEntry(it.mediaStoreId) }) }.apply { start(); join() }
        try {
            val skin = Robolectric.buildActivity(DefaultSongActivity::class.java).setup().get()
            skin.findViewById<View>(R.id.lyrics)!!.performClick()
            // The panel's binding field is private, so it is read by reflection to reach the
            // WebView and the other views.
            val lyrics = LyricsPanel::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(panel(skin.window.decorView)) as LyricsBindingBase
            val web = shadowOf(lyrics.webView)

            val service = Robolectric.buildService(MusicService::class.java).create()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // Spins until earlier started-service intents have been taken, then starts the song
            // and hands the newest intent to the service.
            val play = { song: Song ->
                while (app.nextStartedService != null) { }
                PlaybackController.initPlayer(song, ctx)
                service.withIntent(app.nextStartedService).startCommand(0, 0)
            }
            // The WebView's last loaded data, decoded from Base64, or an empty string before any
            // load.
            val shown = { web.lastLoadData?.let { String(Base64.decode(it.data, Base64.DEFAULT)) }.orEmpty() }
            val stored = { id: Long -> Single.fromCallable { JvanDatabase.getInstance(ctx).lyricsDao().getAllLyrics(id) }.subscribeOn(Schedulers.io()).blockingGet() }

            play(a)
            waitFor { lyrics.webView.visibility == View.VISIBLE && shown().contains("La la<br>la") }
            assertEquals(View.GONE, lyrics.lyricsContainer.visibility)
            assertEquals("La la<br>la", stored(a.mediaStoreId)!!.single { it.isLyricFound }.lyrics)
            // One server hit, for Song A.
            assertEquals(1, server.hits.get())

            play(b)
            waitFor { lyrics.timeText.visibility == View.VISIBLE }
            // Song B has no lyrics on the server, so the panel shows the no-lyrics text.
            assertEquals(ctx.getString(R.string.lookB_no_lyrics), lyrics.timeText.text.toString())
            assertEquals(View.GONE, lyrics.webView.visibility)
            assertEquals(View.GONE, lyrics.lyricsContainer.visibility)
            // The miss for Song B is the second hit.
            assertEquals(2, server.hits.get())

            play(a)
            waitFor { lyrics.webView.visibility == View.VISIBLE && shown().contains("La la<br>la") }
            // No new hit: Song A's stored lyrics were reused.
            assertEquals(2, server.hits.get())
            // Replaying added no second row for Song A.
            assertEquals(1, stored(a.mediaStoreId)!!.size)

            // the panel's controls: play/pause pauses while playing, next plays the queue's next song
            while (app.nextStartedService != null) { }
            // the binding shows play/pause on the view it holds as prevButton: that one is the layout's play button
            lyrics.root.findViewById<View>(R.id.play_button)!!.performClick()
            assertEquals("ACTION_PAUSE", app.nextStartedService.action)
            lyrics.nextButton.performClick()
            // Waited for because the next control's service intent may be recorded after the click
            // returns.
            waitFor { app.peekNextStartedService() != null }
            val next = app.nextStartedService
            assertEquals("ACTION_INIT", next.action)
            // The next song is b, passed as a serialized Song under SongToPlay.
            assertEquals(b.path, (next.getSerializableExtra("SongToPlay") as Song).path)
        } finally {
            listOf("lyrics", "LTags", "LUrl").forEach { System.clearProperty("remoteconfig.$it") }
            server.stop()
        }
    }
}
