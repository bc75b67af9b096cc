/*
 * Room entity for one playlists row, keyed by play_list_id, with both dates stored as text.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "playlists", primaryKeys = ["play_list_id"])
data class Playlist(
    @ColumnInfo(name = "play_list_id")
    var playListId:Long,
    @ColumnInfo(name = "title")
    var title:String,
    @ColumnInfo(name = "date_added")
    var date_added: String,
    @ColumnInfo(name = "date_modified")
    var date_modified: String,
    @ColumnInfo(name = "paths_count")
    var pathsCount: Int=0 ) {

    /**
     * Renames in place and stamps date_modified with epoch milliseconds as a string; the database
     * changes only once the object is written back.
     */
    fun updateTitle(newTitle: String) {
        title = newTitle
        date_modified = System.currentTimeMillis().toString()
    }
}
