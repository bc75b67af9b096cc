/*
 * Room entity for one row of the artists table, keyed by artist_id, holding album and track counts
 * and supporting Java serialization.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.io.Serializable

@Entity(tableName = "artists", primaryKeys = ["artist_id"])
data class Artist(
  @ColumnInfo(name = "artist_id")
  val artistId: Long,
  @ColumnInfo(name = "artist_name")
  var artistName: String,
  @ColumnInfo(name = "total_albums")
  var totalAlbums: Int,
  @ColumnInfo(name = "total_tracks")
  var totalTracks: Int,
  @ColumnInfo(name = "artist_key")
  var artistKey: String
) : Serializable {
  /**
   * Equality still uses all five constructor properties, whatever these labels say.
   */
  override fun toString(): String {
    return "Artist(artistId=$artistId, name=$artistName, noOfAlbums=$totalAlbums, noOFTracks=$totalTracks, artistKey=$artistKey)"
  }
}
