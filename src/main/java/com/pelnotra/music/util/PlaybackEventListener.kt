package com.pelnotra.music.util

interface PlaybackEventListener {
    /**
     * Each callback carries one int value for the event named.
     */
    fun onProgressChanged2(progressValue: Int)
    fun onTrackChanged(progressValue: Int)
    fun onCompleted(position: Int)
    fun onError(errorCode: Int)
    fun onSeek(progressValue: Int)
    fun onBuffering(value: Int)
}
