/*
 * Maps one row of the albums table, whose primary key is album_id, to a Serializable data class
 * that AlbumDao reads and writes.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.io.Serializable

@Entity(tableName = "albums", primaryKeys = ["album_id"])
data class Album(
  @ColumnInfo(name = "album_key")
  val albumKey: String,
  @ColumnInfo(name = "album")
  var album: String,
  @ColumnInfo(name = "album_artist")
  var artist: String,
  @ColumnInfo(name = "album_art")
  var albumArt:String,
  @ColumnInfo(name = "total_songs")
  val totalSongs: Int,
  @ColumnInfo(name = "album_id")
  val albumId :Long
) : Serializable {
  /**
   * These labels differ from the property names, but equality and hashing still use all six
   * constructor properties.
   */
  override fun toString(): String {
    return "Albums(albumKey=$albumKey, album=$album, artist=$artist, album_art=$albumArt, total_songs=$totalSongs, id=$albumId)"
  }
}
