/*
 * Loads one song's lyrics on the io scheduler and reports on the main thread through a
 * LyricsCallback. Any error, such as a failed request in fetch, is reported as not found.
 */
package com.pelnotra.music.data.lyrics

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelnotra.music.data.JvanDatabase
import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.LyricsDao
import com.pelnotra.music.data.dao.Song
import com.pelnotra.music.lyrics.LyricsConfigProvider
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Stored found lyrics first; otherwise, when remote config enables lyrics, fetches the page at the
 * remote-config pattern LUrl (%s = the title) and takes the text between the first two LTags.
 * Each fetch is stored as one lyrics row.
 */
class LyricsLoader {
    fun loadLyrics(song: Song, callback: LyricsCallback, context: Context) {
        val dao = JvanDatabase.getInstance(context).lyricsDao()
        val songId = song.mediaStoreId
        // A null or empty stored result falls through to fetch.
        Single.fromCallable { dao.getCorrectLyrics(songId)?.takeIf { it.isNotEmpty() } ?: fetch(song, dao) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isEmpty()) callback.onLyricsNotFound(songId) else callback.onLyricsFound(it, songId)
            }, { callback.onLyricsNotFound(songId) })
    }

    private fun fetch(song: Song, dao: LyricsDao): List<Lyrics> {
        val config = LyricsConfigProvider.fetchLyricsConfig()
        val tags = config.getTags()
        // Returns early, with no request and no stored row, when lyrics are disabled or fewer than
        // two tags exist.
        if (!config.isLyricsEnabled() || tags == null || tags.size < 2) return emptyList()
        val title = song.title ?: ""
        // The title is URL-encoded as UTF-8 before String.format places it into the pattern.
        val source = String.format(FirebaseRemoteConfig.getInstance().getString("LUrl"), URLEncoder.encode(title, "UTF-8"))
        val connection = URL(source).openConnection() as HttpURLConnection
        val page = try {
            // The connection is disconnected in finally, even when reading throws.
            connection.inputStream.reader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
        val start = page.indexOf(tags[0])
        // The end tag is searched only after the start tag. For example, page "<p>la</p>" with
        // tags "<p>" and "</p>" gives start 0, end 5 and text "la".
        val end = if (start < 0) -1 else page.indexOf(tags[1], start + tags[0].length)
        val text = if (end < 0) null else page.substring(start + tags[0].length, end).trim()
        val found = !text.isNullOrEmpty()
        // The row is stored whether or not text was found; only a found result is returned.
        val lyrics = Lyrics(0, song.mediaStoreId, title, found, found, text, source)
        dao.insertLyrics(lyrics)
        return if (found) listOf(lyrics) else emptyList()
    }
}
