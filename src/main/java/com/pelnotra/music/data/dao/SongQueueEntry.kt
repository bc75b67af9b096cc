/*
 * Room entity for the songsQueue table, with one row per queued song id and an index on
 * media_store_id.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "songsQueue",indices = [Index("media_store_id")])
data class SongQueueEntry(
    @ColumnInfo(name = "media_store_id")
    val mediaStoreId: Long
) {
    /**
     * Left null so that Room assigns the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var queueId:Int?=null
    override fun toString(): String {
        return "SongsQueue(mediaStoreId=$mediaStoreId)"
    }
}
