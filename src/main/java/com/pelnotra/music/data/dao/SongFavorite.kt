/*
 * Room entity for the favorite table: one row per MediaStore id and no other column.
 */
package com.pelnotra.music.data.dao

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "favorite", primaryKeys = ["media_store_id"])
data class SongFavorite(@ColumnInfo(name = "media_store_id") val mediaStoreId: Long)
