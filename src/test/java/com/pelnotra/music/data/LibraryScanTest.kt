/*
 * Scans a temporary folder of tagged WAV files and an m3u playlist through a Robolectric
 * MediaProvider into the Room database, then checks the songs, albums, artists, genre and playlist
 * tables with raw SQL. After one file is deleted, a second scan first clears the scanned library
 * and then reloads, and the test expects the removed song and its now-empty album to be gone. sync
 * chains the clear and the load through callbacks and blocks until the load reports success.
 */
package com.pelnotra.music.data

import android.app.Application
import android.content.Context
import com.android.providers.media.MediaProvider
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.util.MediaLibrary
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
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
import org.robolectric.annotation.Config
import java.io.File

// The scan runs through MediaLibrary as MusicPlayerApplication.syncDatabase does: loadAllInBackground,
// and for a rescan clearScannedLibrary first.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryScanTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Writes a silent WAV, then sets title, artist, album and, if given, genre with jaudiotagger.
     * commit writes the tag into the file the scan reads, and a null genre leaves that song in no
     * genre.
     */
    private fun song(name: String, title: String, artist: String, album: String, genre: String?): File {
        val file = folder.newFile(name).apply { writeBytes(TestLibrary.silentWav()) }
        val audio = AudioFileIO.read(file)
        val tag = audio.tagOrCreateAndSetDefault
        tag.setField(FieldKey.TITLE, title)
        tag.setField(FieldKey.ARTIST, artist)
        tag.setField(FieldKey.ALBUM, album)
        genre?.let { tag.setField(FieldKey.GENRE, it) }
        audio.commit()
        return file
    }

    private fun sync(repo: DelegatingMusicRepository, ctx: Context, clearFirst: Boolean) {
        // Set from the load's success callback and polled by waitFor.
        var done = false
        val scan = { MediaLibrary.loadAllInBackground(ctx, repo, object : MusicDao.CompletionCallback {
            override fun onSuccess() { done = true }
        }) }
        // The load starts only from the clear's success callback, so the rescan runs after the
        // clear reports success.
        if (clearFirst) repo.clearScannedLibrary(object : MusicDao.CompletionCallback {
            override fun onSuccess() = scan()
        }) else scan()
        waitFor { done }
    }

    private fun rows(db: JvanDatabase, sql: String): List<String> {
        val cursor = db.openHelper.readableDatabase.query(sql)
        // Each row becomes its columns joined by "|", e.g. "Alpha|Ann|First|1"; use closes the
        // cursor.
        return cursor.use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { c.getString(it) } else null }.toList() }
    }

    @Test
    fun scanStoresTheLibraryAndARescanDropsARemovedFile() {
        song("a.wav", "Alpha", "Ann", "First", "Jazz")
        song("b.wav", "Beta", "Ann", "First", null)
        val removed = song("c.wav", "Gamma", "Bob", "Second", "Jazz")
        File(folder.root, "Mix.m3u").writeText("a.wav\nc.wav\n")
        // The test MediaProvider serves the files of this folder and is registered under the
        // authority "media".
        MediaProvider.folder = folder.root
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val ctx: Context = RuntimeEnvironment.getApplication()
        val db = JvanDatabase.getInstance(ctx)
        val repo = DelegatingMusicRepository(null, AppDbHelper(db, ctx), null)

        sync(repo, ctx, false)
        // Each silent file is stored with a duration of 1.
        assertEquals(listOf("Alpha|Ann|First|1", "Beta|Ann|First|1", "Gamma|Bob|Second|1"),
            rows(db, "SELECT title, artist, album, duration FROM songs ORDER BY title"))
        // First holds Ann's two songs and Second holds Bob's one.
        assertEquals(listOf("First|Ann|2", "Second|Bob|1"), rows(db, "SELECT album, album_artist, total_songs FROM albums ORDER BY album"))
        // Ann has one album with two tracks, and Bob one album with one track.
        assertEquals(listOf("Ann|1|2", "Bob|1|1"), rows(db, "SELECT artist_name, total_albums, total_tracks FROM artists ORDER BY artist_name"))
        // Beta has no genre, so only Alpha and Gamma appear under Jazz.
        assertEquals(listOf("Jazz|Alpha", "Jazz|Gamma"),
            rows(db, "SELECT g.genre_name, s.title FROM genre g JOIN genre_songs gs ON gs.genre_id = g.genre_id JOIN songs s ON s.media_store_id = gs.media_store_id ORDER BY s.title"))
        // The playlist takes its name from the m3u file and lists the two entries it names.
        assertEquals(listOf("Mix|Alpha", "Mix|Gamma"),
            rows(db, "SELECT p.title, s.title FROM playlists p JOIN playlistTracks t ON t.playlist_id = p.play_list_id JOIN songs s ON s.media_store_id = t.media_store_id ORDER BY s.title"))

        removed.delete()
        // clearFirst is true: this rescan follows a clear of the stored library.
        sync(repo, ctx, true)
        assertEquals(listOf("Alpha", "Beta"), rows(db, "SELECT title FROM songs ORDER BY title"))
        // Second is dropped together with its only song.
        assertEquals(listOf("First"), rows(db, "SELECT album FROM albums"))
    }
}
