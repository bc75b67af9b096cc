package com.pelnotra.music.util

import com.pelnotra.music.data.dao.Song

interface ItemActionListener2 {
    /**
     * Each callback is a recording row's menu action and gets the row position, except onShare,
     * which gets the song.
     */
    fun onPlay(position: Int)
    fun onShare(song: Song)
    fun onDelete(position: Int)
    fun onTrim(position: Int)
    fun onSetRingtone(position: Int)
    fun onRename(position: Int)
}
