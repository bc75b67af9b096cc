/*
 * Room entity for one link between a playlist and a track, unique for each playlist and track
 * pair.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "playlistTracks",
    indices = [(Index(value = ["playlist_id", "media_store_id"], unique = true))]
)
data class PlaylistTrack(
    @ColumnInfo(name = "playlist_id")
    val playlistId: Long,
    @ColumnInfo(name = "media_store_id")
    val mediaStoreId: Long
) {
    // Declared outside the constructor, so id is left out of the data class's equals, hashCode and
    // toString; null lets SQLite generate it.
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    override fun toString(): String = "PlayListTracks(playlistId=$playlistId, mediaStoreId=$mediaStoreId)"
}
