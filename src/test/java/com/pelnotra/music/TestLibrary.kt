package com.pelnotra.music

import android.os.Looper
import com.android.providers.media.MediaProvider
import com.pelnotra.music.data.DelegatingMusicRepository
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.data.dao.SongQueueEntry
import com.pelnotra.music.data.database.AppDbHelper
import com.pelnotra.music.data.database.MusicDao
import com.pelnotra.music.playback.state.PlayerController
import com.pelnotra.music.playback.state.QueueManager
import com.pelnotra.music.util.MediaLibrary
import com.pelnotra.music.util.SortParam
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A library scanned as the app scans it, or stored with a playing queue, for the tests. */
object TestLibrary {
    /** Runs the main looper until [what] holds, [seconds] at most, and asserts it. */
    fun waitFor(seconds: Long = 20, what: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!what() && System.currentTimeMillis() < end) {
            // Drains the main looper every 10 ms. The assert below fails if the condition still
            // does not hold at the deadline.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what())
    }

    /** One second of 8 kHz mono 8-bit silence as a WAV file's bytes. */
    fun silentWav(): ByteArray {
        // A 44-byte header plus 8000 data bytes: 1 s × 8000 Hz × 1 channel × 1 byte.
        val wav = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN)
        // The RIFF size is 36 + 8000, the file length minus its first 8 bytes. The fmt chunk is 16
        // bytes: PCM format 1, 1 channel, 8000 Hz, byte rate 8000, block align 1, 8 bits.
        wav.put("RIFF".toByteArray()).putInt(36 + 8000).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(8000)
        return wav.array()
    }

    /** Writes [silentWav] under each of [names] in [folder], serves the folder through the MediaStore
     *  stand-in, runs the app's scan and returns the songs it stored. */
    fun scan(folder: File, vararg names: String): List<Song> {
        // Every file gets the same bytes. Existing files of those names are overwritten.
        names.forEach { File(folder, it).writeBytes(silentWav()) }
        MediaProvider.folder = folder
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val ctx = RuntimeEnvironment.getApplication()
        val repo = DelegatingMusicRepository(null, AppDbHelper(JvanDatabase.getInstance(ctx), ctx), null)
        var songs: List<Song>? = null
        MediaLibrary.loadAllInBackground(ctx, repo, object : MusicDao.CompletionCallback {
            override fun onSuccess() = repo.loadAllSongsSorted(SortParam.NAME, true, object : MusicDao.SongListCallback {
                override fun onSongsLoaded(list: List<Song>?) { songs = list }
            })
        })
        // The count must match exactly, so the folder should hold no other audio the scan would
        // pick up.
        waitFor { songs?.size == names.size }
        return songs!!
    }

    fun song(id: Long, title: String) = Song(id, title, "Ann", "/music/$id.mp3", 60, "First", 0, 0, 0L, 0L, "$id.mp3", 0L)

    /** Stores [songs] in the library and as the play queue, the first one playing. */
    fun playing(songs: List<Song>) {
        // The rows are written on another thread and joined, so they are stored before the player
        // state below is set.
        Thread {
            val db = JvanDatabase.getInstance(RuntimeEnvironment.getApplication())
            db.songDao().insertSongs(songs)
            db.queueDao().insertQueueItems(songs.map { SongQueueEntry(it.mediaStoreId) })
        }.apply { start(); join() }
        // Makes the first song current and playing. An empty list throws at songs[0].
        QueueManager.count = songs.size
        PlayerController.index = 0
        PlayerController.currentSong = songs[0]
        PlayerController.isPlaying = true
    }
}
