/*
 * Drives LyricsLoader against a local lyrics server configured through remoteconfig system
 * properties. A found lyric is stored, and a second load is answered from the database without a
 * new server hit. An unknown title costs one hit and stores a not-found row. load blocks until the
 * callback for the requested id arrives, and stored reads the lyrics table on an io thread.
 */
package com.pelnotra.music.data.lyrics

import android.os.Looper
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.Song
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import lyricsserver.LyricsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LyricsLoaderTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The lyrics found, or null when onLyricsNotFound was called. */
    private fun load(id: Long, title: String): List<Lyrics>? {
        // done turns true only for a callback carrying this song's id, so a callback for another
        // song does not end the wait.
        var done = false
        var found: List<Lyrics>? = null
        LyricsLoader().loadLyrics(Song(id, title, null, "", null, null, 0, null, null, null, null, null),
            object : LyricsCallback {
                override fun onLyricsFound(lyricses: List<Lyrics>?, songId: Long) {
                    found = lyricses
                    done = songId == id
                }

                override fun onLyricsNotFound(songId: Long) {
                    done = songId == id
                }
            }, app)
        val end = System.currentTimeMillis() + 10000
        while (!done && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
        assertTrue(done)
        return found
    }

    private fun stored(id: Long) =
        Single.fromCallable { JvanDatabase.getInstance(app).lyricsDao().getAllLyrics(id) }.subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun lyricsAreFetchedStoredAndThenReadFromTheStore() {
        // A server on a free port that knows only "Song A" and wraps its lyric in the given
        // opening and closing tags.
        val server = LyricsServer(0, "<div id=\"l\">", "</div>", mapOf("Song A" to "La la<br>la"))
        System.setProperty("remoteconfig.lyrics", "1")
        // LTags holds the same tags the server wraps lyrics in.
        System.setProperty("remoteconfig.LTags", "<div id=\"l\">&&&&</div>")
        System.setProperty("remoteconfig.LUrl", server.urlPattern)
        try {
            assertEquals("La la<br>la", load(1, "Song A")?.single()?.lyrics)
            val row = stored(1)!!.single()
            assertTrue(row.isLyricFound && row.isLyricCorrect && row.searchedTitle == "Song A")
            // One hit after the first load.
            assertEquals(1, server.hits.get())
            assertEquals("La la<br>la", load(1, "Song A")?.single()?.lyrics)
            // Still one hit: the second load read the stored row.
            assertEquals(1, server.hits.get())
            // Null means onLyricsNotFound was called.
            assertNull(load(2, "Other Song"))
            assertEquals(2, server.hits.get())
            // The miss is stored as a single row with isLyricFound false.
            assertEquals(listOf(false), stored(2)!!.map { it.isLyricFound })
        } finally {
            listOf("lyrics", "LTags", "LUrl").forEach { System.clearProperty("remoteconfig.$it") }
            server.stop()
        }
    }
}
