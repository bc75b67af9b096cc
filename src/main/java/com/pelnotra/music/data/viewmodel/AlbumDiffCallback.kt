/*
 * Tells DiffUtil how to match and compare Album rows between two list versions.
 */
package com.pelnotra.music.data.viewmodel

import androidx.recyclerview.widget.DiffUtil
import com.pelnotra.music.data.dao.Album

class AlbumDiffCallback : DiffUtil.ItemCallback<Album>() {
    override fun areItemsTheSame(oldItem: Album, newItem: Album): Boolean {
        // Rows with the same albumId count as one item, even when other fields differ.
        return oldItem.albumId == newItem.albumId
    }

    override fun areContentsTheSame(oldItem: Album, newItem: Album): Boolean {
        return oldItem == newItem
    }
}
