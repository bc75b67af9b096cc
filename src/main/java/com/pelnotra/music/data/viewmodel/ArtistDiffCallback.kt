/*
 * Tells DiffUtil how to match and compare Artist rows between two list versions.
 */
package com.pelnotra.music.data.viewmodel

import androidx.recyclerview.widget.DiffUtil
import com.pelnotra.music.data.dao.Artist

class ArtistDiffCallback : DiffUtil.ItemCallback<Artist>() {
    override fun areItemsTheSame(oldItem: Artist, newItem: Artist): Boolean {
        // Rows with the same artistId count as one item, even when other fields differ.
        return oldItem.artistId == newItem.artistId
    }

    override fun areContentsTheSame(oldItem: Artist, newItem: Artist): Boolean {
        return oldItem == newItem
    }
}
