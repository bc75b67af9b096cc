package com.pelnotra.music.lyrics.contract

import com.pelnotra.music.base.Marker

interface LyricsPresenter : Marker {
    // Checks whether the queue has songs
    // and enables or disables the controls accordingly
    fun checkPlaylist()
}
