/*
 * Single callback that receives the chosen Song itself, not its position.
 */
package com.pelnotra.music.util

import com.pelnotra.music.data.dao.Song

interface SongSelectionListener {
    fun onSongSelected(song: Song)
}
