package com.pelnotra.music.util

/**
 * Adds add-to-playlist and edit-album-info callbacks, each given the row position, to the row menu actions.
 */
interface ItemActionListener: PlaybackEventListener {
    fun onAddToPlaylist(position: Int)
    fun onEditAlbumInfo(position: Int)
}
