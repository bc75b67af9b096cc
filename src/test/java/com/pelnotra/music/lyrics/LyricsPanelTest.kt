package com.pelnotra.music.lyrics

import android.app.Application
import android.content.Context
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import com.android.providers.media.MediaProvider
import com.jvan.music.player.R
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.dao.SongQueueEntry
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.databinding.LyricsBindingBase
import com.pelnotra.music.playback.PlaybackController
import com.pelnotra.music.ui.service.MusicService
import com.pelnotra.music.ui.skin.activity.DefaultSongActivity
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.SortParam
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import lyricsserver.LyricsServer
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

/** Job 23: the playing song's lyrics in the open lyrics panel of a skin. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LyricsPanelTest {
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

    private fun panel(view: View): LyricsPanel? = view as? LyricsPanel
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { panel(g.getChildAt(it)) } }

    @Test
    fun theOpenPanelShowsFoundLyricsAndNotFoundAndReadsStoredLyricsAgain() {
        // one second of 8 kHz mono 8-bit silence each
        val wav = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + 8000).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(8000)
        listOf("Song A.wav", "Song B.wav").forEach { folder.newFile(it).writeBytes(wav.array()) }
        MediaProvider.folder = folder.root
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val ctx: Context = RuntimeEnvironment.getApplication()
        val repo = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(ctx), ctx), null)
        var songs: List<Song>? = null
        MediaLibrary.loadAllInBackground(ctx, repo, object : MusicDao.CompletionCallback {
            override fun onSuccess() = repo.loadSongsSortedDesc(SortParam.NAME, true, object : MusicDao.SongListCallback {
                override fun onSongsLoaded(list: List<Song>?) { songs = list }
            })
        })
        waitFor { songs?.size == 2 }
        val (a, b) = songs!!.sortedBy { it.title }
        listOf(a, b).forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(1000, 0)) }

        val server = LyricsServer(0, "<div id=\"l\">", "</div>", mapOf("Song A" to "La la<br>la"))
        System.setProperty("remoteconfig.lyrics", "1")
        System.setProperty("remoteconfig.LTags", "<div id=\"l\">&&&&</div>")
        System.setProperty("remoteconfig.LUrl", server.urlPattern)
        Thread { JvanDatabase.getInstance(ctx).queueDao().insertQueueItems(listOf(a, b).map { SongQueueEntry(it.mediaStoreId) }) }.apply { start(); join() }
        try {
            val skin = Robolectric.buildActivity(DefaultSongActivity::class.java).setup().get()
            skin.findViewById<View>(R.id.lyrics)!!.performClick()
            val lyrics = LyricsPanel::class.java.getDeclaredField("binding").apply { isAccessible = true }.get(panel(skin.window.decorView)) as LyricsBindingBase
            val web = shadowOf(lyrics.webView)

            val service = Robolectric.buildService(MusicService::class.java).create()
            val app = shadowOf(RuntimeEnvironment.getApplication())
            val play = { song: Song ->
                while (app.nextStartedService != null) { }
                PlaybackController.initPlayer(song, ctx)
                service.withIntent(app.nextStartedService).startCommand(0, 0)
            }
            val shown = { web.lastLoadData?.let { String(Base64.decode(it.data, Base64.DEFAULT)) }.orEmpty() }
            val stored = { id: Long -> Single.fromCallable { JvanDatabase.getInstance(ctx).lyricsDao().getAllLyrics(id) }.subscribeOn(Schedulers.io()).blockingGet() }

            play(a)
            waitFor { lyrics.webView.visibility == View.VISIBLE && shown().contains("La la<br>la") }
            assertEquals(View.GONE, lyrics.lyricsContainer.visibility)
            assertEquals("La la<br>la", stored(a.mediaStoreId)!!.single { it.isLyricFound }.lyrics)
            assertEquals(1, server.hits.get())

            play(b)
            waitFor { lyrics.timeText.visibility == View.VISIBLE }
            assertEquals(View.GONE, lyrics.webView.visibility)
            assertEquals(View.GONE, lyrics.lyricsContainer.visibility)
            assertEquals(2, server.hits.get())

            play(a)
            waitFor { lyrics.webView.visibility == View.VISIBLE && shown().contains("La la<br>la") }
            assertEquals(2, server.hits.get())
            assertEquals(1, stored(a.mediaStoreId)!!.size)

            // the panel's controls: play/pause pauses while playing, next plays the queue's next song
            while (app.nextStartedService != null) { }
            // the binding shows play/pause on the view it holds as prevButton: that one is the layout's play button
            lyrics.root.findViewById<View>(R.id.play_button)!!.performClick()
            assertEquals("ACTION_PAUSE", app.nextStartedService.action)
            lyrics.nextButton.performClick()
            waitFor { app.peekNextStartedService() != null }
            val next = app.nextStartedService
            assertEquals("ACTION_INIT", next.action)
            assertEquals(b.path, (next.getSerializableExtra("SongToPlay") as Song).path)
        } finally {
            listOf("lyrics", "LTags", "LUrl").forEach { System.clearProperty("remoteconfig.$it") }
            server.stop()
        }
    }
}
