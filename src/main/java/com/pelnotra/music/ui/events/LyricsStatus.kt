/*
 * Pairs a nullable list of Lyrics with a required, non-null Song.
 */
package com.pelnotra.music.ui.events

import com.pelnotra.music.data.dao.Lyrics
import com.pelnotra.music.data.dao.Song

class LyricsStatus(val lyrics: List<Lyrics>?, val song: Song)
