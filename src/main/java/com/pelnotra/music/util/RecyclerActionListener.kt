package com.pelnotra.music.util

interface RecyclerActionListener {
    /**
     * Every callback is given the adapter position of the row involved.
     */
    fun onItemClick(position: Int)
    fun onItemLongClick(position: Int)
    fun onItemMenuClick(position: Int)
    fun onHeaderClick(position: Int)
    fun onFooterClick(position: Int)
    fun onRefresh(position: Int)
}
