package com.pelnotra.music.util

import com.pelnotra.music.data.dao.Song

interface ItemActionListener2 {
    /**
     * Items are identified by id, except onItemDeleted, which uses a list position.
     */
    fun onItemMoved(itemId: Int)
    fun onItemChanged(item: Song)
    fun onItemChecked(itemId: Int)
    fun onItemSwiped(itemId: Int)
    fun onItemLongClicked(itemId: Int)
    fun onItemDeleted(position: Int)
}
