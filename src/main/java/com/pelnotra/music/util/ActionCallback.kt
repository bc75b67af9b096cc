package com.pelnotra.music.util

interface ActionCallback {
    /**
     * The queue menu's two rows: add the queue to a playlist, or stop and close the queue.
     */
    fun onAddQueueToPlaylist()
    fun onCloseQueue()
}
