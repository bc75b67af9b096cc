/*
 * Tells DiffUtil how to match and compare Genre rows between two list versions.
 */
package com.pelnotra.music.data.viewmodel

import androidx.recyclerview.widget.DiffUtil
import com.pelnotra.music.data.dao.Genre

class GenreDiffCallback : DiffUtil.ItemCallback<Genre>() {
    override fun areItemsTheSame(oldItem: Genre, newItem: Genre): Boolean {
        // Rows with the same genreId count as one item, even when other fields differ.
        return oldItem.genreId == newItem.genreId
    }

    override fun areContentsTheSame(oldItem: Genre, newItem: Genre): Boolean {
        return oldItem == newItem
    }
}
