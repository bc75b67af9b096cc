package com.pelnotra.music.util

interface ExtendedPlaybackListener : PlaybackEventListener {
    /**
     * Opens the equalizer; it takes no song position.
     */
    fun onOpenEqualizer()
    fun onAddToPlaylist(position: Int)
    fun onTrim(position: Int)
    fun onSetRingtone(position: Int)
    fun onShare(position: Int)
    fun onEditInfo(position: Int)
}
