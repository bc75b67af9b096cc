/*
 * Callbacks for a list row's menu actions, each given that row's position.
 */
package com.pelnotra.music.util

interface RecyclerActionListener {
    fun onPlayNext(position: Int)
    fun onPlay(position: Int)
    fun onAddToQueue(position: Int)
    fun onRename(position: Int)
    fun onDelete(position: Int)
    fun onOpen(position: Int)
}
