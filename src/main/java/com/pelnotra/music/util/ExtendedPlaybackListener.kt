package com.pelnotra.music.util

interface ExtendedPlaybackListener : PlaybackEventListener {
    /**
     * Returns nothing despite the name; implementers must report the count another way.
     */
    fun getPathsCount()
    fun onRepeatModeChanged(mode: Int)
    fun onShuffleChanged(mode: Int)
    fun onVolumeChanged(volume: Int)
    fun onSpeedChanged(value: Int)
    fun onPitchChanged(value: Int)
}
