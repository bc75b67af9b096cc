/*
 * Receives the result of one song's lyrics lookup: either the found list or a not-found signal.
 */
package com.pelnotra.music.data.lyrics

import com.pelnotra.music.data.dao.Lyrics

interface LyricsCallback {
    fun onLyricsFound(lyricses: List<Lyrics>?, songId: Long)
    fun onLyricsNotFound(songId: Long)
}
