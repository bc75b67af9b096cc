/*
 * Lets DiffUtil pair songs by mediaStoreId and skip rebinding a paired row when Song.equals
 * reports no change.
 */
package com.pelnotra.music.data.viewmodel

import androidx.recyclerview.widget.DiffUtil
import com.pelnotra.music.data.dao.Song

class SongDiffCallback : DiffUtil.ItemCallback<Song>() {
    override fun areItemsTheSame(oldItem: Song, newItem: Song): Boolean {
        return oldItem.mediaStoreId == newItem.mediaStoreId
    }

    override fun areContentsTheSame(oldItem: Song, newItem: Song): Boolean {
        return oldItem == newItem
    }
}
