/*
 * Room entity for the songs table, keyed by MediaStore id. The joined queries also fill it and
 * copy album art from albums into album_art. It is Serializable, so a Song can be written with
 * Java serialization.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore

import java.io.Serializable

@Entity(tableName = "songs", primaryKeys = ["media_store_id"])
data class Song(
    @ColumnInfo(name = "media_store_id") val mediaStoreId: Long,
    @ColumnInfo(name = "title") var title: String? = "Unknown",
    @ColumnInfo(name = "artist") var artist: String?,
    @ColumnInfo(name = "path") var path: String,
    @ColumnInfo(name = "duration") val duration: Int?,
    @ColumnInfo(name = "album") val album: String?,
    @ColumnInfo(name = "playlist_id") val playListId: Int,
    @ColumnInfo(name = "type") val type: Int?,
    @ColumnInfo(name = "date_added") val dateAdded: Long?,
    @ColumnInfo(name = "date_modified") val dateModified: Long?,
    @ColumnInfo(name = "display_name") val displayName: String?,
    @ColumnInfo(name = "lastlyPlayedAt") var lastlyPlayedAt: Long?,
    @ColumnInfo( name = "artist_key")  var artistKey: String? = null,
    @ColumnInfo( name = "album_key")  var albumKey: String? = null,
    @ColumnInfo( name = "album_id")  var albumId: Long? = null,
    @ColumnInfo( name = "artist_id")  var artistId: Long? = null,
    @ColumnInfo( name = "album_art")  var albumArt: String? = null,
    @ColumnInfo( name = "directory")  var directory: String? = null,
    @ColumnInfo( name = "directoryName")  var directoryName: String? = null,
    @ColumnInfo( name = "is_favorite")  var isFavorite: Boolean? = false,
    @ColumnInfo( name = "is_playing")  var isPlaying: Boolean = false): Serializable{
    /**
     * Room ignores this property, so selection lives only in memory and starts false on each load.
     * As a body property it is also left out of equals, hashCode and copy, so a copied Song starts
     * unselected.
     */
    @Ignore
    var isSelected: Boolean = false
}
