/*
 * Lets DiffUtil pair playlists by playListId and skip rebinding a paired row when Playlist.equals
 * reports no change.
 */
package com.pelnotra.music.data.viewmodel

import androidx.recyclerview.widget.DiffUtil
import com.pelnotra.music.data.dao.Playlist

class PlaylistDiffCallback : DiffUtil.ItemCallback<Playlist>() {
    override fun areItemsTheSame(oldItem: Playlist, newItem: Playlist): Boolean {
        return oldItem.playListId == newItem.playListId
    }

    override fun areContentsTheSame(oldItem: Playlist, newItem: Playlist): Boolean {
        return oldItem == newItem
    }
}
